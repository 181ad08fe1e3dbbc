/*
 * Lists a restaurant menu in one of two fixed modes chosen at construction. One mode is a flat
 * list of best-selling food items; the other has one row per category, each hosting its own nested
 * CategorySubItemAdapter. Best-seller rows bind image, prices, customization hint and add or
 * plus/minus controls, and report taps to the shared listener with BY_BEST_SELLER and the item's
 * index in catIndex. Category rows hand their position to a BestSellerListener, which rewrites
 * nested events so the same listener receives the category position in subItem and the item index
 * in catIndex.
 */
package app.checkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import static app.text.StringResolver.resolve;
import static app.util.StringUtils.disableItemAnimations;
import static app.util.StringUtils.setTextColor;

import java.util.List;

public class MenuListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never read when menuType is BY_CATEGORIES; in any other mode it drives the row count and
     * every bind.
     */
    public List<RestaurantMenu.FoodItem> bestSellers;
    /**
     * Read only when menuType is BY_CATEGORIES, where getItemCount returns its size, so it must
     * not be null in that mode.
     */
    public List<RestaurantMenu.FoodCategory> categories;
    /**
     * Receives taps from best-seller rows directly and, through BestSellerListener, from every
     * nested category list.
     */
    public PlaybackListener listener;
    public SectionType menuType;
    public Context context;
    /**
     * Its string form is the PreferenceStore key that decides whether ordering controls appear,
     * and it is passed on to each nested adapter.
     */
    public int storeId;

    public MenuListingAdapter(SectionType menuType, List<RestaurantMenu.FoodItem> bestSellers, List<RestaurantMenu.FoodCategory> categories, int storeId, PlaybackListener listener) {

        this.bestSellers = bestSellers;
        this.categories = categories;
        this.listener = listener;
        this.menuType = menuType;
        this.storeId = storeId;
    }

    @Override
    public int getItemCount() {
        // The row count follows the mode: categories in BY_CATEGORIES, best sellers in any other
        // mode.
        if (menuType == SectionType.BY_CATEGORIES)
            return categories.size();
        else
            return bestSellers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();

        // viewType is ignored: the mode alone picks the layout and holder class, and
        // onBindViewHolder casts the holder using the same test.
        if (menuType == SectionType.BY_BEST_SELLER) {
            View view = inflater.inflate(R.layout.food_listing_bestseller_row, parent, false);
            return new BestSellerViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.food_menu_listing_catogery_row, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (menuType == SectionType.BY_BEST_SELLER) {

            BestSellerViewHolder bestSellerHolder = (BestSellerViewHolder) holder;

            bestSellerHolder.titleText.setVisibility(View.GONE);

            AppUtils.loadImageResized(context, bestSellerHolder.bestsellerImage, bestSellers.get(position).getImagePath(), R.drawable.ic_food_default_image);
            bestSellerHolder.subtitleText.setText(bestSellers.get(position).getName());

            double discountPrice = bestSellers.get(position).getDiscountPrice();
            double basePrice = bestSellers.get(position).getBasePrice();

            // Same price rules as the category rows. For example, a base of 8.0 with a discount of
            // 6.0 shows 8.0 struck through in gray and 6.0 in the accent color. Here the
            // discounted price uses text size 11 rather than 12.
            if (discountPrice > 0) {

                bestSellerHolder.costText.setText(basePrice == 0 ? (resolve(6939, context)) : (context.getString(R.string.awg_positive, bestSellers.get(position).getBasePrice())));
                bestSellerHolder.costText.setPaintFlags(bestSellerHolder.costText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                setTextColor(context, R.color.gray_999999, bestSellerHolder.costText);
                bestSellerHolder.costText.setTextSize(12);

                bestSellerHolder.secondCostText.setText(context.getString(R.string.awg_positive, bestSellers.get(position).getDiscountPrice()));
                setTextColor(context, R.color.colorAccent, bestSellerHolder.secondCostText);
                bestSellerHolder.secondCostText.setTextSize(11);
                bestSellerHolder.secondCostText.setVisibility(View.VISIBLE);
            } else {

                bestSellerHolder.costText.setText(basePrice == 0 ? (resolve(6939, context)) : (context.getString(R.string.awg_positive, bestSellers.get(position).getBasePrice())));
                // Clearing the strike-through and hiding the second price undo what a recycled
                // holder may carry from a discounted item.
                bestSellerHolder.costText.setPaintFlags(bestSellerHolder.costText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                setTextColor(context, R.color.colorAccent, bestSellerHolder.costText);
                bestSellerHolder.costText.setTextSize(12);
                bestSellerHolder.secondCostText.setVisibility(View.GONE);
            }


            // The hint appears when variant groups or add-ons is a non-empty list.
            if ((bestSellers.get(position).getVariantGroups() != null && bestSellers.get(position).getVariantGroups().size() > 0) || (bestSellers.get(position).getAddOns() != null && bestSellers.get(position).getAddOns().size() > 0)) {
                bestSellerHolder.customMessageText.setVisibility(View.VISIBLE);
                bestSellerHolder.customMessageText.setText(resolve(175, context));
            } else {
                bestSellerHolder.customMessageText.setVisibility(View.INVISIBLE);
            }

            // A false store flag hides the add button, quantity box and hint with GONE, collapsing
            // their space, whereas the nested category rows use INVISIBLE.
            if (!PreferenceStore.getInstance(context).getFlag(String.valueOf(storeId))) {
                bestSellerHolder.addButton.setVisibility(View.GONE);
                bestSellerHolder.quantityLayout.setVisibility(View.GONE);
                bestSellerHolder.customMessageText.setVisibility(View.GONE);
            } else {
                // A positive min quantity shows the plus/minus box with that number instead of the
                // add button; 0 or below shows only the add button.
                if (bestSellers.get(position).getMinQuantity() > 0) {
                    bestSellerHolder.addButton.setVisibility(View.INVISIBLE);
                    bestSellerHolder.quantityLayout.setVisibility(View.VISIBLE);
                    bestSellerHolder.quantityText.setText(Integer.toString(bestSellers.get(position).getMinQuantity()));
                } else {
                    bestSellerHolder.addButton.setVisibility(View.VISIBLE);
                    bestSellerHolder.quantityLayout.setVisibility(View.INVISIBLE);
                }
            }

            // The add button label is set on every bind, even when the button is hidden.
            bestSellerHolder.addButton.setText(resolve(174, context));

        } else {

            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

            categoryHolder.categoryName.setText(categories.get(position).getCategoryName());

            if (categories.get(position).getCategoryDescription() != null) {
                categoryHolder.categoryDescription.setText(categories.get(position).getCategoryDescription());
                categoryHolder.categoryDescription.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.categoryDescription.setVisibility(View.GONE);
            }

            // Orientation 1 is LinearLayoutManager.VERTICAL. A fresh layout manager and a fresh
            // nested adapter are created on each bind, so a recycled row never keeps the previous
            // category's items.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
            categoryHolder.subItemList.setLayoutManager(layoutManager);
            disableItemAnimations(categoryHolder.subItemList);

            categoryHolder.subItemList.setNestedScrollingEnabled(true);

            // The captured position makes nested events reach listener as (0, category position,
            // item index, flag, BY_CATEGORIES). Tapping plus on the third option-free item of the
            // second category gives (0, 1, 2, false, BY_CATEGORIES). The position is fixed at bind
            // time, so rows must be rebound if the category order changes.
            CategorySubItemAdapter adapter = new CategorySubItemAdapter(categories.get(position).getFoodItems(), storeId, new BestSellerListener(MenuListingAdapter.this, position));
            categoryHolder.subItemList.setAdapter(adapter);
        }
    }


    public class BestSellerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText, subtitleText, costText, customMessageText, quantityText, secondCostText;
        public ImageView bestsellerImage;
        public PlaybackListener listener;
        public RelativeLayout quantityLayout;
        public Button addButton, plusButton, minusButton;

        /**
         * Each holder keeps the adapter's listener as it was when the holder was created. Taps
         * read the current adapter position, so recycled holders act on their current item.
         */
        public BestSellerViewHolder(View itemView, PlaybackListener listener) {
            super(itemView);
            this.listener = listener;

            bestsellerImage = itemView.findViewById(R.id.bestsellerImage);
            addButton = itemView.findViewById(R.id.addButton);
            titleText = itemView.findViewById(R.id.bestSellerTitle);
            subtitleText = itemView.findViewById(R.id.bestsellerSubtitle);
            costText = itemView.findViewById(R.id.awgCost);
            customMessageText = itemView.findViewById(R.id.customMessage);
            secondCostText = itemView.findViewById(R.id.secondCost);

            quantityLayout = itemView.findViewById(R.id.plusMinuLayout);
            minusButton = itemView.findViewById(R.id.minusButton);
            plusButton = itemView.findViewById(R.id.plusButton);
            quantityText = itemView.findViewById(R.id.countTextView);

            addButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);
            plusButton.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // Items without non-empty variant groups or add-ons flip to the quantity box
                // showing the min quantity and report false; the first branch only catches both
                // lists being null. Items with options report true and leave the row alone.
                case R.id.addButton:

                    if (bestSellers.get(getAdapterPosition()).getVariantGroups() == null && bestSellers.get(getAdapterPosition()).getAddOns() == null) {

                        addButton.setVisibility(View.INVISIBLE);
                        quantityLayout.setVisibility(View.VISIBLE);
                        quantityText.setText(Integer.toString(bestSellers.get(getAdapterPosition()).getMinQuantity()));
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_BEST_SELLER);
                    } else if ((bestSellers.get(getAdapterPosition()).getVariantGroups() == null || bestSellers.get(getAdapterPosition()).getVariantGroups().size() <= 0) && (bestSellers.get(getAdapterPosition()).getAddOns() == null || bestSellers.get(getAdapterPosition()).getAddOns().size() <= 0)) {

                        addButton.setVisibility(View.INVISIBLE);
                        quantityLayout.setVisibility(View.VISIBLE);
                        quantityText.setText(Integer.toString(bestSellers.get(getAdapterPosition()).getMinQuantity()));
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_BEST_SELLER);
                    } else {
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), true, SectionType.BY_BEST_SELLER);
                    }
                    break;

                // The quantity box is left untouched. Only the branch for non-null but empty lists
                // refreshes the count after notifying.
                case R.id.plusButton:
                    if (bestSellers.get(getAdapterPosition()).getVariantGroups() == null && bestSellers.get(getAdapterPosition()).getAddOns() == null) {
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_BEST_SELLER);
                    } else {
                        if ((bestSellers.get(getAdapterPosition()).getVariantGroups() == null || bestSellers.get(getAdapterPosition()).getVariantGroups().size() <= 0) && (bestSellers.get(getAdapterPosition()).getAddOns() == null || bestSellers.get(getAdapterPosition()).getAddOns().size() <= 0)) {
                            listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_BEST_SELLER);
                            quantityText.setText(Integer.toString(bestSellers.get(getAdapterPosition()).getMinQuantity()));
                        } else {
                            listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), true, SectionType.BY_BEST_SELLER);
                        }
                    }
                    break;

                // Seek reports true when options exist and false otherwise. When both lists are
                // non-null but empty, the seek and the count refresh happen only if the min
                // quantity is above 0.
                case R.id.minusButton:

                    if (bestSellers.get(getAdapterPosition()).getVariantGroups() == null && bestSellers.get(getAdapterPosition()).getAddOns() == null) {
                        listener.onPlaybackSeek(0, 0, getAdapterPosition(), false, SectionType.BY_BEST_SELLER);
                    } else {
                        if ((bestSellers.get(getAdapterPosition()).getVariantGroups() != null && bestSellers.get(getAdapterPosition()).getVariantGroups().size() > 0) || (bestSellers.get(getAdapterPosition()).getAddOns() != null && bestSellers.get(getAdapterPosition()).getAddOns().size() > 0)) {
                            listener.onPlaybackSeek(0, 0, getAdapterPosition(), true, SectionType.BY_BEST_SELLER);
                        } else {

                            if (bestSellers.get(getAdapterPosition()).getMinQuantity() > 0) {
                                listener.onPlaybackSeek(0, 0, getAdapterPosition(), false, SectionType.BY_BEST_SELLER);
                                quantityText.setText(Integer.toString(bestSellers.get(getAdapterPosition()).getMinQuantity()));
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Static because it reads no adapter state. The nested RecyclerView gets its layout manager
     * and adapter in onBindViewHolder.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName, categoryDescription;
        public RecyclerView subItemList;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            subItemList = itemView.findViewById(R.id.foodMenuListingCategory);
            categoryName = itemView.findViewById(R.id.categoryName);
            categoryDescription = itemView.findViewById(R.id.textView153);
        }
    }
}
