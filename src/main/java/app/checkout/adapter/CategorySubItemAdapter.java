/*
 * Shows the food items of one menu category as rows with name, price, description, a customization
 * hint and either an add button or plus/minus controls. onCreateViewHolder records the parent's
 * Context, which every bind uses for strings, colors and the store flag. Taps are handled locally
 * only as far as toggling controls. Each tap is reported to the injected PlaybackListener as a
 * change call (add, plus) or a seek call (minus). The call carries the row position in catIndex,
 * zero in the first two indices, BY_CATEGORIES as the type, and a flag that is true when the item
 * has variant groups or add-ons.
 */
package app.checkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.RestaurantMenu;
import app.navigation.PreferenceStore;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import static app.text.StringResolver.resolve;
import static app.util.StringUtils.setTextColor;

import java.util.List;

/**
 * Nothing here changes a count: every count shown is read back from the item's min quantity, so a
 * new number appears only if that FoodItem value changes and the row is bound or tapped again.
 */
public class CategorySubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RestaurantMenu.FoodItem> items;
    public PlaybackListener listener;
    public Context context;
    /**
     * Its string form is the key looked up in PreferenceStore to decide whether the ordering
     * controls are shown.
     */
    public int storeId;

    public CategorySubItemAdapter(List<RestaurantMenu.FoodItem> subItems, int storeId, PlaybackListener listener) {

        this.items = subItems;
        this.listener = listener;
        this.storeId = storeId;
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (items == null)
            return 0;
        else
            return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Cached here because onBindViewHolder needs a Context, and RecyclerView always creates a
        // holder before binding it.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.food_menu_category_sub_item_row, parent, false);
        return new CategorySubItemAdapter.SubItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SubItemViewHolder subItemHolder = (SubItemViewHolder) holder;

        subItemHolder.nameText.setText(items.get(position).getName());

        double discountPrice = items.get(position).getDiscountPrice();
        double basePrice = items.get(position).getBasePrice();

        // Example: a base of 12.0 with a discount of 9.5 shows 12.0 struck through in gray beside
        // 9.5 in the accent color. A discount of 0 or below shows only the base price.
        if (discountPrice > 0) {

            // A base price of exactly 0 shows the resolved string instead of a formatted amount,
            // in both branches.
            subItemHolder.costText.setText(basePrice == 0 ? (resolve(6939, context)) : (context.getString(R.string.awg_positive, items.get(position).getBasePrice())));
            subItemHolder.costText.setPaintFlags(subItemHolder.costText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTextColor(context, R.color.gray_999999, subItemHolder.costText);
            subItemHolder.costText.setTextSize(12);

            subItemHolder.secondCostText.setText(context.getString(R.string.awg_positive, items.get(position).getDiscountPrice()));
            setTextColor(context, R.color.colorAccent, subItemHolder.secondCostText);
            subItemHolder.secondCostText.setTextSize(12);
            subItemHolder.secondCostText.setVisibility(View.VISIBLE);
        } else {

            subItemHolder.costText.setText(basePrice == 0 ? (resolve(6939, context)) : (context.getString(R.string.awg_positive, items.get(position).getBasePrice())));
            // The strike-through flag is cleared explicitly because holders are recycled and may
            // still carry it from a discounted item bound earlier. The second price is hidden for
            // the same reason.
            subItemHolder.costText.setPaintFlags(subItemHolder.costText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            setTextColor(context, R.color.colorAccent, subItemHolder.costText);
            subItemHolder.costText.setTextSize(12);
            subItemHolder.secondCostText.setVisibility(View.GONE);
        }


        if (items.get(position).getDescription() != null) {
            subItemHolder.infoText.setText(items.get(position).getDescription());
            subItemHolder.infoText.setVisibility(View.VISIBLE);
        } else
            subItemHolder.infoText.setVisibility(View.GONE);

        // The hint shows when either variant groups or add-ons is a non-empty list. INVISIBLE
        // rather than GONE keeps its space in the row.
        if ((items.get(position).getVariantGroups() != null && items.get(position).getVariantGroups().size() > 0) || (items.get(position).getAddOns() != null && items.get(position).getAddOns().size() > 0)) {
            subItemHolder.customText.setVisibility(View.VISIBLE);
            subItemHolder.customText.setText(resolve(175, context));
        } else {
            subItemHolder.customText.setVisibility(View.INVISIBLE);
        }

        // This runs after the hint logic, so a false store flag also hides a hint that was just
        // shown. With the flag false, none of the ordering controls appear.
        if (!PreferenceStore.getInstance(context).getFlag(String.valueOf(storeId))) {
            subItemHolder.addButton.setVisibility(View.INVISIBLE);
            subItemHolder.quantityLayout.setVisibility(View.INVISIBLE);
            subItemHolder.customText.setVisibility(View.INVISIBLE);
        } else {

            // With a positive min quantity, the plus/minus box showing that number replaces the
            // add button. At 0 or below, only the add button is shown, with its resolved label.
            if (items.get(position).getMinQuantity() > 0) {
                subItemHolder.addButton.setVisibility(View.INVISIBLE);
                subItemHolder.quantityLayout.setVisibility(View.VISIBLE);
                subItemHolder.countText.setText(Integer.toString(items.get(position).getMinQuantity()));
            } else {
                subItemHolder.addButton.setVisibility(View.VISIBLE);
                subItemHolder.addButton.setText(resolve(174, context));
                subItemHolder.quantityLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    public class SubItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, costText, infoText, customText, secondCostText, countText;
        public Button addButton, plusButton, minusButton;
        public FrameLayout quantityLayout;
        public PlaybackListener listener;

        /**
         * Click listeners are wired once per holder. The handler reads the current adapter
         * position on each tap, so a recycled holder acts on whatever item it is bound to now.
         */
        public SubItemViewHolder(View itemView, PlaybackListener listener) {
            super(itemView);
            this.listener = listener;

            nameText = itemView.findViewById(R.id.name);
            costText = itemView.findViewById(R.id.cost);
            infoText = itemView.findViewById(R.id.foodinfo);
            customText = itemView.findViewById(R.id.customText);
            addButton = itemView.findViewById(R.id.addButton);
            secondCostText = itemView.findViewById(R.id.secondCost);

            quantityLayout = itemView.findViewById(R.id.plusMinusLayout);
            minusButton = itemView.findViewById(R.id.minusButton);
            plusButton = itemView.findViewById(R.id.plusButton);
            countText = itemView.findViewById(R.id.countTextView);

            minusButton.setOnClickListener(this);
            plusButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                // Items without non-empty variant groups or add-ons switch at once to the
                // plus/minus box and report false. The first branch catches both lists being null;
                // the second also accepts empty lists. Items with options report true and leave
                // the row unchanged, so the listener decides what follows.
                case R.id.addButton:

                    if (items.get(getAdapterPosition()).getVariantGroups() == null && items.get(getAdapterPosition()).getAddOns() == null) {

                        quantityLayout.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.INVISIBLE);

                        // Shows the min quantity as it stands at the moment of the tap, before the
                        // listener is called.
                        countText.setText(Integer.toString(items.get(getAdapterPosition()).getMinQuantity()));
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_CATEGORIES);

                    } else if ((items.get(getAdapterPosition()).getVariantGroups() == null || items.get(getAdapterPosition()).getVariantGroups().size() <= 0) && (items.get(getAdapterPosition()).getAddOns() == null || items.get(getAdapterPosition()).getAddOns().size() <= 0)) {

                        quantityLayout.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.INVISIBLE);

                        countText.setText(Integer.toString(items.get(getAdapterPosition()).getMinQuantity()));
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_CATEGORIES);

                    } else
                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), true, SectionType.BY_CATEGORIES);

                    break;

                // Reports a seek with true for items having non-empty variant groups or add-ons
                // and false otherwise. When both lists are non-null but empty, the report is sent
                // only if the min quantity is above 0.
                case R.id.minusButton:

                    if (items.get(getAdapterPosition()).getVariantGroups() == null && items.get(getAdapterPosition()).getAddOns() == null) {
                        listener.onPlaybackSeek(0, 0, getAdapterPosition(), false, SectionType.BY_CATEGORIES);
                    } else {
                        if ((items.get(getAdapterPosition()).getVariantGroups() != null && items.get(getAdapterPosition()).getVariantGroups().size() > 0) || (items.get(getAdapterPosition()).getAddOns() != null && items.get(getAdapterPosition()).getAddOns().size() > 0))
                            listener.onPlaybackSeek(0, 0, getAdapterPosition(), true, SectionType.BY_CATEGORIES);
                        else {
                            if (items.get(getAdapterPosition()).getMinQuantity() > 0)
                                listener.onPlaybackSeek(0, 0, getAdapterPosition(), false, SectionType.BY_CATEGORIES);
                                 countText.setText(Integer.toString(items.get(getAdapterPosition()).getMinQuantity()));
                        }
                    }

                    break;

                // Same split as the add case, but the row's visibility is left as is. Only the
                // branch for non-null but empty lists refreshes the count text, after notifying.
                case R.id.plusButton:

                    if (items.get(getAdapterPosition()).getVariantGroups() == null && items.get(getAdapterPosition()).getAddOns() == null) {

                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_CATEGORIES);
                    } else if ((items.get(getAdapterPosition()).getVariantGroups() == null || items.get(getAdapterPosition()).getVariantGroups().size() <= 0) && (items.get(getAdapterPosition()).getAddOns() == null || items.get(getAdapterPosition()).getAddOns().size() <= 0)) {

                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), false, SectionType.BY_CATEGORIES);
                        countText.setText(Integer.toString(items.get(getAdapterPosition()).getMinQuantity()));

                    } else {

                        listener.onPlaybackChangeWithInfo(0, 0, getAdapterPosition(), true, SectionType.BY_CATEGORIES);
                    }

                    break;
            }
        }
    }
}
