/*
 * Shows outlets in a RecyclerView, one row each with name, joined address, phone, logo and two
 * buttons. filter rebuilds the displayed list from a source list and redraws every row,
 * onBindViewHolder fills rows from merchants by position, and the inner holder sends clicks back
 * to the handler. The holder reads the adapter's merchants field, so a click uses whatever list is
 * displayed at that moment.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.model.outlet.Outlet;
import app.navigation.AppUtils;
import app.ui.callback.HoverMarker;
import app.util.StringResolver;
import app.vendor.ui.VendorListFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * filter may assign the caller's list object itself rather than a copy, so later changes to
     * that list show up here.
     */
    public List<Outlet> merchants;
    public HoverMarker clickHandler;
    /**
     * Replaced by the parent's context each time a row view is created, and used for image loading
     * and label text.
     */
    public Context context;

    public MerchantAdapter(List<Outlet> merchants, HoverMarker clickHandler, Context context) {
        this.merchants = merchants;
        this.clickHandler = clickHandler;
        this.context = context;
    }

    /**
     * Matching is a case-insensitive substring test on the name: text "caf" keeps an outlet named
     * "Blue Cafe". Outlets with a null name never match. Null text leaves the list empty, while
     * blank text shows the whole source list.
     */
    public void filter(String text, List<Outlet> outletList) {
        merchants = new ArrayList<>();
        if(text!=null) {
            if(text.trim().length()>0) {
                try{
                    for(Outlet single:outletList) {
                        if(single.getName()!=null&&single.getName().toLowerCase().contains(text.toLowerCase())) {
                            merchants.add(single);
                        }
                    }
                } catch (ConcurrentModificationException e){
                    // the source list changed while filtering, so show it unfiltered
                    merchants = outletList;
                }

            } else {
                merchants = outletList;
            }
        }
        // The backing list may have been swapped entirely, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view = inflater.inflate(R.layout.emerchat_new_row, parent, false);

        return new MerchantViewHolder(view, clickHandler);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchantViewHolder viewHolder = (MerchantViewHolder)holder;

        viewHolder.nameText.setText(merchants.get(position).getName());

        String address = "";

        if (merchants.get(position).getAddressLine1()!= null
                && merchants.get(position).getAddressLine1().trim().length()>0)
            address = merchants.get(position).getAddressLine1();

        if (merchants.get(position).getAddressLine2()!= null
                && merchants.get(position).getAddressLine2().toString().length()>0)
            address += merchants.get(position).getAddressLine2();
        if (merchants.get(position).getAddressLine3()!= null
                && merchants.get(position).getAddressLine3().toString().length()>0)
            address += merchants.get(position).getAddressLine3();

        viewHolder.subNameText.setText(address);

        Log.d("Merchant List:",merchants.get(position).getStoreOpenTime()+"");

        AppUtils.loadImageResized(context,viewHolder.logoImage,merchants.get(position).getImage(),R.drawable.ic_dashboard_menu);

        // Both branches set visibility because holders are recycled. INVISIBLE keeps the phone's
        // space so the row layout does not shift.
        if (merchants.get(position).getContactPhone() != null
                && merchants.get(position).getContactPhone().trim().length()>0) {
            viewHolder.phoneText.setVisibility(View.VISIBLE);
            viewHolder.phoneText.setText(merchants.get(position).getContactPhone());
        } else {
            viewHolder.phoneText.setVisibility(View.INVISIBLE);
        }

        // The order button shows only for outlets flagged open.
        if (merchants.get(position).isOpenFlag()){
            viewHolder.orderNowButton.setVisibility(View.VISIBLE);
            viewHolder.orderNowButton.setText(StringResolver.resolve(700033,context));
        } else {
            viewHolder.orderNowButton.setVisibility(View.INVISIBLE);
        }

        viewHolder.moreInfoButton.setText(StringResolver.resolve(700032, context));
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView subNameText;
        public TextView phoneText;
        public ImageView logoImage;
        public Button moreInfoButton;
        public Button orderNowButton;
        public HoverMarker clickHandler;

        public MerchantViewHolder(View view, HoverMarker clickHandler) {
            super(view);

            this.clickHandler = clickHandler;
            // Row taps reach onClick too, and act only if the row's id matches a button id.
            view.setOnClickListener(this);

            nameText = view.findViewById(R.id.nameEmerchat);
            subNameText = view.findViewById(R.id.subNameEmerchat);
            phoneText = view.findViewById(R.id.phoneNumberEmerchat);
            moreInfoButton = view.findViewById(R.id.moreInfoButton);
            orderNowButton = view.findViewById(R.id.orderNowButton);
            logoImage = view.findViewById(R.id.imageEmerchat);

            moreInfoButton.setOnClickListener(this);
            orderNowButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both cases cast the handler to VendorListFragment, so a handler of another type
            // throws ClassCastException. The outlet is looked up by the holder's current adapter
            // position.
            switch (view.getId()){
                case R.id.moreInfoButton:
                    ((VendorListFragment) clickHandler).onVendorInfoClick(view, getAdapterPosition(), merchants.get(getAdapterPosition()));
                    break;
                case R.id.orderNowButton:
                    ((VendorListFragment) clickHandler).onVendorClick(view, getAdapterPosition(), merchants.get(getAdapterPosition()));
                    break;
            }
        }
    }
}
