/*
 * Shows payment orders in one of two modes set by the HistoryFilter status. Pending orders get a
 * live expiry countdown with pay and reject buttons; past orders get their result, with share and
 * download buttons. bindPaymentRow binds each OrderDetail into a PaymentViewHolder, which looks up
 * the views of both row layouts. Taps leave through one of two listener fields, a ScrollMarker for
 * pay and reject or an AnimationMarker for share and download. Each constructor sets only one of
 * them, so the constructor used must match the buttons the rows offer. The countdown timer is
 * stored on the holder and replaced on every pending bind.
 */
package app.ui.payments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.localization.StringResolver;

import app.navigation.DateFormatter;
import app.navigation.HistoryFilter;
import app.model.order.OrderDetail;
import app.ui.callback.AnimationMarker;
import app.ui.callback.ScrollMarker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<OrderDetail> items;
    public Context context;
    public ScrollMarker pendingListener;
    public AnimationMarker actionListener;
    public HistoryFilter status;

    /**
     * Takes no orders and no listeners; status defaults to PAST, and getItemCount returns 0 until
     * items is set.
     */
    public PaymentListAdapter(Context ctx) {
        context = ctx;
        status = HistoryFilter.PAST;
    }

    /**
     * Sets pendingListener only and leaves actionListener null, so this form serves lists whose
     * taps are pay and reject.
     */
    public PaymentListAdapter(Context context, ScrollMarker scrollListener, HistoryFilter status, List<OrderDetail> orders) {
        this.context = context;
        this.status = status;
        this.items = orders;
        this.pendingListener = scrollListener;
    }

    /**
     * Same as the form above, but sets actionListener, the target of share and download taps, and
     * leaves pendingListener null.
     */
    public PaymentListAdapter(Context context, AnimationMarker scrollListener, HistoryFilter status, List<OrderDetail> orders) {
        this.context = context;
        this.status = status;
        this.items = orders;
        this.actionListener = scrollListener;
    }

    @Override
    public int getItemCount() {
        // Both modes count the same list, and a null list counts as zero rows.
        return status == HistoryFilter.PENDING ? (items != null ? items.size(): 0 ): (items != null ? items.size():0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter does not override getItemViewType, whose default is 0, so rows normally take
        // this branch; any other view type gets the loading layout.
        if(viewType == 0) {
            LayoutInflater layoutInflater;
            // Pending and past rows share one holder class, and only the inflated layout differs
            // between them.
            if (status == HistoryFilter.PENDING) {
                layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.web_pending_payment_list_row, parent, false);
                return new PaymentViewHolder(view);
            }

            layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.web_past_payment_list_row, parent, false);
            return new PaymentViewHolder(view);

        }

        View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
        return new LoadingViewHolder(loadingView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // A parse error from the expiry date is printed, and the row is left partly bound rather
        // than crashing the list.
        if (viewHolder instanceof PaymentViewHolder) {
            try {
                this.bindPaymentRow((PaymentViewHolder) viewHolder, position);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!(viewHolder instanceof PaymentViewHolder)) {
            return;
        }

        try {
            this.bindPaymentRow((PaymentViewHolder) viewHolder, position);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindPaymentRow(PaymentViewHolder viewHolder, int position) throws ParseException {
        OrderDetail orderDetail;

        if (status == HistoryFilter.PENDING) {

            orderDetail = items.get(position);
            viewHolder.vendorName.setText(orderDetail.getOutletName());
            viewHolder.dateView.setText(DateFormatter.format(Long.valueOf(orderDetail.getCreatedDate())));
            viewHolder.orderIdView.setText(orderDetail.getOrderId());
            viewHolder.location.setText(orderDetail.getOutletLocation());
            // The amount always has two decimals and a period separator, whatever the device
            // locale; for example, 12.5 becomes Afl. 12.50.
            viewHolder.pendingAmount.setText("Afl. " + String.format(Locale.US, "%.2f", orderDetail.getOrderAmount()));

            // A null description hides the whole block, header included; both visibility states
            // are set explicitly because holders are recycled.
            if (orderDetail.getDescription() != null) {
                viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                viewHolder.descriptionView.setText(orderDetail.getDescription());
            } else {
                viewHolder.descriptionLayout.setVisibility(View.GONE);
            }

            /*custom timer with dynamic exp time*/
            Date currentTime = Calendar.getInstance().getTime();

            System.out.println("Current time => " + currentTime);

            // Both times are formatted and parsed back with the same pattern, which drops
            // milliseconds, so their difference is in whole seconds; both formats use the default
            // time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
            String formattedDate = df.format(currentTime);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

            // getExpiredDate is read as epoch milliseconds; the formatted date is shown first and
            // then replaced by the countdown text when the timer ticks.
            String expiryDate = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(orderDetail.getExpiredDate()))));
            viewHolder.expDateView.setText(expiryDate);

            Date expiryDateObj = simpleDateFormat.parse(expiryDate);
            Date currentDateObj = simpleDateFormat.parse(formattedDate);

            // For example, an expiry at 10:15:30 and a current time of 10:12:00 on the same day
            // give 210000 ms, a countdown of 3 min 30 s; an expiry in the past gives a negative
            // value.
            long millis = expiryDateObj.getTime() - currentDateObj.getTime();

            // A recycled holder may still be running the timer of the row it showed before;
            // without cancelling it, that timer would keep writing into this row and could hide
            // its buttons when it finishes.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
            // The buttons are shown again because an earlier timer's onFinish may have hidden them
            // in this holder.
            viewHolder.payNowButton.setEnabled(true);
            viewHolder.payNowButton.setVisibility(View.VISIBLE);
            viewHolder.rejectButton.setEnabled(true);
            viewHolder.rejectButton.setVisibility(View.VISIBLE);

            // With a value of zero or less, CountDownTimer.start calls onFinish at once, so an
            // expired order shows the expired state straight away.
            viewHolder.countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows only the minutes and seconds within the current hour: 3725000 ms is 62
                    // min 5 s, so the minutes are 62 - 60 = 2 and the seconds are 3725 - 3720 = 5,
                    // giving 02:05, and whole hours are not shown.
                    viewHolder.expDateView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    // On expiry the countdown text becomes a localized label, and both buttons are
                    // disabled and made invisible, which keeps their space in the layout.
                    viewHolder.expDateView.setText(StringResolver.getLabel(7000010, context));
                    viewHolder.payNowButton.setEnabled(false);
                    viewHolder.payNowButton.setVisibility(View.INVISIBLE);
                    viewHolder.rejectButton.setEnabled(false);
                    viewHolder.rejectButton.setVisibility(View.INVISIBLE);
                }
            }.start();
        } else {
            // Past orders have no timer; the status text and its color take the place of the
            // countdown.
            orderDetail = items.get(position);
            viewHolder.vendorName.setText(orderDetail.getOutletName());
            viewHolder.dateView.setText(DateFormatter.format(Long.valueOf(orderDetail.getCreatedDate())));
            viewHolder.orderIdView.setText(orderDetail.getOrderId());
            viewHolder.statusView.setText(orderDetail.getStatus());
            viewHolder.location.setText(orderDetail.getOutletLocation());
            viewHolder.pastAmount.setText("Afl. " + String.format(Locale.US, "%.2f", orderDetail.getOrderAmount()));
            viewHolder.pastDateView.setText(DateFormatter.format(Long.valueOf(orderDetail.getExpiredDate())));
            // The past expiry date is filled in but hidden, together with its label.
            viewHolder.pastDateView.setVisibility(View.GONE);
            viewHolder.expDateLabel.setVisibility(View.GONE);

            if (orderDetail.getDescription() != null) {
                viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                viewHolder.descriptionView.setText(orderDetail.getDescription());
            } else {
                viewHolder.descriptionLayout.setVisibility(View.GONE);
            }

            // The match ignores case, so SUCCESS or Success also gets the teal color; every other
            // status is shown in red.
            boolean b = orderDetail.getStatus().equalsIgnoreCase("success");
            viewHolder.statusView.setTextColor(b ? Color.parseColor("#40C2CC") : Color.RED);
        }
    }

    /**
     * An inner class, not static, because its constructor reads the adapter's context for label
     * text and its click handler reads the adapter's listener fields.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView orderIdView;
        public TextView dateView;
        public TextView expDateView;
        public TextView orderIdLabel;
        public TextView expDateLabel;
        public TextView dateLabel;
        public TextView vendorHeader;
        public TextView vendorName;
        public TextView siteHeader;
        public TextView descriptionHeader;
        public TextView descriptionView;
        public TextView location;
        public TextView pendingAmount;
        public TextView statusHeader;
        public TextView pastAmountHeader;
        public TextView statusView;
        public TextView pastAmount;
        public TextView shareButton;
        public TextView downloadButton;
        public TextView payNowButton;
        public TextView rejectButton;
        public TextView pastDateView;
        public LinearLayout descriptionLayout;
        public CountDownTimer countDownTimer;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            expDateLabel = itemView.findViewById(R.id.payment_exp_dateTextview);
            orderIdLabel = itemView.findViewById(R.id.payment_orderID_Textview);
            dateLabel = itemView.findViewById(R.id.payment_dateTextview);
            orderIdView = itemView.findViewById(R.id.payment_orderID);
            dateView = itemView.findViewById(R.id.payment_date);

            // setting up text
            orderIdLabel.setText(StringResolver.getLabel(69489, context));
            // Labels are set once, when the holder is created, and are not refreshed when the
            // holder is bound to another row.
            dateLabel.setText(StringResolver.getLabel(700028, context));

            vendorHeader = itemView.findViewById(R.id.vendor_name_header);
            vendorName = itemView.findViewById(R.id.vendor_name);
            siteHeader = itemView.findViewById(R.id.payment_site_header);
            pendingAmount = itemView.findViewById(R.id.pending_amount);
            payNowButton = itemView.findViewById(R.id.paynow);
            statusHeader = itemView.findViewById(R.id.status_header);
            pastAmountHeader = itemView.findViewById(R.id.past_amount_header);
            statusView = itemView.findViewById(R.id.status);
            pastAmount = itemView.findViewById(R.id.past_amount);
            location = itemView.findViewById(R.id.payment_location);
            expDateView = itemView.findViewById(R.id.payment_exp_date);
            pastDateView = itemView.findViewById(R.id.payment_exp_date_past);
            shareButton = itemView.findViewById(R.id.webPaymentPastshareButton);
            downloadButton = itemView.findViewById(R.id.webPaymentPastshareDownload);
            rejectButton = itemView.findViewById(R.id.pay_reject);
            descriptionHeader = itemView.findViewById(R.id.description_header);
            descriptionView  = itemView.findViewById(R.id.tv_descrption);
            descriptionLayout = itemView.findViewById(R.id.layout_description);
            // setting up text
            descriptionHeader.setText(StringResolver.getLabel(700031, context));
            rejectButton.setText(StringResolver.getLabel(700008, context));
            vendorHeader.setText(StringResolver.getLabel(3860, context));
            siteHeader.setText(StringResolver.getLabel(700003, context));
            statusHeader.setText(StringResolver.getLabel(2292, context));
            pastAmountHeader.setText(StringResolver.getLabel(2272, context));
            shareButton.setText(StringResolver.getLabel(107, context));
            downloadButton.setText(StringResolver.getLabel(64, context));
            expDateLabel.setText(StringResolver.getLabel(700005, context));
            payNowButton.setText(StringResolver.getLabel(700004, context));

            // All four buttons share this holder as their listener, and onClick picks the action
            // by view id.
            payNowButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Each case passes the adapter position at tap time; pay and reject need
            // pendingListener, and share and download need actionListener.
            switch (v.getId()) {
                case R.id.paynow:
                    pendingListener.onScroll(v, getAdapterPosition());
                    break;

                case R.id.pay_reject:
                    pendingListener.onReject(v, getAdapterPosition());
                    break;

                case R.id.webPaymentPastshareButton:
                    int position = getAdapterPosition();
                    actionListener.onAnimationStart(v, position);
                    break;

                case R.id.webPaymentPastshareDownload:
                    int position2 = getAdapterPosition();
                    actionListener.onAnimationRemove(v, position2);
                    break;
            }
        }
    }

    /**
     * The row used for any non-zero view type; it shows no order data, because onBindViewHolder
     * binds only payment holders.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
