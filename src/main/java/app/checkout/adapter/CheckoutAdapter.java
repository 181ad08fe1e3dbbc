/*
 * Renders a checkout list with three row kinds: a restaurant header, a section holding a nested
 * list of cart items, and a footer with the bill and a delivery-instructions box. getItemViewType
 * reads each row's kind from its CartSummary, onCreateViewHolder picks a layout for that kind, and
 * onBindViewHolder fills it in. Item sections hand their items to a new ItemAdapter on each bind.
 * Footer amounts are read from the activity-scoped CartViewModel when the footer is bound, so they
 * show whatever the view model holds at that moment.
 */
package app.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.cart.summary.CartViewModel;
import app.data.order.CartSummary;
import app.navigation.AppUtils;
import app.navigation.RowType;
import app.navigation.SectionType;
import app.ui.callback.PlaybackListener;

import support.text.StringResolver;
import support.util.StringUtils;

import java.util.List;

public class CheckoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent's context in onCreateViewHolder, not in the constructor, so binding
     * depends on view holder creation having run first.
     */
    public Context context;
    public List<CartSummary> items;
    /**
     * Starts empty and is written back into the footer's input on every footer bind.
     */
    public String instructions = "";
    public PlaybackListener listener;
    /**
     * Obtained through the activity's ViewModelProvider, so it is shared with the activity and
     * supplies the discount, subtotal, total price and merchant delivery fee.
     */
    public CartViewModel viewModel;


    /**
     * A null list or a null row yields SectionType.NON's value; otherwise the row's customer value
     * selects the layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(items != null && items.get(position) != null){
            return items.get(position).customer.getValue();
        }else{
            return SectionType.NON.getValue();
        }
    }

    /**
     * The context must be an AppCompatActivity because it is cast to one to fetch the
     * CartViewModel; any other Context type throws ClassCastException.
     */
    public CheckoutAdapter(List<CartSummary> items, PlaybackListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        viewModel = ViewModelProviders.of((AppCompatActivity) context).get(CartViewModel.class);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        // Only the header and item-row values get their own layouts; every other type value,
        // including the NON fallback, gets the footer layout.
        if (viewType == RowType.BY_HEADER.getValue()) {
            View view =
                    inflater.inflate(R.layout.food_proceed_pay_header_row, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == RowType.BY_ITEM_ROW.getValue()) {
            View view =
                    inflater.inflate(R.layout.food_menu_listing_recycler_view, parent, false);
            return new MenuViewHolder(view);
        } else {
            View view =
                    inflater.inflate(R.layout.food_proceed_pay_footer_row, parent, false);
            return new FooterViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == RowType.BY_HEADER.getValue()) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            AppUtils.loadImage(context, headerViewHolder.restaurantImage, items.get(position).cartResponse.getImagePath());
            headerViewHolder.restaurantNameView.setText(items.get(position).cartResponse.getOutletName());
            headerViewHolder.restaurantSubNameView.setText(items.get(position).cartResponse.getDistName());
            // The phone line is always cleared, whatever the row holds.
            headerViewHolder.restaurantPhoneView.setText("");
        } else if (holder.getItemViewType() == RowType.BY_ITEM_ROW.getValue()) {
            MenuViewHolder itemViewHolder = (MenuViewHolder) holder;
            // A new vertical layout manager and adapter are created on every bind because the
            // holder may be recycled for a different section; 1 is LinearLayoutManager.VERTICAL
            // and false keeps the normal order.
            RecyclerView.LayoutManager lm = new LinearLayoutManager(context, 1, false);
            itemViewHolder.menuList.setLayoutManager(lm);
            StringUtils.setupRecycler(itemViewHolder.menuList);
            itemViewHolder.menuList.setNestedScrollingEnabled(true);
            // Clicks from the nested adapter go to a ForwardingCallback built from this adapter
            // and the section position, not straight to listener.
            ItemAdapter itemAdapter = new ItemAdapter(items.get(position).items, new ForwardingCallback(this, position));
            itemViewHolder.menuList.setAdapter(itemAdapter);
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            //Calculate discount here:
            double totalDiscount = viewModel.getTotalDiscount();
            // A zero discount shows a fixed zero amount through awg_string; any other value gets a
            // minus prefix, so a discount of 2.5 shows "- " followed by awg_positive formatted
            // with 2.5.
            if (totalDiscount == 0) {
                footerViewHolder.discountAmountView.setText(context.getResources().getString(R.string.awg_string, "00.0"));
            } else {
                footerViewHolder.discountAmountView.setText(StringUtils.createBuilder("- ").append(context.getString(R.string.awg_positive, viewModel.getTotalDiscount())).toString());
            }
            double offerPrice = viewModel.getSubtotal();
            footerViewHolder.actualAmountView.setText(context.getString(R.string.awg_positive, offerPrice));
            // Without a discount object, the fee line shows resolved text 192 and the total is the
            // view model's total price alone.
            if(viewModel.discount == null) {

                footerViewHolder.deliveryFeeView.setText(StringResolver.resolve(192, context));
                footerViewHolder.totalPriceView.setText(context.getString(R.string.awg_positive, viewModel.getTotalPrice()));
            }else{
                // A merchant delivery fee of zero shows the same resolved text as the no-discount
                // case instead of an amount.
                if(viewModel.discount.getMerchantDeliveryFee().getAmount() == 0){
                    footerViewHolder.deliveryFeeView.setText(StringResolver.resolve(192, context));
                }else {
                    footerViewHolder.deliveryFeeView.setText(context.getString(R.string.awg_positive, viewModel.discount.getMerchantDeliveryFee().getAmount()));
                }
                // The merchant fee is added to the total even when it is zero; a total price of
                // 20.0 and a fee of 3.5 show as 23.5.
                footerViewHolder.totalPriceView.setText(context.getString(R.string.awg_positive, viewModel.getTotalPrice() + viewModel.discount.getMerchantDeliveryFee().getAmount()));
            }

            // The watcher is attached before setText, so restoring the stored instructions also
            // passes through it.
            footerViewHolder.instructionsInput.addTextChangedListener(new InstructionsWatcher(CheckoutAdapter.this));
            footerViewHolder.instructionsInput.setText(instructions);
            // The hint and the labels are looked up by numeric key through StringResolver on each
            // bind.
            footerViewHolder.instructionsInput.setHint(StringResolver.resolve(186, context));
            footerViewHolder.billDetailsView.setText(StringResolver.resolve(187, context));
            footerViewHolder.itemAmountView.setText(StringResolver.resolve(188, context));
            footerViewHolder.totalDiscountView.setText(StringResolver.resolve(189, context));
            footerViewHolder.deliveryFeeLabel.setText(StringResolver.resolve(190, context));
            footerViewHolder.grandTotalView.setText(StringResolver.resolve(191, context));
        }

    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView restaurantImage;
        public TextView restaurantNameView, restaurantSubNameView, restaurantPhoneView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            restaurantImage = itemView.findViewById(R.id.restaurantImage);
            restaurantNameView = itemView.findViewById(R.id.restaurantName);
            restaurantSubNameView = itemView.findViewById(R.id.restaurantSubName);
            restaurantPhoneView = itemView.findViewById(R.id.restaurantPhoneNumber);
        }
    }

    /**
     * The nested list's adapter and layout manager are set at bind time, not here.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView menuList;

        public MenuViewHolder(View itemView) {
            super(itemView);
            menuList = itemView.findViewById(R.id.recycler_view);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public EditText instructionsInput;
        public TextView discountAmountView, actualAmountView, totalPriceView, deliveryFeeView;
        public TextView billDetailsView, itemAmountView, totalDiscountView, deliveryFeeLabel, grandTotalView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            totalPriceView = itemView.findViewById(R.id.totalPriceTextView);
            deliveryFeeView = itemView.findViewById(R.id.deliveryFeeTextView);
            discountAmountView = itemView.findViewById(R.id.discountAmountTextView);
            actualAmountView = itemView.findViewById(R.id.actualAmountTextView);
            instructionsInput = itemView.findViewById(R.id.anyInstructions);

            billDetailsView = itemView.findViewById(R.id.billDetailsTextView);
            itemAmountView = itemView.findViewById(R.id.itemAmountTextView);
            totalDiscountView = itemView.findViewById(R.id.totalDiscountAmount);
            deliveryFeeLabel = itemView.findViewById(R.id.deliveryFee);
            grandTotalView = itemView.findViewById(R.id.totalPrice);
        }
    }
}
