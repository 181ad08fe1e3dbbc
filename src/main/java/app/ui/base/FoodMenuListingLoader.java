/*
 * Receives the single result of a restaurant menu request for the food menu screen. On success it
 * stores the menu in the screen's view model and builds its sections. If any sections exist, it
 * binds them to the recycler view and fills the collapsing title, images and name; with none, it
 * shows a toast and leaves the screen. On error, ApiClient.handleError calls back into the
 * listener below, which binds either an invalid-token state or a warning message.
 */
package app.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.v.b0;

import app.api.callback.ApiClient;
import app.checkout.adapter.RestaurantSectionAdapter;
import app.data.order.OrderSummary;
import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.callback.LifecycleListener;
import app.util.StringUtils;

import com.lannora.setar.aw.activity.FoodMenuListingActivity;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class FoodMenuListingLoader extends DisposableSingleObserver
{


    public FoodMenuListingLoader(FoodMenuListingActivity foodmenulistingactivity)
    {
        hostActivity = foodmenulistingactivity;
    }

    @Override
    public void onError(Throwable throwable)
    {
        // Only onPause binds INVALID_ACCESS_TOKEN; every other callback binds WARNING_MESSAGE.
        ApiClient.handleError(throwable, hostActivity, new LifecycleListener() {

            @Override
            public void onPause()
            {
                hostActivity.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle)null);
            }

            @Override
            public void onPauseWithState(Bundle bundle)
            {
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResume()
            {
                Bundle bundle = new Bundle();
                // Builds its own warningMessage bundle from b0.a(121, ...), whereas the callbacks
                // that take a bundle forward it unchanged.
                bundle.putString("warningMessage", b0.a(121, hostActivity));
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResumeWithState(Bundle bundle)
            {
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onRestoreState(Bundle bundle)
            {
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onSaveState(Bundle bundle)
            {
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onStart()
            {
                Bundle bundle = new Bundle();
                // Same as onResume, with text from b0.a(319, ...).
                bundle.putString("warningMessage", b0.a(319, hostActivity));
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onStartWithState(Bundle bundle)
            {
                hostActivity.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }
        });
    }

    @Override
    public void onSuccess(Object obj)
    {
        RestaurantMenu restaurantmenu = (RestaurantMenu)obj;
        // The response goes into the view model first, because buildSections and hasSections then
        // decide whether there is anything to show.
        hostActivity.foodMenuViewModel.cart = restaurantmenu;
        hostActivity.foodMenuViewModel.buildSections();
        if(hostActivity.foodMenuViewModel.hasSections())
        {
            List<OrderSummary> list = hostActivity.foodMenuViewModel.sections;
            hostActivity.foodMenuAdapter = new RestaurantSectionAdapter(list, hostActivity, hostActivity);
            hostActivity.getApplicationContext();
            // Orientation 1 is VERTICAL; false keeps items in order rather than reversed.
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(hostActivity.getApplicationContext(), 1, false);
            hostActivity.foodMenuRecyclerView.setLayoutManager(linearlayoutmanager);
            StringUtils.a(hostActivity.foodMenuRecyclerView);
            // Nested scrolling lets the list's scroll reach a scrolling parent.
            hostActivity.foodMenuRecyclerView.setNestedScrollingEnabled(true);
            hostActivity.foodMenuRecyclerView.setAdapter(hostActivity.foodMenuAdapter);
            hostActivity.collapsingToolbarLayout.setTitle(hostActivity.foodMenuViewModel.cart.getOutletName());
            // Header image and logo load from the menu's paths. The outlet name fills both the
            // collapsing title and the name label, and the sub-name is cleared.
            AppUtils.loadImage(hostActivity.getApplicationContext(), hostActivity.restaurantBackgroundImage, hostActivity.foodMenuViewModel.cart.getHeaderImagePath());
            AppUtils.loadImage(hostActivity.getApplicationContext(), hostActivity.restaurantImage, hostActivity.foodMenuViewModel.cart.getImagePath());
            hostActivity.restaurantName.setText(hostActivity.foodMenuViewModel.cart.getOutletName());
            hostActivity.restaurantSubName.setText("");
            return;
        } else
        {
            // Length 1 is LENGTH_LONG; onBackPressed then leaves the empty menu screen.
            Toast.makeText(hostActivity.getApplicationContext(), b0.a(33, hostActivity), 1).show();
            hostActivity.onBackPressed();
            return;
        }
    }

    public final FoodMenuListingActivity hostActivity;
}
