/*
 * Builds the top-level list of a restaurant screen from OrderSummary sections, each drawn by its
 * merchant value as a horizontal best-seller strip, a restaurant header or a vertical category
 * list. Both list kinds give a MenuListingAdapter their section's data and the outlet id from the
 * first section, so sections.get(0) must carry a cartResponse whenever a list row is bound. The
 * header's back button calls callback.onPlaybackStart, while taps on its details row go to
 * restaurantListener along with the row position.
 */
package app.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;

import app.data.order.OrderSummary;
import app.navigation.AppUtils;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;
import app.ui.callback.SizeChangeListener;

import java.util.List;

public class RestaurantSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Captured in onCreateViewHolder and reused during binding for layout managers, text and image
     * loading.
     */
    public Context context;
    public List<OrderSummary> sections;
    /**
     * Only onPlaybackStart is called here, from the header's back button.
     */
    public PlaybackListener callback ;
    /**
     * Given to every RestaurantViewHolder when it is created.
     */
    public SizeChangeListener restaurantListener;

    public RestaurantSectionAdapter(List<OrderSummary> sections, PlaybackListener callback, SizeChangeListener restaurantListener) {
        this.sections = sections;
        this.callback = callback;
        this.restaurantListener = restaurantListener;
    }


    @Override
    public int getItemCount() {
        if(sections == null){
            return 0;
        }
        return sections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        this.context = parent.getContext();
        // Best-seller and header types get their own layouts; any other value, including NON,
        // falls to the category list layout.
        if(viewType == SectionType.BY_BEST_SELLER.getValue()){
            View bestSellerView = inflater.inflate(R.layout.header_recyclerview_layout, parent, false);
            viewHolder = new BestSellerViewHolder(bestSellerView);
        }else if(viewType == SectionType.BY_HEADER.getValue()){
            View restaurantRow = inflater.inflate(R.layout.food_menu_listing_header_row, parent, false);
            viewHolder = new RestaurantViewHolder(restaurantRow, restaurantListener);
        }else{
            View categoryView = inflater.inflate(R.layout.food_menu_listing_recycler_view, parent, false);
            viewHolder = new CategoriesViewHolder(categoryView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the null check in getItemCount.
        if(sections != null){
            return sections.get(position).merchant.getValue();
        }
        return SectionType.NON.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // As in creation, anything other than the two named types is bound as a category list,
        // which matches the holder made for it.
        if(holder.getItemViewType() == SectionType.BY_BEST_SELLER.getValue()){
            BestSellerViewHolder bestSellerViewHolder = (BestSellerViewHolder)holder;
            // Horizontal, unlike the other nested lists, so best sellers scroll sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            bestSellerViewHolder.recyclerView.setLayoutManager(layoutManager);
            c.a.a.a.a_2.a(bestSellerViewHolder.recyclerView);
            bestSellerViewHolder.recyclerView.setNestedScrollingEnabled(true);
            bestSellerViewHolder.titleView.setText(b0.a(173, context));
            // Best sellers get deliveryAreas and null for the other list. The outlet id is always
            // read from the first section, whatever this row's position.
            MenuListingAdapter menuListingAdapter = new MenuListingAdapter(SectionType.BY_BEST_SELLER, sections.get(position).deliveryAreas, null,
                    sections.get(0).cartResponse.getOutletId(), new CategoryListener(this, position));
            bestSellerViewHolder.recyclerView.setAdapter(menuListingAdapter);
        }else if(holder.getItemViewType() == SectionType.BY_HEADER.getValue()){
            RestaurantViewHolder restaurantViewHolder = (RestaurantViewHolder)holder;
            AppUtils.loadImageResized(context, restaurantViewHolder.backgroundImage,
                    sections.get(position).cartResponse.getHeaderImagePath(), R.drawable.ic_food_default_header_image);
            AppUtils.loadImageResized(context, restaurantViewHolder.logoImage,
                    sections.get(position).cartResponse.getImagePath(), R.drawable.ic_food_default_image);
            restaurantViewHolder.nameView.setText(sections.get(position).cartResponse.getOutletName());
            restaurantViewHolder.subNameView.setText(sections.get(position).cartResponse.getDistName());
            // Both icons are set to visible or gone on every bind, so a recycled header never
            // keeps the previous row's state.
            if(sections.get(position).cartResponse.isDeliveryFlag()){
                restaurantViewHolder.deliveryIcon.setVisibility(View.VISIBLE);
            }else{
                restaurantViewHolder.deliveryIcon.setVisibility(View.GONE);
            }
            if(sections.get(position).cartResponse.isPickupFlag()){
                restaurantViewHolder.pickupIcon.setVisibility(View.VISIBLE);
            }else{
                restaurantViewHolder.pickupIcon.setVisibility(View.GONE);
            }

            // A new lambda replaces the button's listener on each bind, and it carries no
            // position.
            restaurantViewHolder.backButton.setOnClickListener(view -> callback.onPlaybackStart());

        }else{
            CategoriesViewHolder categoriesViewHolder = (CategoriesViewHolder)holder;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            categoriesViewHolder.recyclerView.setLayoutManager(layoutManager);
            c.a.a.a.a_2.a(categoriesViewHolder.recyclerView);
            categoriesViewHolder.recyclerView.setNestedScrollingEnabled(true);
            // Category rows get deliveryInfos, with null in the slot that best sellers fill.
            MenuListingAdapter menuListingAdapter = new MenuListingAdapter(SectionType.BY_CATEGORIES, null, sections.get(position).deliveryInfos,
                    sections.get(0).cartResponse.getOutletId(), new SubItemListener(this, position));
            categoriesViewHolder.recyclerView.setAdapter(menuListingAdapter);

        }
    }

    /**
     * Holder for the horizontal strip, whose title is set during binding.
     */
    public static class BestSellerViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView titleView;
        public BestSellerViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
            this.titleView = (TextView)itemView.findViewById(R.id.bestSellerTitle);
        }
    }

    public static class CategoriesViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public CategoriesViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Header holder; only the details row is wired to this onClick, while the back button's
     * listener is set by the adapter during binding.
     */
    public static class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView backgroundImage;
        public ImageView pickupIcon;
        public ImageView deliveryIcon;
        public TextView nameView;
        public TextView subNameView;
        public ImageView logoImage;
        public ConstraintLayout detailsLayout;
        public ImageButton backButton;
        public SizeChangeListener listener;

        public RestaurantViewHolder(View itemView, SizeChangeListener listener) {
            super(itemView);
            this.listener = listener;
            this.backgroundImage = (ImageView)itemView.findViewById(R.id.restaurantBackgroundImage);
            this.logoImage = (ImageView)itemView.findViewById(R.id.restaurantImage);
            this.detailsLayout = (ConstraintLayout)itemView.findViewById(R.id.restaurantDetailsrow);
            this.nameView = (TextView)itemView.findViewById(R.id.restaurantName);
            this.subNameView = (TextView)itemView.findViewById(R.id.restaurantSubName);
            this.pickupIcon = (ImageView)itemView.findViewById(R.id.restaurantPickup);
            this.deliveryIcon = (ImageView)itemView.findViewById(R.id.restaurantdelivery);
            this.backButton = (ImageButton)itemView.findViewById(R.id.backImageButton);
            detailsLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at tap time, not the position it was
            // bound at.
            if (v.getId() == R.id.restaurantDetailsrow) {
                listener.onChildAttached(v, getAdapterPosition());
            }
        }
    }
}
