/*
 * RecyclerView adapter that lists one of four collections held in the activity's CartViewModel,
 * chosen by the fixed ListMode given at construction. The four collections are categories
 * (addresses), the subcategories of the category at selectedIndex, deliveryOptions, or cartGroups.
 * onCreateViewHolder picks a row layout and holder from that mode, getItemCount sizes the same
 * collection, and bindItem fills text and one image from it, so all three must keep matching the
 * same mode-to-list mapping. Every row click passes the clicked view and adapter position to
 * ItemClickListener.onPageSelected.
 */
package app.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.ui.callback.ItemClickListener;
import app.navigation.AppUtils;
import app.navigation.ListMode;
import app.util.StringUtils;
import shop.cart.viewmodel.CartViewModel;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener listener;
    public Context context;
    /**
     * The adapter's own display mode, which never changes here; every row follows it, unlike the
     * int view type RecyclerView passes into onCreateViewHolder.
     */
    public ListMode viewType;
    public CartViewModel viewModel;
    /**
     * Index into viewModel.addresses whose subcategories are shown in BY_ITEMS mode; it starts at
     * the first category, and changing it takes effect only after the owner refreshes the adapter,
     * since nothing here calls a notify method.
     */
    public int selectedIndex = 0;

    public MenuAdapter(ItemClickListener listener, Context context, ListMode viewType) {
        this.listener = listener;
        this.context = context;
        this.viewType = viewType;
        // The context must be an AppCompatActivity or this cast throws; the ViewModel is scoped to
        // that activity, so the adapter reads the same instance as anything else fetching
        // CartViewModel from it.
        viewModel = ViewModelProviders.of((AppCompatActivity) context).get(CartViewModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Checks the passed-in type rather than this.viewType, because getItemViewType reports
        // VIEW_TYPE_LOADING only when the adapter itself is in loading mode.
        if (viewType == ListMode.VIEW_TYPE_LOADING.getValue()) {
            View view = StringUtils.inflate(parent, R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // BY_CATEGORY rows use ItemViewHolder while BY_ITEMS and BY_CATEGORY_ITEMS use
        // CategoryViewHolder, though all three inflate the same category row layout; BY_SUB_ITEMS
        // uses the food row layout.
        switch (this.viewType) {
            case BY_CATEGORY:
                View view = StringUtils.inflate(parent, R.layout.shop_category_row, parent, false);
                return new ItemViewHolder(view);

            case BY_ITEMS:
            case BY_CATEGORY_ITEMS:
                View categoryView = StringUtils.inflate(parent, R.layout.shop_category_row, parent, false);
                return new CategoryViewHolder(categoryView);

            case BY_SUB_ITEMS:
                View foodView = StringUtils.inflate(parent, R.layout.food_list_row, parent, false);
                return new FoodOutletViewHolder(foodView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All three content holders go through bindItem, which casts again by mode, so a holder
        // type must stay paired with the mode that created it.
        if (holder instanceof ItemViewHolder || holder instanceof CategoryViewHolder || holder instanceof FoodOutletViewHolder) {
            bindItem(holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            // loading rows need no binding
        }
    }

    @Override
    public int getItemCount() {
        switch (viewType) {

            case BY_CATEGORY:
                return viewModel.addresses != null ? viewModel.addresses.size() : 0;

            case BY_ITEMS:
                // Counts the subcategories of the category at selectedIndex; for example, with
                // selectedIndex 1 and a second category holding 4 subcategories, 4 rows are shown.
                return viewModel.addresses.get(selectedIndex).getSubCategories() != null ? viewModel.addresses.get(selectedIndex).getSubCategories().size() : 0;

            case BY_CATEGORY_ITEMS:
                return viewModel.deliveryOptions != null ? viewModel.deliveryOptions.size() : 0;

            case BY_SUB_ITEMS:
                return viewModel.cartGroups != null ? viewModel.cartGroups.size() : 0;
            default:
                return ListMode.DEFAULT_VALUE.getValue();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode, never on position, so every row in one adapter shares
        // a single view type and holders are freely recycled between rows.
        switch (viewType) {

            case BY_ITEMS:
                return ListMode.BY_ITEMS.getValue();
            case BY_CATEGORY:
                return ListMode.BY_CATEGORY.getValue();
            case BY_SUB_ITEMS:
                return ListMode.BY_SUB_ITEMS.getValue();
            case BY_CATEGORY_ITEMS:
                return ListMode.BY_CATEGORY_ITEMS.getValue();
            case VIEW_TYPE_LOADING:
                return ListMode.VIEW_TYPE_LOADING.getValue();
            default:
                return ListMode.DEFAULT_VALUE.getValue();
        }
    }

    /**
     * Holder for BY_CATEGORY rows; it caches the title, subtitle and image views so bindItem
     * avoids repeated lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, subNameText;
        public ImageView outletImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.itemTitle);
            subNameText = itemView.findViewById(R.id.subName);
            outletImage = itemView.findViewById(R.id.outLestImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position at click time, which the
            // listener uses to index the same collection the row was bound from.
            listener.onPageSelected(view, getAdapterPosition());
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, subNameText;
        public ImageView outletImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.itemTitle);
            subNameText = itemView.findViewById(R.id.subName);
            outletImage = itemView.findViewById(R.id.outLestImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onPageSelected(view, getAdapterPosition());
        }

    }

    /**
     * Holder for cart-group rows; bindItem puts the item name in nameText, the description in
     * costText and the price in outletText.
     */
    public class FoodOutletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, outletText, costText;
        public ImageView logoImage;

        public FoodOutletViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.restaurantName);
            logoImage = itemView.findViewById(R.id.restaurantLogo);
            outletText = itemView.findViewById(R.id.restaurantOutlest);
            costText = itemView.findViewById(R.id.restaurantCost);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onPageSelected(view, getAdapterPosition());
        }

    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Each case sets the row's texts and picks the context, image view and image path, so one
     * loadImageResized call at the end serves every mode with the same default drawable.
     */
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        Context bindContext;
        String imagePath;
        ImageView imageView;

        switch (this.viewType) {

            case BY_CATEGORY:

                ((ItemViewHolder) holder).nameText.setText(viewModel.addresses.get(position).getCategoryName());
                ((ItemViewHolder) holder).subNameText.setText(viewModel.addresses.get(position).getCategoryDesc());

                bindContext = context;
                imageView = ((ItemViewHolder) holder).outletImage;
                imagePath = viewModel.addresses.get(position).getImagePath();
                break;
            case BY_ITEMS:

                ((CategoryViewHolder) holder).nameText.setText(viewModel.addresses.get(selectedIndex).getSubCategories().get(position).getSubCategoryName());
                ((CategoryViewHolder) holder).subNameText.setText(viewModel.addresses.get(selectedIndex).getSubCategories().get(position).getSubCategoryDescription());

                bindContext = context;
                imageView = ((CategoryViewHolder) holder).outletImage;
                imagePath = viewModel.addresses.get(selectedIndex).getSubCategories().get(position).getImagePath();

                break;

            case BY_CATEGORY_ITEMS:
                ((CategoryViewHolder) holder).nameText.setText(viewModel.deliveryOptions.get(position).getSubCategoryName());
                ((CategoryViewHolder) holder).subNameText.setText(viewModel.deliveryOptions.get(position).getSubCategoryDescription());

                bindContext = context;
                imageView = ((CategoryViewHolder) holder).outletImage;
                imagePath = viewModel.deliveryOptions.get(position).getImagePath();

                break;
            case BY_SUB_ITEMS:

                ((FoodOutletViewHolder) holder).nameText.setText(viewModel.cartGroups.get(position).getItemName());
                ((FoodOutletViewHolder) holder).costText.setText(viewModel.cartGroups.get(position).getItemDescription());

                // The price comes from the first variant only: its discount price when above zero,
                // otherwise its regular price. For example, a discount of 0 and a variant price of
                // 12.5 formats 12.5 into the awg_positive string. When there are no variants the
                // text is cleared so a recycled row does not keep an earlier item's price.
                if(viewModel.cartGroups.get(position).getShopCatlVariants() != null &&
                        viewModel.cartGroups.get(position).getShopCatlVariants().size() > 0) {
                    double discount = viewModel.cartGroups.get(position).getShopCatlVariants().get(0).getDiscountPrice();
                    ((FoodOutletViewHolder) holder).outletText.setText(discount > 0 ?
                            context.getString(R.string.awg_positive, viewModel.cartGroups.get(position).getShopCatlVariants().get(0).getDiscountPrice()) :
                            context.getString(R.string.awg_positive, viewModel.cartGroups.get(position).getShopCatlVariants().get(0).getVariantPrice()));
                }else {
                    ((FoodOutletViewHolder) holder).outletText.setText("");
                }

                bindContext = context;
                imageView = ((FoodOutletViewHolder) holder).logoImage;
                imagePath = viewModel.cartGroups.get(position).getDefaultImage();

                break;
            default:
                // Returning here skips the image load, which would otherwise run with the locals
                // unassigned for modes outside the four handled.
                return;
        }

        // The placeholder drawable is passed for use when the path gives no image.
        AppUtils.loadImageResized(bindContext, imageView, imagePath, R.drawable.ic_shop_default_image);
    }
}
