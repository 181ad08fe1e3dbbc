/*
 * Shows billers as rows of logo and name, one per VendorLocation in the list passed in, and
 * reports taps by adapter position to an ItemClickListener. Holders come from one row layout and
 * are filled on bind from the list. Clicks go straight to the listener without touching the list.
 */
package app.bill.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.invoice.VendorLocation;
import app.navigation.AppUtils;
import app.payment.PayeeStub;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class BillPaymentAdapter extends RecyclerView.Adapter {

    public List<VendorLocation> items;
    public ItemClickListener listener;
    public Context context;

    public BillPaymentAdapter(List<VendorLocation> items, @NonNull List<PayeeStub> payees,
                              ItemClickListener listener, String string) {

        this.items = items;
        this.listener = listener;

    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Saved for onBindViewHolder, which hands it to the image loader.
        context = parent.getContext();
        View mainGroup = layoutInflater.inflate(R.layout.bill_payment_list_row, parent, false);
        return new PaymentHolder(mainGroup, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The logo URL-or-path from getVendorLogo is loaded through AppUtils.loadImage into the
        // row's image view.
        AppUtils.loadImage(context, ((PaymentHolder) holder).imageView, items.get(position).getVendorLogo());

        ((PaymentHolder) holder).nameText.setText(items.get(position).getVendorName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PaymentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public ImageView imageView;
        public ItemClickListener listener;

        public PaymentHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            nameText = itemView.findViewById(R.id.itemName);
            imageView = itemView.findViewById(R.id.itemImage);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index in items, or
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on unchanged.
            listener.onPageSelected(view, getAdapterPosition());
        }
    }
}
