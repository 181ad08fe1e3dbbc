/*
 * Feeds a RecyclerView with either merchant categories or restaurants, depending on listType,
 * which the counting, typing, inflating and binding methods all read. getItemViewType marks null
 * entries as loading rows (type 1). onCreateViewHolder maps type 0 to a category grid card or a
 * restaurant row. onBindViewHolder fills whichever holder it receives from the matching list at
 * the same position. filter swaps in a new restaurants list and redraws, while taps in the inner
 * holders read the adapter's lists and listType and cast the listener to FoodListFragment to hand
 * the work on.
 */
package app.food.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import resource.text.StringResolver;

import support.ui.StringUtils;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.food.cart.FoodListFragment;
import app.ui.callback.LayoutMarker;
import app.data.order.MerchantCategory;
import app.data.order.RestaurantList;
import app.navigation.PreferenceStore;
import app.navigation.AppUtils;
import app.navigation.ListType2;
import app.navigation.Screen;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The holders are inner classes and read these lists directly when tapped, so replacing a list
     * changes what later taps resolve to; positions index whichever list listType selects.
     */
    public List<MerchantCategory> categories;
    public List<RestaurantList> restaurants;
    public LayoutMarker listener;
    public Context context;
    /**
     * Set once by a constructor: RESTAURANT uses the restaurants list with the row layout, and any
     * other value uses categories with the grid card.
     */
    public ListType2 listType;

    /**
     * Rebuilds restaurants from the entries of resultList whose merchant name contains query,
     * ignoring case, and skips entries with a null name. For example, query "piz" keeps "Pizza
     * Place" and drops "Burger Bar". A blank query such as "  " reuses resultList itself rather
     * than a copy. notifyDataSetChanged at the end runs on every path, so the list always redraws.
     */
    public void filter(String query, List<RestaurantList> resultList) {
        // Reset first, so a null query ends with zero rows instead of the previous results.
        this.restaurants = new ArrayList<>();
        if (query != null) {
            if (query.trim().length() > 0) {
                try {
                    for (RestaurantList resList : resultList) {
                        if (resList.getMerchantName() != null) {
                            if (resList.getMerchantName().toLowerCase().contains(query.toLowerCase())) {
                                this.restaurants.add(resList);
                            }
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // If resultList changes while it is being walked, the partly built matches are
                    // dropped and the whole unfiltered list is shown instead.
                    this.restaurants = resultList;
                }
            } else {
                this.restaurants = resultList;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fills a recycled holder completely on each call, which is why each branch sets the status
     * text and colours even when they are empty; otherwise a view reused from another position
     * would keep its old values. The holder type decides which views are filled, and listType
     * decides which list is read at position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RestaurantViewHolder) {
            RestaurantViewHolder restaurantViewHolder = (RestaurantViewHolder) holder;
            if (listType == ListType2.RESTAURANT) {
                RestaurantList res = restaurants.get(position);
                restaurantViewHolder.nameText.setText(res.getMerchantName());
                // One outlet or fewer picks message 161 and shows the first outlet's close time or
                // closed state; more outlets pick 160 and clear the status. Both insert the outlet
                // count as text, so 3 becomes "3".
                if (res.getTotalOutlets() <= 1) {
                    restaurantViewHolder.locationCountText.setText(StringResolver.resolve(161, Integer.toString(res.getTotalOutlets()), context));

                    if (res.getOutlets() != null && res.getOutlets().size() > 0) {
                        // getCloseTime must not return null here, because it is trimmed before the
                        // length check.
                        if (res.getOutlets().get(0).getCloseTime().trim().length() > 0) {
                            restaurantViewHolder.statusText.setText(StringResolver.resolve(310, res.getOutlets().get(0).getCloseTime(), context));
                            StringUtils.setTextColor(context, R.color.colorAccent, restaurantViewHolder.statusText);
                        } else {
                            restaurantViewHolder.statusText.setText("");
                        }

                        // Runs after the close-time step, so a closed outlet's red, underlined
                        // message replaces any close time set just above.
                        if (!res.getOutlets().get(0).getOpenOrNot()) {
                            restaurantViewHolder.statusText.setText(StringResolver.resolve(700024, context));
                            StringUtils.setTextColor(context, R.color.red, restaurantViewHolder.statusText);
                            restaurantViewHolder.statusText.setPaintFlags(restaurantViewHolder.statusText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);  //UNDERLINE
                        }
                        StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.nameText);
                        StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.locationCountText);
                        StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.addressText);
                    } else {
                        StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.nameText);
                        StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.locationCountText);
                        StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.addressText);
                        restaurantViewHolder.statusText.setText("");
                    }
                } else {
                    restaurantViewHolder.locationCountText.setText(StringResolver.resolve(160, Integer.toString(res.getTotalOutlets()), context));
                    restaurantViewHolder.statusText.setText("");
                    StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.nameText);
                    StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.locationCountText);
                    StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.addressText);
                }

                restaurantViewHolder.addressText.setText(res.getDescription());
                AppUtils.loadImageResized(context, restaurantViewHolder.logoImage, res.getLogo(), R.drawable.ic_food_default_image);
            } else {
                // In category mode, position 0 is a fixed card with a grey border and no image,
                // and every other position shows the category name over its image.
                MerchantCategory merchantCategory = categories.get(position);
                if (position == 0) {
                    // The name at position 0 must have at least three space-separated words. For
                    // "A B C", the second word plus a space is styled together with the third,
                    // giving "B " and "C", and the first word is dropped. Language code 2 shows
                    // fixed Spanish text instead.
                    if (PreferenceStore.getInstance(context).getLanguageCode() != 2) {
                        String[] splitArray = categories.get(position).getCategoryName().split(" ");
                        StringUtils.setStyledText(new StringBuilder().append(splitArray[1]).append(" "), splitArray[2], restaurantViewHolder.nameText);
                    } else {
                        restaurantViewHolder.nameText.setText("Ver Todo");
                    }
                } else {
                    restaurantViewHolder.nameText.setText(merchantCategory.getCategoryName());
                }
                // Every category card gets white text first; position 0 then overrides it to black
                // below.
                StringUtils.setTextColor(context, R.color.white, restaurantViewHolder.nameText);
                if (position == 0) {
                    restaurantViewHolder.cardView.setStrokeColor(context.getResources().getColor(R.color.lightGray));
                    restaurantViewHolder.cardView.setStrokeWidth(2);
                    restaurantViewHolder.logoImage.setVisibility(View.GONE);
                    StringUtils.setTextColor(context, R.color.black, restaurantViewHolder.nameText);
                } else {
                    restaurantViewHolder.cardView.setStrokeColor(context.getResources().getColor(R.color.transparent));
                    restaurantViewHolder.cardView.setStrokeWidth(0);
                    restaurantViewHolder.logoImage.setVisibility(View.VISIBLE);
                    restaurantViewHolder.logoImage.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.LIGHTEN);
                    AppUtils.loadImageResized(context, restaurantViewHolder.logoImage, merchantCategory.getCategoryImage(), R.drawable.ic_food_default_image);
                }

            }
        } else if (holder instanceof EmerchatViewHolder) {
            EmerchatViewHolder emerchatViewHolder = (EmerchatViewHolder) holder;
            if (listType == ListType2.RESTAURANT) {
                RestaurantList res = restaurants.get(position);
                emerchatViewHolder.nameText.setText(res.getMerchantName());
                emerchatViewHolder.subNameText.setText(res.getDescription());
                AppUtils.loadImageResized(context, emerchatViewHolder.logoImage, res.getLogo(), R.drawable.ic_dashboard_menu);
                // The outlet count decides the label and the button. More than one outlet shows
                // the count and the order button; exactly one shows the button only when that
                // outlet is open; null or empty shows "0 Location" with the button hidden. For 3
                // outlets the label reads "3 Locations", or "3 Ubicaciones" under language code 2.
                if (res.getOutlets() != null && res.getOutlets().size() > 1) {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2) {
                        emerchatViewHolder.phoneText.setText(res.getOutlets().size() + " Ubicaciones");
                    } else {
                        emerchatViewHolder.phoneText.setText(res.getOutlets().size() + " Locations");
                    }
                    emerchatViewHolder.orderNowButton.setVisibility(View.VISIBLE);
                    emerchatViewHolder.orderNowButton.setText(StringResolver.resolve(700033, context));
                } else if (res.getOutlets() != null && res.getOutlets().size() == 1 && res.getOutlets().get(0).getOpenOrNot()) {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2) {
                        emerchatViewHolder.phoneText.setText(res.getOutlets().size() + " Ubicación");
                    } else {
                        emerchatViewHolder.phoneText.setText(res.getOutlets().size() + " Location");
                    }
                    emerchatViewHolder.orderNowButton.setVisibility(View.VISIBLE);
                    emerchatViewHolder.orderNowButton.setText(StringResolver.resolve(700033, context));
                } else if (res.getOutlets() != null && res.getOutlets().size() == 1 && !res.getOutlets().get(0).getOpenOrNot()) {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2) {
                        emerchatViewHolder.phoneText.setText(res.getOutlets().size() + " Ubicación");
                    } else {
                        emerchatViewHolder.phoneText.setText(res.getOutlets().size() + " Location");
                    }
                    // INVISIBLE rather than GONE keeps the button's space, so the row layout does
                    // not shift between open and closed merchants.
                    emerchatViewHolder.orderNowButton.setVisibility(View.INVISIBLE);
                } else {
                    if (PreferenceStore.getInstance(context).getLanguageCode() == 2) {
                        emerchatViewHolder.phoneText.setText("0 Ubicación");
                    } else {
                        emerchatViewHolder.phoneText.setText("0 Location");
                    }
                    emerchatViewHolder.orderNowButton.setVisibility(View.INVISIBLE);
                }

                // Set on every restaurant row, whatever the outlet count.
                emerchatViewHolder.moreInfoButton.setText(StringResolver.resolve(700032, context));
            }
        } else if (holder instanceof LoadingViewHolder) {

        }
    }

    // Category list
    public RestaurantAdapter(List<MerchantCategory> categories, List<RestaurantList> restaurants, LayoutMarker listener, Context context) {
        // Category mode is fixed here: rows come from categories only, though filter and taps
        // still read restaurants.
        this.categories = categories;
        this.restaurants = restaurants;
        this.listener = listener;
        this.context = context;
        this.listType = ListType2.CATEGORY;
    }

    // List type chosen by the caller
    public RestaurantAdapter(List<RestaurantList> restaurants, List<MerchantCategory> categories, LayoutMarker listener, Context context, ListType2 listType) {
        // The argument order differs from the other constructor, with restaurants first, and the
        // caller's listType selects which list drives the rows.
        this.restaurants = restaurants;
        this.categories = categories;
        this.listener = listener;
        this.context = context;
        this.listType = listType;
    }

    /**
     * Returns the size of the list that listType selects, or 0 when that list is null, so an
     * adapter built with a null list shows nothing instead of failing.
     */
    @Override
    public int getItemCount() {
        if (listType == ListType2.RESTAURANT) {
            return restaurants != null ? restaurants.size() : 0;
        } else {
            return categories != null ? categories.size() : 0;
        }
    }

    /**
     * A null entry in the active list becomes type 1, which onCreateViewHolder turns into a
     * loading row, and any real entry is type 0. So a null placed in the active list shows a
     * spinner row at that position.
     */
    @Override
    public int getItemViewType(int position) {
        if (listType == ListType2.RESTAURANT) {
            return restaurants.get(position) == null ? 1 : 0;
        } else {
            return categories.get(position) == null ? 1 : 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a restaurant row when listType is RESTAURANT and a category grid card
        // otherwise; every other type gets the loading layout.
        if (viewType == 0) {
            if (listType == ListType2.RESTAURANT) {
                View view = StringUtils.inflate(parent, R.layout.emerchat_new_row, parent, false);
                return new EmerchatViewHolder(view);
            } else {
                View view = StringUtils.inflate(parent, R.layout.restaurant_category_grid_item_shop, parent, false);
                return new RestaurantViewHolder(view);
            }
        } else {
            View view = StringUtils.inflate(parent, R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * Holds the views of a category card, with the whole card as the tap target.
     */
    public class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView addressText;
        public TextView statusText;
        public TextView locationCountText;
        public ImageView logoImage;
        public MaterialCardView cardView;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.restaurantName);
            logoImage = (ImageView) itemView.findViewById(R.id.restaurantLogo);
            cardView = (MaterialCardView) itemView.findViewById(R.id.card);
            // Registering the row itself makes the entire card route taps to onClick below.
            itemView.setOnClickListener(this);
        }


        /**
         * A tap on any view other than closeTime reports the position to the fragment with a null
         * restaurant, and any exception from the cast or the call is printed rather than thrown. A
         * closeTime tap in restaurant mode opens the outlet timings screen only when the first
         * outlet is closed. It passes that outlet's id under "outletId" and logs the same event
         * name to both analytics services.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() != R.id.closeTime) {
                try {
                    ((FoodListFragment) listener).onRestaurantClick(view, getAdapterPosition(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (listType == ListType2.RESTAURANT) {
                int position = getAdapterPosition();
                // Needs a non-empty outlets list at this position; the first outlet's id is the
                // one passed on.
                int outletId = restaurants.get(getAdapterPosition()).getOutlets().get(0).getOutletId();
                FoodListFragment fragment = (FoodListFragment) listener;
                // Closed outlets open the outlet timings screen
                if (!restaurants.get(position).getOutlets().get(0).getOpenOrNot()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("outletId", outletId);
                    CleverTapLogger.logEvent("FoodModuleOutletTimingList", "Action");
                    FirebaseAnalyticsLogger.logEvent("FoodModuleOutletTimingList", "Action");
                    fragment.callback.navigate(Screen.OUTLET_TIMINGS_LIST, bundle);
                }
            }
        }
    }

    /**
     * Row shown for null list entries; it binds no data.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds the views of a restaurant row with a more-info button and an order button; both
     * buttons and the row share one click handler.
     */
    public class EmerchatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView subNameText;
        public TextView phoneText;
        public Button moreInfoButton;
        public Button orderNowButton;
        public ImageView logoImage;

        public EmerchatViewHolder(View itemView) {
            super(itemView);
            // Taps on the row also reach onClick, which acts only on the two button ids.
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.nameEmerchat);
            subNameText = (TextView) itemView.findViewById(R.id.subNameEmerchat);
            phoneText = (TextView) itemView.findViewById(R.id.phoneNumberEmerchat);
            moreInfoButton = (Button) itemView.findViewById(R.id.moreInfoButton);
            orderNowButton = (Button) itemView.findViewById(R.id.orderNowButton);
            logoImage = (ImageView) itemView.findViewById(R.id.imageEmerchat);
            moreInfoButton.setOnClickListener(this);
            orderNowButton.setOnClickListener(this);
        }

        /**
         * Dispatches by the tapped view's id. More info opens vendor info with zero coordinates
         * and the restaurant, but only when the list and that restaurant's outlets are non-empty;
         * any error is printed. Order now passes the restaurant to the same onRestaurantClick that
         * category cards use, with no guard, so the listener must be a FoodListFragment.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.moreInfoButton:
                    try {
                        if (restaurants != null && restaurants.size() > 0 && restaurants.get(getAdapterPosition()).getOutlets() != null && restaurants.get(getAdapterPosition()).getOutlets().size() > 0) {
                            ((FoodListFragment) listener).openVendorInfo(getAdapterPosition(), 0.0, 0.0, null, restaurants.get(getAdapterPosition()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.orderNowButton:
                    ((FoodListFragment) listener).onRestaurantClick(view, getAdapterPosition(), restaurants.get(getAdapterPosition()));
                    break;
            }
        }
    }

}
