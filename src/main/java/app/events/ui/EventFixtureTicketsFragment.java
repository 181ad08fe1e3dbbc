/*
 * Shows the tickets of one event fixture and edits the cart from them. onActivityCreated reads the
 * event, venue, fixture and ticket key from the arguments, fills the header, binds the
 * activity-scoped MenuVariantData, clears its addOns and requests the fixture's ticket categories.
 * Three of the page callbacks turn a tap into a TicketRequest for one subclass. sendCartUpdate
 * encrypts and posts that request, and on success reloadCart fetches the whole cart, which
 * CartUpdateCallback stores in viewModel.menu before syncCartQuantities copies quantities back
 * into addOns. The cart in the shared viewModel can belong to a different event, venue or fixture,
 * which is why the matching checks exist.
 */
package app.events.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiClient;
import app.data.event.TimeSlot;
import app.data.event.Venue;
import app.event.adapter.EventFixtureParentAdapter;
import c.e.a.a.c.i.k0.menu.MenuVariantData;
import app.model.booking.CartItem;
import app.model.booking.Event;
import app.model.booking.TicketRequest;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.PageScrollListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import androidx.fragment.app.FragmentActivity;

import localization.StringResolver;

import util.StringUtils;

import com.google.gson.Gson;

import core.network.callback.ResultCallback;

import okhttp3.RequestBody;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EventFixtureTicketsFragment extends BaseFragment
        implements ItemClickListener, View.OnClickListener, PageScrollListener {

    /**
     * Obtained per activity, so menu (the current cart) and addOns are shared with
     * CartUpdateCallback and with other fragments of the same activity.
     */
    public MenuVariantData viewModel;
    public ConstraintLayout cartInfoLayout;
    public TextView eventNameView;
    public TextView eventDateView;
    public TextView eventLocationView;
    public TextView bookingDateView;
    public TextView bookingTimeView;
    public TextView totalCostView;
    public TextView totalCountView;
    public Event eventInfo;
    public Venue venue;
    public TimeSlot fixture;
    /**
     * This key is matched against the cart's venue map in syncCartQuantities and onPageMeasured,
     * and it is also shown as the booking date. It is empty when the argument is absent.
     */
    public String ticketKey;
    public RecyclerView ticketRecycler;
    public EventFixtureParentAdapter ticketAdapter;

    /**
     * Copies cart quantities into addOns only when the cart is for this screen. That means the
     * same event id, a venue key equal to ticketKey whose first venue has this venue's id, and
     * that venue's first fixture having this fixture's id. Each cart ticket then sets
     * selectedQuantity on every subclass with the same subclass id. Subclasses absent from the
     * cart keep their current quantity, and when two tickets share a subclass, the later one wins.
     */
    public static void syncCartQuantities(EventFixtureTicketsFragment fragment) {
        if (fragment.viewModel.menu != null && fragment.viewModel.menu.getEvent().getId() == fragment.eventInfo.getId() &&
                fragment.viewModel.menu.getEvent().getVenues() != null) {
            for (String key : fragment.viewModel.menu.getEvent().getVenues().keySet()) {
                if (key.contentEquals(fragment.ticketKey)) {
                    // Only the first venue under the key is compared here, and below only its
                    // first fixture.
                    if (StringUtils.venuesForKey(fragment.viewModel.menu, key) != null && StringUtils.venuesForKey(fragment.viewModel.menu, key).size() > 0 &&
                            StringUtils.venuesForKey(fragment.viewModel.menu, key).get(0).getId() == fragment.venue.getId()) {
                        if (StringUtils.venuesForKey(fragment.viewModel.menu, key).get(0).getFixtures() != null && StringUtils.venuesForKey(fragment.viewModel.menu, key).get(0).getFixtures().size() > 0 &&
                                StringUtils.venuesForKey(fragment.viewModel.menu, key).get(0).getFixtures().get(0).getId() == fragment.fixture.getId()) {
                            // A null or empty ticket list or an empty addOns list changes nothing,
                            // so quantities from earlier syncs stay.
                            if (fragment.viewModel.menu.getTickets() != null && fragment.viewModel.menu.getTickets().size() > 0) {
                                if (fragment.viewModel.addOns != null && fragment.viewModel.addOns.size() > 0) {
                                    // The nested loops make tickets × addOns × subclasses
                                    // comparisons; 5 cart tickets against 3 addOns of 4 subclasses
                                    // each gives 60.
                                    for (int j = 0; j < fragment.viewModel.menu.getTickets().size(); j++) {
                                        for (int m = 0; m < fragment.viewModel.addOns.size(); m++) {
                                            for (int n = 0; n < fragment.viewModel.addOns.get(m).getSubClasses().size(); n++) {
                                                if (fragment.viewModel.menu.getTickets().get(j).getTicketSubClassId() ==
                                                        fragment.viewModel.addOns.get(m).getSubClasses().get(n).getId()) {
                                                    fragment.viewModel.addOns.get(m).getSubClasses().get(n)
                                                            .setSelectedQuantity(fragment.viewModel.menu.getTickets().get(j).getQuantity());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** The same, for this screen (EventTicketsCallback calls it so). */
    public void syncCartQuantities() {
        syncCartQuantities(this);
    }

    /**
     * The inflated layout is kept in rootView, and onActivityCreated looks up every view from it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.event_fixtur_tickets_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so a cart loaded by another screen is already in viewModel.menu
        // here.
        viewModel = ViewModelProviders.of(activity).get(MenuVariantData.class);

        eventNameView = rootView.findViewById(R.id.eventName);
        eventDateView = rootView.findViewById(R.id.eventDate);
        eventLocationView = rootView.findViewById(R.id.eventLocation);
        bookingDateView = rootView.findViewById(R.id.bookingDate);
        bookingTimeView = rootView.findViewById(R.id.bookingTime);

        cartInfoLayout = rootView.findViewById(R.id.cartInfoLayout);
        totalCostView = rootView.findViewById(R.id.totalItemCoastTextView);
        totalCountView = rootView.findViewById(R.id.totalItemCountTextView);
        cartInfoLayout.setOnClickListener(this);

        // The arguments must carry eventInfo, venues and fixtures, because all three are
        // dereferenced below without checks.
        eventInfo = getArguments().getParcelable("eventInfo");
        venue = getArguments().getParcelable("venues");
        fixture = getArguments().getParcelable("fixtures");
        ticketKey = getArguments().getString("key", "");

        ticketRecycler = rootView.findViewById(R.id.eventFixturTicketRecycler);
        // Starting from an empty list keeps entries left in the shared viewModel by an earlier
        // fixture out of the page callbacks and syncing.
        viewModel.addOns = new ArrayList<>();

        eventNameView.setText(eventInfo.getEventName());

        long longEventDate = eventInfo.getFrom();
        long longEventToDate = eventInfo.getTo();

        String eventDate;

        // Equal from and to values show a single formatted date. Otherwise string 402 combines the
        // formatted from and to dates.
        if (longEventDate == longEventToDate) {
            eventDate = DateFormatter.formatDate(eventInfo.getFrom());
        } else {
            eventDate = StringResolver.getStringWithArgs(
                    402,
                    DateFormatter.formatDate(eventInfo.getFrom()),
                    DateFormatter.formatDate(eventInfo.getTo()),
                    activity);
        }

        eventDateView.setText(eventDate);
        // Joins venue name and address with a comma, e.g. "Hall" and "Main St" give "Hall, Main
        // St".
        eventLocationView.setText(venue.getName() + ", " + venue.getAddress());
        bookingDateView.setText(ticketKey);
        bookingTimeView.setText(fixture.getTime());

        AppUtils.showLoadingDialog(activity);
        // The reply goes to EventTicketsCallback. updateCartSummary below reads only
        // viewModel.menu, the cart already held in the shared viewModel.
        ApiClient.getEventTicketsByCategory(
                callback.getRenderer(),
                fixture.getId(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new EventTicketsCallback(this)
        );
        updateCartSummary();

        TextView bookingLabel = rootView.findViewById(R.id.bookingDetailsLabel);
        bookingLabel.setText(StringResolver.getString(386, activity));
        TextView bookingDateLabel = rootView.findViewById(R.id.bookingDataLabel);
        bookingDateLabel.setText(StringResolver.getString(392, activity));
        TextView bookingSlotLabel = rootView.findViewById(R.id.bookingSlotLabel);
        bookingSlotLabel.setText(StringResolver.getString(391, activity));
        TextView viewCartLabel = rootView.findViewById(R.id.viewCartTextView);
        viewCartLabel.setText(StringResolver.getString(168, activity));
    }

    /**
     * Shows the cart bar only for a non-empty ticket list. The count text uses string 170 for more
     * than one entry and 169 for exactly one: 3 entries give 170 with "3", and 1 entry gives 169
     * with "1". The total comes from getTotal through the awg_positive format.
     */
    public final void updateCartSummary() {
        if (viewModel.menu != null && viewModel.menu.getTickets() != null && viewModel.menu.getTickets().size() > 0) {
            int itemResource = viewModel.menu.getTickets().size() > 1 ? 170 : 169;
            totalCostView.setText(StringResolver.getStringWithArg(itemResource, Integer.toString(viewModel.menu.getTickets().size()), activity));
            totalCountView.setText(activity.getResources().getString(R.string.awg_positive, viewModel.menu.getTotal()));
            cartInfoLayout.setVisibility(View.VISIBLE);
        } else {
            cartInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the chosen subclass's quantity lowered by one; subClassIndex picks the addOns entry
     * and parentClassIndex the subclass inside it. Only a result of 0 or less is written back
     * locally, clamped to 0. For example, stored 2 sends 1 and keeps 2 until the reloaded cart is
     * synced, and stored 0 sends 0.
     */
    @Override
    public void onPageStateChanged(View view, int subClassIndex, int parentClassIndex) {
        int selectedCount = viewModel.addOns.get(subClassIndex).getSubClasses().get(parentClassIndex).getSelectedQuantity();
        selectedCount = selectedCount - 1;

        if (selectedCount <= 0) {
            selectedCount = 0;
            viewModel.addOns.get(subClassIndex).getSubClasses().get(parentClassIndex).setSelectedQuantity(selectedCount);
        }
        TicketRequest ticketRequest = new TicketRequest();
        ticketRequest.setFixtureId(fixture.getId());
        ticketRequest.setQuantity(selectedCount);
        ticketRequest.setTicketSubClassId(viewModel.addOns.get(subClassIndex).getSubClasses().get(parentClassIndex).getId());

        // If sendCartUpdate throws one of its crypto exceptions, the exception is only printed and
        // nothing is posted.
        try {
            sendCartUpdate(ticketRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(View view, int subClassIndex) {
        //NOP
    }

    /**
     * Adds a first ticket of the chosen subclass by sending quantity 1. With a null cart, no event
     * or an empty ticket list, readyForUpdate stays true and the request goes straight out.
     */
    @Override
    public void onPageMeasured(View view, int subClassIndex, int parentClassIndex) {
        TicketRequest ticketRequest = new TicketRequest();
        ticketRequest.setFixtureId(fixture.getId());
        ticketRequest.setQuantity(1);
        ticketRequest.setTicketSubClassId(viewModel.addOns.get(subClassIndex).getSubClasses().get(parentClassIndex).getId());

        // With a non-empty cart, only update directly when it belongs to this event, venue and fixture
        boolean readyForUpdate = true;
        if (viewModel.menu != null && viewModel.menu.getEvent() != null && viewModel.menu.getTickets() != null && viewModel.menu.getTickets().size() > 0) {
            readyForUpdate = false;
            if (viewModel.menu != null && viewModel.menu.getEvent().getId() == eventInfo.getId() &&
                    viewModel.menu.getEvent().getVenues() != null) {
                for (String key : viewModel.menu.getEvent().getVenues().keySet()) {
                    if (key.contentEquals(ticketKey)) {
                        if (StringUtils.venuesForKey(viewModel.menu, key) != null && StringUtils.venuesForKey(viewModel.menu, key).size() > 0 &&
                                StringUtils.venuesForKey(viewModel.menu, key).get(0).getId() == venue.getId()) {
                            if (StringUtils.venuesForKey(viewModel.menu, key).get(0).getFixtures() != null && StringUtils.venuesForKey(viewModel.menu, key).get(0).getFixtures().size() > 0 &&
                                    StringUtils.venuesForKey(viewModel.menu, key).get(0).getFixtures().get(0).getId() == fixture.getId()) {
                                readyForUpdate = true;
                                // Stops at the first matching key; without a match, readyForUpdate
                                // stays false.
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (readyForUpdate) {
            try {
                sendCartUpdate(ticketRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Redraws the list unchanged and asks for confirmation. This request is sent only if
            // the dialog calls CartUpdateAction.onShow.
            ticketAdapter.updateItems(viewModel.addOns);
            String updateMessage = StringResolver.getString(369, activity);
            AppUtils.showConfirmDialog(
                    updateMessage,
                    activity,
                    new CartUpdateAction(this, ticketRequest)
            );
        }
    }

    /**
     * Sends the chosen subclass's quantity raised by one while the addOns entry's available count
     * is greater than that quantity. With available 4, selected 3 sends 4 and selected 4 sends
     * nothing. The local quantity is not changed here; it follows the reloaded cart.
     */
    @Override
    public void onPageScrolled(View view, int subClassIndex, int parentClassIndex) {
        if (viewModel.addOns.get(subClassIndex).getAvailable() > viewModel.addOns.get(subClassIndex)
                .getSubClasses().get(parentClassIndex).getSelectedQuantity()) {
            TicketRequest ticketRequest = new TicketRequest();
            ticketRequest.setFixtureId(fixture.getId());
            ticketRequest.setQuantity(viewModel.addOns.get(subClassIndex).getSubClasses().get(parentClassIndex).getSelectedQuantity() + 1);
            ticketRequest.setTicketSubClassId(viewModel.addOns.get(subClassIndex).getSubClasses().get(parentClassIndex).getId());
            try {
                sendCartUpdate(ticketRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A tap on the cart bar, the only view given this listener here, logs analytics and opens the
     * cart view.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cartInfoLayout) {
            FirebaseAnalyticsLogger.logEvent("EventViewCart", "Action");
            CleverTapLogger.pushCleverTapEvent("EventViewCart", "Action");
            callback.bindView(Screen.EVENTS_VIEW_CART);
        }
    }

    /**
     * Runs each time the fragment resumes, so the title tag, the cart and history icon states and
     * the cart menu count from viewModel.getItemCount are applied again.
     */
    @Override
    public void onResume() {
        super.onResume();

        callback.bindViewWithTag(Screen.EVENTS_FIXTUR_TICKETS, StringResolver.getString(407, activity));
        callback.bindView(Screen.EVENT_HIDE_CART_ICON);
        callback.bindView(Screen.EVENT_VISIBLE_HISTORY_ICON);
        updateCartMenu(viewModel.getItemCount(), Screen.EVENT_CART_MENU_UPDATE);
    }

    /**
     * Shows the loading dialog, serialises the request with Gson, encrypts the JSON through
     * CryptoHelper and posts it as a text/plain body with the stored authorization. The crypto
     * exceptions propagate to the caller before anything is posted. The CartItem returned on
     * success is not used; reloadCart fetches the whole cart instead.
     */
    public final void sendCartUpdate(TicketRequest ticketRequest) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AppUtils.showLoadingDialog(activity);
        Gson gson = new Gson();
        // The JSON carries the fixture id, quantity and subclass id set by the page callbacks.
        String jsonString = gson.toJson(ticketRequest);
        String encryptedString = CryptoHelper.getInstance(activity)
                .encrypt(jsonString, false);
        Log.d("Jordan", "cart update request prepared");
        RequestBody requestBody = RequestBody.create(
                ApiClient.buildMediaType("text/plain"),
                encryptedString
        );
        ApiClient.updateEventCartItem(
                callback.getRenderer(),
                requestBody,
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new ResultCallback<CartItem>() {
                    @Override
                    public void onSuccess(CartItem item) {
                        // Refreshing the whole cart lets CartUpdateCallback update viewModel.menu,
                        // the quantities, the cart bar and the menu count together.
                        reloadCart(EventFixtureTicketsFragment.this);
                        FirebaseAnalyticsLogger.logEvent("EventUpdateCartItem", "Action");
                        CleverTapLogger.pushCleverTapEvent("EventUpdateCartItem", "Action");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        FirebaseAnalyticsLogger.logEvent("EventUpdateCartItemFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("EventUpdateCartItemFailed", "Action");
                        // UI work is skipped once the fragment is detached, because the adapter,
                        // activity and callback are used below.
                        if (isAdded()) {
                            ticketAdapter.updateItems(viewModel.addOns);
                            // The listener works the same way as in CartUpdateCallback: the two
                            // plain methods build a warning from a resolved string, onPause opens
                            // the invalid-access-token screen, and the rest forward their bundle
                            // to the warning screen.
                            ApiClient.handleError(
                                    throwable,
                                    activity,
                                    new LifecycleListener() {
                                        @Override
                                        public void onStart() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("warningMessage", StringResolver.getString(319, getActivityForWarning(EventFixtureTicketsFragment.this)));
                                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                        }

                                        @Override
                                        public void onResume() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("warningMessage", StringResolver.getString(121, getActivityForError(EventFixtureTicketsFragment.this)));
                                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                        }

                                        @Override
                                        public void onStartWithState(Bundle bundle) {
                                            getNavigatorForWarning(EventFixtureTicketsFragment.this).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                        }

                                        @Override
                                        public void onResumeWithState(Bundle bundle) {
                                            getNavigatorForBundle(EventFixtureTicketsFragment.this).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                        }

                                        @Override
                                        public void onPause() {
                                            getNavigatorForLogout(EventFixtureTicketsFragment.this).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                        }

                                        @Override
                                        public void onPauseWithState(Bundle bundle) {
                                            getNavigatorForUpdate(EventFixtureTicketsFragment.this).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                        }

                                        @Override
                                        public void onSaveState(Bundle outState) {
                                            getNavigatorForRefresh(EventFixtureTicketsFragment.this).bindViewWithState(Screen.WARNING_MESSAGE, outState);
                                        }

                                        @Override
                                        public void onRestoreState(Bundle savedState) {
                                            getNavigatorForRetry(EventFixtureTicketsFragment.this).bindViewWithState(Screen.WARNING_MESSAGE, savedState);
                                        }
                                    }
                            );
                        }
                    }
                }
        );
    }

    /**
     * Fetches the current cart details with the stored authorization and hands the reply to a new
     * CartUpdateCallback bound to this fragment.
     */
    public static void reloadCart(EventFixtureTicketsFragment fragment) {
        ApiClient.getEventTicketDetails(
                fragment.callback.getRenderer(),
                PreferenceStore.getInstance(fragment.activity).getAuthorization(),
                CryptoHelper.getInstance(fragment.activity),
                new CartUpdateCallback(fragment)
        );
    }

    /**
     * Each getNavigatorFor accessor here returns fragment.callback, and each getActivityFor
     * accessor returns fragment.activity. Both fields are read when the error listeners call these
     * accessors, not when the listeners are built.
     */
    public static ViewBinder getNavigatorForUpdate(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForBundle(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getActivityForError(EventFixtureTicketsFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getNavigatorForAccessToken(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForCartError(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForCartCount(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForCartItems(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getActivityForRetry(EventFixtureTicketsFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getNavigatorForCartMenu(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForLoad(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getActivityForClose(EventFixtureTicketsFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getNavigatorForLogout(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForRetry(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForRefresh(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigatorForWarning(EventFixtureTicketsFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getActivityForWarning(EventFixtureTicketsFragment fragment) {
        return fragment.activity;
    }

    /**
     * CartUpdateAction calls this static entry. It only delegates to sendCartUpdate, so the crypto
     * exceptions reach CartUpdateAction, which prints them.
     */
    public static void updateCartItem(
            EventFixtureTicketsFragment fragment,
            TicketRequest request
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        fragment.sendCartUpdate(request);
    }
}
