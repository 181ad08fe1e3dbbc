/*
 * Collapses or expands one variant group in AddOnAdapter when its header is tapped, switching the
 * arrow and the nested list's visibility.
 */
package app.checkout.adapter;

import android.view.View;

import aw.setar.pay.R;

import app.navigation.AppUtils;

public class ToggleClickListener implements View.OnClickListener {
    public final int position;
    /**
     * The position is looked up in adapter.variants on each tap, so it must still index the group
     * this holder shows, and that group's variant list must be non-empty for get(0).
     */
    public final AddOnAdapter.CategoryViewHolder holder;
    public final AddOnAdapter adapter;

    public ToggleClickListener(AddOnAdapter adapter, int position, AddOnAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The collapsed state of the group is kept on its first variant
        if(adapter.variants.get(position).getVariants().get(0).getDefaultVariant()){
            // A true flag means collapsed, so clearing it shows the nested variants with an up
            // arrow.
            adapter.variants.get(position).getVariants().get(0).setDefaultVariant(false);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
        }else{
            // Setting the flag hides the variants and points the arrow down.
            adapter.variants.get(position).getVariants().get(0).setDefaultVariant(true);
            holder.recyclerView.setVisibility(View.GONE);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        }
        // Runs after either branch so that the newly set arrow gets the same gray tint as in
        // binding.
        AppUtils.tintCompoundDrawables(holder.nameView, R.color.gray_999999);
    }
}
