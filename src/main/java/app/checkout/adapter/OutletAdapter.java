/*
 * Shows delivery areas by district name in a RecyclerView, greys out areas that aren't
 * serviceable, and lets the user narrow the list with a search string. The rows come from a static
 * list that the constructor sets and filterOutlets replaces before refreshing the view. Binding,
 * the item count and each holder's click handler all read that same list. onCreateViewHolder keeps
 * the parent's context, which binding later uses to look up colours.
 */
package app.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.DeliveryArea;
import app.district.DistrictSelectionFragment;
import app.ui.callback.FocusMarker;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class OutletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so the nested holder class can read it; every adapter instance shares it.
     */
    public static List<DeliveryArea> outlets;
    public FocusMarker listener;
    public Context context;

    /**
     * A null query leaves an empty list, and a blank query restores the full source list.
     * Otherwise a district matches if it contains the lowercased query, checked both as written
     * and lowercased, so "Oran" matches "oranjestad" and "Oranjestad".
     */
    public void filterOutlets(String char_to_Search, List<DeliveryArea> outlet) {
        outlets = new ArrayList<>();
        if (char_to_Search != null) {
            if (char_to_Search.trim().length() > 0) {
                try {
                    for (DeliveryArea punch : outlet) {
                        if (punch.getDistrict() != null) {
                            if (punch.getDistrict().toString().contains(char_to_Search.toLowerCase()) || punch.getDistrict().toLowerCase().contains(char_to_Search.toLowerCase())) {
                                outlets.add(punch);
                            }
                        }
                    }
                } catch (ConcurrentModificationException ex) {
                    // the source list changed while filtering, so show it unfiltered
                    outlets = outlet;
                }
            } else
                outlets = outlet;
        }
        // Runs in every branch, so the view always redraws from the new list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        OutletViewHolder outletHolder = (OutletViewHolder) holder;

        outletHolder.outletNameText.setText(outlets.get(position).getDistrict());
        outletHolder.outletNameText.setText(outlets.get(position).getDistrict());

        outletHolder.outletNameText.setPadding(0, 10, 0, 0);

        // Serviceable areas use the primary colour and the rest use grey, so both branches set a
        // colour and a recycled row never keeps an old one.
        if (outlets.get(position).getServiceable())
            outletHolder.outletNameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        else
            outletHolder.outletNameText.setTextColor(context.getResources().getColor(R.color.gray_999999));

        // These row views are always hidden in this list, whatever the row showed before being
        // recycled.
        outletHolder.deliveryImage.setVisibility(View.GONE);
        outletHolder.pickupImage.setVisibility(View.GONE);
        outletHolder.closeTimeText.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Kept for onBindViewHolder's colour lookups, which RecyclerView only makes after it has
        // created a holder.
        context = parent.getContext();

        View view = inflater.inflate(R.layout.food_out_lets_row, parent, false);

        return new OutletViewHolder(view, listener);
    }

    public OutletAdapter(List<DeliveryArea> outlets, FocusMarker restaurantSectionSelectionListener) {
        this.outlets = outlets;
        listener = restaurantSectionSelectionListener;
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so it shrinks after a filter.
        return outlets.size();
    }

    public static class OutletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView outletNameText, closeTimeText, dividerTextView;
        public ImageView pickupImage, deliveryImage;
        public FocusMarker listener;

        public OutletViewHolder(View itemView, FocusMarker restaurantSectionSelectionListener) {
            super(itemView);
            listener = restaurantSectionSelectionListener;
            itemView.setOnClickListener(this);
            closeTimeText = itemView.findViewById(R.id.closeTime);
            outletNameText = itemView.findViewById(R.id.outletName);
            dividerTextView = itemView.findViewById(R.id.dividerTextView);
            pickupImage = itemView.findViewById(R.id.pickupImage);
            deliveryImage = itemView.findViewById(R.id.deliveryImage);


        }

        /**
         * Uses the current adapter position, so it still finds the right row from the shared list
         * if rows have moved. It calls openAddAddress and then openRegisterUser with the same
         * position and area.
         */
        @Override
        public void onClick(View view) {
            ((DistrictSelectionFragment) listener).openAddAddress(view, getAdapterPosition(), outlets.get(getAdapterPosition()));
            ((DistrictSelectionFragment) listener).openRegisterUser(view, getAdapterPosition(), outlets.get(getAdapterPosition()));

        }
    }
}
