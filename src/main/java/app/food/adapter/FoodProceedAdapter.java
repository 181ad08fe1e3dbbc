/*
 * Shows each ordered food item with its name, a summary of its variants and add-ons, a rounded
 * total price, an optional struck-through undiscounted total, and a count. Plus, minus and custom
 * option taps go to a PlaybackListener. The inner holder maps each of those three buttons to a
 * different listener method and passes the tapped row's adapter position and a SectionType.
 * onBindViewHolder derives every field from the item at the position, using the context saved in
 * onCreateViewHolder for colors and strings.
 */
package app.food.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.RestaurantMenu;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import b.v.b0;

import java.util.ArrayList;

/**
 * An adaptor for the food items on the proceed to pay screen.
 */
public class FoodProceedAdapter extends RecyclerView.Adapter {
    /**
     * Items to display in the list.
     */
    public ArrayList<RestaurantMenu.FoodItem> items;

   /**
    * The adapters listener.
    */
    public PlaybackListener itemListener;

    /**
     * The the context.
     */
    public Context context;


    /**
     * Constructor.
     * @param items  items to display.
     * @param itemListener the listener.
     */
    public FoodProceedAdapter(final ArrayList<RestaurantMenu.FoodItem> items,
                              final PlaybackListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;

    }
    /**
     * Declared as an inner class, so each holder is created through an enclosing adapter instance,
     * as onCreateViewHolder does.
     */
    public class FoodItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The adapters listener on the outer class.
         */
        public PlaybackListener itemListener;

        /**
         * Item name text.
         */
        public TextView itemNameText;

        /**
         * item sub name text.
         */
        public TextView itemSubNameText;

        /**
         * The cost of the item.
         */
        public TextView itemCostText;

        /**
         * The count of the item.
         */
        public TextView countText;

        /**
         * Custom order for the item.
         */
        public Button customOptionButton;
        
        /**
         * Base price text.
         */
        public TextView basePriceText;
        
        /**
         * Custom order text.
         */
        public TextView customOptionText;
        
        /**
         * Image for the custom order.
         */
        public ImageView customImage;
        
        /**
         * Plus item count.
         */
        public Button plusButton;

        /**
         * Minus item count.
         */
        public Button minusButton;

        /**
         * Only the three buttons get this holder as their click listener; the row view itself is
         * given none here.
         */
        public FoodItemViewHolder(View view, PlaybackListener itemListener) {
            super(view);
            this.itemListener = itemListener;
            itemNameText = (TextView) view.findViewById(R.id.itemName);
            itemSubNameText = (TextView) view.findViewById(R.id.itemSubName);
            itemCostText = (TextView) view.findViewById(R.id.itemCost);
            countText = (TextView) view.findViewById(R.id.countTextView);
            customOptionButton = (Button) view.findViewById(R.id.customOptionButton);
            basePriceText = (TextView) view.findViewById(R.id.basePriceItem);
            customOptionText = (TextView) view.findViewById(R.id.customOptionTextview);
            customImage = (ImageView) view.findViewById(R.id.customImage);
            minusButton = (Button) view.findViewById(R.id.minusButton);
            plusButton = (Button) view.findViewById(R.id.plusButton);
            minusButton.setOnClickListener(this);
            plusButton.setOnClickListener(this);
            customOptionButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Each button calls its own listener method with zeros for the first two arguments and
            // the adapter position. The custom option button passes true and SHOW_CUSTOM_SCREEN,
            // while plus and minus pass false and NON. Any other id does nothing.
            switch (view.getId()) {
                case R.id.customOptionButton: {
                   this.itemListener.onPlaybackStop(0, 0,  this.getAdapterPosition(), true, SectionType.SHOW_CUSTOM_SCREEN);
                    break;
                }
                case R.id.plusButton: {
                    this.itemListener.onPlaybackChangeWithInfo(0, 0, this.getAdapterPosition(), false,
                            SectionType.NON);
                    break;
                }
                case R.id.minusButton: {
                    this.itemListener.onPlaybackSeek(0, 0, this.getAdapterPosition(), false, SectionType.NON);
                    break;
                }
                default: {
                    break;
                }
            }

        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Saved for onBindViewHolder's color and string lookups; binds only run on holders made
        // here, so it is set before use.
        this.context = parent.getContext();
        final View rootView =
                inflater.inflate(R.layout.food_proceed_pay_item_row,
                        parent, false);

        return new FoodProceedAdapter.FoodItemViewHolder(rootView, this.itemListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FoodItemViewHolder.
        FoodProceedAdapter.FoodItemViewHolder viewHolder = (FoodProceedAdapter.FoodItemViewHolder) holder;
        viewHolder.itemNameText.setText(this.items.get(position).getName());

        String subItemText = "";
        if (this.items.get(position).getAddOns() != null) {
            for (int i = 0; i < this.items.get(position).getAddOns().size(); i++) {
                subItemText = ("," + this.items.get(position).getAddOns().get(i).getName());
            }
        }

        if (this.items.get(position).getVariantGroups() != null) {
            for (int i = 0; i < this.items.get(position).getVariantGroups().size(); i++) {
                if (this.items.get(position).getVariantGroups().get(i).getVariants() != null) {
                    for (int j = 0; j < this.items.get(position).getVariantGroups().get(i).getVariants().size(); j++) {
                        if (j > 0) {
                            subItemText = ("," + this.items.get(position).getVariantGroups().get(i).getVariants().get(j).getName());
                        } else {
                            subItemText = this.items.get(position).getVariantGroups().get(i).getVariants().get(j).getName();
                        }
                    }
                }
            }
        }

        // This summary stays unless the custom option block below finds non-empty variant groups
        // or add-ons; each of those passes sets the text again.
        viewHolder.itemSubNameText.setText(subItemText);

        // The total multiplies getMaxQuantity by getWeight and rounds to two decimals: count 3 and
        // price 1.5 give Math.round(450.0) / 100.0 = 4.5, with halves rounding up.
        final double count = this.items.get(position).getMaxQuantity();
        final double price = this.items.get(position).getWeight();
        final double costWithCount =
                Math.round(count * price * 100) / 100.0;

        final TextView basePrice = viewHolder.itemCostText;
        // Color and size are set on every bind so a recycled holder does not keep another item's
        // styling.
        basePrice.setTextColor(ContextCompat
                .getColor(this.context, R.color.colorPrimaryDark));
        basePrice.setTextSize(12);
        // With a discount price above 0, the struck-through figure adds back the gap between the
        // base and discount price for each unit: base 2.0, discount 1.5, count 3 and total 4.5
        // give 4.5 + 0.5 * 3 = 6.0.
        if (this.items.get(position).getDiscountPrice() > 0) {
            basePrice.setText(this.context
                    .getString(R.string.awg_positive, costWithCount));
            final double diff = (this.items.get(position).getBasePrice()
                    - this.items.get(position).getDiscountPrice());
            final double finalPrice = Math.round((costWithCount
                    + (diff * count)) * 100) / 100.0;

            viewHolder.basePriceText.setText(this.context
                    .getString(R.string.awg_positive, finalPrice));
            // The strike flag is OR-ed onto the existing paint flags; the else branch empties this
            // text instead, so nothing struck shows there.
            viewHolder.basePriceText.setPaintFlags(
                    viewHolder.basePriceText.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
            final TextView tview = viewHolder.basePriceText;
            tview.setTextColor(ContextCompat
                    .getColor(this.context, R.color.gray_999999));
            tview.setTextSize(11);
        } else {
            viewHolder.itemCostText.setText(this.context.
                    getString(R.string.awg_positive, costWithCount));
            viewHolder.basePriceText.setText("");
        }
        // The count shown is getMaxQuantity, the same value used as the price multiplier above.
        viewHolder.countText.setText(Integer.toString(this.items.get(position).getMaxQuantity()));

        // The custom option shows when either non-null list, add-ons or variant groups, has at
        // least one entry; only when both are null does it fall back to getFoodItem. Empty add-ons
        // with null variant groups give false, while one add-on gives true whatever the variants
        // hold.
        boolean customOption = false;
        if (this.items.get(position).getAddOns() != null) {
            if (this.items.get(position).getVariantGroups() != null) {
                if (this.items.get(position).getAddOns().size() <= 0
                        && this.items.get(position).getVariantGroups().size() <= 0) {
                    customOption = false;
                } else {
                    customOption = true;
                }
            } else {
                if (this.items.get(position).getAddOns().size() <= 0) {
                    customOption = false;
                } else {
                    customOption = true;
                }
            }
        } else {
            if (this.items.get(position).getVariantGroups() != null) {
                if (this.items.get(position).getVariantGroups().size() <= 0) {
                    customOption = false;
                } else {
                    customOption = true;
                }

            } else {
                customOption = this.items.get(position).getFoodItem();
            }
        }

        if (customOption) {
            viewHolder.customOptionText
                    .setVisibility(View.VISIBLE);
            viewHolder.customImage.setVisibility(View.VISIBLE);
            viewHolder.customOptionButton.setVisibility(View.VISIBLE);
            viewHolder.customOptionText.setText(b0.a(175, this.context));

            // the selected variants and add-ons are joined into one text
            String text = "";
            // Variant names come first, then add-on names, each in list order. Only entries whose
            // getAvailable equals Boolean.TRUE count, so false and null are skipped. ", " is
            // inserted only once text is non-blank: available variants Large and Spicy, then
            // add-on Cheese, give Large, Spicy, Cheese.
            if (this.items.get(position).getVariantGroups() != null) {
                if (this.items.get(position).getVariantGroups().size() > 0) {
                    for (int index = 0; index < this.items.get(position).getVariantGroups().size(); index++) {
                        if (this.items.get(position).getVariantGroups().get(index).getVariants() != null) {
                            if (this.items.get(position).getVariantGroups().get(index).getVariants()
                                    .size() > 0) {
                                for (int variantIndex = 0; variantIndex < this.items.get(position)
                                        .getVariantGroups().get(index).getVariants().size(); variantIndex++) {
                                    if (Boolean.TRUE.equals(this.items.get(position).getVariantGroups().get(index)
                                            .getVariants().get(variantIndex).getAvailable())) {
                                        if (text.trim().length() > 0) {
                                            text +=
                                                    (", "
                                                            + this.items.get(position).getVariantGroups().get(index)
                                                            .getVariants().get(variantIndex).getName());
                                        } else {
                                            text =
                                                    this.items.get(position).getVariantGroups().get(index)
                                                    .getVariants().get(variantIndex).getName();
                                        }
                                    }

                                }
                            }
                        }
                        
                    }
                    // Set whenever there is at least one group, even if no variant was available,
                    // which leaves the summary empty; the add-on pass sets it again when add-ons
                    // are non-empty.
                    viewHolder.itemSubNameText.setText(text);
                }
            }
            // text still holds the variant names, so add-on names are appended to them rather than
            // starting a new list.
            if (this.items.get(position).getAddOns() != null) {
                if (this.items.get(position).getAddOns().size() > 0) {
                    for (int idx = 0; idx < this.items.get(position).getAddOns().size(); idx++) {
                        if (Boolean.TRUE.equals(this.items.get(position).getAddOns().get(idx).getAvailable())) {
                            if (text.trim().length() > 0) {
                                text +=
                                        (", "
                                                + this.items.get(position).getAddOns().get(idx)
                                                .getName());
                            } else {
                                text =
                                        this.items.get(position).getAddOns().get(idx).getName();
                            }
                        }
                    }
                    viewHolder.itemSubNameText.setText(text);
                }
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden option views take no space; the other
            // branch sets all three visible again because holders are reused.
            viewHolder.customOptionText
                    .setVisibility(View.GONE);
            viewHolder.customImage.setVisibility(View.GONE);
            viewHolder.customOptionButton.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
