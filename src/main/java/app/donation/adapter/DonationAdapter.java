/*
 * Shows a list of Merchant entries as donation rows, each with the merchant's logo and name, and
 * reports row taps to an ItemClickListener. onCreateViewHolder inflates the row, stores the
 * parent's context for later image loading and gives each holder the adapter's listener.
 * onBindViewHolder then fills that holder from the list entry at the bound position. The list
 * passed to the constructor is kept by reference, so its current size is what getItemCount
 * reports.
 */
package app.donation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.model.merchant.Merchant;
import app.navigation.AppUtils;
import app.ui.callback.ItemClickListener;

import java.util.List;

public class DonationAdapter extends RecyclerView.Adapter {
    public static class DonationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name, title;
        public ImageView image;

        public ItemClickListener listener;

        public DonationViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            title = itemView.findViewById(R.id.itemTitle);
            name = itemView.findViewById(R.id.itemName);

            image = itemView.findViewById(R.id.itemImage);

        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens rather than stored at bind time, so the
            // index passed to onPageSelected follows the row's current place in the adapter.
            listener.onPageSelected(view, getAdapterPosition());
        }
    }

    public List<Merchant> donations;

    public ItemClickListener clickListener;



    public Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DonationViewHolder viewHolder = (DonationViewHolder) holder;

        final Merchant donation = donations.get(position);

        // The layout's title view is hidden on every bind, which leaves only the logo and the
        // merchant name visible.
        viewHolder.title.setVisibility(View.GONE);


       // context is non-null here because RecyclerView creates a holder, which sets context,
       // before it binds one; ic_dashboard_menu is the drawable argument given to the loader
       // alongside the logo.
       AppUtils.loadImageResized(context, viewHolder.image, donation.getLogo(), R.drawable.ic_dashboard_menu);


        viewHolder.name.setText(donation.getMerchantName());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.donation_row, parent, false);
        return new DonationViewHolder(convertView, clickListener);
    }

    public DonationAdapter(List<Merchant> donations, ItemClickListener clickListener, String message) {
        this.donations = donations;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return donations.size();
    }
}
