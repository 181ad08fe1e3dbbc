/*
 * Binds a RecyclerView list of either payment records or order records, with the mode fixed by the
 * HistoryType given to the constructor. The adapter holds no list of its own: counting, binding
 * and the details click read paymentList or transactionList straight from an activity-scoped
 * PaymentViewModel, so code that replaces or edits those lists must notify the adapter.
 * onCreateViewHolder picks a row layout from the mode, TransactionViewHolder looks up the views
 * that layout contains, and onBindViewHolder fills them. For orders this includes a four-stage
 * progress tracker driven by the order status id. Share and row clicks go back through the
 * constructor's listener, while the details button and collapse image open an order-details
 * fragment on the hosting activity and toggle the row's expanded state.
 */
package app.order.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.order.details2.OrderDetailsFragment;
import app.order.details2.TransactionRowListener;
import app.order.details2.PaymentViewModel;
import app.ui.callback.SelectionMarker;
import app.catalog.model.OrderTracking;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.navigation.HistoryType;
import app.ui.base.BaseActivity;

import app.localization.StringResolver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every view type comes from historyType rather than from the item, so one adapter instance shows
 * rows of a single kind; showing both payment and order history needs two adapters.
 */
public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives row clicks, but onClick casts it to TransactionRowListener, so the object passed in
     * must also implement that interface or the click throws ClassCastException.
     */
    public SelectionMarker listener;
    /**
     * Used for string resolution, resources and colours, and cast to AppCompatActivity in the
     * constructor and to BaseActivity in onClick, so it must be an activity that is both.
     */
    public Context context;
    /**
     * Chooses which view-model list is counted and bound and which row layout is inflated; nothing
     * in this class reassigns it after construction.
     */
    public HistoryType historyType;
    /**
     * Source of paymentList and transactionList; the adapter reads these lists in place on each
     * call instead of keeping its own copy.
     */
    public PaymentViewModel viewModel;


    public TransactionHistoryAdapter(SelectionMarker listener, Context context, HistoryType historyType) {
        this.listener = listener;
        this.context = context;
        this.historyType = historyType;
        // ViewModelProviders.of(activity) scopes the view model to the activity, so this adapter
        // gets the same PaymentViewModel instance as other code on that activity, which is how
        // lists filled elsewhere reach these rows. A context that is not an AppCompatActivity
        // fails this cast as soon as the adapter is built.
        viewModel = androidx.lifecycle.ViewModelProviders.of((AppCompatActivity) context).get(PaymentViewModel.class);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no binds until the view model
        // holds a list. Any mode other than the two list modes returns the numeric value of
        // HistoryType.DEFAULT_VALUE as the row count.
        switch (historyType) {
            case BY_PAYMENT:
                return viewModel.paymentList != null ? viewModel.paymentList.size() : 0;
            case BY_ORDER:
                return viewModel.transactionList != null ? viewModel.transactionList.size() : 0;
            default:
                return HistoryType.DEFAULT_VALUE.getValue();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: each row gets the value of the adapter's own mode.
        // VIEW_TYPE_LOADING is therefore produced only when the whole adapter was built in that
        // mode, and any mode not listed maps to DEFAULT_VALUE.
        HistoryType type;
        switch (historyType) {
            case BY_ORDER:
                type = HistoryType.BY_ORDER;
                break;
            case BY_PAYMENT:
                type = HistoryType.BY_PAYMENT;
                break;
            case VIEW_TYPE_LOADING:
                type = HistoryType.VIEW_TYPE_LOADING;
                break;
            default:
                type = HistoryType.DEFAULT_VALUE;
        }
        return type.getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder;
        // The loading holder is chosen purely from the view type that getItemViewType returned, so
        // it appears only in an adapter built with VIEW_TYPE_LOADING.
        if (viewType == HistoryType.VIEW_TYPE_LOADING.getValue()) {
            view = c.a.a.a.a_2.a(parent, R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        } else {
            // Order rows use a different layout from payment rows. The holder receives the same
            // mode, so it looks up only the views that this layout contains.
            switch (historyType) {
                case BY_ORDER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vj_transaction_history_row, parent, false);
                    break;
                case BY_PAYMENT:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_row, parent, false);
                    break;
            }
            viewHolder = new TransactionViewHolder(view, historyType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TransactionViewHolder) {
            TransactionViewHolder row = (TransactionViewHolder) viewHolder;
            // Both row layouts have the share button, so its label is set before the mode switch;
            // every other field is bound per mode.
            row.shareButton.setText(StringResolver.resolve(107, context));
            switch (historyType) {
                case BY_PAYMENT:
                    // Payment rows read the item at this position from paymentList, the list
                    // getItemCount sized. Positions stay in range only as long as the list is not
                    // changed without notifying the adapter.
                    row.orderIdText.setText(StringResolver.resolve(223, viewModel.paymentList.get(position).getTransactionId(), context));
                    row.orderAmountText.setText(context.getResources().getString(R.string.awg_string, viewModel.paymentList.get(position).getAmount()));
                    row.descriptionText.setText("");
                    row.statusText.setText(viewModel.paymentList.get(position).getStatus());
                    // The sign of the amount string picks the colour: "25.00" and "0" are at or
                    // above zero and get colorAccent, while "-12.50" gets red. A null or
                    // non-numeric amount makes Double.parseDouble throw, so the amount must be a
                    // number string.
                    if (Double.parseDouble(viewModel.paymentList.get(position).getAmount()) >= 0) {
                        row.orderAmountText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    } else {
                        row.orderAmountText.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    // The date is epoch milliseconds held as a string. A null value, or one of
                    // three characters or fewer such as "123", shows "--" instead. A longer string
                    // that is not a whole number makes Long.parseLong throw.
                    if (viewModel.paymentList.get(position).getDate() != null && viewModel.paymentList.get(position).getDate().length() > 3)
                        row.dateText.setText(StringResolver.resolve(222, DateFormatter.format(Long.parseLong(viewModel.paymentList.get(position).getDate())), context));
                    else
                        row.dateText.setText(StringResolver.resolve(222, "--", context));
                    break;
                case BY_ORDER:
                    // Order-row captions are resolved again on each bind; these views exist only
                    // in the order layout.
                    row.detailsButton.setText(StringResolver.resolve(227, context));
                    row.orderOnLabel.setText(StringResolver.resolve(228, context));
                    row.amountLabel.setText(StringResolver.resolve(229, context));

                    // Read once into a local so that all the fields below come from the same
                    // OrderTracking object.
                    OrderTracking transaction = viewModel.transactionList.get(position);
                    row.orderIdText.setText(StringResolver.resolve(224, Integer.toString(transaction.getOrderId()), context));
                    row.orderAmountText.setText(context.getString(R.string.awg_positive, transaction.getOrderAmount()));
                    row.descriptionText.setText(transaction.getOutletName());
                    row.statusText.setText(transaction.getOrderStatus());

                    // Precondition: getFfCode returns non-null, since it is trimmed directly. Any
                    // non-blank code shows both label and code. A blank code such as "  " hides
                    // them with INVISIBLE, which keeps their space so the row does not reflow.
                    if (transaction.getFfCode().trim().length() > 0) {
                        row.fulfilmentCodeLabel.setText(StringResolver.resolve(357, context));
                        row.fulfilmentCodeText.setText(transaction.getFfCode());
                        row.fulfilmentCodeLabel.setVisibility(View.VISIBLE);
                        row.fulfilmentCodeText.setVisibility(View.VISIBLE);
                    } else {
                        row.fulfilmentCodeLabel.setVisibility(View.INVISIBLE);
                        row.fulfilmentCodeText.setVisibility(View.INVISIBLE);
                    }


                    // The pattern gives day-month-year with a 12-hour clock and an AM/PM marker.
                    // No Locale or TimeZone is passed, so the device defaults apply to the text
                    // and the time.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(transaction.getOrderTimestamp());
                    AppUtils.loadImage(context, row.orderImage, transaction.getOutletLogo());
                    row.locationText.setText(transaction.getOutletLocation());
                    row.contactNumberText.setText(StringResolver.resolve(201, transaction.getOutletContactNumber(), context));
                    row.totalAmountText.setText(context.getString(R.string.awg_positive, transaction.getOrderAmount()));
                    // Non-blank instructions are placed inside one resolved string. Null or
                    // whitespace-only instructions show a fixed resolved string instead.
                    if (transaction.getInstructions() != null && transaction.getInstructions().trim().length() > 0)
                        row.fullDescriptionText.setText(StringResolver.resolve(225, transaction.getInstructions(), context));
                    else
                        row.fullDescriptionText.setText(StringResolver.resolve(226, context));
                    row.outletNameText.setText(transaction.getOutletName());
                    // This must run before the calendar is reset on the next line, because now
                    // still holds the order timestamp here.
                    row.orderOnTimeText.setText(sdf.format(now.getTime()));
                    // From here on, now holds the current-status timestamp. The stage tracker's
                    // outDate is formatted from it, so moving this line would change the time
                    // shown in the stage caption.
                    now.setTimeInMillis(transaction.getCurrentStatusTimestamp());
                    // The acknowledged flag, which onClick toggles, switches between the expanded
                    // details layout and the collapsed state. The status branches further down set
                    // detailsButton visibility again, and because that write comes later it is the
                    // one the row ends with.
                    if (transaction.getAcknowledged()) {
                        row.orderDetailsLayout.setVisibility(View.VISIBLE);
                        row.detailsButton.setVisibility(View.INVISIBLE);
                    } else {
                        row.orderDetailsLayout.setVisibility(View.GONE);
                        row.detailsButton.setVisibility(View.VISIBLE);
                    }


                    String date;
                    final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    Calendar calendar = Calendar.getInstance();
                    // A scheduled date shows only when futureOrderDate is positive and the status
                    // id is above 1 but not 6. For example, status 3 with a future date shows the
                    // scheduled text, while status 6, status 1 or a zero future date fall through
                    // to the order-time text in the else branch.
                    if ((transaction.getFutureOrderDate() > 0 && (transaction.getOrderStatusId() > 1) && transaction.getOrderStatusId() != 6)) {
                        // Delivery and pickup orders differ only in the resolved caption placed
                        // before the date; the pickup text has two spaces after the colon.
                        if (transaction.isDeliveryOrder()) {
                            calendar.setTimeInMillis(transaction.getFutureOrderDate());
                            date = formatter.format(calendar.getTime());
                            row.dateText.setTextSize(14);
                            row.dateText.setText(StringResolver.resolve(6941, context) + ": " + date);
                            c.a.a.a.a_2.b(context, R.color.colorPrimary, row.dateText);
                        } else if (!transaction.isDeliveryOrder()) {
                            calendar.setTimeInMillis(transaction.getFutureOrderDate());
                            date = formatter.format(calendar.getTime());
                            row.dateText.setTextSize(14);
                            row.dateText.setText(StringResolver.resolve(6942, context) + ":  " + date);
                            c.a.a.a.a_2.b(context, R.color.colorPrimary, row.dateText);
                        }
                    } else {
                        // Without a scheduled date, the row shows when the order was placed,
                        // formatted with the same pattern as the order-on time.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        Calendar nowDate = Calendar.getInstance();
                        nowDate.setTimeInMillis(transaction.getOrderTimestamp());
                        row.dateText.setText(StringResolver.resolve(222, sdfDate.format(nowDate.getTime()), context));
                    }
                    // statuses above 1 show the four-stage progress of the order
                    if (transaction.getOrderStatusId() > 1) {
                        // outDate is the current-status time, because now was reset to
                        // getCurrentStatusTimestamp earlier. Each stage case passes it into its
                        // own resolved caption.
                        String outDate = sdf.format(now.getTime());
                        String stageString = "";
                        // Delivery and pickup orders share captions for stages one, two and four.
                        // They differ in the third-stage caption and icons and in which status ids
                        // they recognise.
                        if (transaction.isDeliveryOrder()) {
                            row.stageOneText.setText(StringResolver.resolve(212, context));
                            row.stageTwoText.setText(StringResolver.resolve(213, context));
                            row.stageThreeText.setText(StringResolver.resolve(214, context));
                            row.stageFourText.setText(StringResolver.resolve(215, context));
                            // Delivery orders handle 2, 3, 5 and 6; any other id above 1, such as
                            // 4, takes the default case and draws the same state as 2. Each case
                            // marks the stages up to the reached one as selected with a checked
                            // tick, and passes R.color.n40c2cc for reached connecting lines and
                            // R.color.b1b1b1 for the rest. Stage one is selected in every case.
                            switch (transaction.getOrderStatusId()) {
                                case 2:
                                default:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_unselected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_unselect);
                                    row.stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageFourLine);
                                    stageString = StringResolver.resolve(217, outDate, context);
                                    break;
                                // Status 3 reaches stage two: the first two images and ticks are
                                // selected, and stageTwoLine gets the reached colour.
                                case 3:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_unselect);
                                    row.stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageFourLine);
                                    stageString = StringResolver.resolve(220, outDate, context);
                                    break;
                                // Status 5 reaches stage three for delivery orders, so the lines
                                // up to stageThreeLine get the reached colour.
                                case 5:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_select);
                                    row.stageFourImage.setImageResource(R.drawable.ic_compeleted_unselected);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageFourLine);
                                    stageString = StringResolver.resolve(221, outDate, context);
                                    break;
                                // Status 6 completes all four delivery stages, and every line gets
                                // the reached colour.
                                case 6:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_delivery__progress_select);
                                    row.stageFourImage.setImageResource(R.drawable.ic_completed_selected);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_checked_selected);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageFourLine);
                                    stageString = StringResolver.resolve(218, outDate, context);
                                    break;

                            }


                        } else {

                            row.stageOneText.setText(StringResolver.resolve(212, context));
                            row.stageTwoText.setText(StringResolver.resolve(213, context));
                            row.stageThreeText.setText(StringResolver.resolve(216, context));
                            row.stageFourText.setText(StringResolver.resolve(215, context));
                            // Pickup orders handle 2, 3, 4 and 6; status 5, or any other id above
                            // 1, takes the default case and shows only stage one as reached.
                            switch (transaction.getOrderStatusId()) {
                                case 2:
                                default:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_unselected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_shipped_unselected);
                                    row.stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageFourLine);
                                    stageString = StringResolver.resolve(217, outDate, context);
                                    break;
                                case 3:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_shipped_unselected);
                                    row.stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageFourLine);
                                    stageString = StringResolver.resolve(220, outDate, context);
                                    break;
                                // Status 4 reaches stage three for pickup orders; delivery orders
                                // send this same id to their default case.
                                case 4:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_shipped_selected);
                                    row.stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_unselect);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_gchecked_unselected);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.b1b1b1, row.stageFourLine);
                                    stageString = StringResolver.resolve(219, outDate, context);
                                    break;
                                // Status 6 completes all four pickup stages, matching the delivery
                                // completion case apart from the icons.
                                case 6:
                                    row.stageOneImage.setImageResource(R.drawable.ic_accept_selected);
                                    row.stageTwoImage.setImageResource(R.drawable.ic_processing_selected);
                                    row.stageThreeImage.setImageResource(R.drawable.ic_shipped_selected);
                                    row.stageFourImage.setImageResource(R.drawable.ic_picked_up_finished_select);
                                    row.stageOneCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageTwoCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageThreeCheck.setImageResource(R.drawable.ic_checked_selected);
                                    row.stageFourCheck.setImageResource(R.drawable.ic_checked_selected);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageTwoLine);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageThreeLine);
                                    c.a.a.a.a_2.a(context, R.color.n40c2cc, row.stageFourLine);
                                    stageString = StringResolver.resolve(218, outDate, context);
                                    break;
                            }
                        }


                        // Each status above 1 ends with the green tick icon and the details button
                        // visible, whatever the acknowledged flag chose earlier. Rows are
                        // recycled, so the rejection comment is hidden and the padding reset here
                        // to undo what a rejected row may have set.
                        row.statusIcon.setImageResource(R.drawable.ic_circle_green_white_tick);

                        row.detailsButton.setVisibility(View.VISIBLE);
                        row.rejectionCommentText.setVisibility(View.GONE);
                        row.deliveredOnText.setText(stageString);
                        row.dateText.setPadding(0, 0, 0, 0);
                    } else if (transaction.getOrderStatusId() == 1) {
                        row.statusIcon.setImageResource(R.drawable.ic_in_progress);
                        row.detailsButton.setVisibility(View.GONE);
                        row.rejectionCommentText.setVisibility(View.GONE);
                        row.dateText.setPadding(0, 0, 0, 0);
                    } else {
                        // Any status id below 1, such as 0, lands in this branch. It shows the
                        // cancel icon and extra bottom padding under the date. A non-null reject
                        // comment is wrapped in a resolved message and shown, and a null one hides
                        // the view.
                        if (transaction.getRejectComment() != null) {
                            row.rejectionCommentText.setVisibility(View.VISIBLE);
                            row.rejectionCommentText.setTextSize(13);
                            String message = StringResolver.resolve(6909, transaction.getRejectComment(), context);
                            row.rejectionCommentText.setText(message);
                        } else {
                            row.rejectionCommentText.setVisibility(View.GONE);
                        }

                        row.detailsButton.setVisibility(View.GONE);
                        // setPadding takes raw pixels, so the 40 is not scaled for screen density.
                        row.dateText.setPadding(0, 0, 0, 40);
                        row.statusIcon.setImageResource(R.drawable.ic_cancel);
                    }
                    break;
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            // the loading row has nothing to bind
        }
    }

    /**
     * Holds one row's views and looks up only those the inflated layout has: the shared fields in
     * every mode, and the order-only fields just for BY_ORDER. In payment rows the order-only
     * fields stay null, which the payment bind path relies on by never touching them. It is an
     * inner class so onClick can reach the adapter's listener, viewModel, context and historyType.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView orderIdText, orderAmountText, statusText, descriptionText, dateText, rejectionCommentText;
        public Button shareButton;
        public ImageView statusIcon;
        public Button detailsButton;
        public TextView fulfilmentCodeLabel, fulfilmentCodeText;
        public TextView stageOneText, stageTwoText, stageThreeText, stageFourText;
        public TextView stageTwoLine, stageThreeLine, stageFourLine;
        public ImageView stageOneCheck, stageTwoCheck, stageThreeCheck, stageFourCheck;
        public LinearLayout orderDetailsLayout;
        public ImageView orderImage;
        public TextView outletNameText;
        public TextView locationText, contactNumberText, orderOnLabel, deliveredOnText, orderOnTimeText, amountLabel, totalAmountText, fullDescriptionText;
        public ImageView collapseImage;
        public ImageView stageOneImage, stageTwoImage, stageThreeImage, stageFourImage;

        public TransactionViewHolder(View itemView, HistoryType type) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.orderID);
            orderAmountText = itemView.findViewById(R.id.orderAmount);
            statusText = itemView.findViewById(R.id.orderStatus);
            descriptionText = itemView.findViewById(R.id.orderDec);
            dateText = itemView.findViewById(R.id.orderDate);
            rejectionCommentText = itemView.findViewById(R.id.rejectionComment);
            statusIcon = itemView.findViewById(R.id.imageOrders);
            shareButton = itemView.findViewById(R.id.shareOrderDetails);
            // The share button is wired in every mode; the details and collapse views exist only
            // in the order layout and are wired inside that case.
            shareButton.setOnClickListener(this);
            switch (type) {
                case BY_ORDER:
                    detailsButton = itemView.findViewById(R.id.order_details_btn);
                    fulfilmentCodeLabel = itemView.findViewById(R.id.fulfilmentCodeText);
                    fulfilmentCodeText = itemView.findViewById(R.id.fulfilmentCode);
                    orderDetailsLayout = itemView.findViewById(R.id.orderDetailsLayout);
                    orderImage = itemView.findViewById(R.id.orderImage);
                    locationText = itemView.findViewById(R.id.orderLocation);
                    contactNumberText = itemView.findViewById(R.id.orderContactNumber);
                    orderOnTimeText = itemView.findViewById(R.id.orderOnTime);
                    amountLabel = itemView.findViewById(R.id.amt);
                    orderOnLabel = itemView.findViewById(R.id.order_on);
                    totalAmountText = itemView.findViewById(R.id.orderTotalAmount);
                    fullDescriptionText = itemView.findViewById(R.id.orderFullDec);
                    outletNameText = itemView.findViewById(R.id.orderOutLetName);
                    collapseImage = itemView.findViewById(R.id.collapsImageView);
                    deliveredOnText = itemView.findViewById(R.id.deliverdOnTextView);
                    stageFourImage = itemView.findViewById(R.id.stageFourImageView);
                    stageThreeImage = itemView.findViewById(R.id.stageThreeImageView);
                    stageTwoImage = itemView.findViewById(R.id.stageTwoImageView);
                    stageOneImage = itemView.findViewById(R.id.stageOneImageView);
                    stageOneCheck = itemView.findViewById(R.id.stageOneCheckBox);
                    stageTwoCheck = itemView.findViewById(R.id.stageTwoCheckBox);
                    stageThreeCheck = itemView.findViewById(R.id.stageThreeCheckBox);
                    stageFourCheck = itemView.findViewById(R.id.stageFourCheckBox);
                    stageFourText = itemView.findViewById(R.id.stageFourTextView);
                    stageTwoText = itemView.findViewById(R.id.stageTwoTextView);
                    stageOneText = itemView.findViewById(R.id.stageOneTextView);
                    stageThreeText = itemView.findViewById(R.id.stageThreeTextView);
                    stageTwoLine = itemView.findViewById(R.id.stageTwoLine);
                    stageThreeLine = itemView.findViewById(R.id.stageThreeLine);
                    stageFourLine = itemView.findViewById(R.id.stageFourLine);

                    // Both views lead to one click path in onClick, the one that opens the details
                    // fragment.
                    detailsButton.setOnClickListener(this);
                    collapseImage.setOnClickListener(this);

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Each path uses the holder's current adapter
            // position, which can differ from the position the row was bound at if the list has
            // shifted since.
            switch (v.getId()) {
                case R.id.SendOrderDetails:
                    ((TransactionRowListener) listener).onSendOrderDetails(getAdapterPosition(), historyType);
                    break;
                case R.id.shareOrderDetails:
                    ((TransactionRowListener) listener).onShareOrderDetails(getAdapterPosition(), historyType);
                    break;
                case R.id.order_details_btn:
                case R.id.collapsImageView:
                    // A row whose status id is 0 does nothing here. Any other status builds the
                    // details fragment from the order at this row's current position.
                    if (viewModel.transactionList.get(getAdapterPosition()).getOrderStatusId() != 0) {
                        OrderDetailsFragment fragmentOrderDetails = new OrderDetailsFragment();
                        // The fragment receives the order as separate Bundle entries under these
                        // literal keys. Bundle keeps one value per key, so a key written twice
                        // holds the last value put.
                        Bundle bundle = new Bundle();
                        bundle.putString("outlateName", viewModel.transactionList.get(getAdapterPosition()).getOutletName());
                        bundle.putString("instructions", viewModel.transactionList.get(getAdapterPosition()).getInstructions());
                        bundle.putLong("currentstatustimestamp", viewModel.transactionList.get(getAdapterPosition()).getCurrentStatusTimestamp());
                        bundle.putString("outlatelogo", viewModel.transactionList.get(getAdapterPosition()).getOutletLogo());
                        bundle.putString("orderLocation", viewModel.transactionList.get(getAdapterPosition()).getOutletLocation());
                        bundle.putString("orderContactNumber", viewModel.transactionList.get(getAdapterPosition()).getOutletContactNumber());
                        bundle.putString("orderFullDec", viewModel.transactionList.get(getAdapterPosition()).getOrderDesc());
                        bundle.putLong("order_on", viewModel.transactionList.get(getAdapterPosition()).getOrderTimestamp());
                        bundle.putDouble("orderTotalAmount", viewModel.transactionList.get(getAdapterPosition()).getOrderAmount());
                        bundle.putString("orderFullDec", viewModel.transactionList.get(getAdapterPosition()).getOrderDesc());
                        bundle.putString("orderFullDec", viewModel.transactionList.get(getAdapterPosition()).getOrderDesc());
                        bundle.putBoolean("isDeliveryorder", viewModel.transactionList.get(getAdapterPosition()).isDeliveryOrder());
                        bundle.putString("ffCodeFlag", viewModel.transactionList.get(getAdapterPosition()).getFfCode());
                        bundle.putString("instructions", viewModel.transactionList.get(getAdapterPosition()).getInstructions());
                        bundle.putInt("orderId", viewModel.transactionList.get(getAdapterPosition()).getOrderId());
                        bundle.putBoolean("deliveryOrder", viewModel.transactionList.get(getAdapterPosition()).isDeliveryOrder());
                        bundle.putInt("orderStatusId",viewModel.transactionList.get(getAdapterPosition()).getOrderStatusId());
                        bundle.putString("orderStatus", viewModel.transactionList.get(getAdapterPosition()).getOrderStatus());
                        bundle.putLong("orderTimeStamp", viewModel.transactionList.get(getAdapterPosition()).getOrderTimestamp());

                        fragmentOrderDetails.setArguments(bundle);
                        // Both analytics loggers record the same event name and action before the
                        // fragment is shown.
                        FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderDetailsHomePage", "Action");
                        CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderDetailsHomePage", "Action");

                        // Flipping acknowledged changes what onBindViewHolder draws for this row,
                        // expanding or collapsing the details layout. The notify calls below make
                        // RecyclerView rebind the row so the change appears.
                        viewModel.transactionList.get(getAdapterPosition()).setAcknowledged(!viewModel.transactionList.get(getAdapterPosition()).getAcknowledged());
                        // context must be a BaseActivity whose layout has baseActivityFrameLayout.
                        // The fragment is added over the current screen under the tag
                        // ORDER_DETAILS_FRAGMENT, and addToBackStack lets Back remove it again.
                        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.baseActivityFrameLayout, fragmentOrderDetails, "ORDER_DETAILS_FRAGMENT");
                        transaction.addToBackStack((String) null);
                        // commit schedules the transaction on the main thread rather than running
                        // it at once, so the fragment appears after this handler returns.
                        transaction.commit();
                        TransactionHistoryAdapter.this.notifyItemChanged(getAdapterPosition());
                        TransactionHistoryAdapter.this.notifyItemChanged(getAdapterPosition());

                    }
                    break;

                // Any other clicked id goes to onRowClick with the row's current position and the
                // adapter's mode.
                default:
                    ((TransactionRowListener) listener).onRowClick(getAdapterPosition(), historyType);
                    break;
            }

        }
    }

    /**
     * Wraps the inflated loading row; onBindViewHolder binds nothing to it, so its appearance
     * comes entirely from the item_loading layout.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
