/*
 * Runs the manager's main screen: a tabbed pager of order lists with search, filter chips and a
 * multi-select couple button, plus a side drawer that swaps other screens into a container frame
 * over the pager. onCreate runs the delivery-quota check, keeps the screen on, runs init, which
 * wires push registration, FAB mode, toolbar, counters, the intent-chosen start screen, saved
 * filter chips and listeners in that order, and then starts NotifyOrderService. setCurrentFragment
 * records mCurrentFragment, switches between pager and container through
 * setMainOrdersPageVisibility and replaces the container contents. Search text, selected orders,
 * per-status counts and the filter flag live in public fields. Switching branch fetches branches,
 * shows a picker, writes the chosen branch into Prefs and restarts the activity.
 */
package com.galledex.manager.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pchmn.materialchips.ChipView;
import com.galledex.manager.R;
import com.galledex.manager.adapters.BranchAdapter;
import com.galledex.manager.adapters.CategoriesFragmentStatePagerAdapter;
import com.galledex.manager.databinding.ActivityMainBinding;
import com.galledex.manager.fragments.DashboardFragment;
import com.galledex.manager.fragments.EmptyFragment;
import com.galledex.manager.fragments.FeedbackFragment;
import com.galledex.manager.fragments.MapsFragment;
import com.galledex.manager.fragments.OrderListFragment;
import com.galledex.manager.fragments.RunnersFragment;
import com.galledex.manager.fragments.SettingsFragment;
import com.galledex.manager.models.Area;
import com.galledex.manager.models.Branch;
import com.galledex.manager.models.FilterTag;
import com.galledex.manager.models.Manager;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.models.TimeWindow;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.notifications.RegisterForPushNotificationsAsync;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.service.ImportCsvService;
import com.galledex.manager.service.NotifyOrderService;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.pushy.sdk.Pushy;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BranchAdapter.onBranchClick so that the adapter in the branch picker dialog reports
 * taps straight to onBranchClicked.
 */
public class MainActivity extends BaseActivitys implements BranchAdapter.onBranchClick {
    /**
     * Screen codes passed to setCurrentFragment and used as drawer item identifiers;
     * CREATE_DELIVERY starts NewDeliveryActivity and INTERCOM_HELP_CENTER opens the help center,
     * and neither puts a fragment in the container.
     */
    public static final int DASHBOARD_FRAGMENT = 1;
    public static final int MAIN_ORDERS_PAGE_FRAGMENT = 2;
    public static final int RUNNERS_FRAGMENT = 3;
    public static final int MAP_FRAGMENT = 4;
    public static final int PICKUP_POINT = 5;
    public static final int CREATE_DELIVERY = 6;
    public static final int FEEDBACK_FRAGMENT = 7;

    public static final int SETTINGS_FRAGMENT = 8;
    public static final int INTERCOM_HELP_CENTER = 9;
    public static final int CHANGE_PASSWORD_FRAGMENT = 100;
    public static final int LOGOUT = 101;
    /**
     * Intent key for the screen to open. When the key is present, casePasswordChanged opens that
     * screen and initDrawer skips its default dashboard selection.
     */
    public static final String FRAGMENT_POSITION_EXTRA = "fragment_position_extra";

    /**
     * onActivityResult rebuilds the filter chips when a RESULT_OK result arrives with this request
     * code.
     */
    private static final int FILTER_REQUEST_CODE = 120;
    /**
     * onRequestPermissionsResult opens the file chooser when a grant arrives for this request
     * code.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 13;
    /**
     * Tracks whether runnersFab is meant to be on screen. showView and hideView keep it current,
     * and setMainOrdersPageVisibility reads it so it does not animate the FAB in or out twice.
     */
    boolean runnerFabVisibility = true;
    AlertDialog branchDialog;
    MenuItem selectAllItem;
    public boolean allSelected = false;
    /**
     * Per-status order counts keyed by the localized status labels. initOrdersTypeCounters seeds
     * each key with 0, and setToolbarSubTitle looks them up with the same getString values.
     */
    public HashMap<String, Integer> orderTypesSum = new HashMap<>();
    Menu mMenu;
    /**
     * Remaining delivery quota from the launch intent; -1 means none was given, and
     * updateMenuProfile then leaves the drawer's quota line hidden.
     */
    int mOrdersLeft = -1;
    @BindView(R.id.abl)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.runnersFab)
    public FloatingActionButton runnersFab;

    @BindView(R.id.orders_selected)
    public Button couple_selected;

    @BindView(R.id.tabs_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager mPager;

    @BindView(R.id.tb)
    public Toolbar mToolbar;

    @BindView(R.id.filter_tag_ll)
    FlowLayout filter_ll;

    @BindView(R.id.main_content)
    CoordinatorLayout main_content;

    public boolean isFilter;

    CategoriesFragmentStatePagerAdapter mAdapter;

    /**
     * Starts as EmptyFragment, the placeholder held in the hidden container while the order pager
     * is showing. A drawer tap sets it to null just before setCurrentFragment assigns the new
     * screen. Several checks treat null and EmptyFragment alike as the orders page.
     */
    private Fragment mCurrentFragment = new EmptyFragment();
    /**
     * Receives the previous mCurrentFragment at the start of every setCurrentFragment call.
     */
    private Fragment mLastFragment = new DashboardFragment();
    /**
     * Mirrors the last value passed to setMainOrdersPageVisibility.
     */
    public boolean mainVisibility;

    @BindView(R.id.container_fl)
    protected FrameLayout mContainer;


    /**
     * Layout handed to the base class; initFab casts mBinding to ActivityMainBinding, which
     * depends on this layout being used with binding turned on.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isBinding() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // paymentCheck runs before any view wiring. At zero or fewer deliveries left its popup
        // can't be dismissed by back or outside touch, and both of its buttons finish the
        // activity.
        super.onCreate(savedInstanceState);
        paymentCheck();
        // The flag keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init();
        // Starts NotifyOrderService on every onCreate; if the service already runs, Android only
        // delivers another start command to it.
        startService(new Intent(this, NotifyOrderService.class));
    }

    private void init() {
        // checkIntent builds the pager adapter and the drawer and may open a screen, so it runs
        // after the toolbar is set as action bar and the counters exist. Saved filter chips and
        // the tab, page and couple-button listeners are added after that.
        checkPushy();
        initFab();
        initToolbar();
        initOrdersTypeCounters();
        checkIntent();
        setFilterTags();
        initListeners();
    }

    /**
     * Acts only when the launch intent carries a pushy_token key. It registers again if the device
     * is not registered or the token is null or empty, then starts Pushy's listener. Any exception
     * is printed and ignored, so push setup never stops startup.
     */
    private void checkPushy() {
        try {
            if (getIntent().hasExtra("pushy_token")) {
                String pushyToken = getIntent().getStringExtra("pushy_token");
                if (!Pushy.isRegistered(this) || pushyToken == null || pushyToken.isEmpty())
                    new RegisterForPushNotificationsAsync().execute();
                Pushy.listen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Warns once per band as the remaining delivery quota drops; blocks when it is used up
    private void paymentCheck() {
        // Acts only for payment_check equal to 1 with an orders_left extra; otherwise mOrdersLeft
        // stays -1.
        if (getIntent().hasExtra("payment_check") && getIntent().getIntExtra("payment_check", 0) == 1) {
            if (getIntent().hasExtra("orders_left")) {
                int ordersLeft = getIntent().getIntExtra("orders_left", 0);
                mOrdersLeft = ordersLeft;
                // Each band stores a level (1, 2 or 3) and shows the popup only when the stored
                // level is lower. With 300 left, level 1 is stored and shown; falling to 200 shows
                // once more at level 2. A later 400 shows nothing because band 1 needs the stored
                // level to be exactly 0.
                if (ordersLeft <= 500 && ordersLeft > 250) {
                    if (Prefs.with(this).getInt("payment_notify", 0) == 0) {
                        Prefs.with(this).edit().putInt("payment_notify", 1).apply();
                        showPaymentPopup(ordersLeft, true);
                    }
                } else if (ordersLeft <= 250 && ordersLeft > 50) {
                    if (Prefs.with(this).getInt("payment_notify", 0) < 2) {
                        Prefs.with(this).edit().putInt("payment_notify", 2).apply();
                        showPaymentPopup(ordersLeft, true);
                    }
                } else if (ordersLeft <= 50 && ordersLeft > 0) {
                    if (Prefs.with(this).getInt("payment_notify", 0) < 3) {
                        Prefs.with(this).edit().putInt("payment_notify", 3).apply();
                        showPaymentPopup(ordersLeft, true);
                    }
                } else if (ordersLeft <= 0) {
                    showPaymentPopup(ordersLeft, false);
                } else if (ordersLeft > 500) {
                    Prefs.with(this).edit().putInt("payment_notify", 0).apply();
                }
            }
        }
    }

    /**
     * Builds the quota alert with ordersLeft in its message; cancelable controls both the back key
     * and touches outside the dialog.
     */
    private void showPaymentPopup(int ordersLeft, boolean cancelable) {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        dialog.setTitle(getString(R.string.attention));
        String mess = "נותרו לך " + ordersLeft + " משלוחים, לחץ 'המשך' לבחירה ורכישת חבילת משלוחים ";
        dialog.setMessage(mess);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.continue_), (dialog1, which) -> {
            // Opens the packages web view with the stored branch_id ("" when unset) and finishes
            // this activity whatever the remaining count.
            startActivity(new Intent(MainActivity.this, SendiPackagesWebView.class).putExtra("branch_id", Prefs.with(MainActivity.this).getString("branch_id", "")));
            finish();
            dialog1.dismiss();
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog12, which) -> {
            // Cancel finishes the activity only when the quota is used up, so the main screen
            // can't be used at zero.
            if (ordersLeft <= 0) {
                finish();
            }
            dialog12.dismiss();
        });

        dialog.show();
    }

    /**
     * Prefs "type" (default 1) equal to 3 sets the binding's single-point flag. The same test
     * removes drawer entries in initDrawer and sends the FAB to NewDeliveryActivity in
     * onRunnersFabClicked.
     */
    private void initFab() {
        ((ActivityMainBinding) mBinding).setIsSinglePoint(Prefs.with(this).getInt("type", 1) == 3);
    }

    private void initToolbar() {
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setSupportActionBar(mToolbar);
        setToolbarTitle();
    }

    /**
     * Keys are localized strings, so any change to these labels must also match the lookups in
     * setToolbarSubTitle.
     */
    private void initOrdersTypeCounters() {
        orderTypesSum.put(getString(R.string.active), 0);
        orderTypesSum.put(getString(R.string.waiting), 0);
        orderTypesSum.put(getString(R.string.coupled), 0);
        orderTypesSum.put(getString(R.string.delivered), 0);
        orderTypesSum.put(getString(R.string.canceled), 0);
    }

    private void checkIntent() {
        casePasswordChanged();
    }

    /**
     * Rebuilds the pager adapter and drawer on each call, then reads the intent. An
     * order_activity_message opens the orders page and may add a snackbar. Failing that, a
     * fragment_position_extra opens the named screen.
     */
    public void casePasswordChanged() {
        initAdapters();
        initDrawer();

        if (getIntent().hasExtra("order_activity_message")) {
            String orderActivityMessage = getIntent().getStringExtra("order_activity_message");
            String mess = "";
            // Informational messages show in white and errors in red.
            int color = Color.WHITE;
            // For example "illegal path" gives a red snackbar and "push sent" a white one. An
            // unrecognised message leaves mess empty, so only the orders page opens.
            switch (orderActivityMessage) {
                case "error, please try again":
                    mess = getString(R.string.error_try_again);
                    color = Color.RED;
                    break;
                case "status changed":
                    mess = getString(R.string.status_changed);
                    break;
                case "push sent":
                    mess = getString(R.string.push_sent);
                    break;
                case "path changed":
                    mess = getString(R.string.path_changed);
                    break;
                case "coupled successfully":
                    mess = getString(R.string.coupled_successfully);
                    break;
                case "illegal path":
                    mess = getString(R.string.illegal_path);
                    color = Color.RED;
                    break;
                case "must_choose_less_than_23_points":
                    mess = getString(R.string.must_choose_less_than_23_nodes);
                    color = Color.RED;
                    break;
                case "updated successfully":
                    mess = getString(R.string.updated_successfully);
                    break;
                case "delivery locked":
                    mess = getString(R.string.order_status_changed_try_again);
                    break;
            }

            // The orders page opens for every message, before any snackbar is shown over it.
            setCurrentFragment(MAIN_ORDERS_PAGE_FRAGMENT);

            if (!mess.equals("")) {
                showSnackBar(mess, color);
            }


        } else if (getIntent().hasExtra("fragment_position_extra")) {
            // pager_position is applied only when the requested screen is the orders page, and
            // defaults to page 2 if the value is missing; setCurrentFragment then opens the
            // requested screen, defaulting to the orders page.
            if (getIntent().getIntExtra(FRAGMENT_POSITION_EXTRA, MAIN_ORDERS_PAGE_FRAGMENT)
                    == MAIN_ORDERS_PAGE_FRAGMENT
                    && getIntent().hasExtra("pager_position"))
                if (mPager != null)
                    mPager.setCurrentItem(getIntent().getIntExtra("pager_position", 2));
            setCurrentFragment(getIntent().getIntExtra(FRAGMENT_POSITION_EXTRA, MAIN_ORDERS_PAGE_FRAGMENT));
        }
        Log.e("tracerom", "getIntent().getIntExtra(FRAGMENT_POSITION_EXTRA, 0) = " + getIntent().getIntExtra(FRAGMENT_POSITION_EXTRA, MAIN_ORDERS_PAGE_FRAGMENT));
    }

    /**
     * A new adapter is built on each call, replacing the pager's pages, and the tabs are linked to
     * it again. The chip delete handler relies on this to reload the lists, then restores the
     * selected tab itself.
     */
    private void initAdapters() {
        mAdapter = new CategoriesFragmentStatePagerAdapter(getSupportFragmentManager(), getStatusArrays(), this);
        mPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(mPager);
    }

    /**
     * Stays null until initDrawer runs; onBackPressed falls back to the default back action while
     * it is null.
     */
    public Drawer drawer = null;

    /**
     * Every item is non-selectable, so no highlight stays after a tap, and each identifier is one
     * of the screen codes above. withSelectedItem(-1) starts with nothing selected. The header
     * layout is filled in later by updateMenuProfile.
     */
    public void initDrawer() {

        Typeface typeface = ResourcesCompat.getFont(this, R.font.almoni_dl_aaa_400);

        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggle(true)
                .withHasStableIds(true)
                .withSelectedItem(-1)
                .withHeaderDivider(true)
                .withHeader(R.layout.material_drawer_header_edited)
                .addDrawerItems(
                        new PrimaryDrawerItem().withTypeface(typeface).withName(R.string.dashboard).withIcon(R.drawable.dashboard).withIdentifier(DASHBOARD_FRAGMENT).withSelectable(false).withTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withTypeface(typeface).withName(R.string.runners).withIcon(R.drawable.motto).withIdentifier(RUNNERS_FRAGMENT).withSelectable(false).withTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withTypeface(typeface).withName(getString(R.string.pickup_points)).withIcon(R.drawable.store).withIdentifier(PICKUP_POINT).withSelectable(false).withTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withTypeface(typeface).withName(getString(R.string.feedback)).withIcon(R.drawable.feedback).withIdentifier(FEEDBACK_FRAGMENT).withSelectable(false).withTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withTypeface(typeface).withName(getString(R.string.settings)).withIcon(R.drawable.settings_icon).withIdentifier(SETTINGS_FRAGMENT).withSelectable(false).withTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withTypeface(typeface).withName(getString(R.string.help)).withIcon(R.drawable.contact_copy).withIdentifier(INTERCOM_HELP_CENTER).withSelectable(false).withTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                )
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // drawerItem can be null for taps that hit no item; those are ignored.
                    if (drawerItem != null) {
                        if (drawerItem.getIdentifier() != INTERCOM_HELP_CENTER)
                            mCurrentFragment = null;
                        // mCurrentFragment is set to null first. The screen chosen next is then
                        // always re-created even if it is the one already showing. The help
                        // center replaces no screen, so the one showing stays current.
                        setCurrentFragment((int) drawerItem.getIdentifier());
                    }
                    // Returning false does not consume the click, so the library carries on with
                    // its default handling.
                    return false;
                })
                .withShowDrawerOnFirstLaunch(false)
                .build();

        // Selecting the dashboard by identifier also fires the click listener above, so the
        // dashboard opens when the intent names no screen.
        if (!getIntent().hasExtra(FRAGMENT_POSITION_EXTRA))
            drawer.setSelection(DASHBOARD_FRAGMENT);


        // Type 3 accounts lose the pickup-points entry and any create-delivery entry; the FAB
        // starts a new delivery for them instead.
        if (Prefs.with(this).getInt("type", 1) == 3) {
            drawer.removeItem(PICKUP_POINT);
            drawer.removeItem(CREATE_DELIVERY);
        }
    }

    /**
     * Switching tabs collapses an open search and empties selectedOrders, so a selection made on
     * one tab never carries over to another.
     */
    private void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (searchView != null && !searchView.isIconified())
                    searchView.setIconified(true);
                selectedOrders.clear();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sends the selection in two forms, the numbered JSON from createOrderArray and a Gson
        // array of the ids. It then clears the set and hides the couple button, passing true so
        // the runners FAB comes back.
        couple_selected.setOnClickListener(view -> {
            Gson gson = new Gson();
            String gsonOrderArray = gson.toJson(selectedOrders);
            startActivity(new Intent(MainActivity.this, RunnersListCoupleActivity.class)
                    .putExtra("order_id_array", createOrderArray())
                    .putExtra("gsonOrderArray", gsonOrderArray));

            selectedOrders.clear();
            hideView(couple_selected, true);
        });
    }

    /**
     * true shows the orders page: it rebuilds the options menu, brings back the FAB if hidden,
     * resets the title and reloads the current page when its view exists. false hides the FAB and,
     * if showing, the couple button without bringing the FAB back. Both cases end in showTabs. The
     * current pager item is cast to OrderListFragment.
     */
    private void setMainOrdersPageVisibility(boolean visibility) {
        mainVisibility = visibility;

        int currentItem = mPager.getCurrentItem();
        Fragment fragment = mAdapter.getItem(currentItem);

        if (visibility) {
            if (mMenu != null) {
                mMenu.clear();
                onCreateOptionsMenu(mMenu);
            }

            if (!runnerFabVisibility)
                showView(runnersFab);

            setToolbarTitle();

            if (fragment.getView() != null)
                ((OrderListFragment) fragment).getOrders(true, true);

        } else {
            if (runnerFabVisibility)
                hideView(runnersFab, true);

            if (couple_selected.getVisibility() == View.VISIBLE)
                hideView(couple_selected, false);
        }

        showTabs(visibility);
    }

    /**
     * With tabs shown the toolbar scrolls away and returns on any upward scroll; flags 0 pin it
     * for the other screens. Expanding the app bar keeps it from being left collapsed after a
     * switch. The pager group and the container are always shown one at a time.
     */
    private void showTabs(boolean show) {
        ((AppBarLayout.LayoutParams) mToolbar.getLayoutParams()).setScrollFlags(show ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
        mAppBarLayout.setExpanded(true);

        tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        filter_ll.setVisibility(show ? View.VISIBLE : View.GONE);
        mPager.setVisibility(show ? View.VISIBLE : View.GONE);

        mContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Showing the couple button hides the FAB without the show_fab chain, so the two never
     * compete. The view slides up from twice its own height below, over 500 ms. setFillAfter keeps
     * it at the end position.
     */
    public void showView(View v) {
        if (v == runnersFab)
            runnerFabVisibility = true;
        else if (v == couple_selected)
            hideView(runnersFab, false);

        v.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight() * 2, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    /**
     * Slides the view down by twice its height over 500 ms, then sets it GONE and clears the
     * animation, so a later showView starts from its laid-out place. A view with height 0 has no
     * travel and just disappears when the animation ends. show_fab brings back the FAB only when
     * the couple button is the view hidden.
     */
    public void hideView(View v, boolean show_fab) {
        if (v == runnersFab)
            runnerFabVisibility = false;
        else if (v == couple_selected) {
            if (show_fab)
                showView(runnersFab);
        }

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, v.getHeight() * 2);
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(animate);
    }

    /**
     * Numbers the selected ids from 1: selecting 12 and 40 gives {"1":12,"2":40}, in HashSet
     * iteration order rather than tap order. An empty selection returns the text "no selected" and
     * a JSONException returns null.
     */
    public String createOrderArray() {
        try {
            JSONObject jsonObject = new JSONObject();

            int count = 1;
            for (Integer id : selectedOrders) {
                String key = String.valueOf(count);
                jsonObject.put(key, id);
                count++;
            }
            if (jsonObject.length() > 0)
                return jsonObject.toString();
            else
                return "no selected";
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any branch dialog still open so it doesn't outlive the activity window.
        if (branchDialog != null)
            branchDialog.cancel();
    }

    /**
     * Text of the selected tab; setToolbarSubTitleOnCurrentTab compares titles against it.
     */
    public String getCurrentFragmentTitle() {
        return tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString();
    }

    /**
     * Assigned in onCreateOptionsMenu and null until the menu exists, which is why onTabSelected
     * checks it.
     */
    public SearchView searchView;
    /**
     * Ids of orders picked for coupling; a set holds each id once however often it is added.
     */
    public Set<Integer> selectedOrders = new HashSet<>();
    public List<RunnerObject> runners = new ArrayList<>();

    /**
     * Runs again from setMainOrdersPageVisibility after mMenu.clear(), which rebuilds the items
     * and rebinds their listeners and searchView. The filter item opens FilterActivity with the
     * current pager position.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        mMenu = menu;

        MenuItem searchItem = mMenu.findItem(R.id.app_bar_search);
        mMenu.findItem(R.id.app_bar_filter).setOnMenuItemClickListener(menuItem -> {
            startActivity(new Intent(MainActivity.this, FilterActivity.class).putExtra("pager_position", mPager.getCurrentItem()));
            return false;
        });

        searchView = (SearchView) searchItem.getActionView();
        // Finds the platform's internal text field inside SearchView by resource name so its text,
        // hint and hint colour can be set.
        int searchEditId = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText et = searchView.findViewById(searchEditId);
        et.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        et.setHint(getString(R.string.search));
        et.setHintTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                search_query = query;
                int currentItem = mPager.getCurrentItem();
                ((OrderListFragment) mAdapter.getItem(currentItem)).getOrders(true, true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search_query = newText;
                int currentItem = mPager.getCurrentItem();
                ((OrderListFragment) mAdapter.getItem(currentItem)).getOrders(true, true);
                return false;
            }
        });
        MenuItem createDeliveryItem = mMenu.findItem(R.id.app_bar_create_delivery);
        createDeliveryItem.setOnMenuItemClickListener(menuItem -> {
            // && binds tighter than ||: a new delivery opens when the orders page is showing with
            // a created page view, or when mCurrentFragment is null.
            if (mCurrentFragment instanceof EmptyFragment && getActivePagerFragment().getView() != null || mCurrentFragment == null)
                startActivity(new Intent(MainActivity.this, NewDeliveryActivity.class));
            return false;
        });

        return true;
    }

    private void setToolbarTitle() {
        mToolbar.setTitle(getString(R.string.orders));
    }

    /**
     * Only acts while the orders page is showing and the title matches the selected tab, so calls
     * naming any other tab leave the subtitle alone.
     */
    public void setToolbarSubTitleOnCurrentTab(String title) {
        if ((mCurrentFragment == null || mCurrentFragment instanceof EmptyFragment) && title.equals(getCurrentFragmentTitle()))
            setToolbarSubTitle(title);
    }

    /**
     * Maps each singular status label to its plural, "" for anything else. The subtitle is set
     * only when orderTypesSum holds the label: active with a count of 7 gives "7 " plus the plural
     * label.
     */
    public void setToolbarSubTitle(String search) {
        String title = search.equals(getString(R.string.active)) ? getString(R.string.actives) :
                search.equals(getString(R.string.waiting)) ? getString(R.string.waitings) :
                        search.equals(getString(R.string.coupled)) ? getString(R.string.coupleds) :
                                search.equals(getString(R.string.delivered)) ? getString(R.string.deliverds) :
                                        search.equals(getString(R.string.canceled)) ? getString(R.string.canceleds) : "";

        if (orderTypesSum != null && orderTypesSum.get(search) != null)
            mToolbar.setSubtitle(String.valueOf(orderTypesSum.get(search)) + " " + title);
    }

    /**
     * Chooser for any file type with request code 93.
     */
    private void selectCSVFile() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("*/*");
        startActivityForResult(Intent.createChooser(chooseFile, "File"), 93);
    }

    /**
     * Only request code 13 is handled, and the chooser opens only if the first permission in the
     * result was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectCSVFile();
                }
            }
        }
    }


    /**
     * Asks for read and write storage through TedPermission. On grant it opens a chooser with
     * request code 1, which onActivityResult routes to ImportCsvService, and sets this activity's
     * own result to RESULT_OK. On denial it shows a toast listing the refused permissions.
     */
    public void onUploadCsvClicked() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select file or dir"), 1);

                setResult(RESULT_OK);
                Log.e("Content", "In onclick");

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(MainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Only RESULT_OK results are handled. Code 1 passes the chosen file's Uri to ImportCsvService
     * and FILTER_REQUEST_CODE rebuilds the chips; other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Content", "In onactivity");
        Log.e("tracer", "resultCode = " + resultCode);
        Log.e("tracer", "requestCode = " + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Intent importIntent = new Intent(MainActivity.this, ImportCsvService.class);
                    importIntent.setData(data.getData());
                    startService(importIntent);
                    break;
                case FILTER_REQUEST_CODE:
                    setFilterTags();
                    break;
            }
        }
    }


    /**
     * Time windows and areas loaded by setFilterTags; chip labels are built from them and the chip
     * delete handler matches labels against them.
     */
    List<Area> mArea;
    List<TimeWindow> mWindows;

    /**
     * Linear search by id; returns null when no window matches.
     */
    private TimeWindow getWindowById(int id) {
        for (TimeWindow timeWindow : mWindows) {
            if (timeWindow.getId() == id)
                return timeWindow;
        }
        return null;
    }

    /**
     * Linear search by id; returns null when no area matches.
     */
    private Area getAreaById(int id) {
        for (Area area : mArea) {
            if (area.getId() == id)
                return area;
        }
        return null;
    }


    /**
     * Adds chips for each saved tag that has a label or ids. filter_id 4 adds one chip per time
     * window with chip id 4, filter_id 0 one chip per area with chip id 0, and any other filter
     * one chip with its label and tag id. isFilter turns true once any tag qualifies.
     */
    private void setFilterTags() {
        mWindows = Prefs.with(this).getTimeWindows();
        mArea = Prefs.with(this).getArea();

        List<FilterTag> tags = Prefs.with(this).getTags();
        for (FilterTag tag : tags) {
            if ((tag.getLabel() != null && !tag.getLabel().equals("")) || tag.getIds().size() > 0) {
                if (tag.getFilter_id() == 4) {
                    for (Integer id : tag.getIds()) {
                        createChip(getWindowById(id).toString(), 4);
                    }
                } else if (tag.getFilter_id() == 0) {
                    for (Integer id : tag.getIds()) {
                        createChip(getAreaById(id).toString(), 0);
                    }
                } else {
                    createChip(tag.getLabel(), tag.getId());
                }

                isFilter = true;
            }
        }
    }

    /**
     * The two-space label prefix must match the "  " + toString() comparisons in the delete
     * handler. Window and area chips carry ids 4 and 0, so their saved tags are found only if
     * those tags' ids equal 4 and 0.
     */
    private void createChip(String labelTxt, int id) {
        final ChipView chip = new ChipView(this);
        chip.setLabel("  " + labelTxt);
        chip.setId(id);
        chip.setChipBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        chip.setLabelColor(ContextCompat.getColor(this, R.color.white));
        chip.setDeleteIconColor(ContextCompat.getColor(this, R.color.white));
        chip.setPadding(5, 5, 5, 5);
        GradientDrawable gd = new GradientDrawable();
        // setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16)
            chip.setBackgroundDrawable(gd);
        else
            chip.setBackground(gd);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(10, 5, 10, 5);
        // Removes only the matching window or area id from its tag, or clears the label of any
        // other tag, then saves the tags. The chip leaves the row, isFilter drops to false when
        // the row is empty, and the pager is rebuilt on the same tab so the lists reload without
        // the filter.
        chip.setOnDeleteClicked(view -> {
            List<FilterTag> tags = Prefs.with(MainActivity.this).getTags();
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).getId() == chip.getId()) {
                    if (chip.getId() == 4) {
                        for (int j = 0; j < mWindows.size(); j++) {
                            if (("  " + mWindows.get(j).toString()).equals(chip.getLabel())) {
                                tags.get(i).removeIdById(mWindows.get(j).getId());
                                break;
                            }
                        }
                        break;
                    }
                    if (chip.getId() == 0) {
                        for (int j = 0; j < mArea.size(); j++) {
                            if (("  " + mArea.get(j).toString()).equals(chip.getLabel())) {
                                tags.get(i).removeIdById(mArea.get(j).getId());
                                break;
                            }
                        }
                        break;
                    }
                    tags.get(i).setLabel(null);
                    break;
                }
            }
            Prefs.with(this).setTags(tags);
            filter_ll.removeView(chip);
            if (filter_ll.getChildCount() == 0)
                isFilter = false;

            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            initAdapters();
            mPager.setCurrentItem(selectedTabPosition);

        });
        filter_ll.addView(chip, params);
    }


    /**
     * Uses cached branches when Prefs has them and otherwise loads them, and the load calls back
     * here with success true. success false makes the dialog impossible to close without picking.
     * Any earlier dialog is dismissed first, so one is open at a time.
     */
    public void showChooseBranchDialog(boolean success) {
        if (Prefs.with(this).getBranches() != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.popup_listview, null);
            mBranchList = Prefs.with(this).getBranches();
            BranchAdapter adapter = new BranchAdapter(this, mBranchList);

            RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.popup_listview);
            mRecyclerView.setHasFixedSize(false);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);

            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .colorResId(R.color.GrayText)
                    .size(1)
                    .build());
            mRecyclerView.setAdapter(adapter);
            adapter.setOnClick(this);

            alertDialogBuilder.setView(convertView);
            if (branchDialog != null)
                branchDialog.dismiss();
            branchDialog = alertDialogBuilder.create();
            if (!success) {
                branchDialog.setCanceledOnTouchOutside(false);
                branchDialog.setCancelable(false);
            }


            branchDialog.show();
        } else {
            loadManagerBranches();
        }
    }

    List<Branch> mBranchList;

    /**
     * Caches the server's branch JSON as a string, then reopens the picker as cancelable. Null
     * data shows a red server-error snackbar, errors go through handleErrorResponse and a timeout
     * does nothing.
     */
    private void loadManagerBranches() {
        NetworkDefaultImpl.getDefaultImpl(this, true).getManagerBranches(new ServerCallback<JsonElement>() {
            @Override
            public void onSuccess(ServerResponse<JsonElement> data) {
                if (data.getData() != null) {
                    Prefs.with(MainActivity.this).setBranches(data.getData().toString());
                    showChooseBranchDialog(true);
                } else {
                    showSnackBar(getString(R.string.server_error), Color.RED);
                }
            }

            @Override
            public void onErr(ServerResponse data) {
                handleErrorResponse(data.getMsg());
            }

            @Override
            public void onTimeout(String code) {

            }
        });
    }

    /**
     * Id 0 logs out. Picking the branch already stored in branch_id (default "0") just closes the
     * dialog. Any other id is sent to the server and, on success, every branch setting is written
     * before the activity restarts.
     */
    @Override
    public void onBranchClicked(int id) {
        if (id != 0) {
            if (!("" + id).equals(Prefs.with(this).getString("branch_id", "0"))) {
                NetworkDefaultImpl.getDefaultImpl(this, true).updateConnectedBranchId("" + id, new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        Manager manager = Prefs.with(MainActivity.this).getManager();
                        // The connected branch id and type go into the stored Manager object and
                        // into separate Prefs keys, since other code reads type and branch_id
                        // directly.
                        manager.setConnected_branch_id(response.getData().getAsJsonObject().get("id").getAsInt());
                        manager.setType(response.getData().getAsJsonObject().get("type").getAsInt());

                        Prefs.with(MainActivity.this).setManager(new Gson().toJson(manager));

                        Prefs.with(MainActivity.this).edit().putFloat("center_branch_lat", response.getData().getAsJsonObject().get("latitude").getAsFloat()).apply();
                        Prefs.with(MainActivity.this).edit().putFloat("center_branch_long", response.getData().getAsJsonObject().get("longitude").getAsFloat()).apply();
                        Prefs.with(MainActivity.this).edit().putString("branch_id", response.getData().getAsJsonObject().get("id").getAsString()).apply();
                        Prefs.with(MainActivity.this).edit().putInt("type", response.getData().getAsJsonObject().get("type").getAsInt()).apply();
                        // country and country_code sit inside a try, so a reply without them skips
                        // both without blocking the remaining saves.
                        try {
                            Prefs.with(MainActivity.this).edit().putString("country", response.getData().getAsJsonObject().get("country").getAsString()).apply();
                            Prefs.with(MainActivity.this).edit().putString("country_code", response.getData().getAsJsonObject().get("country_code").getAsString()).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Prefs.with(MainActivity.this).edit().putString("logo_url", response.getData().getAsJsonObject().get("logo_url").getAsString()).apply();
                        Prefs.with(MainActivity.this).edit().putString("display_name", response.getData().getAsJsonObject().get("display_name").getAsString()).apply();
                        if (branchDialog != null)
                            branchDialog.cancel();

                        // Finishing and starting the same intent recreates the screen so every
                        // init step reads the new branch's settings; a server error logs out
                        // instead.
                        finish();
                        startActivity(MainActivity.this.getIntent());
                    }

                    @Override
                    public void onErr(ServerResponse data) {
                        logout(true, false);
                    }

                    @Override
                    public void onTimeout(String code) {

                    }
                });
            } else {
                if (branchDialog != null)
                    branchDialog.cancel();
            }
        } else {
            logout(true, false);
        }
    }

    /**
     * Removes mCurrentFragment and pops the back stack; any exception is printed and ignored, so
     * callers go on regardless.
     */
    public void clearBackstack() {
        try {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction fmt = fm.beginTransaction();
            fmt.remove(mCurrentFragment);
            fmt.commit();
            fm.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3 accounts get NewDeliveryActivity from the FAB, others the runners screen.
     */
    @OnClick(R.id.runnersFab)
    void onRunnersFabClicked() {
        if (Prefs.with(this).getInt("type", 1) == 3) {
            startActivity(new Intent(MainActivity.this, NewDeliveryActivity.class));
        } else
            setCurrentFragment(RUNNERS_FRAGMENT);
    }

    /**
     * Stores chat_tap_target as true before showing a non-cancelable highlight on the toolbar
     * overflow; tapping the target opens the Intercom messenger.
     */
    private void showTapTarget() {
        Prefs.with(this).edit().putBoolean("chat_tap_target", true).apply();
        TapTargetView.showFor(this,
                TapTarget.forToolbarOverflow(mToolbar, getString(R.string.welcome_to_sendi), getString(R.string.click_to_chat))
                        .outerCircleColor(R.color.DarkBlue)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.DarkGreen)
                        .titleTextSize(28)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(18)
                        .descriptionTextColor(R.color.GrayText)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.black)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(false)
                        .targetRadius(60),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        Intercom.client().displayMessenger();
                    }
                });
    }

    /**
     * Called after every setCurrentFragment, so the header always reflects Prefs. The quota line
     * appears only when mOrdersLeft is not -1, the logo loads from logo_url, and the name and
     * branch come from m_name and display_name, each "" when unset.
     */
    public void updateMenuProfile() {
        View view = drawer.getHeader();
        TextView drawerManagerName = (TextView) view.findViewById(R.id.material_drawer_account_header_name);
        TextView drawerManagerBranch = (TextView) view.findViewById(R.id.material_drawer_account_header_email);
        TextView orders_left = (TextView) view.findViewById(R.id.material_drawer_account_header_orders_left);
        TextView version = (TextView) view.findViewById(R.id.version_tv);

        version.setText("");

        if (mOrdersLeft != -1) {
            orders_left.setVisibility(View.VISIBLE);
            orders_left.setText(getString(R.string.deliveries_left) + " " + mOrdersLeft);
        }

        ImageView managerImage = (ImageView) view.findViewById(R.id.material_drawer_account_header_current);
        ImageLoader imageLoader = getImageLoader(this);
        imageLoader.displayImage(Prefs.with(this).getString("logo_url", ""), managerImage);

        drawerManagerName.setText(Prefs.with(this).getString("m_name", ""));
        drawerManagerBranch.setText(Prefs.with(this).getString("display_name", ""));
    }

    /**
     * "you are not logged in" is ignored, "another connection recognized" logs out with (false,
     * true), and anything else, null included, shows the red server-error snackbar.
     */
    public void handleErrorResponse(String resp) {
        try {
            if (resp == null || !resp.equals("you are not logged in")) {
                if (resp != null && resp.equals("another connection recognized")) {
                    logout(false, true);
                } else {
                    showSnackBar(getString(R.string.server_error), Color.RED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar(getString(R.string.server_error), Color.RED);
        }


    }

    /**
     * Current order search text, set by the search view and reset to "" when back closes the
     * search.
     */
    public String search_query = "";

    /**
     * Back works in layers: close the drawer; on the orders page collapse an open search, else
     * return to the first tab, else leave; on the runners screen collapse its search; on any other
     * screen return to the orders page. From tab 3, for example, back shows tab 0 and a second
     * back exits.
     */
    @Override
    public void onBackPressed() {

        if (drawer != null) {
            if (drawer.isDrawerOpen()) {
                drawer.closeDrawer();
            } else {

                if (mCurrentFragment == null || mCurrentFragment instanceof EmptyFragment) {
                    if (!searchView.isIconified()) {
                        search_query = "";
                        searchView.setIconified(true);

                    } else {
                        if (drawer.isDrawerOpen())
                            drawer.closeDrawer();
                        else {
                            if (mPager != null && mPager.getCurrentItem() != 0) {
                                mPager.setCurrentItem(0);
                            } else {
                                super.onBackPressed();
                            }
                        }
                    }
                } else if (mCurrentFragment != null && mCurrentFragment instanceof RunnersFragment && !((RunnersFragment) mCurrentFragment).searchView.isIconified()) {
                    ((RunnersFragment) mCurrentFragment).mSearchQuery = "";
                    ((RunnersFragment) mCurrentFragment).searchView.setIconified(true);
                } else {
                    clearBackstack();
                    setCurrentFragment(MAIN_ORDERS_PAGE_FRAGMENT);

                }
            }
        } else {
            super.onBackPressed();
        }
    }

    public void setPagerItem(int position) {
        if (mPager != null)
            mPager.setCurrentItem(position);
    }

    /**
     * Unknown codes, CREATE_DELIVERY and INTERCOM_HELP_CENTER leave mCurrentFragment as it was. A
     * fragment already added is then not replaced, so the help center overlays the current screen.
     * The container is replaced only with a new, not-yet-added fragment, after clearing the back
     * stack and hiding the pager unless it is EmptyFragment. updateMenuProfile runs in every case.
     */
    public void setCurrentFragment(int position) {
        mLastFragment = mCurrentFragment;

        switch (position) {
            case DASHBOARD_FRAGMENT:
                mCurrentFragment = new DashboardFragment();
                break;
            case MAIN_ORDERS_PAGE_FRAGMENT:
                mCurrentFragment = new EmptyFragment();
                // The orders page shows the pager group right away; the EmptyFragment committed
                // below only fills the container that is now hidden.
                setMainOrdersPageVisibility(true);
                break;
            case RUNNERS_FRAGMENT:
                mCurrentFragment = new RunnersFragment();
                break;
            case MAP_FRAGMENT:
                mCurrentFragment = new MapsFragment();
                break;
            case PICKUP_POINT:
                mCurrentFragment = new PickupPointListFragment();
                break;
            case CREATE_DELIVERY:
                startActivity(new Intent(MainActivity.this, NewDeliveryActivity.class));
                // Leaves this activity after starting a new delivery.
                finish();
                break;
            case FEEDBACK_FRAGMENT:
                mCurrentFragment = new FeedbackFragment();
                break;
            case SETTINGS_FRAGMENT:
                mCurrentFragment = new SettingsFragment();
                break;
            case INTERCOM_HELP_CENTER:
                Log.e("tracerods", "INTERCOM_HELP_CENTER");
                Intercom.client().displayHelpCenter();
                break;
        }

        if (mCurrentFragment != null && !mCurrentFragment.isAdded()) {
            clearBackstack();

            if (!(mCurrentFragment instanceof EmptyFragment)) {
                setMainOrdersPageVisibility(false);
            }
            String fragment = mCurrentFragment instanceof EmptyFragment ?
                    "EmptyFragment" :
                    mCurrentFragment instanceof RunnersFragment ?
                            "RunnersFragment" :
                            mCurrentFragment instanceof DashboardFragment ?
                                    "DashboardFragment" : "";
            Log.e("tracerods", "fragment = " + fragment);

            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.container_fl, mCurrentFragment)
                    .commit();
        }
        Log.e("tracerom", "getIntent().getIntExtra(FRAGMENT_POSITION_EXTRA, 0) = " + getIntent().getIntExtra(FRAGMENT_POSITION_EXTRA, 0));
        updateMenuProfile();
    }

    /**
     * Builds a fresh configuration on each call and initialises the shared ImageLoader instance.
     * Images are cached on disk and in memory as RGB_565, two bytes per pixel. The memory cache is
     * an LRU of 2097152 bytes (2 MiB), with disk caching capped at 52428800 bytes (50 MiB) and 100
     * files, named by hash code.
     */
    protected ImageLoader getImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.MAX_PRIORITY)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2097152))
                .memoryCacheSize(2097152)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(52428800)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }

    /**
     * Builds five JSON objects in a fixed order for the pager adapter, each mapping status codes
     * to themselves: {0,1,2}, {0}, {1,2}, {3} and {4}. Returns null only if a put throws
     * JSONException.
     */
    private ArrayList<JSONObject> getStatusArrays() {
        try {
            ArrayList<JSONObject> arraysList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("0", "0");
            jsonObject.put("1", "1");
            jsonObject.put("2", "2");
            arraysList.add(jsonObject);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("0", "0");
            arraysList.add(jsonObject2);

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("1", "1");
            jsonObject3.put("2", "2");
            arraysList.add(jsonObject3);

            JSONObject jsonObject4 = new JSONObject();
            jsonObject4.put("3", "3");
            arraysList.add(jsonObject4);

            JSONObject jsonObject5 = new JSONObject();
            jsonObject5.put("4", "4");
            arraysList.add(jsonObject5);

            return arraysList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the adapter's item at the pager's current position, which callers cast to
     * OrderListFragment.
     */
    private Fragment getActivePagerFragment() {
        int currentItem = mPager.getCurrentItem();
        return mAdapter.getItem(currentItem);
    }

    /**
     * Long snackbar on main_content; the text size comes from a dimension in pixels and color
     * tints only the text.
     */
    public void showSnackBar(String text, int color) {
        Snackbar snackbar = Snackbar.make(main_content, text, Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.snackbar_textsize));
        textView.setTextColor(color);

        snackbar.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current order page on return when the orders page is showing with a created
        // page view, or when mCurrentFragment is null. A failed cast or load is silently skipped.
        if (mPager != null && mAdapter != null && (mCurrentFragment instanceof EmptyFragment && getActivePagerFragment().getView() != null || mCurrentFragment == null)) {
            Log.e("tracerods", "EmptyFragment");
            try {
                ((OrderListFragment) getActivePagerFragment()).getOrders(true, true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
