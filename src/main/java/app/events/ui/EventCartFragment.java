/*
 * Loads the signed-in user's event ticket cart from the server, shows the event details and the
 * ticket list, lets the user raise or lower ticket quantities, and places the paid order.
 * onCreateView inflates the layout, onActivityCreated binds the views and starts loadCartItems,
 * and a successful load stores the OrderSummary in the activity-scoped MenuVariantData before
 * showCart fills the screen from it. Quantity changes build a TicketRequest and send it as
 * encrypted JSON through updateCartItem, which refreshes the cart when the server accepts it. The
 * pay button asks the host for a PIN screen, and placeOrder(pin) then builds a PaymentRequest that
 * submitOrder encrypts and posts. showCart must run before any quantity update, because it sets
 * the bookingVariantId those requests carry.
 */
package app.events.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.api.callback.UpdateCartSubscriber;
import app.common.util.text.StringUtils;
import app.event.adapter.CartTicketAdapter;
import c.e.a.a.c.i.k0.menu.MenuVariantData;
import app.model.booking.CartItem;
import app.model.booking.OrderSummary;
import app.model.booking.PaymentRequest;
import app.model.booking.Ticket;
import app.model.booking.TicketRequest;
import app.model.booking.Transaction;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.PageScrollListener;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import support.text.StringResolver;

import com.google.gson.Gson;

import core.network.callback.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * This fragment is the click listener for the pay button and the listener handed to
 * CartTicketAdapter; its page-scroll callbacks are used to change ticket quantities rather than to
 * track scrolling.
 */
public class EventCartFragment extends BaseFragment
		implements ItemClickListener, PageScrollListener, View.OnClickListener {

	public View errorLayout;
	public NestedScrollView cartScrollView;
	public Button proceedToPayButton;
	public TextView eventDateText;
	public TextView eventLocationText;
	public TextView eventNameText;
	public TextView bookingTimeText;
	public TextView bookingDateText;
	public TextView finalCoastTextView;
	public EditText userEmailId;
	public ConstraintLayout emptyCart;
	public RecyclerView ticketDetailsRecycler;
	public CartTicketAdapter ticketListAdapter;
	public Button backButton;
	/**
	 * Shared with the host activity through the view model provider. Its menu field holds the
	 * latest OrderSummary, or null after a failed load, and every method below reads the cart from
	 * it.
	 */
	public MenuVariantData mCartItem;
	/**
	 * Reset to false each time the pay button is tapped, before the PIN screen is requested.
	 */
	public boolean requestedPin;
	/**
	 * Fixture id sent with every quantity update. It stays 0 until showCart finds a venue that has
	 * at least one fixture.
	 */
	public int bookingVariantId = 0;


	/**
	 * Fills the cart screen from mCartItem.menu and its event, which it dereferences without
	 * checks, so callers must ensure both are non-null, as the success path of loadCartItems does.
	 * It first shows the scroll view and pay button and hides the error and empty layouts.
	 */
	public static void showCart(EventCartFragment associatedFragment) {
		associatedFragment.proceedToPayButton.setVisibility(View.VISIBLE);
		associatedFragment.cartScrollView.setVisibility(View.VISIBLE);
		associatedFragment.errorLayout.setVisibility(View.GONE);
		associatedFragment.emptyCart.setVisibility(View.GONE);

		// When the start and end values compare equal, one formatted date is shown; otherwise a
		// resolved string template receives both the start and the end date.
		if (associatedFragment.mCartItem.menu.getEvent().getFrom() == associatedFragment.mCartItem.menu.getEvent().getTo()) {
			associatedFragment.eventDateText.setText(DateFormatter.format(associatedFragment.mCartItem.menu.getEvent().getFrom()));
		} else {
			associatedFragment.eventDateText
					.setText(StringResolver.getString(402,
							DateFormatter.format(associatedFragment.mCartItem.menu.getEvent().getFrom()),
							DateFormatter.format(associatedFragment.mCartItem.menu.getEvent().getTo()), associatedFragment.activity));
		}
		// The total appears twice: formatted through the awg_positive resource in the bill, and
		// inside the pay button label.
		associatedFragment.finalCoastTextView.setText(
				associatedFragment.activity.getResources().getString(R.string.awg_positive,
						associatedFragment.mCartItem.menu.getTotal()));
		associatedFragment.proceedToPayButton
				.setText(StringResolver.getString(180, associatedFragment.mCartItem.menu.getTotal(), associatedFragment.activity));
		associatedFragment.eventNameText.setText(associatedFragment.mCartItem.menu.getEvent().getEventName());
		// Every venue key whose venue list is non-empty overwrites the location, time and date
		// texts, so the last matching key in the map's iteration order decides what is shown and
		// which fixture id is kept.
		for (String venueKey : associatedFragment.mCartItem.menu.getEvent().getVenues().keySet()) {

			if (StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey) != null && StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).size() > 0) {
				associatedFragment.eventLocationText
						.setText(StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).get(0).getName() + ", "+
								StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).get(0).getAddress());
				// Only the first venue's first fixture is read; its id becomes the
				// bookingVariantId used by later quantity updates.
				if (StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).get(0).getFixtures() != null && StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).get(0).getFixtures().size() > 0) {
					associatedFragment.bookingVariantId = StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).get(0).getFixtures().get(0).getId();
					associatedFragment.bookingTimeText
							.setText(StringUtils.venuesFor(associatedFragment.mCartItem.menu, venueKey).get(0).getFixtures().get(0).getTime());
				} else {
					// With no fixtures, bookingVariantId keeps its earlier value: 0 on a first
					// load, or a fixture id from a previous load.
					associatedFragment.bookingTimeText.setText("NP");
				}
				// The venue key itself is shown as the booking date.
				associatedFragment.bookingDateText.setText(venueKey);
			}
		}

	}

	/**
	 * Fetches the cart through the same request as loadCartItems, but without the loading dialog
	 * or hiding any views, and hands the result to EventCartViewListCallback. updateCartItem calls
	 * it after a successful quantity change.
	 */
	public static void refreshCart(final EventCartFragment context) {
			ApiRequests.getEventTicketDetails(context.callback.getRenderer(),
					PreferenceStore.getInstance(context.activity).getAuthorization(),
					CryptoHelper.getInstance(context.activity),
					new EventCartViewListCallback(context));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Scoped to the activity, so other fragments of the same activity get this same cart
		// object.
		mCartItem = ViewModelProviders.of(activity).get(MenuVariantData.class);
		ticketDetailsRecycler = rootView.findViewById(R.id.eventFixturTicketRecycler);
		errorLayout = findView(R.id.errorLayout);
		cartScrollView = (NestedScrollView) findView(R.id.cartFull);
		proceedToPayButton = (Button) findView(R.id.procedPayButton);
		proceedToPayButton.setOnClickListener(this);
		eventLocationText = rootView.findViewById(R.id.eventLocation);
		eventDateText = rootView.findViewById(R.id.eventDate);
		eventNameText = rootView.findViewById(R.id.eventName);
		bookingTimeText = rootView.findViewById(R.id.bookingTime);
		bookingDateText = rootView.findViewById(R.id.bookingDate);
		finalCoastTextView = rootView.findViewById(R.id.totalCoast);
		userEmailId = rootView.findViewById(R.id.userEmailID);
		emptyCart = rootView.findViewById(R.id.cartEmpty);
		((TextView) rootView.findViewById(R.id.bookingDetailsLabel)).setText(StringResolver.getString(386,activity));
		((TextView) rootView.findViewById(R.id.bookingDateLabel)).setText(StringResolver.getString(392,activity));
		((TextView) rootView.findViewById(R.id.bookingTimeSlotLabel)).setText(StringResolver.getString(391,activity));
		userEmailId.setHint(StringResolver.getString(395,activity));
		((TextView) rootView.findViewById(R.id.ticketDetailsLabel)).setText(StringResolver.getString(403,activity));
		((TextView) rootView.findViewById(R.id.billDetailsLabel)).setText(StringResolver.getString(187,activity));
		((TextView) rootView.findViewById(R.id.toPayLabel)).setText(StringResolver.getString(397,activity));
		backButton = rootView.findViewById(R.id.backToMenu);
		// Back returns to the previous screen through the activity's own back handling.
		backButton.setOnClickListener((view) -> activity.onBackPressed());
		backButton.setText(StringResolver.getString(321,activity));
		((TextView) rootView.findViewById(R.id.emptyCartTextView)).setText(StringResolver.getString(178,activity));
		((TextView) rootView.findViewById(R.id.addItemMenuTextView)).setText(StringResolver.getString(179,activity));
		// Runs last because loadCartItems changes the visibility of the views bound above and
		// would fail on fields that are still null.
		loadCartItems();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume, sends the host the cart screen tag with a resolved title, followed by
		// the two icon screens.
		callback.bindViewWithTag(Screen.EVENTS_VIEW_CART, StringResolver.getString(398,activity));
		callback.bindView(Screen.EVENT_HIDE_CART_ICON);
		callback.bindView(Screen.EVENT_HIDE_HISTORY_ICON);
	}

	/**
	 * Serialises the request with Gson, encrypts the JSON, and posts it as a text/plain body
	 * together with the stored authorization. The response goes to an UpdateCartSubscriber that
	 * also holds the CryptoHelper, and from there to resultCallback. Crypto exceptions are not
	 * caught here; placeOrder catches them.
	 */
	public final void submitOrder(PaymentRequest request)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		AppUtils.showLoadingDialog(activity);
		Gson gson = new Gson();
		String jsonString = gson.toJson(request);
		String encryptedString =
				CryptoHelper.getInstance(activity).encrypt(jsonString, false);
		RequestBody body = RequestBody.create(ApiRequests.parseMediaType("text/plain"), encryptedString);
		MerchantApi api = callback.getRenderer();
		String authorization = PreferenceStore.getInstance(activity).getAuthorization();

		ResultCallback<Transaction> resultCallback = new ResultCallback<Transaction>() {
			@Override
			public void onSuccess(Transaction data) {
				Bundle bundle = new Bundle();
				// The order id is stored as a string under transId, while the transaction id goes
				// under Transid; the two keys differ only by case.
				bundle.putString("transId", Integer.toString(data.getOrderId()));
				bundle.putDouble("amount", data.getAmount());
				bundle.putString("Transid", data.getTransactionId());
				bundle.putString("message", "Message ID");
				bundle.putString("outletName", data.getOutletName());
				FirebaseAnalyticsLogger.logEvent("EventOrderPlaced","Action");
				CleverTapLogger.pushCleverTapEvent("EventOrderPlaced","Action");
				// On success, the host opens the order-placed screen with this bundle.
				callback.bindViewWithState(Screen.FOOD_ORDER_PLACED, bundle);
			}

			@Override
			public void onFailure(Throwable throwable) {
				FirebaseAnalyticsLogger.logEvent("EventOrderPlacedFailed","Action");
				CleverTapLogger.pushCleverTapEvent("EventOrderPlacedFailed","Action");
				// Errors are only shown while the fragment is attached, because the handlers use
				// the activity and the host callback.
				if (isAdded()) {
					// handleError chooses which listener method runs. Every branch here shows the
					// warning screen except onPause, which opens the invalid-token screen with no
					// bundle. onStart and onResume supply their own resolved messages, and the
					// other branches pass on the bundle they receive.
					ApiRequests.handleError(throwable, activity, new LifecycleListener() {

						@Override
						public void onStart() {
							Bundle bundle = new Bundle();
							bundle.putString("warningMessage", StringResolver.getString(319,activity));
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}

						@Override
						public void onResume() {
							Bundle bundle = new Bundle();
							bundle.putString("warningMessage", StringResolver.getString(121,activity));
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}

						@Override
						public void onStartWithState(Bundle bundle) {
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}

						@Override
						public void onResumeWithState(Bundle bundle) {
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}

						@Override
						public void onPause() {
							callback
									.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
						}

						@Override
						public void onPauseWithState(Bundle bundle) {
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}

						@Override
						public void onSaveState(Bundle bundle) {
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}

						@Override
						public void onRestoreState(Bundle bundle) {
							callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
						}
					});
				}
			}
		};

		UpdateCartSubscriber subscriber =
				new UpdateCartSubscriber(resultCallback, CryptoHelper.getInstance(activity));
		// The request runs on the IO scheduler, and results arrive on the main thread so the
		// callbacks can touch views and navigate.
		api
				.placeEventsOrder(body, authorization)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);

		// The subscriber joins the shared disposables so it can be disposed together with the
		// other pending requests.
		ApiRequests.disposables.add(subscriber);

	}

	/**
	 * Static entry point used by the retry actions of the error layout to run the full load again.
	 */
	public static void reloadCart(EventCartFragment context) {
		context.loadCartItems();
	}

	/**
	 * Shows the loading dialog and hides all four content areas, then fetches the cart. A failure
	 * clears the cached cart and shows an error layout with a retry action. A success with an
	 * event and at least one ticket rebuilds the list and calls showCart; any other success shows
	 * the empty-cart layout.
	 */
	public final void loadCartItems() {
		AppUtils.showLoadingDialog(activity);
		proceedToPayButton.setVisibility(View.GONE);
		cartScrollView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		emptyCart.setVisibility(View.GONE);
		ApiRequests.getEventTicketDetails(callback.getRenderer(),
				PreferenceStore.getInstance(activity).getAuthorization(),
				CryptoHelper.getInstance(activity),
				new ResultCallback<OrderSummary>() {
					@Override
					public void onFailure(Throwable throwable) {
						FirebaseAnalyticsLogger.logEvent("EventCartViewListFailed","Action");
						CleverTapLogger.pushCleverTapEvent("EventCartViewListFailed","Action");
						// The cached cart is cleared first, so a failed load does not leave the
						// previous cart's tickets and total behind.
						mCartItem.menu = null;
						// The dialog is dismissed even when the fragment is detached; only the
						// view changes depend on isAdded.
						AppUtils.dismissLoadingDialog();
						if (isAdded()) {
							emptyCart.setVisibility(View.GONE);
							proceedToPayButton.setVisibility(View.GONE);
							cartScrollView.setVisibility(View.GONE);
							// onStart, onStartWithState, onSaveState and onRestoreState show a
							// server error, onResume shows no internet, and the two remaining
							// with-state branches show an unknown error; each layout's retry calls
							// reloadCart. onPause opens the invalid-token screen instead.
							ApiRequests.handleError(throwable, activity, new LifecycleListener() {

								@Override
								public void onStart() {
									StringResolver.showErrorLayout(
											errorLayout,
											ErrorKind.SERVER_ERROR,
											activity,
											(v) -> reloadCart(EventCartFragment.this));
								}

								@Override
								public void onResume() {
									StringResolver.showErrorLayout(
											errorLayout, ErrorKind.NO_INTERNET, activity, (v) -> reloadCart(EventCartFragment.this));
								}

								@Override
								public void onPause() {
									callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
								}

								@Override
								public void onStartWithState(Bundle bundle) {
									StringResolver.showErrorLayout(
											errorLayout,
											ErrorKind.SERVER_ERROR,
											activity,
											(v) -> reloadCart(EventCartFragment.this));
								}

								@Override
								public void onResumeWithState(Bundle bundle) {
									StringResolver.showErrorLayout(
											errorLayout,
											ErrorKind.UN_KNOW_ERROR,
											activity,
											(v) -> reloadCart(EventCartFragment.this));
								}

								@Override
								public void onPauseWithState(Bundle bundle) {
									StringResolver.showErrorLayout(
											errorLayout,
											ErrorKind.UN_KNOW_ERROR,
											activity,
											(v) -> reloadCart(EventCartFragment.this));
								}

								@Override
								public void onSaveState(Bundle bundle) {
									StringResolver.showErrorLayout(
											errorLayout,
											ErrorKind.SERVER_ERROR,
											activity,
											(v) -> reloadCart(EventCartFragment.this));
								}

								@Override
								public void onRestoreState(Bundle bundle) {
									StringResolver.showErrorLayout(
											errorLayout,
											ErrorKind.SERVER_ERROR,
											activity,
											(v) -> reloadCart(EventCartFragment.this));
								}
							});
						}
					}

					@Override
					public void onSuccess(OrderSummary data) {
						// The response is stored before any checks, so the view model holds the
						// latest server cart even when the fragment is detached or the cart is
						// empty.
						mCartItem.menu = data;
						// For example, a response with an event but an empty ticket list takes the
						// else branch and shows the empty-cart layout.
						if (isAdded() && mCartItem.menu != null && mCartItem.menu.getEvent() != null && mCartItem.menu.getTickets() != null && mCartItem.menu.getTickets().size() > 0) {
							requireContext();
							LinearLayoutManager listManager =
									new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

							ticketDetailsRecycler.setLayoutManager(listManager);
							StringUtils.resetRecycler(ticketDetailsRecycler);
							// Nested scrolling is turned off so the list scrolls together with the
							// enclosing NestedScrollView.
							ticketDetailsRecycler.setNestedScrollingEnabled(false);
							List<Ticket> tickets = mCartItem.menu.getTickets();
							// A new adapter is built over the current ticket list on every load,
							// so the positions it reports index this same list in mCartItem.menu.
							ticketListAdapter = new CartTicketAdapter(tickets, EventCartFragment.this);
							ticketDetailsRecycler.setAdapter(ticketListAdapter);
							showCart(EventCartFragment.this);
						} else {
							emptyCart.setVisibility(View.VISIBLE);
							proceedToPayButton.setVisibility(View.GONE);
							cartScrollView.setVisibility(View.GONE);
							errorLayout.setVisibility(View.GONE);
						}
						// The view-list event is logged for both non-empty and empty carts.
						FirebaseAnalyticsLogger.logEvent("EventCartViewList","Action");
						CleverTapLogger.pushCleverTapEvent("EventCartViewList","Action");
					}
				});
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.event_view_cart_fragment, container, false);
		return rootView;
	}

	/**
	 * Treated as an increment. position indexes the cart's tickets, and the request carries that
	 * ticket's quantity plus one; a quantity of 2 sends 3, together with the current
	 * bookingVariantId and the ticket's subclass id. Any exception, from a null cart, a bad index
	 * or encryption, is printed and nothing is sent.
	 */
	@Override
	public void onPageScrolled(View view, int position, int velocity) {
		try {
			TicketRequest request = new TicketRequest();
			request.setFixtureId(bookingVariantId);
			request.setQuantity(mCartItem.menu.getTickets().get(position).getQuantity() + 1);
			request.setTicketSubClassId(mCartItem.menu.getTickets().get(position).getTicketSubClassId());
			updateCartItem(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypts the request the same way as submitOrder and sends it through updateEventCartItem.
	 * On success, the whole cart is fetched again, so the screen shows the server's quantities and
	 * total rather than the locally computed ones.
	 */
	public final void updateCartItem(TicketRequest request)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		AppUtils.showLoadingDialog(activity);
		Gson gson = new Gson();
		String jsonString = gson.toJson(request);
		String encryptedString =
				CryptoHelper.getInstance(activity).encrypt(jsonString, false);
		String decryptedString =
				CryptoHelper.getInstance(activity).decrypt(encryptedString);
		Log.d("Tobin", "decrypted======>> " + (decryptedString != null));
		RequestBody body = RequestBody.create(ApiRequests.parseMediaType("text/plain"), encryptedString);
		ApiRequests.updateEventCartItem(callback.getRenderer(),
				body,
				PreferenceStore.getInstance(activity).getAuthorization(),
				CryptoHelper.getInstance(activity),
				new ResultCallback<CartItem>() {
					@Override
					public void onSuccess(CartItem data) {
						// The refresh runs before the analytics events are logged.
						refreshCart(EventCartFragment.this);
						FirebaseAnalyticsLogger.logEvent("EventUpdateCartItem","Action");
						CleverTapLogger.pushCleverTapEvent("EventUpdateCartItem","Action");
					}

					@Override
					public void onFailure(Throwable throwable) {
						FirebaseAnalyticsLogger.logEvent("EventUpdateCartItemFailed","Action");
						CleverTapLogger.pushCleverTapEvent("EventUpdateCartItemFailed","Action");
						// The failure handling matches submitOrder: warning screens for every
						// branch except onPause, which opens the invalid-token screen.
						if (isAdded()) {
							ApiRequests.handleError(throwable, activity, new LifecycleListener() {

								@Override
								public void onStart() {
									Bundle bundle = new Bundle();
									bundle.putString("warningMessage", StringResolver.getString(319,activity));
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}

								@Override
								public void onResume() {
									Bundle bundle = new Bundle();
									bundle.putString("warningMessage", StringResolver.getString(121,activity));
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}

								@Override
								public void onStartWithState(Bundle bundle) {
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}

								@Override
								public void onResumeWithState(Bundle bundle) {
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}

								@Override
								public void onPause() {
									callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
								}

								@Override
								public void onPauseWithState(Bundle bundle) {
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}

								@Override
								public void onSaveState(Bundle bundle) {
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}

								@Override
								public void onRestoreState(Bundle bundle) {
									callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
								}
							});
						}
					}
				});
	}

	@Override
	public void onPageSelected(View view, int position) {
	}

	@Override
	public void onPageMeasured(View view, int position, int yDelta) {
	}

	/**
	 * Treated as a decrement. viewId indexes the ticket list, and the new quantity is the current
	 * one minus one, clamped at zero, so a quantity of 1 or 0 both send 0. Failures are printed
	 * and dropped, as in onPageScrolled.
	 */
	@Override
	public void onPageStateChanged(View view, int viewId, int newState) {
		try {
			int quantity = mCartItem.menu.getTickets().get(viewId).getQuantity() - 1;
			if (quantity <= 0) {
				quantity = 0;
			}
			TicketRequest request = new TicketRequest();
			request.setFixtureId(bookingVariantId);
			request.setQuantity(quantity);
			request.setTicketSubClassId(mCartItem.menu.getTickets().get(viewId).getTicketSubClassId());
			updateCartItem(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the PIN collected elsewhere and pays the total of the last loaded cart. Exceptions
	 * thrown by submitOrder, including encryption failures, are printed and no order is sent.
	 */
	public void placeOrder(String pin) {

		PaymentRequest request = new PaymentRequest();
		// The e-mail is only sent when the user typed one
		if (StringUtils.textLength(userEmailId) > 0) {
			// The extra parameters object is only attached when the email field is non-empty, so
			// an empty field sends no email at all.
			PaymentRequest.ExtraParameters parameters = new PaymentRequest.ExtraParameters();
			parameters.setEmail(userEmailId.getText().toString());
			request.setExtraParameters(parameters);
		}
		request.setPin(pin);
		// The amount comes from the cached cart total and is not recomputed from the tickets.
		request.setAmount(mCartItem.menu.getTotal());
		try {
			submitOrder(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The pay button is the only view registered with this listener; tapping it asks the host
		// for the PIN screen instead of paying directly.
		if (v.getId() == R.id.procedPayButton) {
			FirebaseAnalyticsLogger.logEvent("EventModuleProceedToPayButton","Action");
			CleverTapLogger.pushCleverTapEvent("EventModuleProceedToPayButton","Action");
			requestedPin = false;
			callback.bindView(Screen.EVENT_PLACE_ORDER_REQUEST_PIN);
		}
	}
}
