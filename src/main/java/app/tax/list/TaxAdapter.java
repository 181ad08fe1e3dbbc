/*
 * Lists invoices by name, one row per InvoiceInfo, and reports a tapped row's adapter position to
 * an ItemClickListener. Each row shows only the invoice name.
 */
package app.tax.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.invoice.InvoiceInfo;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter {

    public List<InvoiceInfo> items;
    public ItemClickListener listener;

    public TaxAdapter(List<InvoiceInfo> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        parent.getContext();
        View mainGroup = layoutInflater.inflate(R.layout.aruba_tax_layout_row, parent, false);
        return new TaxHolder(mainGroup, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding reads the item at the given position, so items must not change size without the
        // adapter being notified.
        InvoiceInfo item = items.get(position);

        ((TaxHolder) holder).nameText.setText(item.getInvoiceName());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TaxHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public ItemClickListener listener;

        public TaxHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            nameText = itemView.findViewById(R.id.arutax_row);
        }


        @Override
        public void onClick(View view) {
            // The position can be -1 (NO_POSITION) while the row is being removed; it is forwarded
            // as is.
            listener.onPageSelected(view, getAdapterPosition());
        }
    }

}
