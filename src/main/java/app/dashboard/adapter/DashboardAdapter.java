/*
 * Builds the home dashboard as a vertical list of three row kinds, chosen by each ProfileHolder's
 * session. These are a user card with balance, pictures and shortcut buttons, an auto-scrolling
 * promo banner pager, and titled sections that each host a four-column grid of
 * DashboardChildAdapter tiles. Promo rows run a Timer whose AutoScrollTask posts a page-advance
 * runnable to a main-thread Handler. DashboardPageListener writes swipes back into currentPage, so
 * the timer, the listener and binding share the adapter-wide currentPage and pageCount. User-card
 * buttons ask the ViewBinder to open screens; grid taps reach selectionListener with section and
 * tile positions.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import app.api.callback.MerchantApi;
import app.banner.BannerPagerAdapter;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.Session;
import app.profile.ProfileHolder;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ItemMoveListener;
import app.ui.callback.TextChangeListener;
import app.ui.callback.ViewBinder;

import common.view.StringUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Timer;

/**
 * Action events are performed through {@link #selectionListener} and
 * {@link #listener}
 */
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Rows in display order; getItemViewType and every bind index this list, so its size is the
     * row count.
     */
    public List<ProfileHolder> items;

    /**
     * Receives the Screen to open when a user-card button is tapped.
     */
    public ViewBinder actions;
    /**
     * Handed to each BannerPagerAdapter built for a promo row.
     */
    public TextChangeListener callbacks;

    public ItemClickListener listener;
    /**
     * Gets grid tile taps as (view, section position, tile position).
     */
    public ItemMoveListener selectionListener;

    /**
     * Decides whether section titles are shown; being a boxed Boolean, it must not be null when a
     * section row is bound.
     */
    public Boolean showTitles;

    /**
     * Set in onCreateViewHolder from the parent; binding uses it for preferences, strings and the
     * grid layout managers.
     */
    public Context context;

    /**
     * currentPage is the next page the auto-scroll will show and pageCount is the last bound promo
     * row's banner count; both belong to the adapter, not to a row.
     */
    public int currentPage, pageCount;

    public DashboardAdapter(ViewBinder actions, List<ProfileHolder> items,
                            ItemClickListener listener,
                            ItemMoveListener selectionListener, Boolean showTitles,
                            MerchantApi connectivity, TextChangeListener binder) {
        this.items = items;
        this.listener = listener;
        this.showTitles = showTitles;
        this.selectionListener = selectionListener;

        this.actions = actions;
        this.callbacks = binder;
    }

    // Defines the view type that the ViewHolder will implement
    @Override
    public int getItemViewType(int position) {

        // HORIZONTAL and USER_INFORMATION map to their own values and any other session falls to
        // PROMO_CARDS, so a HORIZONTAL row gets onCreateViewHolder's final ParentHolder fallback.
        if (items.get(position).getSession() == Session.HORIZONTAL) {
            return Session.HORIZONTAL.getValue();
        } else if (items.get(position).getSession() == Session.USER_INFORMATION)
            return Session.USER_INFORMATION.getValue();
        else return Session.PROMO_CARDS.getValue();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();

        // Types are compared against the same Session values getItemViewType returns; anything
        // matched by neither check gets the section layout.
        if (viewType == Session.USER_INFORMATION.getValue()) {
            View mainGroup = mInflater.inflate(R.layout.dashboard_user_inoformation, parent, false);
            return new UserInfoHolder(mainGroup);
        }
        if (viewType == Session.PROMO_CARDS.getValue()) {
            View mainGroup = mInflater.inflate(R.layout.promo_layout, parent, false);
            return new PromoHolder(mainGroup);
        }

        View mainGroup = mInflater.inflate(R.layout.dashboard_more_child_row_parent, parent, false);
        return new ParentHolder(mainGroup, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        if (viewType == Session.PROMO_CARDS.getValue()) {
            // Binding runs on the main thread, so this Handler posts to the main looper and the
            // page change runs where views may be touched.
            Handler h = new Handler();

            PromoHolder promoHolderView = (PromoHolder) holder;

            // Wraps at pageCount before advancing; e.g. with three banners it shows pages 0, 1 and
            // 2, then finds currentPage equal to 3 and restarts at 0.
            Runnable scroll = () -> {
                if (currentPage == pageCount)
                    currentPage = 0;

                promoHolderView.viewPager.setCurrentItem(currentPage++, true);

            };

            // A recycled PromoHolder may still carry a running timer from its earlier bind, and
            // cancelling it first keeps one timer per holder.
            if (promoHolderView.timer != null)
                promoHolderView.timer.cancel();
            promoHolderView.timer = new Timer();
            // First tick after 10 ms, then one every 2500 ms, each posting the scroll runnable
            // through the Handler.
            promoHolderView.timer.schedule(new AutoScrollTask(this, h, scroll), 10L, 2500L);

            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(callbacks);
            // The wrap check in the scroll runnable compares against this row's promo count.
            pageCount = items.get(position).getPromos().size();
            bannerPagerAdapter.setBanners(items.get(position).getPromos(), context);
            promoHolderView.viewPager.setAdapter(bannerPagerAdapter);
            promoHolderView.viewPager.setOffscreenPageLimit(1);
            // Passing true makes the tab dots follow the pager when its adapter changes.
            promoHolderView.tabLayout.setupWithViewPager(promoHolderView.viewPager, true);

            // Writes each selected page back into currentPage, which the next timer tick reads.
            promoHolderView.viewPager.addOnPageChangeListener(new DashboardPageListener(this));
        } else if (holder.getItemViewType() == Session.USER_INFORMATION.getValue()) {

            UserInfoHolder userInfoHolder = (UserInfoHolder) holder;

            // The QR image is set only when a stored bitmap exists; otherwise the view keeps what
            // it showed before.
            if (PreferenceStore.getInstance(context).getQrCodeImage() != null) {
                userInfoHolder.qrImage.setImageBitmap(PreferenceStore.getInstance(context).getQrCodeImage());
            }

            // A stored profile picture is cropped to a circle; without one the default avatar
            // resource is shown.
            if (PreferenceStore.getInstance(context).getProfilePicture() != null) {
                userInfoHolder.userImage.setImageBitmap(AppUtils.toCircleBitmap(
                        PreferenceStore.getInstance(context).getProfilePicture()));
            } else {
                userInfoHolder.userImage.setImageResource(R.drawable.ic_userdefault_avatar);
            }

            // Going through Float.toString keeps the float's shortest decimal form; e.g. 12.1f
            // becomes 12.1 here, where direct widening would give 12.100000381469727. A negative
            // balance shows the awg_string format with blank spaces instead of a number.
            if (PreferenceStore.getInstance(context).getWalletBalance() >= 0) {
                userInfoHolder.balanceText.setText(context.getString(R.string.awg_positive,
                        Double.parseDouble(Float.toString(PreferenceStore.getInstance(context).getWalletBalance()))));
            } else {
                userInfoHolder.balanceText.setText(context.getString(R.string.awg_string, "    "));
            }

            // The shown name is the toString of the row's user object.
            userInfoHolder.userNameText.setText(items.get(position).getUser().toString());
        } else {

            // Section row: the row position captured by the tile lambda is passed together with
            // each tile's own position to selectionListener.onItemMoved, e.g. tile 3 of section 2
            // arrives as (view, 2, 3).
            ParentHolder parentHolder = (ParentHolder) holder;
            parentHolder.titleText.setText(items.get(position).getNote());

            // One showTitles value applies to every section row.
            if (showTitles) {
                parentHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                parentHolder.titleText.setVisibility(View.GONE);
            }

            // Set layout manager to position the items
            parentHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4,
                    RecyclerView.VERTICAL, false));
            StringUtils.disableOverScroll(parentHolder.recyclerView);
            parentHolder.recyclerView.setNestedScrollingEnabled(true);

            // The touch listener keeps the outer list from taking over drags that start inside
            // this grid.
            DashboardTouchListener touchListener = new DashboardTouchListener(this);
            parentHolder.recyclerView.addOnItemTouchListener(touchListener);

            // Create sub item view adapter
            DashboardChildAdapter adapter = new DashboardChildAdapter(items.get(position).getClassifications(),
                    (view, position1) -> selectionListener.onItemMoved(view, position, position1));

            // Bind sub item view adapter to recyclerview
            parentHolder.recyclerView.setAdapter(adapter);

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each button opens one Screen through actions, and most first log the same event name to
     * Firebase and CleverTap.
     */
    public class UserInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Button payButton, addMoneyButton, profileButton;
        public Button qrButton, historyButton;
        public TextView balanceText, userNameText, phoneText;
        public TextView balanceLabel, payLabel, addMoneyLabel, summaryLabel;
        public ImageView userImage, qrImage;

        public UserInfoHolder(@NonNull View itemView) {
            super(itemView);
            payButton = itemView.findViewById(R.id.dashboardPayButton);
            addMoneyButton = itemView.findViewById(R.id.addMoneyButton);
            profileButton = itemView.findViewById(R.id.userProfileButton);
            balanceText = itemView.findViewById(R.id.dashboardBalance);
            TextView decimalPart = itemView.findViewById(R.id.balanceDecimal);
            userNameText = itemView.findViewById(R.id.dashboardUserName);
            phoneText = itemView.findViewById(R.id.dashboardPhoneNumber);
            qrButton = itemView.findViewById(R.id.qrCodeButton);
            historyButton = itemView.findViewById(R.id.historyButton);
            balanceLabel = itemView.findViewById(R.id.balanceTextView);
            payLabel = itemView.findViewById(R.id.payTextView);
            addMoneyLabel = itemView.findViewById(R.id.addMoneyTextView);
            summaryLabel = itemView.findViewById(R.id.transactionSummaryTextView);
            userImage = itemView.findViewById(R.id.userImageView);
            qrImage = itemView.findViewById(R.id.dashboardQRCode);

            payButton.setOnClickListener(this);
            addMoneyButton.setOnClickListener(this);
            profileButton.setOnClickListener(this);
            userImage.setOnClickListener(this);
            qrImage.setOnClickListener(this);
            qrButton.setOnClickListener(this);
            historyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // The QR image and the QR button share one branch.
                case R.id.dashboardQRCode:
                case R.id.qrCodeButton:
                    FirebaseAnalyticsLogger.logEvent("UserProfileQrCode", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileQrCode", "Action");
                    actions.bindView(Screen.DASHBOARD_QR_CODE);
                    break;

                case R.id.dashboardPayButton:
                    FirebaseAnalyticsLogger.logEvent("PayModuleHomePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleHomePage", "Action");
                    actions.bindView(Screen.PAY_MONEY_SELECT_DESTINATION_USER);
                    break;

                case R.id.addMoneyButton:
                    actions.bindView(Screen.BANK_IN);
                    break;

                case R.id.historyButton:
                    FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderHomePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderHomePage", "Action");
                    actions.bindView(Screen.TRANSACTION_HISTORY);
                    break;

                case R.id.userProfileButton:
                    FirebaseAnalyticsLogger.logEvent("UserProfileHomePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileHomePage", "Action");
                    actions.bindView(Screen.MANAGE_ADDRESS);
                    break;

            }
        }
    }

    public static class PromoHolder extends RecyclerView.ViewHolder {

        public TabLayout tabLayout;
        public ViewPager viewPager;
        /**
         * Kept on the holder so a rebind can cancel the earlier timer; the enclosing adapter can
         * read it because this is a nested class.
         */
        private Timer timer;

        public PromoHolder(@NonNull View itemView) {
            super(itemView);

            tabLayout = itemView.findViewById(R.id.tab_layout);
            viewPager = itemView.findViewById(R.id.viewPagerCards);
        }
    }

    /**
     * Section row holding a title and an inner grid; a tap on the row view goes to listener with
     * the row's adapter position.
     */
    public static class ParentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText;
        public RecyclerView recyclerView;

        public ItemClickListener listener;

        public ParentHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            titleText = itemView.findViewById(R.id.textView61);
            recyclerView = itemView.findViewById(R.id.dashboardParentRecyclerView);
        }

        @Override
        public void onClick(View view) {
            listener.onPageSelected(view, getAdapterPosition());
        }
    }
}
