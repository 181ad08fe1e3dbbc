/*
 * Shows one fuel transaction per row with location, pump, transaction id, date and amount, reading
 * each OrderHistoryItem at bind time. Missing or non-positive values are either left as the view
 * already shows them or replaced by a blank or zero placeholder.
 */
package app.history.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.fuel.payment.OrderHistoryItem;
import app.navigation.AppUtils;

import support.util.StringUtils;

import java.util.Date;
import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter {


    public List<OrderHistoryItem> items;


    /**
     * Takes a raw List, so its elements must be OrderHistoryItem or the implicit cast fails during
     * binding; the list must also be non-null for getItemCount.
     */
    public TransactionHistoryAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View viewItem = StringUtils.inflate(parent, R.layout.gasoline_txn_history, parent, false);
        return new TransactionHistoryAdapter.HistoryViewHolder(viewItem);
    }

    @SuppressLint({"DefaultLocale",
            "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        OrderHistoryItem item = items.get(position);
        // Location and pump are set only when not blank; otherwise the view keeps its existing
        // text.
        if (AppUtils.isNotBlank(item.getLocation())) {
            viewHolder.locationView.setText(item.getLocation());
        }
        if (AppUtils.isNotBlank(item.getPump())) {
            viewHolder.pumpView.setText(item.getPump());
        }
        // A null, zero or negative id shows an empty string.
        boolean hasTxnId = item.getTransId() != null && item.getTransId() > 0;
        viewHolder.txnIdView.setText(hasTxnId ? Integer.toString(item.getTransId()) : "");

        // The order date is read as milliseconds since the epoch and formatted with
        // AppUtils.dateFormat; a null or non-positive date leaves the view unchanged.
        boolean hasTxnDate = item.getOrderDate() != null && item.getOrderDate() > 0;
        if (hasTxnDate) {
            Date date = new Date(item.getOrderDate());

            Log.d("DATE", "==" + date  +" FORMATTED DATE " + AppUtils.dateFormat.format(item.getOrderDate()));
            viewHolder.dateView.setText(AppUtils.dateFormat.format(date));

        }
        // Positive amounts are shown with two decimals after "Afl ", so 12.5 becomes "Afl 12.50";
        // null, zero or negative amounts show "Afl 0.00". String.format uses the default locale,
        // so the decimal separator follows that locale.
        boolean hasAmount = item.getAmount() != null && !(item.getAmount() <= 0);
        viewHolder.amountView.setText((hasAmount ?
                StringUtils.createBuilder("Afl ").append(String.valueOf(String.format("%.2f", item.getAmount()))).toString() :
                "Afl 0.00"));

    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView locationView, dateView, pumpView,
                txnIdView, amountView;
        
        public HistoryViewHolder(View view) {
            super(view);
            locationView = view.findViewById(R.id.locationValue_tv);
            dateView = view.findViewById(R.id.dateValue_tv);
            pumpView = view.findViewById(R.id.pumpValue_tv);
            txnIdView = view.findViewById(R.id.txnIdValue_tv);
            amountView = view.findViewById(R.id.amountValue_tv);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
