/*
 * Builds the outer list of an item's options. Each MenuSummary becomes either a collapsible
 * "Add-on" block holding an AddOnAdapter in checkbox mode, or a plain nested list holding an
 * AddOnAdapter in variant-group mode. The view type comes from each section's outlet value and is
 * compared with ItemType values both when creating and when binding. Child events climb through
 * SectionCheckCallback or SectionCountCallback, which insert the section position before calling
 * this adapter's callback, so the receiver learns the section, the group and the row.
 */
package app.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.order.MenuSummary;
import app.navigation.AppUtils;
import app.navigation.ItemType;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import java.util.List;

public class CategorySectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder and used by onBindViewHolder to build the nested layout managers.
     */
    public Context context;
    public List<MenuSummary> sections;
    public PlaybackListener callback;
    /**
     * Passed unchanged into each nested AddOnAdapter.
     */
    public Boolean checkable;

    public CategorySectionAdapter(List<MenuSummary> sections, PlaybackListener callback, Boolean checkable) {
        this.sections = sections;
        this.callback = callback;
        this.checkable = checkable;
    }


    @Override
    public int getItemCount() {
        // sections may be null, and the list then shows nothing.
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
        // Only BY_VARIANT gets the bare recycler layout; every other value, including the add-on
        // type, gets the category header row.
        if(viewType == ItemType.BY_VARIANT.getValue()){
            View secondOptionsView = inflater.inflate(R.layout.food_menu_listing_recycler_view, parent, false);
            viewHolder = new VariantsViewHolder(secondOptionsView);
        }else{
            View categoryView = inflater.inflate(R.layout.food_menu_listing_catogery_row, parent, false);
            viewHolder = new CategoryViewHolder(categoryView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Same null guard as getItemCount; with no sections the count is 0, so positions are not
        // normally requested.
        if(sections != null){
            return sections.get(position).outlet.getValue();
        }
        return SectionType.NON.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching uses the holder's own type rather than re-reading sections, which matches the
        // choice made when the holder was created.
        if(holder.getItemViewType() == ItemType.BY_ADD_ON.getValue()){
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            categoryViewHolder.recyclerView.setLayoutManager(layoutManager);
            c.a.a.a.a_2.a(categoryViewHolder.recyclerView);
            categoryViewHolder.recyclerView.setNestedScrollingEnabled(true);
            categoryViewHolder.countView.setVisibility(View.GONE);
            categoryViewHolder.dividerView.setVisibility(View.INVISIBLE);
            // The title is the fixed text "Add-on" rather than a value taken from the section.
            categoryViewHolder.nameView.setText("Add-on");
            categoryViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
            AppUtils.tintCompoundDrawables(categoryViewHolder.nameView, R.color.gray_999999);
            // The toggle keeps its collapsed state on the first add-on of this section, so
            // addOnGroups must hold at least one entry when the header is tapped.
            categoryViewHolder.nameView.setOnClickListener(new CategoryToggleListener(this, position, categoryViewHolder));
            // Only addOnGroups is given and variants is null; AddOnAdapter does not read variants
            // in BY_ADD_ON mode.
            AddOnAdapter menuListingAdapter = new AddOnAdapter(ItemType.BY_ADD_ON, null, sections.get(position).addOnGroups,
                    checkable, new SectionCheckCallback(this, position));
            categoryViewHolder.recyclerView.setAdapter(menuListingAdapter);
        }else{
            VariantsViewHolder variantsViewHolder = (VariantsViewHolder) holder;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            variantsViewHolder.recyclerView.setLayoutManager(layoutManager);
            c.a.a.a.a_2.a(variantsViewHolder.recyclerView);
            variantsViewHolder.recyclerView.setNestedScrollingEnabled(true);
            // Mirror case with variantGroups only and addOns null. For example, if section 1's
            // group 2 moves from variant 0 to 3, callback receives onPlaybackRange(0, 1, 2, 3, 0)
            // through SectionCountCallback.
            AddOnAdapter menuListingAdapter = new AddOnAdapter(ItemType.BY_VARIANT, sections.get(position).variantGroups, null,
                    checkable, new SectionCountCallback(this, position));
            variantsViewHolder.recyclerView.setAdapter(menuListingAdapter);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView countView;
        public TextView nameView;
        public TextView dividerView;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.foodMenuListingCategory);
            this.nameView = (TextView)itemView.findViewById(R.id.categoryName);
            this.dividerView = (TextView)itemView.findViewById(R.id.dividerTextView);
            this.countView = (TextView)itemView.findViewById(R.id.textView153);
        }
    }

    /**
     * Holder for variant sections: only a nested list, with no header or toggle.
     */
    public static class VariantsViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public VariantsViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        }
    }
}
