/*
 * Shows each payment from one PaymentHistory as a RecyclerView row with its order id, amount and
 * date, each next to its own label view. The row count and each row's data both come from the list
 * returned by getPayments, indexed by adapter position. The context is captured when holders are
 * created and used while binding the labels. Row clicks go to an ItemClickListener.
 */
package app.payments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;

import app.payment.model.PaymentHistory;
import app.ui.callback.ItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PaymentHistoryAdapter extends RecyclerView.Adapter {

    public final PaymentHistory payments;
    public ItemClickListener listener;
    public Context context;

    public PaymentHistoryAdapter(PaymentHistory payments, ItemClickListener listener) {

        this.payments = payments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = inflater.inflate(R.layout.payment_history_row, parent, false);
        return new PaymentHistoryViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaymentHistoryViewHolder paymentHolder = (PaymentHistoryViewHolder) holder;
        final PaymentHistory payment = payments;
        // The pattern uses a 12-hour clock with an AM/PM marker, so a payment made at 14:05 shows
        // its time as 02:05 PM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        Calendar calender = Calendar.getInstance();
        paymentHolder.orderIdLabelView.setText(b0.a(69489,context));
        // Payment dates are epoch milliseconds, so they are loaded into the calendar before
        // formatting.
        calender.setTimeInMillis(payment.getPayments().get(position).getPaymentDate());
        paymentHolder.orderIdView.setText(String.valueOf(payment.getPayments().get(position).getOrderId()));
        paymentHolder.amountLabelView.setText(b0.a(2272,context));
        // %.2f rounds to two decimals using the default locale's separator. For example, 12.5
        // shows as 12.50 and 3.456 as 3.46.
        paymentHolder.amountView.setText(String.valueOf(String.format("%.2f", payment.getPayments().get(position).getAmount())));
        paymentHolder.dateLabelView.setText(b0.a(69485,context));
        paymentHolder.dateView.setText(simpleDateFormat.format(calender.getTime()));
    }

    @Override
    public int getItemCount() {
        return payments.getPayments().size();
    }

    public class PaymentHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView orderIdLabelView;
        public TextView amountLabelView;
        public TextView dateLabelView;
        public TextView amountView;
        public TextView orderIdView;
        public TextView dateView;
        public ItemClickListener listener;

        public PaymentHistoryViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // The whole row is the click target, and onClick reports the holder's current adapter
            // position.
            itemView.setOnClickListener(this);
            amountView = itemView.findViewById(R.id.paybill_amount);
            orderIdView = itemView.findViewById(R.id.payment_orderID);
            dateView = itemView.findViewById(R.id.payment_date);
            orderIdLabelView = itemView.findViewById(R.id.payment_orderID_Textview);
            amountLabelView = itemView.findViewById(R.id.paybill_amount_TexView);
            dateLabelView = itemView.findViewById(R.id.payment_dateTextview);

        }

        @Override
        public void onClick(View v) {
            // onPageSelected receives the clicked view and a row position that indexes the same
            // payments list.
            listener.onPageSelected(v, getAdapterPosition());
        }
    }
}
