/*
 * Shows restaurant outlets as RecyclerView rows and passes taps to listener objects supplied by
 * the caller. The constructor stores the list, the two listeners and an action string.
 * onCreateViewHolder hands these to each OutletViewHolder and gives it the same list.
 * onBindViewHolder fills the row's texts, colours and service icons from the outlet at that
 * position. Taps on the close-time text go to the SizeChangeListener with the outlet id, and taps
 * on the row background are routed by the action string to either the more-info panel or the order
 * listener.
 */
package app.food.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import resource.text.StringResolver;

import app.food.cart.RestaurantOutletsFragment;
import app.ui.callback.SizeChangeListener;
import app.data.order.RestaurantList;
import app.ui.callback.PanelMarker;

import support.ui.StringUtils;

import java.util.List;

public class OutletAdapter extends RecyclerView.Adapter {
    /**
     * Shared by the whole class: each constructor call replaces it, so it holds the list of the
     * adapter built last, not of any particular instance.
     */
    public static List<RestaurantList.Outlet> outlets;
    /**
     * Routes background taps in the holder: "moreInfo" opens the info panel, "orderNow" goes to
     * the order listener, and any other value makes the tap do nothing.
     */
    public String action = "";
    public SizeChangeListener orderListener;
    public PanelMarker moreInfoListener;
    /**
     * Set in onCreateViewHolder from the parent and then used by onBindViewHolder for string
     * lookup and colours, so binding relies on a holder having been created first.
     */
    public Context context;
    /**
     * The list that is actually bound and counted; every holder receives this same reference.
     */
    private final List<RestaurantList.Outlet> outletList;

    /*This Element will get created whenever row is created, not on every time onBindViewHolder is called*/
    public static class OutletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView outletNameText;
        public TextView locationText;
        public TextView closeTimeText;
        public ConstraintLayout backgroundLayout;
        public ImageView deliveryImage, pickupImage;
        public SizeChangeListener orderListener;
        public PanelMarker moreInfoListener;
        public String action;
        /**
         * Assigned by the adapter right after construction rather than by the constructor, and
         * read by onClick to find the tapped outlet.
         */
        private List<RestaurantList.Outlet> outlets;

        public OutletViewHolder(View itemView, SizeChangeListener listener, PanelMarker moreInfoListener, String action) {
            super(itemView);
            this.action = action;
            this.orderListener = listener;
            this.moreInfoListener = moreInfoListener;
            // The whole row, its background layout and the close-time text all send clicks to
            // onClick, which tells them apart by view id.
            itemView.setOnClickListener(this);
            backgroundLayout = (ConstraintLayout) itemView.findViewById(R.id.outletBackGroundLayout);
            backgroundLayout.setOnClickListener(this);
            closeTimeText = (TextView) itemView.findViewById(R.id.closeTime);
            closeTimeText.setOnClickListener(this);
            outletNameText = (TextView) itemView.findViewById(R.id.outletName);
            TextView divider = (TextView) itemView.findViewById(R.id.dividerTextView);
            pickupImage = (ImageView) itemView.findViewById(R.id.pickupImage);
            deliveryImage = (ImageView) itemView.findViewById(R.id.deliveryImage);
            locationText = (TextView) itemView.findViewById(R.id.outletLocation);
            Button moreInfoButton = itemView.findViewById(R.id.moreInfoButton);
            Button orderNowButton = itemView.findViewById(R.id.orderNowButton);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closeTime:
                    // The adapter position indexes the holder's list, so the list must still match
                    // what was bound when the tap arrives.
                    Log.d("outlet id", "" + outlets.get(getAdapterPosition()).getOutletId());
                    // Passes the position together with that outlet's id; for a tap on the third
                    // row that is position 2 and the third outlet's id.
                    orderListener.onSizeChanged(getAdapterPosition(), outlets.get(getAdapterPosition()).getOutletId());
                    break;
                case R.id.outletBackGroundLayout:
                    try {
                        // A null action throws NullPointerException from the string switch, and
                        // the surrounding catch absorbs it, as it does a failed cast of the
                        // listener.
                        switch (action) {
                            case "moreInfo":
                                // The more-info listener must be a RestaurantOutletsFragment for
                                // the cast to succeed; the panel receives the position, two 0.0
                                // values and the whole list, and an empty or null list skips the
                                // call.
                                if (outlets != null && outlets.size() > 0) {
                                    ((RestaurantOutletsFragment) moreInfoListener).showMoreInfo(getAdapterPosition(), 0.0, 0.0, outlets);
                                }
                                break;
                            case "orderNow":
                                orderListener.onChildAttached(v, getAdapterPosition());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public OutletAdapter(List<RestaurantList.Outlet> outletList, SizeChangeListener listener, PanelMarker moreInfoListener, String action) {
        outlets = outletList;
        this.outletList = outletList;
        this.orderListener = listener;
        this.moreInfoListener = moreInfoListener;
        this.action = action;
    }

    //Involves inflating a layout from XML and returning the holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Kept so onBindViewHolder can resolve strings and colours.
        context = parent.getContext();

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.food_out_lets_row, parent, false);
        OutletViewHolder holder = new OutletViewHolder(contactView, orderListener, moreInfoListener, action);
        // Gives the holder the list it will read on click, since its constructor does not take
        // one.
        holder.outlets = outletList;
        // Return a new holder instance
        return holder;
    }

    //Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OutletViewHolder viewHolder = (OutletViewHolder) holder;
        List<RestaurantList.Outlet> outlets = outletList;
        viewHolder.outletNameText.setText(outlets.get(position).getOutletName());
        viewHolder.locationText.setText(outlets.get(position).getDistName());
        // A non-blank close time is shown through resolved message 310 in the accent colour; a
        // blank one clears the text so a recycled row keeps nothing from its previous outlet.
        // getCloseTime must not be null because trim is called on it.
        if (outlets.get(position).getCloseTime().trim().length() > 0) {
            viewHolder.closeTimeText.setText(StringResolver.resolve(310, outlets.get(position).getCloseTime(), context));
            StringUtils.setTextColor(context, R.color.colorAccent, viewHolder.closeTimeText);
        } else {
            viewHolder.closeTimeText.setText("");
        }
        // Open outlets get gray name and location text; closed ones get a lighter colour, and
        // their close-time text is replaced by a red, underlined resolved message that overrides
        // whatever the branch above set.
        if (outlets.get(position).getOpenOrNot()) {
            StringUtils.setTextColor(context, R.color.gray_999999, viewHolder.outletNameText);
            StringUtils.setTextColor(context, R.color.gray_999999, viewHolder.locationText);
        } else {
            StringUtils.setTextColor(context, R.color.color_cdcccf, viewHolder.outletNameText);
            StringUtils.setTextColor(context, R.color.color_cdcccf, viewHolder.locationText);
            StringUtils.setTextColor(context, R.color.red, viewHolder.closeTimeText);
            viewHolder.closeTimeText.setText(StringResolver.resolve(700024, context));
            // ORs the underline flag into the existing paint flags so any other flags stay set.
            viewHolder.closeTimeText.setPaintFlags(viewHolder.closeTimeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);  //UNDERLINE
        }

        // Closed outlets hide both icons with INVISIBLE, keeping their space, while open outlets
        // use GONE for a service they lack.
        if (!outlets.get(position).getOpenOrNot()) {
            viewHolder.pickupImage.setVisibility(View.INVISIBLE);
            viewHolder.deliveryImage.setVisibility(View.INVISIBLE);
        } else {
            Boolean pickupIcon = outlets.get(position).getPickupFlag();
            Boolean deliveryIcon = outlets.get(position).getDeliveryFlag();
            // Example: delivery true and pickup false shows only the delivery icon and removes the
            // pickup icon from the layout.
            if (deliveryIcon && pickupIcon) {
                viewHolder.deliveryImage.setVisibility(View.VISIBLE);
                viewHolder.pickupImage.setVisibility(View.VISIBLE);
            } else if (deliveryIcon) {
                viewHolder.deliveryImage.setVisibility(View.VISIBLE);
                viewHolder.pickupImage.setVisibility(View.GONE);
            } else if (pickupIcon) {
                viewHolder.deliveryImage.setVisibility(View.GONE);
                viewHolder.pickupImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deliveryImage.setVisibility(View.GONE);
                viewHolder.pickupImage.setVisibility(View.GONE);
            }
        }

    }

    //Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // Counts the instance list, not the shared static one.
        return outletList.size();
    }
}
