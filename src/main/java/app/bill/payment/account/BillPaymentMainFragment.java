package app.bill.payment.account;

/**
 * The bill payments main page (BankOperationActivity, DASHBOARD_OPTION_BILL_PAYMENTS; layout bill_payment_fragment)
 * under the name the activity gives it: it is BillPaymentFragment of this package (the SETAR card and the billers).
 */
public class BillPaymentMainFragment extends BillPaymentFragment {
}
