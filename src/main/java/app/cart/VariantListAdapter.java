/*
 * Shows the variants of one cart group as clickable rows and highlights the ones flagged as
 * selected. The data comes from the activity-scoped CartViewModel, which other screens of the same
 * activity share. Each count and bind reads cartGroups at selectedGroupIndex again, so after
 * changing that index or a selection flag the caller must notify the adapter. Clicks go to the
 * listener together with the row's adapter position.
 */
package app.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callback.ItemClickListener;
import shop.cart.viewmodel.CartViewModel;

import androidx.lifecycle.ViewModelProviders;

public class VariantListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ItemClickListener clickListener;
    public CartViewModel orderViewModel ;
    /**
     * Index into orderViewModel.cartGroups that getItemCount and onBindViewHolder use directly
     * with get, so it must point at an existing group whenever RecyclerView lays out.
     */
    public int selectedGroupIndex = 0; // Start with first group in Cart list.
    public VariantListAdapter(Context context, ItemClickListener clickListener){
        this.clickListener = clickListener;
        this.context = context ;
        // The context must be an AppCompatActivity or this cast throws ClassCastException; scoping
        // the view model to that activity is what lets this adapter see the same cartGroups as the
        // rest of the screen.
        orderViewModel = ViewModelProviders.of((AppCompatActivity) context).get(CartViewModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Replaces the constructor context with the parent's, which onBindViewHolder later uses to
        // resolve text colors.
        this.context = parent.getContext() ;
        View mItemView = layoutInflater.inflate(R.layout.shop_variants_listing_row,
                parent, false);
        return new VariantViewHolder(mItemView , clickListener) ;
    }

    // Variant View Holder
    public class VariantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText ;
        public ItemClickListener clickListener ;
        public VariantViewHolder(View mItemView ,ItemClickListener clickListener) {
          super(mItemView) ;
          this.clickListener = clickListener;
          mItemView.setOnClickListener(this);
          nameText = mItemView.findViewById(R.id.variantName);
        }

        @Override
        public void onClick(View v) {
          // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
          // removed, and the listener receives that value unchanged.
          clickListener.onPageSelected(v, getAdapterPosition()) ;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VariantViewHolder variantViewHolder = (VariantViewHolder) holder;
        // Text and style both come from the variant at this position in the selected group: a
        // selected variant gets the blue rounded border and colorPrimaryDark text, any other gets
        // the plain border and lightBlack text, so recycled rows are always restyled.
        variantViewHolder.nameText.setText(orderViewModel.cartGroups.get(selectedGroupIndex).getVariants().get(position).getVariantName());
        if(orderViewModel.cartGroups.get(selectedGroupIndex).getVariants().get(position).getSelected()) {
            variantViewHolder.nameText.setBackgroundResource(R.drawable.rounded_border_blue);
            variantViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
         }
         else {
           variantViewHolder.nameText.setBackgroundResource(R.drawable.round_corner_border);
           variantViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.lightBlack));
         }
    }

    @Override
    public int getItemCount() {
        // One row per variant of the current group; an empty variants list shows nothing.
        return orderViewModel.cartGroups.get(selectedGroupIndex).getVariants().size();
    }
}
