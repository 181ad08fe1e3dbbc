/*
 * Shows a fixed list of five entries from DashboardMoreViewModel in a linear list with
 * pull-to-refresh. onActivityCreated gets the activity-scoped view model, prepares the list and
 * attaches a ServicesAdapter built from buildMoreItems. onStart reapplies the screen tag with its
 * localized title on every start. Refreshing only stops the spinner, and item selection is
 * ignored.
 */
package c.e.a.a.c.i.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import app.services.ServicesAdapter;
import app.api.callback.ApiRequests;
import app.ui.callback.ItemClickListener;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import c.e.a.a.c.i.dashboard.model.DashboardMoreViewModel;

import localization.text.StringResolver;

public class DashboardMoreFragment extends BaseFragment implements ItemClickListener {

    public DashboardMoreViewModel viewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(activity).get(DashboardMoreViewModel.class);
        ApiRequests.ProgressHelper.initProgress();
        initViews();
        setPullToRefreshVisible(true);
        setupLinearList();
        // buildMoreItems builds a new list each time this runs, so recreating the view does not
        // duplicate entries.
        ServicesAdapter adapter = new ServicesAdapter( viewModel.buildMoreItems(activity), this, StringResolver.resolve(258, activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart rather than once, so the tag and title are reapplied when the user
        // returns to this screen.
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_DONATIONS, StringResolver.resolve(257, activity));

    }

    @Override
    public View onCreateView( LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle )
    {
        return rootView = layoutInflater.inflate(R.layout.dash_board_more_fragment, viewGroup, false);
    }

    @Override
    public void onRefresh(int refreshCode) {
        // There is nothing to reload, so the refresh indicator is stopped at once; otherwise it
        // would keep spinning.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onPageSelected(View itemView, int position) {
        // Item selection needs no handling on this screen.
    }

}
