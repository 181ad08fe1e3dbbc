/*
 * Adapter that lists the outlets of the merchant at selectedIndex in the shared CartViewModel's
 * shops list, showing name, district, pickup and delivery icons and an open or closed status line.
 * The list, index and ViewModel are static, so every constructor call overwrites them for all
 * instances, and the static OutletViewHolder reads them on click. The action string decides what
 * tapping a row's background does: "moreInfo" reports the merchant through DataChangeListener,
 * while "orderNow" reports the row through SizeChangeListener. Tapping the status text always
 * sends the outlet id to SizeChangeListener.
 */
package app.cart;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.text.StringResolver;
import app.ui.callback.SizeChangeListener;
import app.ui.callback.DataChangeListener;
import app.shop.Merchant;
import app.util.StringUtils;
import shop.cart.viewmodel.CartViewModel;

import java.util.List;

public class OutletAdapter extends RecyclerView.Adapter {

    public SizeChangeListener orderListener;
    public DataChangeListener moreInfoListener;
    public Context context;
    /**
     * Static, so it holds the list from the most recent constructor call; it is read only by the
     * holders' "moreInfo" click, while binding reads viewModel.shops instead.
     */
    public static List<Merchant> outlets;
    public static int selectedIndex;
    public static CartViewModel viewModel;
    /**
     * Copied into each holder when it is created; only the values "moreInfo" and "orderNow"
     * trigger anything on a background click.
     */
    public String action = "";

    public OutletAdapter(List<Merchant> mOutlets, SizeChangeListener listener, Context context, int position, DataChangeListener moreInfoListener,String actionName) {
        this.orderListener = listener;
        selectedIndex = position;
        this.context = context;
        this.outlets = mOutlets;
        this.moreInfoListener = moreInfoListener;
        this.action = actionName;
        viewModel = ViewModelProviders.of((AppCompatActivity) context).get(CartViewModel.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Replaces the stored context with the parent's, which the color and string lookups in
        // onBindViewHolder then use.
        context = parent.getContext();
        return new OutletViewHolder(layoutInflater.inflate(R.layout.food_out_lets_row, parent, false), orderListener, moreInfoListener,action);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((OutletViewHolder) holder).nameText.setText(viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).getOutletName());
        ((OutletViewHolder) holder).locationText.setText(viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).getDistName());

        // For an open outlet the icons follow the pickup and delivery flags; a closed outlet hides
        // both with INVISIBLE, which keeps their space in the layout so the row does not shift.
        if (viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).getOpenOrNot()) {
            Boolean pickUp = viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).isPickupFlag();
            Boolean delivery = viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).isDeliveryFlag();

            if (delivery && pickUp) {
                ((OutletViewHolder) holder).deliveryIcon.setVisibility(View.VISIBLE);
                ((OutletViewHolder) holder).pickupIcon.setVisibility(View.VISIBLE);
            } else if (delivery) {
                ((OutletViewHolder) holder).deliveryIcon.setVisibility(View.VISIBLE);
                ((OutletViewHolder) holder).pickupIcon.setVisibility(View.GONE);
            } else if (pickUp) {
                ((OutletViewHolder) holder).deliveryIcon.setVisibility(View.GONE);
                ((OutletViewHolder) holder).pickupIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ((OutletViewHolder) holder).deliveryIcon.setVisibility(View.INVISIBLE);
            ((OutletViewHolder) holder).pickupIcon.setVisibility(View.INVISIBLE);
        }


        // A non-blank close time is shown in the accent color through string 310 with the time as
        // its argument; a blank one clears the text so a recycled row shows nothing stale.
        if (viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).getCloseTime().trim().length() > 0) {
            StringUtils.setTextColor(context, R.color.colorAccent, ((OutletViewHolder) holder).closeTimeText);
            ((OutletViewHolder) holder).closeTimeText.setText(StringResolver.resolve(310, viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).getCloseTime(), context));
        } else {
            ((OutletViewHolder) holder).closeTimeText.setText("");
        }

        // This runs after the close-time step on purpose: for a closed outlet it overwrites that
        // text with string 700024 in red, so the closed notice always wins over a close time.
        if (viewModel.shops.get(selectedIndex).getMerchantOutlets().get(position).getOpenOrNot()) {
            StringUtils.setTextColor(context, R.color.gray_999999, ((OutletViewHolder) holder).nameText);
            StringUtils.setTextColor(context, R.color.gray_999999, ((OutletViewHolder) holder).locationText);

        } else {
            StringUtils.setTextColor(context, R.color.color_cdcccf, ((OutletViewHolder) holder).nameText);
            StringUtils.setTextColor(context, R.color.color_cdcccf, ((OutletViewHolder) holder).locationText);
            StringUtils.setTextColor(context, R.color.red, ((OutletViewHolder) holder).closeTimeText);
            ((OutletViewHolder) holder).closeTimeText.setText(StringResolver.resolve(700024, context));
            ((OutletViewHolder) holder).closeTimeText.setPaintFlags(((OutletViewHolder) holder).closeTimeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the selected merchant's outlet count, so selectedIndex must point at a
        // valid entry of viewModel.shops before the list is laid out.
        return viewModel.shops.get(selectedIndex).getMerchantOutlets().size();
    }

    /**
     * Being static, the holder cannot reach adapter instance fields; it gets its listeners and
     * action through the constructor and reads the static outlets, selectedIndex and viewModel.
     */
    public static class OutletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView closeTimeText, nameText, locationText;
        public ImageView pickupIcon, deliveryIcon;
        public ConstraintLayout backgroundLayout;
        public SizeChangeListener orderListener;
        public DataChangeListener moreInfoListener;
        public String action = "";

        public OutletViewHolder(@NonNull View itemView, SizeChangeListener orderListener, DataChangeListener moreInfoListener, String actionName) {
            super(itemView);
            this.action = actionName;
            this.orderListener = orderListener;
            this.moreInfoListener = moreInfoListener;
            itemView.setOnClickListener(this);

            backgroundLayout = itemView.findViewById(R.id.outletBackGroundLayout);
            backgroundLayout.setOnClickListener(this);
            closeTimeText = itemView.findViewById(R.id.closeTime);
            nameText = itemView.findViewById(R.id.outletName);
            TextView dividerTextView = itemView.findViewById(R.id.dividerTextView);
            pickupIcon = itemView.findViewById(R.id.pickupImage);
            deliveryIcon = itemView.findViewById(R.id.deliveryImage);
            locationText = itemView.findViewById(R.id.outletLocation);
            // Clicks on the background layout and the close-time text are told apart by view id in
            // onClick; the whole row view also gets this listener, but a click with an id matching
            // neither case does nothing.
            closeTimeText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.closeTime:
                        // The outlet is looked up by the adapter position at click time, so the id
                        // always matches the row as currently displayed.
                        Log.d("OUTLET-ID>>", viewModel.shops.get(selectedIndex).getMerchantOutlets().get(getAdapterPosition()).getOutletId() + "");
                        orderListener.onSizeChanged(getAdapterPosition(), viewModel.shops.get(selectedIndex).getMerchantOutlets().get(getAdapterPosition()).getOutletId());
                        break;
                    case R.id.outletBackGroundLayout:
                        // For "moreInfo" the position is sent with the merchant at selectedIndex
                        // of the static outlets list and two fixed zero values; nothing is sent
                        // when that list is null.
                        if(action.equals("moreInfo")) {
                            if (outlets!=null)
                            moreInfoListener.onRangeChanged(getAdapterPosition(), 0.00, 0.00, outlets.get(selectedIndex));
                        }else if (action.equals("orderNow")) {
                           orderListener.onChildAttached(view,getAdapterPosition());
                        }
                        break;
                }
            }catch (Exception e)
            {
                // Any exception thrown by a lookup or listener is printed and swallowed, so a
                // click that fails, for example on a row no longer bound, has no effect instead of
                // crashing.
                e.printStackTrace();
            }

        }
    }

}
