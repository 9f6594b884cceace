/*
 * Shows the manager's dashboard: summary cards bound to a Dashboard object, a four-page chart
 * pager, and an options menu with a pending-runner badge. On every resume it requests the
 * dashboard summary and publishes it through the activity-scoped DashboardViewModel. Only then
 * does it request the chart series, which it writes into that same Dashboard before building the
 * pager. The LiveData observer registered in onViewCreated rebinds the layout and attaches the
 * card click handlers on each emission, and a card tap plays a scale animation before asking
 * MainActivity to switch screens. The summary reply also stores the pending-runner count in a
 * static field and rebuilds the options menu, which reads that field.
 */
package com.galledex.manager.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonElement;
import com.galledex.manager.R;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.RunnerRequestActivity;
import com.galledex.manager.databinding.FragmentDashboardBinding;
import com.galledex.manager.models.ChartData;
import com.galledex.manager.models.Dashboard;
import com.galledex.manager.models.Manager;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.viewmodel.DashboardViewModel;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class DashboardFragment extends BaseFragment
{
    /**
     * Returned by the pager adapter as its item count, so the list built in initChartViewPager
     * must hold at least this many fragments.
     */
    public static final int NUM_PAGES = 4;
    /**
     * These match list positions in initChartViewPager: pickup deviation at 0, dropoff deviation
     * at 1 and missed orders at 3; position 2, the branch daily average chart, has no constant.
     */
    public static final int PICKUP_DEVIATION_CHART_FRAGMENT = 0;
    public static final int DROPOFF_DEVIATION_CHART_FRAGMENT = 1;
    public static final int MISSED_ORDERS_CHART_FRAGMENT = 3;
    /**
     * Starts as an empty Dashboard and is replaced by each non-null value the observer receives.
     */
    Dashboard mDashboard = new Dashboard();
    
    /**
     * Comes from the activity's ViewModelProvider, so a chart fragment that asks the same
     * provider, as the dropoff chart does, gets this instance and its current Dashboard.
     */
    private DashboardViewModel mDashboardViewModel;
    Manager mManager;
    Menu mMenu;
    @BindView(R.id.map_cv)          MaterialCardView  map_cv;
    @BindView( R.id.pager)
    ViewPager2 mPager;
    @BindView(R.id.rests_cv)
    MaterialCardView  rests_cv;
    @BindView(R.id.runners_cv)
    MaterialCardView runners_cv;
    @BindView(R.id.waiting_cv)
    MaterialCardView waiting_cv;
    @BindView(R.id.assigned_cv)
    MaterialCardView assigned_cv;
    @BindView(R.id.createDelivery_cv)
    MaterialCardView createDelivery_cv;
    /**
     * Reloaded on every card tap, so it only ever holds the animation of the latest tap.
     */
    private Animation scale;
    /**
     * Refilled by initChartViewPager and handed by reference to the pager adapter, which serves
     * its entries as pages.
     */
    private ArrayList<Fragment> chartFragmentsArrayList = new ArrayList<>();
    /**
     * Looked up in the menu's action view each time the menu is built; it is null until
     * onCreateOptionsMenu first runs.
     */
    TextView pendingRunnersCount_tv;
    /**
     * Static, so the count outlives this fragment instance and a recreated dashboard shows the
     * last known count when its menu is built.
     */
    static int mNotifCount;
    
    @Override
    protected int getViewLayout()
    {
        return R.layout.fragment_dashboard;
    }
    
    @Override
    protected ViewDataBinding getBinding(ViewGroup container)
    {
        return FragmentDashboardBinding.inflate(getLayoutInflater(), container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here rather than in onCreate because the observer uses getViewLifecycleOwner,
        // which throws before the view exists.
        init();
    }
    
    
    private void init()
    {
        // Runs before the observer is registered, so the manager is on the binding before any
        // dashboard data arrives.
        initManager();
        setHasOptionsMenu(true);
        ((MainActivity)mActivity).mToolbar.setTitle(getString(R.string.dashboard));
        ((MainActivity)mActivity).mToolbar.setSubtitle(null);
        initDataObservers();
    }
    
    /**
     * Refills the list with four new fragments on every call, so a new adapter never gets the
     * fragments that an earlier one added.
     */
    private void initChartViewPager()
    {
        // Instantiate the chart pager adapter
        chartFragmentsArrayList.clear();
        chartFragmentsArrayList.add(new DeliveryPickupDeviationChartFragment());
        chartFragmentsArrayList.add(new DeliveryDropoffDeviationChartFragment());
        chartFragmentsArrayList.add(new BranchOrderDailyAvgChartFragment());
        chartFragmentsArrayList.add(new MissedOrdersChartFragment());
        // The adapter is built on the activity, not on this fragment, so its pages are held by the
        // activity's fragment manager.
        ChartSlidePagerAdapter chartSlidePagerAdapter =
                new ChartSlidePagerAdapter(mActivity, chartFragmentsArrayList);
        // Reached after each chart fetch, that is on every resume, so each resume replaces the
        // pages with fresh fragments that read the data current at that moment.
        mPager.setAdapter(chartSlidePagerAdapter);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshing here rather than once in onViewCreated reloads the numbers whenever the
        // dashboard returns to the foreground, and starts the chain that also reloads the charts.
        getMobileDashboardData();
    }
    
    private void initManager()
    {
        // Null when no manager is stored, in which case the binding is left without one.
        mManager = Prefs.with(mActivity).getManager();
        if (mManager != null)
            ((FragmentDashboardBinding) mBinding).setManager(Prefs.with(mActivity).getManager());
    }
    
    private void initDataObservers()
    {
        mDashboardViewModel = new ViewModelProvider(mActivity).get(DashboardViewModel.class);
        // Observed with this view's lifecycle, so the observer goes with the view it updates.
        mDashboardViewModel.getDashboardData().observe(getViewLifecycleOwner(), new Observer<Dashboard>() {
            @Override
            public void onChanged(@Nullable Dashboard dashboard)
            {
                if (dashboard != null)
                {
                    mDashboard = dashboard;
                    ((FragmentDashboardBinding) mBinding).setDashboard(mDashboard);
                    // Handlers are attached only once non-null data has arrived, so the cards do
                    // nothing before the first dashboard. All six share one handler, which tells
                    // the cards apart by the view it receives.
                    rests_cv.setOnClickListener(DashboardFragment.this::scaleAndSetCurrentDashboardItem);
                    runners_cv.setOnClickListener(DashboardFragment.this::scaleAndSetCurrentDashboardItem);
                    waiting_cv.setOnClickListener(DashboardFragment.this::scaleAndSetCurrentDashboardItem);
                    assigned_cv.setOnClickListener(DashboardFragment.this::scaleAndSetCurrentDashboardItem);
                    map_cv.setOnClickListener(DashboardFragment.this::scaleAndSetCurrentDashboardItem);
                    createDelivery_cv.setOnClickListener(DashboardFragment.this::scaleAndSetCurrentDashboardItem);
                }
            }
        });
    }
    
    
    private void fetchChartData()
    {
        // Called only from the success path of getMobileDashboardData, after the summary has been
        // put in the view model, because the chart series are written into that Dashboard rather
        // than a new one.
        NetworkDefaultImpl.getDefaultImpl(getActivity(), false).getBranchOrderHourAvg(new ServerCallback<JsonElement>() {
            @Override
            public void onSuccess(ServerResponse<JsonElement> response)
            {
                // A reply after the user left the dashboard has nowhere to go.
                if (!isAdded()) return;
                // A null payload shows the error toast and leaves the pager as it was.
                if (response.getData() != null)
                {
                    try
                    {
                        // Taking the current value rather than building a new Dashboard keeps the
                        // summary numbers already on screen.
                        Dashboard dashboard = mDashboardViewModel.getDashboardData().getValue();
                        if (dashboard != null)
                        {
                            // Each key's JsonElement is turned back into JSON text with toString,
                            // which the chart fragments parse later. A missing key makes get
                            // return null, so toString throws and the catch below shows the error
                            // instead of building charts.
                            dashboard.setBranchDailyOrderAvg(new ChartData(response.getData().getAsJsonObject().get("branchDailyOrderAvg").toString(), "Dates", "count"));
                            dashboard.setPickupDeviationChartData(new ChartData(response.getData().getAsJsonObject().get("pickupDeviationAvg").toString(), "Dates", "count"));
                            dashboard.setDroppoffDeviationChartData(new ChartData(response.getData().getAsJsonObject().get("dropoffDeviationAvg").toString(), "Dates", "count"));
                            dashboard.setMissedOrdersChartData(new ChartData(response.getData().getAsJsonObject().get("missedOrders").toString(), "Dates", "count"));
                            // Setting the same object again makes the LiveData notify its
                            // observers, so the layout binding picks up the new chart fields.
                            mDashboardViewModel.getDashboardData().setValue(dashboard);
                        }
                        // If the dashboard is null this throws a NullPointerException, the catch
                        // below absorbs it and shows an error, and the pager is left uninitialised.
                        Log.e("tracep", " -- 1" + dashboard.getBranchDailyOrderAvg().data);
                        // Built only after the chart data is in the view model, since the dropoff
                        // chart reads it once, when its view is created.
                        initChartViewPager();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(mActivity, getString(R.string.error), Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(mActivity, getString(R.string.error), Toast.LENGTH_LONG).show();
                }

            }
            
            @Override
            public void onErr(ServerResponse<JsonElement> response)
            {
                // Same guard as in onSuccess: getString needs an attached fragment and throws
                // otherwise.
                if (!isAdded()) return;
                Toast.makeText(mActivity, getString(R.string.error), Toast.LENGTH_LONG).show();
            }
            
            // A timeout shows nothing and does not retry.
            @Override
            public void onTimeout(String msg)
            {
            
            }
        });
    }
    
    private void targetPickupLocationButton()
    {
        // One preferences file holds all three flags, and each flag is set once its prompt has
        // been shown.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("rest_tap_target_viewed", Context.MODE_PRIVATE);
        // Each call shows at most one prompt, in the order pickup points, runners, create
        // delivery. For example, the first qualifying resume shows the pickup-points prompt, the
        // next the runners prompt, the third the create-delivery prompt, and later calls show
        // nothing.
        if (!sharedPreferences.getBoolean("rest_tap_target_viewed", false))
        {
            Typeface primaryTextTypeface = ResourcesCompat.getFont(mActivity, R.font.cambay_bold);
            RectanglePromptBackground background = new RectanglePromptBackground();
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(rests_cv)
                    .setPrimaryText(getString(R.string.pickup_points))
                    .setSecondaryText(R.string.press_to_manage_rests)
                    .setPrimaryTextColour(ContextCompat.getColor(mActivity, R.color.colorYellow))
                    .setSecondaryTextColour(ContextCompat.getColor(mActivity, R.color.white))
                    .setBackgroundColour(ContextCompat.getColor(mActivity, R.color.colorSilverAlpha))
                    .setPrimaryTextTypeface(primaryTextTypeface)
                    .setBackButtonDismissEnabled(true)
                    .setPromptBackground(background)
                    .setPromptFocal(new RectanglePromptFocal())
                    .show();
            // The flag is written as soon as the prompt is shown, not when it is dismissed, so a
            // prompt closed with back is still not repeated.
            sharedPreferences.edit().putBoolean("rest_tap_target_viewed", true).apply();
        }
        else if (!sharedPreferences.getBoolean("runner_tap_target_viewed", false))
        {
            Typeface primaryTextTypeface = ResourcesCompat.getFont(mActivity, R.font.cambay_bold);
            RectanglePromptBackground background = new RectanglePromptBackground();
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(runners_cv)
                    .setPrimaryText(getString(R.string.runners))
                    .setSecondaryText(R.string.press_to_manage_runners)
                    .setPrimaryTextColour(ContextCompat.getColor(mActivity, R.color.colorYellow))
                    .setSecondaryTextColour(ContextCompat.getColor(mActivity, R.color.white))
                    .setBackgroundColour(ContextCompat.getColor(mActivity, R.color.colorSilverAlpha))
                    .setPrimaryTextTypeface(primaryTextTypeface)
                    .setBackButtonDismissEnabled(true)
                    .setPromptBackground(background)
                    .setPromptFocal(new RectanglePromptFocal())
                    .show();
            sharedPreferences.edit().putBoolean("runner_tap_target_viewed", true).apply();
        }
        else if (!sharedPreferences.getBoolean("create_delivery_tap_target_viewed", false))
        {
            Typeface primaryTextTypeface = ResourcesCompat.getFont(mActivity, R.font.cambay_bold);
            RectanglePromptBackground background = new RectanglePromptBackground();
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(createDelivery_cv)
                    .setPrimaryText(getString(R.string.create_delivery))
                    .setSecondaryText(R.string.press_to_create_delivery)
                    .setPrimaryTextColour(ContextCompat.getColor(mActivity, R.color.colorYellow))
                    .setSecondaryTextColour(ContextCompat.getColor(mActivity, R.color.white))
                    .setBackgroundColour(ContextCompat.getColor(mActivity, R.color.colorSilverAlpha))
                    .setPrimaryTextTypeface(primaryTextTypeface)
                    .setBackButtonDismissEnabled(true)
                    .setPromptBackground(background)
                    .setPromptFocal(new RectanglePromptFocal())
                    .show();
            sharedPreferences.edit().putBoolean("create_delivery_tap_target_viewed", true).apply();
        }
    }
    
    private void getMobileDashboardData()
    {
        NetworkDefaultImpl.getDefaultImpl(getActivity(), false).getMobileDashboardData(new ServerCallback<Dashboard>() {
            @Override
            public void onSuccess(ServerResponse<Dashboard> response)
            {
                // A reply after the user left the dashboard has nowhere to go.
                if (!isAdded()) return;
                if (response.getData() != null)
                {
                    Dashboard dashboard = response.getData();
                    if (dashboard != null)
                    {
                        Log.e("traced", "getSum_rests - " + dashboard.getSum_rests());
                        Log.e("traced", "getSum_runners - " + dashboard.getSum_runners());
                        // The count is stored and the menu rebuilt before the view model update,
                        // so the badge and the cards come from the same reply.
                        setNotificationCount(dashboard.getSum_pending_runners());
                        mDashboardViewModel.getDashboardData().setValue(dashboard);
                        // Prompts are offered only while there is at most one runner or at most
                        // one pickup point. For example, 3 runners and 1 pickup point still
                        // qualifies, while 2 and 2 does not.
                        if (dashboard.getSum_runners() <= 1 || dashboard.getSum_rests() <= 1)
                            targetPickupLocationButton();
                    }
                    else
                        Toast.makeText(mActivity, getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                // Runs even when the payload is null, so charts are requested after every
                // successful reply. If the view model still holds no Dashboard, the chart step
                // ends in its error toast.
                fetchChartData();
            }
            
            @Override
            public void onErr(ServerResponse<Dashboard> response)
            {
                if (!isAdded()) return;
                Toast.makeText(mActivity, getString(R.string.error), Toast.LENGTH_LONG).show();
            }
            
            // As with the chart request, a timeout shows nothing and does not retry.
            @Override
            public void onTimeout(String msg)
            {
            
            }
        });
    }
    
    /**
     * Navigation happens in onAnimationEnd, so the screen changes only after the scale animation
     * finishes. A view that matches none of the six cards animates and does nothing else.
     */
    public void  scaleAndSetCurrentDashboardItem(View v)
    {
        scale = AnimationUtils.loadAnimation(mActivity, R.anim.button_scale_animation);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The runners card is matched by id and the others by reference. The waiting card
                // opens the orders page on pager item 1, and the assigned card opens it on item 2.
                if (v.getId() == runners_cv.getId())
                {
                    ((MainActivity) mActivity).setCurrentFragment(MainActivity.RUNNERS_FRAGMENT);
                }
                else if (v == waiting_cv)
                {
                    ((MainActivity) mActivity).setCurrentFragment(MainActivity.MAIN_ORDERS_PAGE_FRAGMENT);
                    ((MainActivity)mActivity).setPagerItem(1);
                }
                else if (v == assigned_cv)
                {
                    ((MainActivity) mActivity).setCurrentFragment(MainActivity.MAIN_ORDERS_PAGE_FRAGMENT);
                    ((MainActivity)mActivity).setPagerItem(2);
                }
                else if (v == rests_cv)
                {
                    ((MainActivity) mActivity).setCurrentFragment(MainActivity.PICKUP_POINT);
                }
                else if (v == map_cv)
                {
                    ((MainActivity) mActivity).setCurrentFragment(MainActivity.MAP_FRAGMENT);
                }
                else if (v == createDelivery_cv)
                {
                    ((MainActivity) mActivity).setCurrentFragment(MainActivity.CREATE_DELIVERY);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        v.startAnimation(scale);
    }
    
    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items left by the activity or by an earlier build, so rebuilding
        // through invalidateOptionsMenu does not duplicate them.
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        mMenu = menu;
        MenuItem item = menu.findItem(R.id.app_bar_alert);
        // A custom action view lets the badge be drawn. Clicks on it do not reach
        // onOptionsItemSelected, which is why a listener is set on it at the end.
        item.setActionView(R.layout.pending_runners_count);
        View view = item.getActionView();
        pendingRunnersCount_tv = view.findViewById(R.id.notif_count);
        // INVISIBLE keeps the badge's space in the layout. For example, a count of 3 shows "3",
        // while 0 hides the badge.
        pendingRunnersCount_tv.setVisibility(mNotifCount == 0 ? View.INVISIBLE : View.VISIBLE);
        pendingRunnersCount_tv.setText(String.valueOf(mNotifCount));
    
        // A missing stored count defaults to 0, which also hides the change-branch item; it shows
        // only for two or more branches.
        if (Prefs.with(mActivity).getInt("sum_branches", 0) < 2)
            menu.findItem(R.id.change_branch).setVisible(false);
        // Opens the runner request screen without a transition animation.
        view.setOnClickListener(v -> startActivity(new Intent(mActivity, RunnerRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)));
    }
    
    private void setNotificationCount(int newNotifCount)
    {
        mNotifCount = newNotifCount;
        // The badge is not updated in place: rebuilding the menu runs onCreateOptionsMenu again,
        // which reads the new static count.
        mActivity.invalidateOptionsMenu();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handled items return true, and any other item goes to the superclass.
        switch (item.getItemId())
        {
            case R.id.change_branch:
                ((MainActivity) mActivity).showChooseBranchDialog(true);
                return true;
            case R.id.upload_csv:
                ((MainActivity) mActivity).onUploadCsvClicked();
                return true;
            case R.id.customer_service:
                Intercom.client().displayMessenger();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * Serves ready-made fragments from the list it is given instead of creating new ones.
     */
    private class ChartSlidePagerAdapter extends FragmentStateAdapter
    {
        ArrayList<Fragment> chartFragmentsArrayList;
    
        public ChartSlidePagerAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> chartFragmentsArrayList)
        {
            super(fragmentActivity);
            this.chartFragmentsArrayList = chartFragmentsArrayList;
        }
    
        @NonNull
        @Override
        public Fragment createFragment(int position)
        {
            Log.e("tracep", " createFragment position = " + position);
            // Returns the list's instance for that position, so each position gets the fragment
            // created in initChartViewPager; a position past the list's end throws.
            return chartFragmentsArrayList.get(position);
        }
    
        @Override
        public int getItemCount()
        {
            // Fixed at NUM_PAGES rather than the list size.
            return NUM_PAGES;
        }
        
    }
}
