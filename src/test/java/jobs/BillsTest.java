/*
 * Drives the wallet app under Robolectric from the logged-in dashboard into the recharge, bill,
 * saved-account, services and donation flows. A dashboard tile opens a second activity, and the
 * test waits for each fragment and its adapter before it reads rows or fills fields, because pages
 * fill from the backend after they show. A payment ends on the PIN pad dialog: receiptAfterPin
 * types the PIN, waits for the paying activity to finish, and hands its result to the dashboard,
 * which then shows the receipt. Tests assert receipt texts, list counts, confirmation dialogs and,
 * for a shared payment, the PDF written to Downloads.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.bill.payment.account.AddAccountFragment;
import app.bill.payment.account.BillPaymentFragment;
import app.bill.payment.account.BillerAccountFragment;
import app.bill.payment.account.BillerAccountInfoFragment;
import app.bill.list.BillAccountAdapter;
import app.billpayment.invoices.VendorInvoicesFragment;
import app.dashboard.DashboardFragment;
import app.donation.ui.DonationFragment;
import app.donation.ui.DonationsListFragment;
import app.pay.addmoney.AddMoneyFragment;
import app.payment.history.PaymentHistoryFragment;
import app.payment.history.PaymentHistoryFragment2;
import app.ui.base.BaseActivity;
import aw.setar.pay.R;
import c.e.a.a.c.i.dashboard.DashboardMoreFragment;
import pay.recharge.ui.FoodListFragment2;
import pay.recharge.ui.RechargeAmountFragment;
import pay.recharge.ui.RechargeAmountFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recharge, data bundles, SETAR postpaid bills and saved accounts, BBP bills, SETAR services, donations. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends JobTest {

    /**
     * Index d holds the pad key for digit d, so receiptAfterPin looks up a character with digit -
     * '0'; for example '5' - '0' = 5 selects R.id.t9_key_5. A PIN must hold only the digits 0 to
     * 9, or the lookup falls outside the ten entries.
     */
    static final int[] KEYS = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
            R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};

    /** Taps the dashboard tile with the name; returns the activity the tile opens. */
    static FragmentActivity tile(FragmentActivity dashboard, String name) throws Exception {
        // Both the dashboard fragment and its adapter must exist before row 0 is read, because the
        // tiles sit in a nested RecyclerView inside that first row of the dashboard list.
        waitFor("the dashboard tiles", () -> shown(dashboard) instanceof DashboardFragment
                && ((DashboardFragment) shown(dashboard)).adapter != null);
        RecyclerView tiles = row(((DashboardFragment) shown(dashboard)).recyclerView, 0)
                .findViewById(R.id.dashboardParentRecyclerView);
        // Scans the tiles in order and clicks the first whose label equals the name exactly; the
        // loop ends only on a match, so the name must be one of the tile labels.
        for (int i = 0; ; i++) {
            View tile = row(tiles, i);
            if (text(tile, R.id.textView98).equals(name)) {
                tile.performClick();
                break;
            }
        }
        // The click starts another activity; next(dashboard) yields it, and the cast needs it to
        // be a FragmentActivity so its shown fragment can be read.
        return (FragmentActivity) next(dashboard);
    }

    /** The recharge menu's first entry: the prepaid amounts page, once its amounts show. */
    static RechargeAmountFragment2 prepaidAmounts(FragmentActivity bank) {
        // Row 0 of the recharge menu leads to the prepaid amounts; waiting for amountAdapter
        // ensures the amount rows exist before callers click row 1 or row 2.
        waitFor("the recharge menu", () -> shown(bank) instanceof FoodListFragment2);
        row(((FoodListFragment2) shown(bank)).recyclerView, 0).performClick();
        waitFor("the amounts", () -> shown(bank) instanceof RechargeAmountFragment2
                && ((RechargeAmountFragment2) shown(bank)).amountAdapter != null);
        return (RechargeAmountFragment2) shown(bank);
    }

    /** The dialog on top once it shows the view with the id. */
    static Dialog dialogWith(int id) {
        // All three conditions are needed: the latest dialog may be an older one that is already
        // dismissed, or one without the wanted view, such as a success dialog while the PIN pad is
        // awaited.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the PIN on the PIN pad; the paying screen finishes, the dashboard gets its result (as from the framework)
     *  and shows the receipt, returned. */
    static View receiptAfterPin(FragmentActivity dashboard, FragmentActivity bank, String pin) {
        // The PIN pad is recognised by its 0 key; each PIN digit is then clicked in the order
        // typed.
        Dialog pad = dialogWith(R.id.t9_key_0);
        for (char digit : pin.toCharArray()) {
            pad.findViewById(KEYS[digit - '0']).performClick();
        }
        // Paying ends by finishing the paying activity; only after that are its result code and
        // result intent final.
        waitFor("the screen to finish", bank::isFinishing);
        // Robolectric does not deliver the result to the launching activity by itself, so the
        // finished activity's result is handed to the dashboard here; the dashboard answers by
        // showing the receipt fragment.
        shadowOf(dashboard).receiveResult(bank.getIntent(), shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        return shown(dashboard).getView();
    }

    @Test
    public void rechargeAPrepaidNumberWithAChosenAmount() throws Exception {
        // The second argument is the same PIN typed on the pad below.
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "Recharge");
        RechargeAmountFragment2 amounts = prepaidAmounts(bank);
        ((EditText) amounts.getView().findViewById(R.id.mobileNumberID)).setText("5600002");
        // Tapping a row's button both chooses that amount and proceeds to the PIN pad; row 1 gives
        // the Afl. 10.00 asserted on the receipt.
        row(amounts.amountRecyclerView, 1).findViewById(R.id.rechargeButton).performClick();
        View receipt = receiptAfterPin(dashboard, bank, "12345");
        // The receipt shows on the dashboard in AddMoneyFragment, not in the recharge activity.
        assertTrue(shown(dashboard) instanceof AddMoneyFragment);
        assertEquals("Recharge successful", text(receipt, R.id.successTextView));
        assertEquals("Recharge of Afl. 10.00 sent to 5600002", text(receipt, R.id.transactionMessage));
    }

    @Test
    public void buyADataBundleForAPrepaidNumber() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "Recharge");
        waitFor("the recharge menu", () -> shown(bank) instanceof FoodListFragment2);
        // Row 1 of the recharge menu opens the data bundles, a different fragment from the prepaid
        // amounts, whose list is amountRecycler rather than amountRecyclerView.
        row(((FoodListFragment2) shown(bank)).recyclerView, 1).performClick();
        waitFor("the bundles", () -> shown(bank) instanceof RechargeAmountFragment
                && ((RechargeAmountFragment) shown(bank)).amountAdapter != null);
        RechargeAmountFragment bundles = (RechargeAmountFragment) shown(bank);
        View second = row(bundles.amountRecycler, 1);
        // The row's bundle name is checked before buying so that the receipt text can be tied to
        // the row chosen.
        assertEquals("5 GB - 30 days", text(second, R.id.variantNameforday));
        ((EditText) bundles.getView().findViewById(R.id.mobileNumberID)).setText("5600002");
        second.findViewById(R.id.rechargeButton).performClick();
        View receipt = receiptAfterPin(dashboard, bank, "12345");
        assertEquals("Data bundle purchased", text(receipt, R.id.successTextView));
        assertEquals("5 GB data bundle activated for 5600002", text(receipt, R.id.transactionMessage));
    }

    @Test
    public void payTheDefaultSetarPostpaidAccount() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "Bill payments");
        waitFor("the bill payments page", () -> shown(bank) instanceof BillPaymentFragment);
        // constrain_bill opens the default account; its total due fills later, so the wait also
        // requires that text to be nonempty.
        shown(bank).getView().findViewById(R.id.constrain_bill).performClick();
        waitFor("the default account", () -> shown(bank) instanceof BillerAccountInfoFragment
                && !text(shown(bank).getView(), R.id.totalDue).isEmpty());
        View account = shown(bank).getView();
        assertEquals("100200300", text(account, R.id.accountNumber));
        assertEquals("AWG 85.40", text(account, R.id.totalDue));
        ((EditText) account.findViewById(R.id.addedMoneyEditTex)).setText("50");
        account.findViewById(R.id.confirmAndContinue).performClick();
        View receipt = receiptAfterPin(dashboard, bank, "12345");
        assertEquals("Bill paid successfully", text(receipt, R.id.successTextView));
        assertTrue(text(receipt, R.id.blanceAmount).startsWith("Afl. 50.00 paid to"));
    }

    @Test
    public void addEditAndRemoveASavedPostpaidAccount() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "Bill payments");
        waitFor("the bill payments page", () -> shown(bank) instanceof BillPaymentFragment);
        shown(bank).getView().findViewById(R.id.constrain_bill).performClick();
        waitFor("the default account", () -> shown(bank) instanceof BillerAccountInfoFragment);
        // accountListIcon leads from the default account to the list of saved accounts, where row
        // 0 is the default one.
        shown(bank).getView().findViewById(R.id.accountListIcon).performClick();
        waitFor("the saved accounts", () -> shown(bank) instanceof BillerAccountFragment
                && ((BillerAccountFragment) shown(bank)).accountAdapter != null);
        View home = row(((BillerAccountFragment) shown(bank)).recyclerView, 0);
        assertEquals("Home", text(home, R.id.accountName));
        assertEquals("Default", text(home, R.id.defaultTextview));

        ((BaseActivity) bank).toolbar.getMenu().performIdentifierAction(R.id.ic_action_shop_cart, 0);
        // The toolbar item ic_action_shop_cart, invoked just above, opens the form for a new
        // account.
        waitFor("the new account form", () -> shown(bank) instanceof AddAccountFragment);
        View form = shown(bank).getView();
        ((EditText) form.findViewById(R.id.accountName)).setText("Office");
        ((EditText) form.findViewById(R.id.accountNumber)).setText("100200400");
        form.findViewById(R.id.newAccountContinue).performClick();
        // The confirmation is a dialog with closeButton; its message is read from
        // comingSoonTextView inside the dialog's content view.
        Dialog saved = dialogWith(R.id.closeButton);
        assertEquals("Your details were updated successfully", text(saved.findViewById(android.R.id.content), R.id.comingSoonTextView));
        saved.findViewById(R.id.closeButton).performClick();
        // After the dialog closes, the list reloads; requiring a count of 2 keeps the test from
        // reading the adapter that still held one row.
        waitFor("the two accounts", () -> shown(bank) instanceof BillerAccountFragment
                && ((BillerAccountFragment) shown(bank)).accountAdapter != null
                && ((BillerAccountFragment) shown(bank)).accountAdapter.getItemCount() == 2);
        View office = row(((BillerAccountFragment) shown(bank)).recyclerView, 1);
        assertEquals("Office", text(office, R.id.accountName));
        assertEquals("100200400", text(office, R.id.accountNameNumber));

        // the row's menu (a popup Robolectric does not show): "Edit" shows the account in the form; renamed, it is saved in place
        RecyclerView list = ((BillerAccountFragment) shown(bank)).recyclerView;
        ((BillAccountAdapter.AccountHolder) list.findViewHolderForAdapterPosition(1)).onMenuItemClick(new RoboMenuItem(R.id.nav_home));
        waitFor("the edit form", () -> shown(bank) instanceof AddAccountFragment);
        form = shown(bank).getView();
        // The edit form arrives with row 1's account number filled in; only the name is changed.
        assertEquals("100200400", text(form, R.id.accountNumber));
        ((EditText) form.findViewById(R.id.accountName)).setText("Work");
        form.findViewById(R.id.newAccountContinue).performClick();
        saved = dialogWith(R.id.closeButton);
        // Editing reports a different message from adding, and the count stays at 2 because the
        // renamed account replaces its row.
        assertEquals("The account was saved successfully", text(saved.findViewById(android.R.id.content), R.id.comingSoonTextView));
        saved.findViewById(R.id.closeButton).performClick();
        waitFor("the renamed account", () -> shown(bank) instanceof BillerAccountFragment
                && ((BillerAccountFragment) shown(bank)).accountAdapter != null);
        // The list is fetched again because the page shown after the form is read anew through
        // shown(bank).
        list = ((BillerAccountFragment) shown(bank)).recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Work", text(row(list, 1), R.id.accountName));

        // "Remove", then yes
        ((BillAccountAdapter.AccountHolder) list.findViewHolderForAdapterPosition(1)).onMenuItemClick(new RoboMenuItem(R.id.nav_bar));
        // The nav_bar item is Remove; a yes/no dialog asks first, and a dialog with closeButton
        // then confirms the deletion.
        dialogWith(R.id.yesButton).findViewById(R.id.yesButton).performClick();
        assertEquals("The account was deleted successfully",
                text(dialogWith(R.id.closeButton).findViewById(android.R.id.content), R.id.comingSoonTextView));
        // list here is the one read before the removal, and its adapter count drops to 1, so the
        // row leaves the same list without the page being opened again.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Bill payments, the first biller, its first invoice (Land tax) once its fields show. */
    static app.billpayment.invoices.BillPaymentFragment landTax(FragmentActivity dashboard) throws Exception {
        // Returns the invoices-package BillPaymentFragment, a different class with the same simple
        // name as the account one, hence the fully qualified name.
        FragmentActivity bank = tile(dashboard, "Bill payments");
        waitFor("the billers", () -> shown(bank) instanceof BillPaymentFragment
                && ((BillPaymentFragment) shown(bank)).recyclerView.getAdapter() != null);
        View biller = row(((BillPaymentFragment) shown(bank)).recyclerView, 0);
        assertEquals("Departamento di Impuesto", text(biller, R.id.itemName));
        biller.performClick();
        waitFor("the invoices", () -> shown(bank) instanceof VendorInvoicesFragment
                && ((VendorInvoicesFragment) shown(bank)).invoiceAdapter != null);
        View invoice = row(((VendorInvoicesFragment) shown(bank)).recyclerView, 0);
        assertEquals("Land tax", text(invoice, R.id.arutax_row));
        invoice.performClick();
        // The land-tax invoice page must show its two input fields before callers fill
        // fieldInputs.get(0).
        waitFor("the invoice's fields", () -> shown(bank) instanceof app.billpayment.invoices.BillPaymentFragment
                && ((app.billpayment.invoices.BillPaymentFragment) shown(bank)).fieldInputs.size() == 2);
        return (app.billpayment.invoices.BillPaymentFragment) shown(bank);
    }

    @Test
    public void payAThirdPartyInvoiceOfABillerAndSeeItInTheInvoicesHistory() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        app.billpayment.invoices.BillPaymentFragment bill = landTax(dashboard);
        ((EditText) bill.fieldInputs.get(0)).setText("T-778899");
        bill.amountInput.setText("30");
        bill.getView().findViewById(R.id.bbpPayButton).performClick();
        // The paying activity is the fragment's host activity, which receiptAfterPin waits on to
        // finish.
        View receipt = receiptAfterPin(dashboard, (FragmentActivity) bill.getActivity(), "12345");
        assertEquals("Bill paid successfully", text(receipt, R.id.successTextView));
        assertEquals("Afl. 30.00 paid to Departamento di Impuesto", text(receipt, R.id.blanceAmount));

        // menuHomedButton returns the dashboard to its tiles, so landTax can open Bill payments
        // again in a new activity.
        dashboard.findViewById(R.id.menuHomedButton).performClick();
        FragmentActivity bank = (FragmentActivity) landTax(dashboard).getActivity();
        shown(bank).getView().findViewById(R.id.bbpHistoryButton).performClick();
        // bbpHistoryButton lists the payments for this invoice; exactly one is expected, the
        // payment just made.
        waitFor("the invoice's payments", () -> shown(bank) instanceof PaymentHistoryFragment2
                && ((PaymentHistoryFragment2) shown(bank)).historyAdapter != null);
        RecyclerView payments = ((PaymentHistoryFragment2) shown(bank)).recyclerView;
        assertEquals(1, payments.getAdapter().getItemCount());
        View payment = row(payments, 0);
        assertEquals("30.00", text(payment, R.id.paybill_amount));
        String orderId = text(payment, R.id.payment_orderID);
        payment.performClick();
        assertTrue(shown(bank) instanceof PaymentHistoryFragment);
        View detail = shown(bank).getView();
        assertEquals(orderId, text(detail, R.id.payment_orderID));
        assertEquals("30.00", text(detail, R.id.payable_amount));
        // The asserted field values sit at children 1 and 3 of linear_parent: the reference typed
        // earlier and 2024.
        ViewGroup fields = detail.findViewById(R.id.linear_parent);
        assertEquals("T-778899", ((TextView) fields.getChildAt(1)).getText().toString());
        assertEquals("2024", ((TextView) fields.getChildAt(3)).getText().toString());

        // Share: the payment as a PDF in Downloads/wallet.example (Downloads under external storage, as on a phone)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Sharing writes the PDF and then sends it; external storage is pointed at the public
        // directory's root just above, so Downloads resolves under it as on a phone.
        detail.findViewById(R.id.notificationshareButton).performClick();
        Intent send = shared(bank);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File[] pdfs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallet.example").listFiles();
        assertEquals(1, pdfs.length);
        // ISO_8859_1 maps every byte to one character, so the binary file can be read as text and
        // checked for the %PDF header.
        assertTrue(new String(Files.readAllBytes(pdfs[0].toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI's path must end in Downloads/wallet.example and the name of the one file
        // found there, tying the intent to that file.
        assertTrue(stream.getPath(), stream.getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS
                + "/wallet.example/" + pdfs[0].getName()));
    }

    @Test
    public void setarServicesListsTheMobileServices() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "SETAR services");
        // The services page lists five entries; row 0 also carries the section title above its
        // name.
        waitFor("the SETAR services page", () -> shown(bank) instanceof DashboardMoreFragment);
        RecyclerView services = ((DashboardMoreFragment) shown(bank)).recyclerView;
        assertEquals(5, services.getAdapter().getItemCount());
        assertEquals("Mobile services", text(row(services, 0), R.id.itemTitle));
        assertEquals("Postpaid", text(row(services, 0), R.id.itemName));
        assertEquals("Prepaid roaming", text(row(services, 4), R.id.itemName));
    }

    @Test
    public void donateToACharity() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "Donations");
        waitFor("the charities", () -> shown(bank) instanceof DonationsListFragment
                && ((DonationsListFragment) shown(bank)).recyclerView.getAdapter() != null);
        View charity = row(((DonationsListFragment) shown(bank)).recyclerView, 0);
        assertEquals("Cruz Roja Aruba", text(charity, R.id.itemName));
        charity.performClick();
        waitFor("the donation form", () -> shown(bank) instanceof DonationFragment);
        View form = shown(bank).getView();
        ((EditText) form.findViewById(R.id.donationAmount)).setText("15");
        form.findViewById(R.id.secureTransferMoney).performClick();
        View receipt = receiptAfterPin(dashboard, bank, "12345");
        assertEquals("Donation successful", text(receipt, R.id.successTextView));
        assertEquals("Afl. 15.00", text(receipt, R.id.blanceAmount));
        assertEquals("Cruz Roja Aruba", text(receipt, R.id.transactiontargetName));
    }

    /** Rule: the recharge goes on to the PIN only for a 7-digit 56/66 number and a chosen amount, the one tapped. */
    @Test
    public void rechargeAmountChoice() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity bank = tile(dashboard, "Recharge");
        RechargeAmountFragment2 amounts = prepaidAmounts(bank);
        // 7001234 breaks the 56/66 prefix rule, so proceeding sets an error on the number field
        // itself.
        amounts.mobileNumberInput.setText("7001234");
        amounts.proceedButton.performClick();
        assertEquals("The mobile number must start with 66 or 56", amounts.mobileNumberInput.getError().toString());
        amounts.mobileNumberInput.setText("5600002");
        amounts.proceedButton.performClick();
        // With a valid number but no amount chosen, proceeding shows a toast; the assertFalse
        // below checks the same three conditions dialogWith waits for, so no PIN pad is open.
        assertEquals("Please select an amount", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.t9_key_0) != null);
        // Tapping row 2's button chooses its amount and opens the pad, and the adapter then
        // reports 20.0 as the selected amount.
        row(amounts.amountRecyclerView, 2).findViewById(R.id.rechargeButton).performClick();
        dialogWith(R.id.t9_key_0);
        assertEquals(20.0, amounts.amountAdapter.getSelectedAmount(), 0.001);
    }
}
