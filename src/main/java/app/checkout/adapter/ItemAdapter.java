/*
 * Binds one section's food items into price rows with quantity buttons and an optional
 * customisation link, and turns taps into listener calls. onBindViewHolder derives a displayed
 * cost from quantity and weight and adds a struck-through second price when the item has a
 * discount. It shows the customisation controls only when the item has add-ons or variant groups.
 * ItemViewHolder handles clicks on the plus, minus and customisation buttons and reports the
 * adapter position to the PlaybackListener it was created with.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.RestaurantMenu;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import support.text.StringResolver;
import support.util.StringUtils;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder and used when binding for strings and colours.
     */
    public Context context;
    public ArrayList<RestaurantMenu.FoodItem> items;
    public PlaybackListener listener;


    public ItemAdapter(ArrayList<RestaurantMenu.FoodItem> items, PlaybackListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called without a check.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View view =
                inflater.inflate(R.layout.food_proceed_pay_item_row, parent, false);
        return new ItemViewHolder(view, listener);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.nameView.setText(items.get(position).getName());
        itemViewHolder.subNameView.setText(items.get(position).getDescription());
        // The cost is quantity times weight rounded to two decimals: quantity 3 and weight 1.3333
        // give 3.9999, which becomes 399.99, rounds to 400 and ends as 4.0.
        double cP  = items.get(position).getMaxQuantity() * items.get(position).getWeight();
        cP = Math.round(cP * 100);
        cP = cP / 100;
        // Colour and size are set on every bind, so a recycled row starts from the same cost
        // styling.
        StringUtils.applyTextColor(context, R.color.colorPrimaryDark , itemViewHolder.costView);
        itemViewHolder.costView.setTextSize(12);
        if(items.get(position).getDiscountPrice() > 0){
            itemViewHolder.costView.setText(context.getString(R.string.awg_positive, cP));
            // The struck-through figure adds the cost to quantity times (base price minus discount
            // price), again rounded to two places: a cost of 10.0 with base 6, discount 1 and
            // quantity 2 gives 10.0 + 2 × 5 = 20.0.
            double offerPrice = items.get(position).getBasePrice() - items.get(position).getDiscountPrice();
            double tP = items.get(position).getMaxQuantity() * offerPrice;
            tP =  cP + tP;
            tP = Math.round(tP * 100);
            tP = tP / 100;
            itemViewHolder.basePriceView.setText(context.getString(R.string.awg_positive, tP));
            // OR-ing the strike-through flag keeps any paint flags already set on the view.
            itemViewHolder.basePriceView.setPaintFlags(itemViewHolder.basePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            StringUtils.applyTextColor(context, R.color.gray_999999 , itemViewHolder.basePriceView);
            itemViewHolder.basePriceView.setTextSize(11);
        }else{
            itemViewHolder.costView.setText(context.getString(R.string.awg_positive, cP));
            // Without a discount, the second price is blanked.
            itemViewHolder.basePriceView.setText("");
        }
        itemViewHolder.countView.setText(Integer.toString(items.get(position).getMaxQuantity()));
        // A null list counts as empty, so options show only when the add-ons or the variant groups
        // are non-null and non-empty.
        boolean showOptions = false;
        if(items.get(position).getAddOns()!=null){
            if(items.get(position).getVariantGroups() != null) {
                showOptions = items.get(position).getAddOns().size() > 0 || items.get(position).getVariantGroups().size() > 0 ? true : false;
            }else
            {
                showOptions = items.get(position).getAddOns().size() > 0 ? true : false;
            }
        }else
        {
            if(items.get(position).getVariantGroups() != null) {
                showOptions = items.get(position).getVariantGroups().size() > 0 ? true : false;
            }
        }
        if(showOptions){
            itemViewHolder.customOptionView.setVisibility(View.VISIBLE);
            itemViewHolder.customImageView.setVisibility(View.VISIBLE);
            itemViewHolder.customOptionButton.setVisibility(View.VISIBLE);
            // The options label comes from StringResolver key 175.
            itemViewHolder.customOptionView.setText(StringResolver.resolve(175, context));
        }else{
            itemViewHolder.customOptionView.setVisibility(View.GONE);
            itemViewHolder.customImageView.setVisibility(View.GONE);
            itemViewHolder.customOptionButton.setVisibility(View.GONE);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, subNameView, costView, basePriceView;
        public TextView countView, customOptionView;
        public ImageView customImageView;
        public Button customOptionButton, minusButton, plusButton;

        public PlaybackListener listener;

        /**
         * The holder registers itself on all three buttons, so every click arrives in onClick.
         */
        public ItemViewHolder(View itemView, PlaybackListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.itemName);
            subNameView = itemView.findViewById(R.id.itemSubName);
            costView = itemView.findViewById(R.id.itemCost);
            countView = itemView.findViewById(R.id.countTextView);
            customOptionButton = itemView.findViewById(R.id.customOptionButton);
            basePriceView = itemView.findViewById(R.id.basePriceItem);
            customOptionView = itemView.findViewById(R.id.customOptionTextview);
            customImageView = itemView.findViewById(R.id.customImage);
            minusButton = itemView.findViewById(R.id.minusButton);
            plusButton = itemView.findViewById(R.id.plusButton);
            minusButton.setOnClickListener(this);
            plusButton.setOnClickListener(this);
            customOptionButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Each button calls a different listener method, and all pass zeros for the first two
            // arguments plus the current adapter position, which is RecyclerView.NO_POSITION (-1)
            // if the holder is not bound. Only the customisation button passes true and
            // SHOW_CUSTOM_SCREEN; plus and minus pass false and NON.
            int clickedId = v.getId();
            switch (clickedId){
                case R.id.customOptionButton:
                    listener.onPlaybackStop(
                            0, 0, getAdapterPosition(), true,  SectionType.SHOW_CUSTOM_SCREEN
                    );
                    break;
                case R.id.plusButton:
                    listener.onPlaybackChangeWithInfo(
                            0, 0, getAdapterPosition(), false, SectionType.NON
                    );
                    break;
                case R.id.minusButton:
                    listener.onPlaybackSeek(
                            0, 0, getAdapterPosition(), false, SectionType.NON
                    );
                    break;
                default:
                    break;
            }
        }
    }

}
