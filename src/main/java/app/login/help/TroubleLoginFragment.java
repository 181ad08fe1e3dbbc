/*
 * Shows login help as a two-level list: sections fetched from the server, then one section's
 * question-and-answer items after a tap. Each start sets the toolbar title and reloads the
 * sections behind a loading dialog. An empty result or a failure swaps the list for an error
 * layout, and failures offer a retry that calls loadHelpItems again. The adapter's ListType
 * decides which level is shown and whether the FAQ heading is visible, and only section-level taps
 * drill down.
 */
package app.login.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;

import c.a.a.a.a_2;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.OverlayMarker;
import app.help.model.HelpSection;
import app.ui.main.BaseFragment;
import app.ui.adapters.TroubleLoginAdapter;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.ListType;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import java.util.List;

public class TroubleLoginFragment extends BaseFragment implements ItemClickListener, OverlayMarker {

    public RecyclerView helpRecyclerView;
    public TroubleLoginAdapter adapter;
    /**
     * Last fetched sections; onPageSelected indexes it by tapped position, and it is set before
     * the section adapter exists.
     */
    public List<HelpSection> helpItems;
    public TextView faqTextView;
    public View errorLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        helpRecyclerView = (RecyclerView) findView(R.id.helpRecyclerView);
        faqTextView = (TextView) findView(R.id.frequentlyAskedQuestion);
        errorLayout = findView(R.id.errorLayout);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        helpRecyclerView.setLayoutManager(mLinearLayoutManager);
        a_2.a(helpRecyclerView);
        // Nested scrolling stays on, so the list can scroll inside a scrolling parent in the
        // layout.
        helpRecyclerView.setNestedScrollingEnabled(true);
        faqTextView.setText(b0.a(2, activity));
    }

    @Override
    public void onStart() {
        // Reloading on every start refetches the sections and resets the list to section level
        // after returning here.
        super.onStart();
        callback.bindViewWithTag(Screen.TROUBLE_LOGIN, b0.a(1, activity));
        loadHelpItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trouble_loggin_fragment, container, false);
        return rootView;
    }

    public final void loadHelpItems() {
        AppUtils.showLoadingDialog(activity);
        // Hidden before the request so a retry clears the previous error view.
        errorLayout.setVisibility(View.INVISIBLE);
        ApiRequests.deleteNotifications(callback.getRenderer(), PreferenceStore.getInstance(activity).getLanguageCode(),
                new DisposableSingleObserver<List<HelpSection>>() {
                    public void onSuccess(List<HelpSection> helpSectionList) {
                        helpItems = helpSectionList;
                        // The adapter is built even when the fragment is no longer added, but
                        // views are only touched while isAdded() holds; analytics are logged
                        // either way.
                        adapter = new TroubleLoginAdapter(helpItems, null, ListType.BY_TITLE, TroubleLoginFragment.this);
                        if (isAdded()) {
                            helpRecyclerView.setAdapter(adapter);
                            updateFaqVisibility();
                            if (helpSectionList.size() > 0) {

                                errorLayout.setVisibility(View.INVISIBLE);
                                helpRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                helpRecyclerView.setVisibility(View.INVISIBLE);
                                // An empty list draws NO_DATA and passes no retry action.
                                b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                            }
                        }
                        FirebaseAnalyticsLogger.logEvent("RegisterGetHelpInformation", "Action");
                        CleverTapLogger.pushCleverTapEvent("RegisterGetHelpInformation", "Action");
                    }

                    public void onError(final Throwable error) {
                        FirebaseAnalyticsLogger.logEvent("RegisterGetHelpInformationFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("RegisterGetHelpInformationFailed", "Action");
                        if (isAdded()) {
                            errorLayout.setVisibility(View.VISIBLE);
                            helpRecyclerView.setVisibility(View.INVISIBLE);
                            // ApiRequests.handleError decides which listener method runs. onStart,
                            // onStartWithState, onSaveState and onRestoreState draw SERVER_ERROR,
                            // onResume draws NO_INTERNET, and the two pause and resume state
                            // methods draw UN_KNOW_ERROR, each with a retry that reloads.
                            ApiRequests.handleError(error, activity, new LifecycleListener() {
                                public void onStart() {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadHelpItems());
                                }

                                public void onResume() {
                                    b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadHelpItems());
                                }

                                // Leaves the error layout visible but draws nothing into it and
                                // offers no retry.
                                public void onPause() {
                                }


                                public void onStartWithState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadHelpItems());
                                }

                                public void onResumeWithState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadHelpItems());
                                }

                                public void onPauseWithState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadHelpItems());
                                }

                                public void onSaveState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadHelpItems());
                                }

                                public void onRestoreState(Bundle savedInstanceState) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadHelpItems());
                                }
                            });
                        }
                    }
                });
    }

    public final void updateFaqVisibility() {
        // At section level the toolbar title returns to the generic one and the heading shows; at
        // question level the heading is removed from the layout and the title set by
        // onPageSelected stays.
        switch (adapter.getType()) {
            case BY_TITLE:
                callback.bindViewWithTag(Screen.TROUBLE_LOGIN, b0.a(1, activity));
                faqTextView.setVisibility(View.VISIBLE);
                break;
            case BY_QUESTION_ANSWER:
                faqTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(View view, int position) {
        // Taps on question rows do nothing; a section tap swaps in that section's help list and
        // shows the section name as the title.
        if (adapter.getType() == ListType.BY_TITLE) {
            adapter = new TroubleLoginAdapter(null, helpItems.get(position).getHelpList(), ListType.BY_QUESTION_ANSWER, this);
            helpRecyclerView.setAdapter(adapter);
            callback.bindViewWithTag(Screen.TROUBLE_LOGIN, helpItems.get(position).getSectionName());
            updateFaqVisibility();
        }
    }

    /** updateFaqVisibility under the name GeneralActivity calls on going back. */
    public void refreshList() {
        // Only updates the title and heading; it does not switch the adapter back to sections.
        updateFaqVisibility();
    }
}
