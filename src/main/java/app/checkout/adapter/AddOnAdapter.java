/*
 * Lists either a menu item's add-ons as checkbox rows or its variant groups as collapsible
 * headers, each nesting a VariantAdapter list, depending on the ItemType passed in. A checkbox
 * change is written back into its add-on object and then reported through callback. A variant pick
 * comes up from its nested VariantAdapter through an ItemCallback, which adds the group position
 * before reaching the same callback. The context field is filled in onCreateViewHolder and read
 * during binding, so binding relies on a holder having been created first.
 */
package app.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.ItemType;
import app.ui.callback.PlaybackListener;

import java.util.List;

public class AddOnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only when type is BY_VARIANT; CategorySectionAdapter passes null here when it builds
     * the add-on kind.
     */
    public List<RestaurantMenu.VariantGroup> variants;
    /**
     * Read only outside BY_VARIANT mode, and may be null when the adapter shows variant groups.
     */
    public List<RestaurantMenu.AddOn> addOns;
    public PlaybackListener callback;
    public Context context;
    /**
     * Chooses both the row layout and which of variants or addOns backs the list.
     */
    public ItemType type;
    /**
     * Not read by this class itself; it is only handed on to each nested VariantAdapter.
     */
    public Boolean checkable;

    public AddOnAdapter(ItemType type, List<RestaurantMenu.VariantGroup> variants, List<RestaurantMenu.AddOn> addOns,
                        Boolean checkable, PlaybackListener callback) {
        this.addOns = addOns;
        this.variants = variants;
        this.callback = callback;
        this.type = type;
        this.checkable = checkable;
    }

    @Override
    public int getItemCount() {
        // Only BY_VARIANT counts variants; any other type counts addOns, so the list chosen here
        // must not be null.
        List<?> thisList = (type == ItemType.BY_VARIANT) ? variants : addOns;
        return thisList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        this.context = parent.getContext();
        // BY_ADD_ON gets a checkbox row whose holder carries callback; every other type gets the
        // category header row used for variant groups.
        if(type == ItemType.BY_ADD_ON){
            View addOnRow = inflater.inflate(R.layout.food_menu_add_on_row, parent, false);
            viewHolder = new AddOnViewHolder(addOnRow, callback);
        }else{
            View variantView = inflater.inflate(R.layout.food_menu_listing_catogery_row, parent, false);
            viewHolder = new CategoryViewHolder(variantView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(type == ItemType.BY_ADD_ON){
            AddOnViewHolder varianOnViewHolder = (AddOnViewHolder)holder;
            varianOnViewHolder.checkBox.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.montserrat_medium));
            varianOnViewHolder.checkBox.setText(addOns.get(position).getName());
            // setChecked runs the holder's OnCheckedChangeListener whenever the state actually
            // changes, so binding a recycled row can also run onCheckedChanged and report through
            // callback.
            varianOnViewHolder.checkBox.setChecked(addOns.get(position).getAvailable());
            // The price is formatted through the awg_positive string resource, with the add-on's
            // price as its argument.
            varianOnViewHolder.costView.setText(context.getString(R.string.awg_positive, addOns.get(position).getPrice()));
        }else {
            CategoryViewHolder varianOnViewHolder = (CategoryViewHolder)holder;
            varianOnViewHolder.nameView.setText(variants.get(position).getName());
            varianOnViewHolder.dividerView.setVisibility(View.INVISIBLE);
            varianOnViewHolder.countView.setVisibility(View.GONE);
            // A new layout manager and VariantAdapter are created on every bind, so the nested
            // list is rebuilt from the group's current variant objects each time.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            varianOnViewHolder.recyclerView.setLayoutManager(layoutManager);
            c.a.a.a.a_2.a(varianOnViewHolder.recyclerView);
            varianOnViewHolder.recyclerView.setNestedScrollingEnabled(true);
            varianOnViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
            AppUtils.tintCompoundDrawables(varianOnViewHolder.nameView, R.color.gray_999999);
            // The listener captures this position and holder, so each bind installs a fresh one
            // that matches the group the row now shows.
            varianOnViewHolder.nameView.setOnClickListener(new ToggleClickListener(this, position, varianOnViewHolder));
            // ItemCallback tags variant picks with this group's position before passing them on to
            // callback.
            VariantAdapter variantAdapter = new VariantAdapter(variants.get(position).getVariants(), checkable,
                    new ItemCallback(this, position));
            varianOnViewHolder.recyclerView.setAdapter(variantAdapter);
        }
    }

    /**
     * Header row for one variant group: a name with an arrow, a nested list, and count and divider
     * views that this adapter hides.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView nameView;
        public TextView countView;
        public TextView dividerView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.foodMenuListingCategory);
            this.dividerView = (TextView)itemView.findViewById(R.id.dividerTextView);
            this.countView = (TextView)itemView.findViewById(R.id.textView153);
            this.nameView = (TextView)itemView.findViewById(R.id.categoryName);
        }
    }

    /**
     * Not static, so that onCheckedChanged can reach the enclosing adapter's addOns list.
     */
    public class AddOnViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        public CheckBox checkBox;
        public TextView costView;
        public PlaybackListener callback;

        public AddOnViewHolder(View itemView, PlaybackListener callback) {
            super(itemView);
            this.callback = callback;
            this.checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            this.costView = (TextView)itemView.findViewById(R.id.costTextView);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The model is updated before callback fires, so a receiver that reads addOns already
            // sees the new state.
            addOns.get(getAdapterPosition()).setAvailable(isChecked);
            // The add-on's position goes in the third argument and the new checked state in the
            // fourth; the first two are always 0 here.
            callback.onPlaybackChange(0, 0, getAdapterPosition(), isChecked);
        }
    }
}
