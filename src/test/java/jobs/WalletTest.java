/*
 * Robolectric tests of the wallet side for user 5600001, with PIN 12345 and a starting balance of
 * AWG 500.00. They cover the dashboard content, the QR code dialog, paying a person by number or
 * scanned code, a pending web payment, search, and the amount entry's limits. home waits until
 * that balance shows before a flow starts, and amountScreen builds on it to reach the amount
 * entry. receipt hands a finished pay activity's result to the dashboard and returns the receipt
 * view. The paying tests then check the new balance: 500 − 60 = 440 and 500 − 32.75 = 467.25.
 */
package jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bank.account.BankInOutFragment;
import app.dashboard.DashboardFragment;
import app.pay.addmoney.AddMoneyFragment;
import app.pay.enteramount.EnterAmountFragment;
import app.pay.enteramount.PayMoneyFragment;
import app.payment.dialog.PinDialog;
import app.payment.dialog.QrCodeDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.payment.webpayment.WebPaymentFragment;
import app.search2.SearchFragment;
import aw.setar.pay.R;

import com.lannora.setar.aw.activity.BankOperationActivity;
import com.notbytes.barcode_reader.BarcodeReaderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home dashboard, my QR code, paying a person, pending web payments, the global search. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends JobTest {

    @After
    public void putTheScannerAway() {
        // Cleared after each test so a QR text set for the scanner does not reach tests that run
        // later in the same JVM; clearing an unset property does nothing.
        System.clearProperty(BarcodeReaderFragment.SCANNER_TEXT_PROPERTY);
    }

    /** The dashboard of 5600001 (Afl 500), once its balance shows. */
    static View home(FragmentActivity dashboard) {
        waitFor("the dashboard screen", () -> shown(dashboard) instanceof DashboardFragment);
        View root = shown(dashboard).getView();
        // The balance must read exactly AWG 500.00, so the paying tests all start from the same
        // amount. The wait also covers the dashboard data arriving after the fragment shows.
        waitFor("the balance", () -> text(root, R.id.dashboardBalance).equals("AWG 500.00"));
        return root;
    }

    /**
     * Returns the first top-level fragment of the given type in the activity's support fragment
     * manager, or null. Dialog fragments shown through that manager are found too, but child
     * fragments are not searched.
     */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Hands the finished child's result to the dashboard, as the framework does, and returns the receipt shown. */
    static View receipt(FragmentActivity dashboard, Activity child) {
        waitFor("the payment to finish", child::isFinishing);
        // Robolectric records activities started for a result. This takes the next recorded one,
        // the pay activity's start intent, and pairs it with the child's result code and data as
        // the dashboard would receive them.
        Intent started = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        shadowOf(dashboard).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // AddMoneyFragment is the screen the dashboard shows as the payment receipt.
        waitFor("the receipt", () -> shown(dashboard) instanceof AddMoneyFragment);
        return shown(dashboard).getView();
    }

    /** From the dashboard's Pay button, the number typed, to the amount screen (returns the pay activity). */
    static FragmentActivity amountScreen(FragmentActivity dashboard, String number) throws Exception {
        home(dashboard).findViewById(R.id.dashboardPayButton).performClick();
        FragmentActivity pay = (FragmentActivity) next(dashboard);
        waitFor("the pay screen", () -> shown(pay) instanceof PayMoneyFragment);
        View choose = shown(pay).getView();
        // The pay screen repeats the 500.00 balance before a recipient is typed.
        assertEquals("AWG 500.00", text(choose, R.id.userMoney));
        ((EditText) choose.findViewById(R.id.addedMoneyEditTex)).setText(number);
        choose.findViewById(R.id.payModelContineButton).performClick();
        waitFor("the amount screen", () -> shown(pay) instanceof EnterAmountFragment);
        return pay;
    }

    @Test
    public void homeDashboardShowsTheBalanceNameNumberAndServices() throws Exception {
        View root = home(dashboard("5600001", "12345"));
        assertEquals("Ana Croes", text(root, R.id.dashboardUserName));
        assertEquals("5600001", text(root, R.id.dashboardPhoneNumber));
        // One pending web payment is expected, the same one payAPendingWebPaymentWithThePin pays.
        waitFor("the pending payments badge", () -> text(root, R.id.text_count).equals("1"));
        // The service tiles sit in a second RecyclerView inside the first row of the dashboard
        // list; Food comes first of nine tiles.
        RecyclerView tiles = row(root.findViewById(R.id.moreRecyclerView), 0).findViewById(R.id.dashboardParentRecyclerView);
        assertEquals("Food", text(row(tiles, 0), R.id.textView98));
        assertEquals(9, tiles.getAdapter().getItemCount());
    }

    @Test
    public void myQrCodeShowsTheUsersNameNumberAndQrImage() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        home(dashboard).findViewById(R.id.qrCodeButton).performClick();
        waitFor("the QR code dialog", () -> find(dashboard, QrCodeDialogFragment.class) != null);
        QrCodeDialogFragment qr = find(dashboard, QrCodeDialogFragment.class);
        // The bitmap may arrive later than the dialog, so it is awaited separately before the
        // name, number and image are checked.
        waitFor("the QR image", () -> qr.qrBitmap != null);
        assertEquals("Ana Croes", qr.usernameView.getText().toString());
        assertEquals("5600001", qr.phoneNumberView.getText().toString());
        assertTrue(qr.qrBitmap.getWidth() > 100);
        assertNotNull(qr.qrCodeImage.getDrawable());
    }

    @Test
    public void payAPersonByNumberOrQrCodeMovesTheMoneyAndShowsTheReceipt() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity pay = amountScreen(dashboard, "5600002");
        View amount = shown(pay).getView();
        assertEquals("5600002", text(amount, R.id.payToUserName));
        // PayMoneyFragment stays in the fragment manager beneath the amount screen. Its continue
        // button gets a listener that records a press but returns false, so it does not consume
        // the touch.
        View beneath = find(pay, PayMoneyFragment.class).getView().findViewById(R.id.payModelContineButton);
        // A one-element array, because the lambda may only capture an effectively final local.
        boolean[] pressed = {false};
        beneath.setOnTouchListener((view, event) -> {
            pressed[0] = true;
            return false;
        });
        // A touch at the button's place must be taken by the amount screen on top and never reach
        // the pay screen beneath.
        touch(beneath);
        assertFalse("the pay screen's continue button is pressed through the amount screen", pressed[0]);
        ((EditText) amount.findViewById(R.id.moneyEditText)).setText("60");
        amount.findViewById(R.id.confirmPayButton).performClick();
        typePin(pay, "12345");
        // Paying 60 from 500 must show Afl. 60.00 on the receipt and, back home, a balance of AWG
        // 440.00.
        View receipt = receipt(dashboard, pay);
        assertEquals("Afl. 60.00", text(receipt, R.id.blanceAmount));
        receipt.findViewById(R.id.downloadTextView).performClick(); // Share
        Intent send = shared(dashboard);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("SETAR Pay receipt", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        dashboard.findViewById(R.id.menuHomedButton).performClick();
        waitFor("the new balance", () -> shown(dashboard) instanceof DashboardFragment
                && text(shown(dashboard).getView(), R.id.dashboardBalance).equals("AWG 440.00"));

        // With this property holding the backend's QR text for 5600002 (Boy Kock), the same Pay
        // button lands straight on the amount screen with the scanned name instead of the number
        // screen.
        System.setProperty(BarcodeReaderFragment.SCANNER_TEXT_PROPERTY, BACKEND.qrText("5600002", "Boy Kock"));
        shown(dashboard).getView().findViewById(R.id.dashboardPayButton).performClick();
        FragmentActivity scanned = (FragmentActivity) next(dashboard);
        waitFor("the scanned person's amount screen", () -> shown(scanned) instanceof EnterAmountFragment);
        assertEquals("Boy Kock", text(shown(scanned).getView(), R.id.payToUserName));
    }

    @Test
    public void payAPendingWebPaymentWithThePin() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        home(dashboard).findViewById(R.id.dashboardPayButton).performClick();
        FragmentActivity pay = (FragmentActivity) next(dashboard);
        waitFor("the pay screen", () -> shown(pay) instanceof PayMoneyFragment);
        shown(pay).getView().findViewById(R.id.webviewpaymentbutton).performClick();
        waitFor("the web payments", () -> shown(pay) instanceof WebPaymentFragment);
        RecyclerView pending = shown(pay).getView().findViewById(R.id.moreRecyclerView);
        // Expects exactly one pending order, from Isla Electronics; paying its 32.75 leaves 500 −
        // 32.75 = 467.25.
        waitFor("the pending list", () -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        View order = row(pending, 0);
        assertEquals("Isla Electronics", text(order, R.id.vendor_name));
        order.findViewById(R.id.paynow).performClick();
        typePin(pay, "12345");
        View receipt = receipt(dashboard, pay);
        assertEquals("Afl. 32.75", text(receipt, R.id.blanceAmount));
        dashboard.findViewById(R.id.menuHomedButton).performClick();
        waitFor("the new balance", () -> shown(dashboard) instanceof DashboardFragment
                && text(shown(dashboard).getView(), R.id.dashboardBalance).equals("AWG 467.25"));
    }

    @Test
    public void globalSearchOpensTheChosenService() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        home(dashboard);
        dashboard.findViewById(R.id.dhashboardSearchView).performClick();
        FragmentActivity search = (FragmentActivity) next(dashboard);
        waitFor("the search screen", () -> shown(search) instanceof SearchFragment);
        View root = shown(search).getView();
        RecyclerView results = root.findViewById(R.id.moreRecyclerView);
        // The list holds more than one entry before filtering. Typing "bank in" narrows it to the
        // single Bank in entry at once, with no search click.
        waitFor("the search list", () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1);
        ((EditText) root.findViewById(R.id.serachEditTextButton)).setText("bank in");
        assertEquals(1, results.getAdapter().getItemCount());
        View hit = row(results, 0);
        assertEquals("Bank in", text(hit, R.id.searchTextView));
        hit.performClick();
        // The search screen finishes within the click. Its result goes back to the dashboard,
        // which then starts the bank operation activity on the bank-in screen.
        assertTrue(search.isFinishing());
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        FragmentActivity bankIn = (FragmentActivity) next(dashboard);
        assertTrue(bankIn instanceof BankOperationActivity);
        waitFor("the bank-in screen", () -> shown(bankIn) instanceof BankInOutFragment);
    }

    /** Rule: the amount entry keeps to 3 digits and 2 decimals, needs an amount above 0, and a transfer above the balance is refused. */
    @Test
    public void amountEntryKeepsItsLimitsAndTheBalanceIsCheckedBeforeTheTransfer() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity pay = amountScreen(dashboard, "5600002");
        View screen = shown(pay).getView();
        EditText amount = screen.findViewById(R.id.moneyEditText);
        // Keys go in one at a time so the limits act on each key. 1, 2 and 3 are kept; 4 would be
        // a fourth whole digit and is dropped; the point, 5 and 6 are kept; 7 and 8 would be third
        // and fourth decimals and are dropped, giving 123.56.
        for (char key : "1234.5678".toCharArray()) {
            amount.append(String.valueOf(key));
        }
        assertEquals("123.56", amount.getText().toString());
        amount.setText("0");
        screen.findViewById(R.id.confirmPayButton).performClick();
        // After the looper idles, no PIN dialog may exist, because an amount of 0 is stopped
        // before the PIN is asked.
        shadowOf(getMainLooper()).idle();
        assertNull(find(pay, PinDialog.class));
        // 600 is above the 500 balance. The PIN is still asked, then the warning appears and the
        // pay activity stays open.
        amount.setText("600");
        screen.findViewById(R.id.confirmPayButton).performClick();
        typePin(pay, "12345");
        waitFor("the refusal", () -> find(pay, WarningDialogFragment.class) != null);
        assertEquals("Insufficient balance in your wallet.",
                text(find(pay, WarningDialogFragment.class).dialogView, R.id.comingSoonTextView));
        assertFalse(pay.isFinishing());
    }
}
