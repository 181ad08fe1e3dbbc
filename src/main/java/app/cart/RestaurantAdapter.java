/*
 * Adapts merchant data to a RecyclerView in one of two modes fixed at construction: a merchant
 * list with outlet counts and order buttons, or a category grid. Merchant rows read the adapter's
 * own items list, while category tiles read the addresses list of the activity-scoped
 * CartViewModel. Clicks on rows and buttons are forwarded to the DataChangeListener with the
 * adapter position and the current items list. filter() rebuilds items from a source list by
 * merchant name and refreshes the whole list.
 */
package app.cart;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.text.StringResolver;
import app.ui.callback.SizeChangeListener;
import app.ui.callback.DataChangeListener;
import app.shop.Merchant;
import app.navigation.AppUtils;
import app.navigation.ListMode;
import app.navigation.PreferenceStore;
import app.util.StringUtils;
import shop.cart.viewmodel.CartViewModel;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DataChangeListener listener;
    public Context context;
    public List<Merchant> items;
    public ListMode viewType;
    public CartViewModel viewModel;

    /**
     * The context must be an AppCompatActivity, because it is cast to get the CartViewModel shared
     * with that activity; any other Context throws ClassCastException here.
     */
    public RestaurantAdapter(SizeChangeListener sizeListener, Context context, ListMode viewType, List<Merchant> branches, DataChangeListener listener) {
        this.context = context;
        this.items = branches;
        this.viewModel = ViewModelProviders.of((AppCompatActivity) context).get(CartViewModel.class);
        this.listener = listener;
        this.viewType = viewType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The int parameter shadows the ListMode field, so only the loading check uses it; the
        // layout itself is chosen from this.viewType below.
        if (viewType == ListMode.VIEW_TYPE_LOADING.getValue()) {
            View view = StringUtils.inflate(parent, R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // Both merchant modes share the merchant row layout, and category mode uses the grid tile.
        switch (this.viewType) {
            case BY_MERCHANT:
            case BY_SAVED_MERCHANT:
                View emerchatView = StringUtils.inflate(parent, R.layout.emerchat_new_row, parent, false);
                return new EmerchatViewHolder(emerchatView);

            case BY_CATEGORY:
                View restaurantView = StringUtils.inflate(parent, R.layout.restaurant_category_grid_item, parent, false);
                return new RestaurantViewHolder(restaurantView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding first picks a branch by holder class and then re-checks the mode, so a holder
        // bound under the wrong mode is left unbound.
        if (holder instanceof RestaurantViewHolder) {
            if (this.viewType == ListMode.BY_CATEGORY) {


                // position 0 is the "see all" entry
                if (position == 0) {
                    // Language code 2 gets the fixed Spanish label, and every other code builds
                    // the label from the first category's name.
                    if (PreferenceStore.getInstance(context).getLanguageCode() != 2) {
                        // The name is split on spaces and words 1 and 2 are joined with a space,
                        // so a three-word name "A B C" shows "B C"; a name with fewer than three
                        // words throws ArrayIndexOutOfBoundsException.
                        String[] outlet = viewModel.addresses.get(position).getCategoryName().split(" ");
                        StringUtils.setText(new StringBuilder().append(outlet[1]).append(" "), outlet[2], ((RestaurantViewHolder) holder).nameText);
                    } else
                        ((RestaurantViewHolder) holder).nameText.setText("Ver Todo");
                } else
                    ((RestaurantViewHolder) holder).nameText.setText(viewModel.addresses.get(position).getCategoryName());


                // White is set for every tile and then overridden to black for position 0, so the
                // later call must stay after this one.
                StringUtils.setTextColor(context, R.color.white, ((RestaurantViewHolder) holder).nameText);
                // Each branch sets the stroke, logo visibility and text color again, because
                // recycled holders keep the styling of the position they showed before.
                if (position == 0) {
                    ((RestaurantViewHolder) holder).cardView.setStrokeColor(context.getResources().getColor(R.color.lightGray));
                    ((RestaurantViewHolder) holder).cardView.setStrokeWidth(2);
                    ((RestaurantViewHolder) holder).logoImage.setVisibility(View.GONE);
                    StringUtils.setTextColor(context, R.color.black, ((RestaurantViewHolder) holder).nameText);
                } else {
                    ((RestaurantViewHolder) holder).cardView.setStrokeColor(context.getResources().getColor(R.color.transparent));
                    ((RestaurantViewHolder) holder).cardView.setStrokeWidth(0);
                    ((RestaurantViewHolder) holder).logoImage.setVisibility(View.VISIBLE);
                    ((RestaurantViewHolder) holder).logoImage.setColorFilter(context.getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.LIGHTEN);
                    // Tiles after the first load their category image, with a default shop image
                    // as the placeholder.
                    AppUtils.loadImageResized(context, ((RestaurantViewHolder) holder).logoImage, viewModel.addresses.get(position).getCategoryImage(), R.drawable.ic_shop_default_image);
                }
            }


        } else if (holder instanceof EmerchatViewHolder) {
            if (this.viewType == ListMode.BY_MERCHANT || this.viewType == ListMode.BY_SAVED_MERCHANT) {
                // Merchant rows read from items, not from the view model, so filter() changes what
                // these rows show.
                Merchant _merchant = items.get(position);
                ((EmerchatViewHolder) holder).nameText.setText(items.get(position).getMerchantName());
                ((EmerchatViewHolder) holder).subNameText.setText(items.get(position).getDescription());
                AppUtils.loadImageResized(context, ((EmerchatViewHolder) holder).image, items.get(position).getLogo(), R.drawable.ic_dashboard_menu);
                // The outlet count sets the label and order button: more than one outlet gives a
                // plural label and a visible button, so 3 outlets show "3 Locations"; one closed
                // outlet hides the button; one open outlet shows it; and a null or empty list
                // shows "0". INVISIBLE keeps the button's space in the row.
                if (_merchant.getMerchantOutlets() != null && _merchant.getMerchantOutlets().size() > 1) {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2)
                        ((EmerchatViewHolder) holder).phoneText.setText(_merchant.getMerchantOutlets().size() + " Ubicaciones");
                    else
                        ((EmerchatViewHolder) holder).phoneText.setText(_merchant.getMerchantOutlets().size() + " Locations");
                    ((EmerchatViewHolder) holder).orderNowButton.setVisibility(View.VISIBLE);
                    ((EmerchatViewHolder) holder).orderNowButton.setText(StringResolver.resolve(700033, context));
                } else if (_merchant.getMerchantOutlets() != null && _merchant.getMerchantOutlets().size() == 1 &&
                        !_merchant.getMerchantOutlets().get(0).getOpenOrNot()) {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2)
                        ((EmerchatViewHolder) holder).phoneText.setText(_merchant.getMerchantOutlets().size() + " Ubicación");
                    else
                        ((EmerchatViewHolder) holder).phoneText.setText(_merchant.getMerchantOutlets().size() + " Location");
                    ((EmerchatViewHolder) holder).orderNowButton.setVisibility(View.INVISIBLE);
                } else if (_merchant.getMerchantOutlets() != null && _merchant.getMerchantOutlets().size() == 1 &&
                        _merchant.getMerchantOutlets().get(0).getOpenOrNot()) {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2)
                        ((EmerchatViewHolder) holder).phoneText.setText(_merchant.getMerchantOutlets().size() + " Ubicación");
                    else
                        ((EmerchatViewHolder) holder).phoneText.setText(_merchant.getMerchantOutlets().size() + " Location");
                    ((EmerchatViewHolder) holder).orderNowButton.setVisibility(View.VISIBLE);
                    ((EmerchatViewHolder) holder).orderNowButton.setText(StringResolver.resolve(700033, context));

                } else {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2)
                        ((EmerchatViewHolder) holder).phoneText.setText("0 Ubicación");
                    else
                        ((EmerchatViewHolder) holder).phoneText.setText("0 Location");
                    ((EmerchatViewHolder) holder).orderNowButton.setVisibility(View.INVISIBLE);
                }
                ((EmerchatViewHolder) holder).moreInfoButton.setText(StringResolver.resolve(700032, context));

            }

        } else if (holder instanceof LoadingViewHolder) {
            // loading rows need no binding
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list the mode binds from, and a null list counts as zero.
        switch (viewType) {
            case BY_SAVED_MERCHANT:
            case BY_MERCHANT:

                return items != null ? items.size() : 0;

            case BY_CATEGORY:
                return viewModel.addresses != null ? viewModel.addresses.size() : 0;

            default:
                // Other modes report the integer value of DEFAULT_VALUE as the item count.
                return ListMode.DEFAULT_VALUE.getValue();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position in a mode gets the same type, so each mode uses a single row layout. Both
        // merchant modes map to BY_MERCHANT's value.
        switch (viewType) {

            case BY_MERCHANT:
            case BY_SAVED_MERCHANT:
                return ListMode.BY_MERCHANT.getValue();
            case BY_CATEGORY:
                return ListMode.BY_CATEGORY.getValue();

            case VIEW_TYPE_LOADING:
                return ListMode.VIEW_TYPE_LOADING.getValue();
            default:
                return ListMode.DEFAULT_VALUE.getValue();
        }
    }

    /**
     * Holds the views of a merchant row, and the two buttons and the row itself all share one
     * click handler.
     */
    public class EmerchatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, phoneText, subNameText;
        public Button moreInfoButton, orderNowButton;
        public ImageView image;

        public EmerchatViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameEmerchat);
            subNameText = itemView.findViewById(R.id.subNameEmerchat);
            phoneText = itemView.findViewById(R.id.phoneNumberEmerchat);
            moreInfoButton = itemView.findViewById(R.id.moreInfoButton);
            orderNowButton = itemView.findViewById(R.id.orderNowButton);
            image = itemView.findViewById(R.id.imageEmerchat);

            moreInfoButton.setOnClickListener(this);
            orderNowButton.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Dispatch uses the clicked view's id, so a click on the row itself only acts if its
            // id matches one of the two button ids.
            int id = view.getId();
            switch (id) {
                case R.id.moreInfoButton:
                    try {
                        // More-info passes zeroes for the two numeric arguments along with the
                        // current items. Exceptions from the listener are printed and swallowed,
                        // so a failing callback does not crash the click.
                        listener.onRangesChanged(getAdapterPosition(), 0.00, 0.00, items);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // getAdapterPosition can return RecyclerView.NO_POSITION while a layout is
                // pending, and that value is passed to the listener unchanged.
                case R.id.orderNowButton:
                    try {
                        // Order-now also passes the clicked view, so the listener can tell which
                        // view was pressed.
                        listener.onDataBound(view, getAdapterPosition(), items);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }
    }

    /**
     * Holds the views of a category tile, and a click anywhere on the tile is handled here.
     */
    public class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public ImageView logoImage;
        public MaterialCardView cardView;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.restaurantName);
            logoImage = itemView.findViewById(R.id.restaurantLogo);

            cardView = itemView.findViewById(R.id.cardView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // The position refers to viewModel.addresses, which the tiles are bound from, but
                // the list passed to the listener is items.
                listener.onDataBound(view, getAdapterPosition(), items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The loading row only looks up its progress bar, and onBindViewHolder does nothing for it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public void filter(String text, List<Merchant> drinks) {
        // items is replaced before any check, so a null query leaves an empty list on screen.
        items = new ArrayList<>();
        if (text != null) {
            // an empty query or a concurrent change shows the full list
            if (text.trim().length() > 0) {
                try {
                    for (Merchant d : drinks) {
                        // Matching is a case-insensitive substring test on the merchant name, so
                        // "piz" matches "Pizza Place", and merchants with a null name are skipped.
                        if (d.getMerchantName() != null && d.getMerchantName().toLowerCase().contains(text.toLowerCase())) {
                            items.add(d);
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // On a concurrent change items becomes the source list itself, not a copy, so
                    // later changes to drinks show up in the adapter.
                    items = drinks;
                }
            } else
                items = drinks;
        }
        // A full refresh is used, since the filtered list can differ from the old one at any
        // position.
        notifyDataSetChanged();
    }

}
