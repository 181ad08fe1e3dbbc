/*
 * Shows the cart's line items in a RecyclerView and lets the user change their quantities. The
 * adapter reads and writes the item list held by the activity-scoped CartViewModel, so count
 * changes and removals made here go straight into that shared list. Each row holder handles taps:
 * plus and minus change the count in the view model, refresh the row or the whole list, then
 * report the position to the ItemTouchMarker, while a tap on the row body is only forwarded. All
 * three actions run only for positions the view model reports as checked.
 */
package app.cart;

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

import androidx.lifecycle.ViewModelProviders;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils;

import app.ui.callback.ItemTouchMarker;
import app.navigation.AppUtils;
import shop.cart.viewmodel.CartViewModel;

public class CartAdapter  extends RecyclerView.Adapter {

    public ItemTouchMarker cartListener;
    public Context context;
    /**
     * Obtained from the activity in the constructor, so any other component asking the same
     * activity for CartViewModel works on this same cartItems list.
     */
    public CartViewModel cartViewModel;

    /**
     * Declared as an inner (non-static) class so that onClick can reach cartViewModel and the
     * adapter's notify methods directly.
     */
    public class CartItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nameText;
        public ImageView iconImage;
        public TextView variantText;

        public TextView priceText;
        public TextView countText;

        public TextView strikeText;

        public Button plusButton;
        public Button minusButton;

        public ItemTouchMarker cartListener;

        public CartItemHolder(View itemView, ItemTouchMarker listener) {
            super(itemView);
            cartListener = listener;

            nameText = (TextView) itemView.findViewById(R.id.itemName);
            iconImage = (ImageView) itemView.findViewById(R.id.itemImage);
            variantText = (TextView) itemView.findViewById(R.id.itemVariant);
            priceText = (TextView) itemView.findViewById(R.id.itemCoast);
            countText = (TextView) itemView.findViewById(R.id.countTextView);
            plusButton = (Button) itemView.findViewById(R.id.plusButton);
            minusButton = (Button) itemView.findViewById(R.id.minusButton);
            strikeText = (TextView) itemView.findViewById(R.id.amountStrikeTextView);
            // The row, the minus button and the plus button all share this one listener, and
            // onClick tells them apart by view id.
            itemView.setOnClickListener( this );
            minusButton.setOnClickListener( this );
            plusButton.setOnClickListener( this );
        }

        @Override
        public void onClick(View v) {
            // Any id other than the two buttons, which here means the row itself, falls through to
            // the default branch.
            switch (v.getId()){
                case R.id.plusButton:
                    // Increase count of selected items
                    // Check If it's checked
                    if (cartViewModel.isItemChecked(this.getAdapterPosition())) {
                        // The count is raised in place on the shared item object, for example from
                        // 2 to 3, and the row is then rebound so that both the count and the line
                        // total update.
                        cartViewModel.cartItems.get(this.getAdapterPosition()).setCount(cartViewModel.cartItems.get(this.getAdapterPosition()).getCount() + 1);
                        notifyItemChanged(this.getAdapterPosition());
                        cartListener.onItemIncreased(this.getAdapterPosition());
                    }
                    break;
                case R.id.minusButton:
                    // Decrease count. If count goes zero , remove item from cart.
                    if (cartViewModel.isItemChecked(this.getAdapterPosition())) {
                        cartViewModel.cartItems.get(this.getAdapterPosition()).setCount(cartViewModel.cartItems.get(this.getAdapterPosition()).getCount() - 1);

                        // Dropping to zero or below removes the item, for example count 1 minus
                        // one gives 0. A full refresh follows because every later row moves up one
                        // position.
                        if (cartViewModel.cartItems.get(this.getAdapterPosition()).getCount() <= 0) {
                            cartViewModel.cartItems.remove(this.getAdapterPosition());
                            notifyDataSetChanged();
                        } else {
                            notifyItemChanged(this.getAdapterPosition());
                        }
                        // The listener is called after the list has changed, with the position the
                        // holder reports at that moment.
                        cartListener.onItemDecreased(this.getAdapterPosition());
                    }
                    break;

                default:

                    // A tap on the row body changes no data; it is only passed on, and only for a
                    // checked position.
                    if (cartViewModel.isItemChecked(this.getAdapterPosition())) {
                        cartListener.onItemTouched(this.getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public CartAdapter( ItemTouchMarker listener, Context ctx ){
        cartListener = listener;
        context = ctx;
        // The context is cast to AppCompatActivity, so creating this adapter from any other kind
        // of context throws a ClassCastException.
        cartViewModel = ViewModelProviders.of((AppCompatActivity) context).get(CartViewModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Replaces the constructor's context with the parent's, which onBindViewHolder then uses
        // for strings, colours and image loading.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.shop_cart_item_row, parent, false);
        return new CartAdapter.CartItemHolder(view, cartListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CartItemHolder.
        CartItemHolder cartItemHolder = (CartItemHolder) holder;
        cartItemHolder.variantText.setText(cartViewModel.cartItems.get(position).getVariantName());
        // A positive discount price selects the discounted display. Line totals are unit price
        // times count rounded to two decimals: the (double) cast applies to the long from
        // Math.round, so the division by 100 is floating point, e.g. 4.995 × 2 = 9.99 → 999 →
        // 9.99.
        if (cartViewModel.cartItems.get(position).getDiscountPrice() > 0) {
            cartItemHolder.priceText.setText(context.getString(R.string.awg_only_amount, (double) Math.round(cartViewModel.cartItems.get(position).getDiscountPrice() * cartViewModel.cartItems.get(position).getCount() * 100) / 100));
            // The undiscounted total, variant price times count, is shown beside the discounted
            // total, struck through and in gray.
            cartItemHolder.strikeText.setText(context.getString(R.string.awg_positive, ((double) Math.round(cartViewModel.cartItems.get(position).getVariantPrice() * cartViewModel.cartItems.get(position).getCount() * 100) / 100)));
            cartItemHolder.strikeText.setPaintFlags(cartItemHolder.strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            StringUtils.setTextColor(context, R.color.gray_999999, cartItemHolder.strikeText);
            cartItemHolder.strikeText.setVisibility(View.VISIBLE);
        } else {
            cartItemHolder.priceText.setText(context.getString(R.string.awg_only_amount, (double) Math.round(cartViewModel.cartItems.get(position).getVariantPrice() * cartViewModel.cartItems.get(position).getCount() * 100) / 100));
            // Visibility is set in both branches because holders are recycled, and INVISIBLE keeps
            // the view's space so rows with and without a discount lay out alike.
            cartItemHolder.strikeText.setVisibility(View.INVISIBLE);
        }
        cartItemHolder.nameText.setText(cartViewModel.cartItems.get(position).getComment());
        cartItemHolder.countText.setText(Integer.toString(cartViewModel.cartItems.get(position).getCount()));
        AppUtils.loadImageResized(context, cartItemHolder.iconImage, cartViewModel.cartItems.get(position).getImageUrl(), R.drawable.ic_shop_default_image);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so removals made in onClick are reflected
        // after the refresh.
        return cartViewModel.cartItems.size();
    }
}
