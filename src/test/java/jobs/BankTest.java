/*
 * Drives bank in, bank out, bank account linking and deletion, and the history screens through the
 * real UI under Robolectric. Every test starts from a logged-in dashboard made by dashboard(...),
 * either directly or through historyScreen. Each test taps real views and waits on screen state
 * with waitFor. Screens started as separate activities are fetched with next(...). When such a
 * screen finishes, receiveResult hands its result back to the dashboard, which then shows the
 * receipt or summary that the test checks. The order-history test also routes RxJava's io
 * scheduler through a counting thread pool, so it can tell when every load has answered.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.bank.account.BankAccountListingFragment;
import app.bank.account.BankInOutFragment;
import app.bank.account.BankOperationsFragment;
import app.bank.account.BankSettingsFragment;
import app.dashboard.DashboardFragment;
import app.order.details2.OrderDetailsFragment;
import app.order.details2.TransactionHistoryFragment;
import app.pay.addmoney.AddMoneyFragment;
import app.pay.enteramount.TransactionSummaryFragment;
import app.payment.dialog.BankListDialog;
import app.payments.download.DownloadFilterFragment;
import aw.setar.pay.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank in, bank out, the bank account, transaction history, payments and statements. */
@RunWith(RobolectricTestRunner.class)
public class BankTest extends JobTest {

    @Test
    public void bankInMovesMoneyFromTheBankIntoTheWallet() throws Exception {
        // The second argument is the same value that typePin enters below to confirm the transfer.
        FragmentActivity dashboard = dashboard("5600001", "12345");
        // Row 0 of the bank operations list is bank in; bank out below uses row 1.
        FragmentActivity bank = bankScreen(dashboard, 0);
        waitFor("the linked account", () -> text(shown(bank).getView(), R.id.bankAccountNumberTextView).equals("3012345"));
        // The amountFifty preset sets the amount that the receipt later reports as "Afl. 50.00".
        shown(bank).getView().findViewById(R.id.amountFifty).performClick();
        shown(bank).getView().findViewById(R.id.continueButton).performClick();
        typePin(bank, "12345");
        // The bank screen finishes itself once the transfer is done, so isFinishing is the signal
        // that its result is ready.
        waitFor("the bank-in summary", bank::isFinishing);
        // Robolectric does not pass a finished activity's result to its starter by itself, so it
        // is delivered here.
        receiveResult(dashboard, bank);
        waitFor("the receipt", () -> shown(dashboard) instanceof AddMoneyFragment);
        assertEquals("Money added successfully", text(shown(dashboard).getView(), R.id.successTextView));
        assertEquals("Afl. 50.00 added to your wallet", text(shown(dashboard).getView(), R.id.blanceAmount));
        dashboard.findViewById(R.id.menuHomedButton).performClick();
        // 550.00 is 50.00 above a starting balance of AWG 500.00; bank out expects 380.00, which
        // is the same start less 120.00.
        waitFor("the new balance", () -> shown(dashboard) instanceof DashboardFragment
                && text(shown(dashboard).getView(), R.id.dashboardBalance).equals("AWG 550.00"));
    }

    @Test
    public void bankOutMovesMoneyFromTheWalletToTheBank() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = bankScreen(dashboard, 1);
        waitFor("the linked account", () -> text(shown(bank).getView(), R.id.bankAccountNumberTextView).equals("3012345"));
        ((EditText) shown(bank).getView().findViewById(R.id.userAmountEitTextView)).setText("120");
        shown(bank).getView().findViewById(R.id.continueButton).performClick();
        typePin(bank, "12345");
        waitFor("the bank-out summary", bank::isFinishing);
        receiveResult(dashboard, bank);
        waitFor("the receipt", () -> shown(dashboard) instanceof AddMoneyFragment);
        assertEquals("Transfer to bank successful", text(shown(dashboard).getView(), R.id.successTextView));
        assertEquals("Afl. 120.00 transferred to your bank", text(shown(dashboard).getView(), R.id.blanceAmount));
        dashboard.findViewById(R.id.menuHomedButton).performClick();
        waitFor("the new balance", () -> shown(dashboard) instanceof DashboardFragment
                && text(shown(dashboard).getView(), R.id.dashboardBalance).equals("AWG 380.00"));
    }

    @Test
    public void linkAndVerifyABankAccount() throws Exception {
        FragmentActivity dashboard = dashboard("5600002", "54321");
        dashboard.findViewById(R.id.menuBankLinkingButton).performClick();
        // Bank linking opens in its own activity.
        FragmentActivity bank = (FragmentActivity) next(dashboard);
        waitFor("no linked account", () -> shown(bank) instanceof BankAccountListingFragment
                && shown(bank).getView().findViewById(R.id.noRegisterAccountLayout).getVisibility() == View.VISIBLE);
        shown(bank).getView().findViewById(R.id.addDeleteButton).performClick();
        waitFor("the bank settings", () -> shown(bank) instanceof BankSettingsFragment);
        View form = shown(bank).getView();
        ((EditText) form.findViewById(R.id.firstNameEditText)).setText("Maria");
        ((EditText) form.findViewById(R.id.lastNameEditText)).setText("Lopez");
        ((EditText) form.findViewById(R.id.mobileNumberEditText)).setText("5600002");
        form.findViewById(R.id.getBankListButton).performClick();
        // banks returns null until the list dialog is showing, so both the dialog and its adapter
        // are awaited before row 0 is tapped.
        waitFor("the bank list", () -> banks(bank) != null && banks(bank).getAdapter() != null);
        row(banks(bank), 0).performClick();
        ((EditText) form.findViewById(R.id.bankAccountNumberEditText)).setText("7654321");
        form.findViewById(R.id.bankSettingContinue).performClick();
        // This PIN confirms the new account details; the verification code and a second PIN
        // follow.
        typePin(bank, "54321");
        // Being shown is not enough here: the latest dialog must hold the code field.
        waitFor("the verification code dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.bankVerificationCode) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.bankVerificationCode)).setText("4321");
        verify.findViewById(R.id.submitButton).performClick();
        typePin(bank, "54321");
        waitFor("the account saved", bank::isFinishing);
        receiveResult(dashboard, bank);
        waitFor("the summary", () -> shown(dashboard) instanceof TransactionSummaryFragment);
        assertEquals("Bank account saved", text(shown(dashboard).getView(), R.id.successTextView));
        assertEquals("Your bank account was added successfully.", text(shown(dashboard).getView(), R.id.tansactionSummaryTextView));

        // A second visit opens a new listing activity, which must now show the saved account.
        dashboard.findViewById(R.id.menuBankLinkingButton).performClick();
        FragmentActivity listing = (FragmentActivity) next(dashboard);
        waitFor("the new account listed", () -> shown(listing) instanceof BankAccountListingFragment
                && text(shown(listing).getView(), R.id.accountNumber).equals("7654321"));
        // With an account linked, the same button leads to deletion, which is confirmed with yes
        // and the PIN.
        shown(listing).getView().findViewById(R.id.addDeleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        typePin(listing, "54321");
        // The result dialog, not the confirmation, is the one carrying a closeButton, so that
        // button tells the two apart.
        waitFor("the account deleted", () -> ShadowDialog.getLatestDialog().findViewById(R.id.closeButton) != null);
        Dialog deleted = ShadowDialog.getLatestDialog();
        assertEquals("Your bank account was deleted successfully", ((TextView) deleted.findViewById(R.id.comingSoonTextView)).getText().toString());
        deleted.findViewById(R.id.closeButton).performClick();
        waitFor("no linked account", () -> shown(listing).getView().findViewById(R.id.noRegisterAccountLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderHistoryAndOrderDetails() throws Exception {
        ThreadPoolExecutor calls = (ThreadPoolExecutor) Executors.newCachedThreadPool(); // the calls, counted from their start
        // Every io-scheduled RxJava task now runs on this pool. getTaskCount counts the tasks
        // submitted and getCompletedTaskCount the ones finished, so the two are equal only when
        // none is running or queued.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(calls));
        FragmentActivity history = historyScreen();
        View page = shown(history).getView();
        assertEquals("Orders", text(page, R.id.paymentsName));
        RecyclerView list = page.findViewById(R.id.moreRecyclerView);
        // the screen loads the payments twice (on creation and on resume): both answers in before the tap
        waitFor("the payments shown first", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && calls.getCompletedTaskCount() == calls.getTaskCount());
        waitFor("the last answer shown", () -> true);
        // The same RecyclerView swaps from two payments to the single past order.
        page.findViewById(R.id.paymentsButton).performClick();
        waitFor("the past order", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && texts(row(list, 0)).contains("Pizza Boca Oranjestad"));
        assertTrue(text(row(list, 0), R.id.orderID).contains("7001"));
        row(list, 0).findViewById(R.id.order_details_btn).performClick();
        waitFor("the order details", () -> shown(history) instanceof OrderDetailsFragment);
        RecyclerView items = shown(history).getView().findViewById(R.id.recyclerview_item_details);
        waitFor("the ordered items", () -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0
                && texts(row(items, 0)).contains("2 x Margherita"));
    }

    @Test
    public void paymentsHistoryAndStatementByDate() throws Exception {
        FragmentActivity history = historyScreen();
        View page = shown(history).getView();
        assertEquals("Payments", text(page, R.id.orderName));
        // The wallet payments come into the same list, with 9002 in row 0 and 9001 in row 1.
        page.findViewById(R.id.ordersButton).performClick();
        RecyclerView list = page.findViewById(R.id.moreRecyclerView);
        waitFor("the wallet payments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && texts(row(list, 0)).contains("Transaction ID: 9002"));
        assertTrue(texts(row(list, 1)).contains("Transaction ID: 9001"));
        page.findViewById(R.id.downloadPaymentsButton).performClick();
        FragmentActivity filter = (FragmentActivity) next(history);
        waitFor("the statement filter", () -> shown(filter) instanceof DownloadFilterFragment);
        shown(filter).getView().findViewById(R.id.csvButton).performClick();
        // The CSV must hold both a transfer and a bank-in entry.
        String csv = new String(saved(".csv"), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Transfer to Boy Kock") && csv.contains("Bank in"));
        shown(filter).getView().findViewById(R.id.pdfButton).performClick();
        // ISO-8859-1 maps each byte to one char, so the binary PDF decodes without loss; "%PDF" is
        // the file's header.
        assertTrue(new String(saved("payments.pdf"), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    /** The file the app says (in its toast) it saved, ending in the given name. */
    static byte[] saved(String ending) throws Exception {
        // Matching the ending means an earlier toast, such as the CSV's while the PDF is awaited,
        // is not taken.
        waitFor("the file saved", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().endsWith(ending));
        // The regex drops everything before the first "/", so "Saved /a/b.csv" becomes "/a/b.csv".
        // The toast must therefore hold an absolute path.
        return Files.readAllBytes(new File(ShadowToast.getTextOfLatestToast().replaceAll("^[^/]*", "")).toPath());
    }

    /** Dashboard "History": the transaction history screen. */
    static FragmentActivity historyScreen() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        // Just after login the shown fragment or its view can be null, so all three are checked
        // before the tap.
        waitFor("the dashboard header", () -> shown(dashboard) != null && shown(dashboard).getView() != null
                && shown(dashboard).getView().findViewById(R.id.historyButton) != null);
        shown(dashboard).getView().findViewById(R.id.historyButton).performClick();
        FragmentActivity history = (FragmentActivity) next(dashboard);
        waitFor("the transaction history", () -> shown(history) instanceof TransactionHistoryFragment);
        return history;
    }

    /** All the texts a view shows, one a line. */
    static String texts(View view) {
        // A TextView (buttons and edit fields included) gives its text and a newline. Hidden views
        // count as well.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // Groups are walked depth-first in child order; any other view gives an empty string.
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The bank list dialog's list. */
    static RecyclerView banks(FragmentActivity activity) {
        // Only a BankListDialog whose dialog exists counts; with none showing the result is null,
        // which callers poll on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BankListDialog && ((BankListDialog) f).getDialog() != null) {
                return ((BankListDialog) f).bankList;
            }
        }
        return null;
    }

    /** Dashboard "Add money", then the bank-in (0) or bank-out (1) row: the bank screen opened for it. */
    static FragmentActivity bankScreen(FragmentActivity dashboard, int row) throws Exception {
        waitFor("the dashboard header", () -> shown(dashboard) != null && shown(dashboard).getView() != null
                && shown(dashboard).getView().findViewById(R.id.addMoneyButton) != null);
        shown(dashboard).getView().findViewById(R.id.addMoneyButton).performClick();
        waitFor("the bank operations", () -> shown(dashboard) instanceof BankOperationsFragment);
        RecyclerView list = shown(dashboard).getView().findViewById(R.id.bankOperations);
        row(list, row).performClick();
        // next is called only after the start of the bank activity has been recorded.
        waitFor("the bank screen to open", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        FragmentActivity bank = (FragmentActivity) next(dashboard);
        waitFor("the bank in/out screen", () -> shown(bank) instanceof BankInOutFragment);
        return bank;
    }

    /** The child finished with a result: hand it to the activity that started it, as the framework does. */
    static void receiveResult(Activity parent, Activity child) {
        // receiveResult matches the child's own start intent to the request the parent made. It
        // then passes the child's result code and data, so the parent's onActivityResult runs as
        // it would on a device.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
