/*
 * Collapses or expands one "Add-on" section of CategorySectionAdapter when its header is tapped,
 * swapping the arrow icon and hiding or showing the nested list.
 */
package app.checkout.adapter;

import android.view.View;

import aw.setar.pay.R;

import app.navigation.AppUtils;

public class CategoryToggleListener implements View.OnClickListener {
    /**
     * Section index captured at bind time; CategorySectionAdapter creates a new listener on each
     * bind, so it matches the holder's current section.
     */
    public final int position;
    public final CategorySectionAdapter.CategoryViewHolder holder;
    public final CategorySectionAdapter adapter;

    public CategoryToggleListener(CategorySectionAdapter adapter, int position, CategorySectionAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The collapsed state of the section is kept on its first add-on
        if(adapter.sections.get(position).addOnGroups.get(0).getDefaultAddOn()){
            // A true flag means collapsed, so clearing it expands the section, showing the list
            // with an up arrow.
            adapter.sections.get(position).addOnGroups.get(0).setDefaultAddOn(false);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
        }else{
            // Setting the flag collapses the section; GONE also frees the list's layout space.
            adapter.sections.get(position).addOnGroups.get(0).setDefaultAddOn(true);
            holder.recyclerView.setVisibility(View.GONE);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        }
        // Runs after either branch so that the newly set arrow gets the same gray tint as in
        // binding.
        AppUtils.tintCompoundDrawables(holder.nameView, R.color.gray_999999);
    }
}
