/*
 * Shows recharge categories as name-and-icon rows and forwards taps by position. The data source
 * is set by the constructor: the list form with mobileAdapter true shows each DataCategory's
 * sub-category with a fixed mobile icon, while the two-argument form leaves isMobile false and
 * reads DonationViewModel's menuItems from the activity. Every tap goes to the ItemClickListener
 * with the adapter position, so the listener has to index into the same source the rows came from.
 */
package app.recharge.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import androidx.lifecycle.ViewModelProviders;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callback.ItemClickListener;
import app.offer.model.DataCategory;
import app.offer.model.OfferProperty;
import app.donation.data.DonationViewModel;

import java.util.List;

public class RechargeTypeAdapter  extends RecyclerView.Adapter {

    public List<DataCategory> items;
    public ItemClickListener listener;
    public Context context;
    /**
     * Set only by the two-argument constructor, which is also the only path where non-mobile rows
     * read it.
     */
    public DonationViewModel viewModel;
    public boolean isMobile;

    /**
     * A static holder, since it needs nothing from the adapter beyond the listener it is given.
     */
    public static class RechargeTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nameText;
        public ImageView iconImage;
        public ItemClickListener listener;

        public RechargeTypeHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.rechargeName);
            iconImage = (ImageView) itemView.findViewById(R.id.rechargeImage);
        }

        @Override
        public void onClick(View view) {
            listener.onPageSelected(view, this.getAdapterPosition());
        }
    }

    public RechargeTypeAdapter(Context ctx, ItemClickListener clickListener ){
        context = ctx;
        listener = clickListener;
        // Requires an AppCompatActivity context because of the cast; the view model is then scoped
        // to that activity.
        viewModel = ViewModelProviders.of((AppCompatActivity) context).get(DonationViewModel.class);
    }

    /**
     * Leaves viewModel unset, so rows and counts come from items only while isMobile is true.
     */
    public RechargeTypeAdapter(Context ctx, ItemClickListener clickListener, List<DataCategory> mobiles, boolean mobileAdapter ){
        context = ctx;
        listener = clickListener;
        items = mobiles;
        isMobile = mobileAdapter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Replaces the constructor's context with the parent's.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.recharge_row, parent, false);
        return new RechargeTypeAdapter.RechargeTypeHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RechargeTypeHolder rechargeTypeHolder = (RechargeTypeHolder) holder;
        if(isMobile) {
            rechargeTypeHolder.nameText.setText(items.get(position).getDataSubCategory());
            rechargeTypeHolder.iconImage.setImageResource(R.drawable.ic_mobile_recharges);
        }else {

            // The label becomes the row text and the value from getRank is passed to
            // setImageResource as a drawable resource id.
            OfferProperty offerProperty = viewModel.menuItems.get(position);
            rechargeTypeHolder.nameText.setText(offerProperty.getLabel());
            rechargeTypeHolder.iconImage.setImageResource(offerProperty.getRank());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same source the bind uses, chosen by isMobile.
        return isMobile ? items.size(): viewModel.menuItems.size();
    }
}
