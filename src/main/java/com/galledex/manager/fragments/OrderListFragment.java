/*
 * Shows one tab of delivery orders for a branch manager as a paged, pull-to-refresh list, and lets
 * the manager select, couple, cancel, reset, move or call about each order. getOrders fetches one
 * page by status filter and offset. showOrders passes each item through setOrderBeforeAddToAdapter
 * and appends it to the list the adapter displays, and the scroll listener asks for the next page
 * once the bottom is reached. Selection is kept in two places, as an is_selected flag on each row
 * and as order ids in the host MainActivity's selectedOrders, and the selection methods update
 * both along with the couple button. The fragment must live inside MainActivity, since most
 * methods cast mActivity to it.
 */
package com.galledex.manager.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.galledex.manager.R;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.OrderInfoActivity;
import com.galledex.manager.activities.RunnerPathActivity;
import com.galledex.manager.activities.RunnersListCoupleActivity;
import com.galledex.manager.adapters.AlgoSuggestionsAdapter;
import com.galledex.manager.adapters.OrdersAdapter;
import com.galledex.manager.helpers.AppConstants;
import com.galledex.manager.models.Branch;
import com.galledex.manager.models.BranchType;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.models.RouteResult;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements OrdersAdapter.MoreListener,
        OrdersAdapter.onOrderClick, OrdersAdapter.onOrderLongClick, AlgoSuggestionsAdapter.onRunnerClick {
    /**
     * Argument key under which init stores the status filter string that getOrders sends to the
     * server.
     */
    public static final String STATUS_ARRAY = "status_array";
    /**
     * Argument key for the tab title. The title is also the key of this tab's count in
     * MainActivity.orderTypesSum.
     */
    public static final String FRAGMENT_TITLE = "fragment_title";
    /**
     * Compared against an order's time and eta_time fields in setOrderBeforeAddToAdapter to choose
     * between a plus and a minus sign.
     */
    public final static String ORDER_ETA_FUTURE = "future";
    public final static String ORDER_ETA_PAST = "past";
    /**
     * A page is full when it holds exactly this many orders, so a list size that is a multiple of
     * the interval means more may follow.
     */
    public static final int PAGE_INTERVAL = 15;
    public static final int PAGE_INTERVAL_PRE_SET = 150;
    public static final String NO_SELECTED = "no selected";
    public static final String MANAGER_CANCEL_COMMENT = "canceled by manager";
    public static final String EXTRA_ORDER_DETAILS = "orderDetails";
    @BindView(R.id.orders_swipe_container)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.ordersRecyclerView)
    RecyclerView ordersRecyclerView;
    @BindView(R.id.progressBarCircle)
    ProgressBar progressBarCircle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.noOrders_tv)
    TextView noOrders_tv;
    @BindView(R.id.main_rl)
    RelativeLayout main_rl;
    /**
     * Rows shown by ordersAdapter. It is replaced only in initRecyclerView and is otherwise only
     * cleared, appended to or prepended to.
     */
    List<OrderDetails> orderDetailsList = new ArrayList<>();
    OrdersAdapter ordersAdapter;
    LinearLayoutManager llm;
    /**
     * Server offset of the next page, counted in orders. It is reset to 0 on a clearing load,
     * raised by pageInterval on scroll and lowered again when a request fails.
     */
    int page_point = 0;
    /**
     * Set only in the scroll listener. Until the first scroll it is 0, so a failed first load
     * leaves page_point unchanged.
     */
    int pageInterval;
    /**
     * These three are snapshots of the layout manager, taken on each downward scroll to decide
     * whether the last row is on screen.
     */
    int visibleItemCount = 0;
    int totalItemCount = 0;
    int pastVisiblesItems = 0;
    /**
     * True while a getOrders request is in flight, which keeps the scroll listener from starting
     * another page. It is cleared in showOrders and in each failure path.
     */
    boolean loading;
    /**
     * The open suggestions dialog. It is kept so that a new dialog can replace it and so that
     * onRunnerClicked can close it.
     */
    AlertDialog suggestionsDialog;
    private String fragmentTitle, statusArray;

    /**
     * Puts the filter and the title into the arguments bundle. onCreate reads them back under the
     * same keys.
     */
    public static OrderListFragment init(String status_array, String fragment_title) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS_ARRAY, status_array);
        bundle.putString(FRAGMENT_TITLE, fragment_title);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the default status filter and the "active" title are used. With
        // arguments but a missing key, Bundle.getString returns null.
        statusArray = getArguments() != null ? getArguments().getString(STATUS_ARRAY) : AppConstants.getDefaultStatusArray();
        fragmentTitle = getArguments() != null ? getArguments().getString(FRAGMENT_TITLE) : getString(R.string.active);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class has bound the views by this point, so init can touch them.
        init();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragments_orders;
    }

    private void init() {
        // Sets the generic orders label as the title. The per-tab count is shown later as the
        // subtitle by showOrders.
        if (((MainActivity) mActivity).mToolbar != null) {
            ((MainActivity) mActivity).mToolbar.setTitle(getString(R.string.orders));
        }
        initRecyclerView();
        initListeners();
        // Only the visible tab loads here. Other tabs load when setUserVisibleHint reports them
        // visible.
        if (getUserVisibleHint()) {
            getOrders(true, true);
        }

    }

    private void initListeners() {
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from offset 0 without the bottom progress bar. Each
                // callback of getOrders stops the swipe spinner.
                getOrders(false, true);
            }
        });

        ordersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy >= 0 ignores upward scrolls, and the loading flag stops a second request
                // while one is pending.
                if (!loading && dy >= 0) {
                    visibleItemCount = llm.getChildCount();
                    totalItemCount = llm.getItemCount();
                    pastVisiblesItems = llm.findFirstVisibleItemPosition();

                    // Pre-set branches page in steps of 150 instead of 15. The same value must be
                    // used both for the modulo test and for advancing page_point, or the offsets
                    // drift out of step with what has been loaded, and a failed page takes it back.
                    pageInterval = ((Prefs.with(mActivity).getManager().getType() == BranchType.PRE_SET) ?
                            PAGE_INTERVAL_PRE_SET : PAGE_INTERVAL);

                    Log.e("tracew", "page_point_before=" + page_point);
                    // Example with pageInterval 15: with 30 rows loaded and the last one visible,
                    // 30 % 15 == 0, so page_point moves from 15 to 30 and the next page is
                    // fetched. After a short page of 7 rows, size 37 leaves a remainder of 7 and
                    // paging stops.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount &&
                            (orderDetailsList.size() % pageInterval) == 0) {
                        page_point += pageInterval;
                        Log.e("tracew", "page_point_after=" + page_point);
                        getOrders(true, false);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        // The list is replaced only here, before the adapter is built over it.
        orderDetailsList = new ArrayList<>();
        ordersAdapter = new OrdersAdapter(mActivity, orderDetailsList, this);
        ordersRecyclerView.setHasFixedSize(true);
        ordersRecyclerView.setLongClickable(true);
        // Also kept in llm because the scroll listener reads the child count and first visible
        // position from it.
        llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ordersRecyclerView.setAdapter(ordersAdapter);
        ordersAdapter.setOnClick(this);
        ordersAdapter.setOnLongClick(this);
        ordersRecyclerView.setLayoutManager(llm);
    }

    /**
     * loadNext shows the bottom progress bar. clear restarts at offset 0, drops all selections and
     * hides the couple button, and empties the rows only once the response arrives, so the old
     * rows stay on screen in the meantime.
     */
    public void getOrders(final boolean loadNext, final boolean clear) {
        // Set first so the scroll listener cannot start an overlapping request.
        loading = true;
        if (clear) {
            page_point = 0;
            // MainActivity's id list is emptied here, and clearSelectedOrders then resets the
            // per-row flags.
            try {
                ((MainActivity) mActivity).selectedOrders.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearSelectedOrders();
        }
        noOrders_tv.setVisibility(View.GONE);

        if (loadNext) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The couple button is hidden only on a clearing load, because a next-page load keeps the
        // current selection.
        if (((MainActivity) mActivity).couple_selected.getVisibility() == View.VISIBLE && clear) {
            ((MainActivity) mActivity).hideView(((MainActivity) mActivity).couple_selected, true);
        }

        Log.e("tracew", "page_point=" + page_point);
        // Sends the status filter, the manager id stored in Prefs, the current offset and
        // MainActivity's search text. The result arrives in one of the three callbacks below.
        NetworkDefaultImpl.getDefaultImpl(mActivity, false).getOrders(statusArray,
                Prefs.with(mActivity).getString("branch_manager_id", ""), true,
                page_point, ((MainActivity) mActivity).search_query, new ServerCallback<List<OrderDetails>>() {
                    @Override
                    public void onSuccess(ServerResponse<List<OrderDetails>> response) {
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            // Rows are cleared only now, so a refresh swaps the list in one step.
                            // If showing the page throws, the catch still releases the loading
                            // flag.
                            if (clear) orderDetailsList.clear();
                            showOrders(response.getData());
                        } catch (Exception ex) {
                            loading = false;
                            ex.printStackTrace();
                        }
                        // Stops the swipe spinner whatever the outcome of the page.
                        if (pullToRefresh != null) pullToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onErr(ServerResponse<List<OrderDetails>> response) {
                        loading = false;
                        // A failed next page is asked for again on the next scroll; a clearing
                        // reload stays at offset 0.
                        page_point = Math.max(0, page_point - pageInterval);
                        // Unlike onTimeout, this path also passes the server message to
                        // MainActivity for display.
                        progressBar.setVisibility(View.INVISIBLE);
                        ((MainActivity) mActivity).handleErrorResponse(response.getMsg());
                        if (pullToRefresh != null) pullToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onTimeout(String errorMsg) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Same offset rollback as onErr, but no message is shown to the user.
                        page_point = Math.max(0, page_point - pageInterval);
                        loading = false;
                        if (pullToRefresh != null) pullToRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Appends one page to the visible rows. A null or empty page shows the empty-state text only
     * when no rows are loaded at all, so a short last page leaves the list as it is.
     */
    public void showOrders(List<OrderDetails> ordersList) {
        if (ordersList != null && ordersList.size() > 0) {
            noOrders_tv.setVisibility(View.GONE);

            /* add ordersList items to adapter */
            for (OrderDetails item : ordersList) {
                // Each item is formatted before it is added, so the adapter only reads the
                // prepared display fields.
                setOrderBeforeAddToAdapter(item);
                orderDetailsList.add(item);
            }
        } else if (orderDetailsList.size() == 0) {
            noOrders_tv.setVisibility(View.VISIBLE);
        }

        ordersAdapter.notifyDataSetChanged(); // Notify the adapter...
        // Releasing the flag here lets the next scroll request another page.
        loading = false;
        Log.e("trace", "Orders size = " + orderDetailsList.size());

        // The tab count is sum_orders of the first row, or 0 when no rows are loaded. It is stored
        // under the tab title so MainActivity can show it as the subtitle.
        int sumOrders = orderDetailsList.size() > 0 ? orderDetailsList.get(0).getSum_orders() : 0;
        ((MainActivity) mActivity).orderTypesSum.put(fragmentTitle, sumOrders);
        ((MainActivity) mActivity).setToolbarSubTitleOnCurrentTab(fragmentTitle);
    }

    private boolean isFiltered() {
        // Returns false when no activity is attached, instead of failing on the cast.
        return (mActivity != null) && ((MainActivity) mActivity).isFilter;
    }

    /**
     * Merges orders cached in Prefs as JSON under "all_orders" into the visible list. Each cached
     * order whose id is not shown yet is formatted and put at the top. Example: two new cached
     * orders and a last row with sum_orders 20 give a count of 22.
     */
    public void checkForPathUpdates() {
        Gson gson = new Gson();
        // A missing key gives null from Gson, and the null check below then skips the merge.
        ArrayList<OrderDetails> cachedOrders = gson.fromJson(Prefs.with(getContext())
                .getString("all_orders", null), new TypeToken<ArrayList<OrderDetails>>() {
        }.getType());
        boolean needUpdate = false;
        int newOrdersSum = 0;
        if (cachedOrders != null) {
            for (int i = 0; i < cachedOrders.size(); i++) {
                OrderDetails currentOrder = cachedOrders.get(i);
                boolean orderDoesExist = false;
                for (int b = 0; b < orderDetailsList.size(); b++) {
                    // A linear search for each cached order, so the merge costs (cached × shown)
                    // comparisons.
                    if (currentOrder.getOrder_id() == orderDetailsList.get(b).getOrder_id()) {
                        orderDoesExist = true;
                        break;
                    }
                }

                if (!orderDoesExist) {
                    newOrdersSum++;
                    needUpdate = true;
                    setOrderBeforeAddToAdapter(currentOrder);
                    // Inserted at index 0, so a cached order that comes later ends up above one
                    // that came earlier.
                    orderDetailsList.add(0, currentOrder);
                }
            }
        }
        if (needUpdate) {
            ordersAdapter.notifyDataSetChanged();
            if (((MainActivity) mActivity).mToolbar != null) {
                // The count is read from the last row plus the number of orders just added. When
                // the list was not empty before the merge, that last row is an order loaded
                // earlier, not a prepended one.
                int sumOrders = orderDetailsList.size() > 0 ? orderDetailsList.get(orderDetailsList.size() - 1).getSum_orders() + newOrdersSum : 0;
                ((MainActivity) mActivity).orderTypesSum.put(fragmentTitle, sumOrders);
                ((MainActivity) mActivity).setToolbarSubTitleOnCurrentTab(fragmentTitle);
            }
        }
    }

    /**
     * Writes display values and visibility flags into the item from its raw fields, branching on
     * statuses 0 to 4. It changes the item in place, so running it twice on one item would prefix
     * the minutes sign twice.
     */
    private void setOrderBeforeAddToAdapter(OrderDetails item) {
        try {
            if (item.getStatus() == 2) {
                // Values longer than 15 characters are cut to positions 11 to 15, which turns a
                // "yyyy-MM-dd HH:mm:ss" string into "HH:mm". Shorter values are kept unchanged.
                if (item.getTook_it_time().length() > 15) {
                    item.setRest_eta(item.getTook_it_time().substring(11, 16));
                } else {
                    item.setRest_eta(item.getTook_it_time());
                }
            } else if (item.getStatus() == 1) {
                // Status 1 cuts rest_eta without a length check. A short value throws, the catch
                // below handles it, and the client_eta step in this block is then skipped.
                item.setRest_eta(item.getRest_eta().substring(11, 16));
            }

            if (item.getStatus() != 0) {
                if (item.getClient_eta().length() > 15) {
                    item.setClient_eta(item.getClient_eta().substring(11, 16));
                } else {
                    item.setClient_eta(item.getClient_eta());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so this runs even if the time cutting above failed.
        if (item.getStatus() != 0) {
            if (item.getTime().equals(ORDER_ETA_FUTURE)) {
                item.setClient_minutes_to_eta("+ " + item.getClient_minutes_to_eta());
            } else {
                // Any time value other than "future" gets the minus sign and the NotAvailable
                // color.
                item.setClient_minutes_to_eta("- " + item.getClient_minutes_to_eta());
                item.setClient_minutes_to_eta_color(R.color.NotAvailable);
            }
        } else {
            item.setClient_minutes_to_eta("--");
        }

        // For status 1 the approved mark shows " X " when rest_approve is 0 and " V " otherwise. A
        // nonzero eta_gap also gets a signed label, colored NotAvailable only in the future case.
        if (item.getStatus() == 1) {
            item.setApproved_visibility(View.VISIBLE);
            if (item.getRest_approve() == 0) {
                item.setApproved_text(" X ");
                item.setApproved_color(R.color.NotAvailable);
            } else {
                if (item.getEta_gap() != 0) {
                    if (item.getEta_time().equals(ORDER_ETA_FUTURE)) {
                        item.setEta_gap_color(R.color.NotAvailable);
                        item.setEta_gap_string_value("+ " + item.getEta_gap());
                        item.setEta_gap_visibility(View.VISIBLE);
                    } else if (item.getEta_time().equals(ORDER_ETA_PAST)) {
                        item.setEta_gap_string_value("- " + item.getEta_gap());
                        item.setEta_gap_visibility(View.VISIBLE);
                    }
                }
                item.setApproved_text(" V ");
                item.setApproved_color(R.color.DarkGreen);
            }
        }

        if (item.getWrong_address() == 1) {
            item.setWrong_address_visibility(View.VISIBLE);
        }

        // Statuses 3 and 4 put the pick-up and delivery times into the two ETA fields, and hide
        // the gap label and the more button.
        if ((item.getStatus() == 3) || (item.getStatus() == 4)) {
            try {
                if (item.getTook_it_time().length() > 15) {
                    item.setRest_eta(item.getTook_it_time().substring(11, 16));
                } else {
                    item.setRest_eta(item.getTook_it_time());
                }

                if (item.getDelivered_time().length() > 15) {
                    item.setClient_eta(item.getDelivered_time().substring(11, 16));
                } else {
                    item.setClient_eta(item.getDelivered_time());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setEta_gap_visibility(View.GONE);
            item.setMore_visibility(View.GONE);
        }

        if (item.getComment().isEmpty()) {
            item.setComment_visibility(View.GONE);
        }

        // Runs last, so it overrides the approved visibility set for status 1. It is hidden for
        // types 2 and 3 and shown for every other type, whatever the status. Type 2 also hides the
        // ready, packages and rest_name fields and shows the supermarket field.
        if (Prefs.with(mActivity).getInt("type", 1) == 2) {
            item.setSupermarket_visibility(View.VISIBLE);
            item.setOrder_ready_visibility(View.GONE);
            item.setApproved_visibility(View.GONE);
            item.setPackages_visibility(View.GONE);
            item.setRest_name_visibility(View.GONE);
        } else if (Prefs.with(mActivity).getInt("type", 1) == 3) {
            item.setApproved_visibility(View.GONE);
        } else {
            item.setApproved_visibility(View.VISIBLE);
        }
    }

    /**
     * Reloads from offset 0 when this tab becomes visible. The isResumed check skips hints that
     * arrive before the fragment is resumed, and init covers the first load in that case.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && isResumed()) {
            getOrders(true, true);
        }
    }


    /**
     * Clears only the per-row flags. MainActivity.selectedOrders has to be emptied separately, as
     * getOrders does.
     */
    public void clearSelectedOrders() {
        if (orderDetailsList != null) {
            for (int i = 0; i < orderDetailsList.size(); i++) {
                orderDetailsList.get(i).setIs_selected(false);
            }
        }

        if (ordersAdapter != null) {
            ordersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The bottom sheet menu depends on status. Status 0 uses the waiting menu and statuses 1 and 2
     * use the coupled menu. Any other status leaves menuRes at 0.
     */
    @Override
    public void moreClicked(int orderId, final View view) {
        // An unknown id maps to row 0, so the sheet then acts on the first row.
        final int position = getOrderById(orderId);
        final OrderDetails orderDetails = orderDetailsList.get(position);

        int menuRes = 0;

        if (orderDetails.getStatus() == 0) {
            menuRes = R.menu.status_0_menu;
        } else if (orderDetails.getStatus() > 0 && orderDetails.getStatus() < 3) {
            menuRes = R.menu.coupled_status_menu;
        }
        // Menu clicks are told apart by comparing item titles with string resources, so a title
        // change in the menu has to be matched in the strings.
        new BottomSheetBuilder(mActivity, R.style.AppTheme_BottomSheetDialog)
                .setMode(BottomSheetBuilder.MODE_LIST)
                .setMenu(menuRes)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem item) {
                        if (item.getTitle().equals(getResources().getString(R.string.edit_order))) {
                            // Marks the row selected and adds its id to MainActivity's selection,
                            // then opens the info screen with that selection and this order as
                            // JSON.
                            orderDetailsList.get(position).setIs_selected(true);
                            ((MainActivity) mActivity).selectedOrders.add(orderDetailsList.get(position).getOrder_id());
                            Gson gson = new Gson();
                            startActivity(new Intent(mActivity, OrderInfoActivity.class)
                                    .putExtra("order_id_array", ((MainActivity) mActivity).createOrderArray())
                                    .putExtra(EXTRA_ORDER_DETAILS, gson.toJson(orderDetails)));
                        } else if (item.getTitle().equals(getResources().getString(R.string.cancel_delivery))) {
                            // A cancel_status of 4 cancels the order and 0 resets it.
                            // changeStatusPopup asks for confirmation before the server is called.
                            changeStatusPopup(getString(R.string.sure_cancel_order), 4,
                                    orderDetails.getRunner_id(), orderDetails.getOrder_id(), orderDetails.getStatus());
                        } else if (item.getTitle().equals(getResources().getString(R.string.reset_order))) {
                            changeStatusPopup(getString(R.string.sure_reset_order), 0,
                                    orderDetails.getRunner_id(), orderDetails.getOrder_id(), orderDetails.getStatus());
                        } else if (item.getTitle().equals(getResources().getString(R.string.call_business))) {
                            callPhone(orderDetails.getRest_phone());
                        } else if (item.getTitle().equals(getResources().getString(R.string.call_to_client))) {
                            callPhone(orderDetails.getClient_phone());
                        } else if (item.getTitle().equals(getResources().getString(R.string.call_to_runner))) {
                            callPhone(orderDetails.getRunner_phone());
                        } else if (item.getTitle().equals(getResources().getString(R.string.move_branch))) {
                            showBranchListPopUp(orderDetails);
                        } else if (item.getTitle().equals(getResources().getString(R.string.algo_suggestions))) {
                            Toast.makeText(mActivity, "Feature is not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).createDialog().show();
    }

    /**
     * Fetches route suggestions for one order and opens them in a dialog only when data came back.
     * Timeouts are ignored.
     */
    private void getAlgoSuggestions(final int orderId) {
        NetworkDefaultImpl.getDefaultImpl(mActivity, true)
                .getAlgoSuggestion(orderId, new ServerCallback<List<RouteResult>>() {
                    @Override
                    public void onSuccess(ServerResponse<List<RouteResult>> response) {
                        if (response.getData() != null) {
                            showAlgoSuggestionsDialog(response.getData(), orderId);
                        }
                    }

                    @Override
                    public void onErr(ServerResponse<List<RouteResult>> response) {
                        ((MainActivity) mActivity).handleErrorResponse(response.getMsg());
                    }

                    @Override
                    public void onTimeout(String errorMsg) {

                    }
                });
    }

    /**
     * Lists the suggestions in a dialog, with this fragment receiving runner clicks through
     * onRunnerClicked.
     */
    private void showAlgoSuggestionsDialog(List<RouteResult> resultList, final int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.algo_suggestion_popup, null);
        AlgoSuggestionsAdapter suggestionsAdapter = new AlgoSuggestionsAdapter(mActivity, resultList, orderId);
        RecyclerView suggestionsRecycler = dialogView.findViewById(R.id.suggestion_rv);
        TextView titleTextView = dialogView.findViewById(R.id.title_tv);

        // getOrderById falls back to row 0, so an order that is not loaded gives the dialog the
        // first row's names.
        OrderDetails orderDetails = orderDetailsList.get(getOrderById(orderId));
        if (orderDetails != null) {
            titleTextView.setText(getString(R.string.order_from) + orderDetails.getRest_name() + " " +
                    getString(R.string.to) + " " + orderDetails.getClientAddress());
        }

        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        suggestionsRecycler.setHasFixedSize(true);
        suggestionsAdapter.setOnClick(this);
        suggestionsRecycler.setAdapter(suggestionsAdapter);

        builder.setView(dialogView);
        // Any earlier suggestions dialog is closed first, so only one is on screen and the field
        // refers to it.
        if (suggestionsDialog != null) {
            suggestionsDialog.dismiss();
        }

        suggestionsDialog = builder.create();
        suggestionsDialog.show();
    }

    @Override
    public void onRunnerClicked(RouteResult routeResult) {
        // The order id goes into a JSON object keyed by position, for example {"0":"42"} for order
        // 42.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("0", "" + routeResult.getOrder_id());
            // The suggested path nodes are passed to RunnerPathActivity as JSON text, together
            // with is_new_couple set to true.
            String algoSuggested = (new Gson()).toJson(routeResult.getPath().getNodes());

            startActivity(new Intent(mActivity, RunnerPathActivity.class)
                    .putExtra("runner_id", ""+routeResult.getRunner_id())
                    .putExtra("runner_phone", routeResult.getRunner_phone())
                    .putExtra("runner_name", routeResult.getRunner_name())
                    .putExtra("is_new_couple", true)
                    .putExtra("order_id_array", jsonObject.toString())
                    .putExtra("runner_latitude", routeResult.getRunner_latitude())
                    .putExtra("runner_longitude", routeResult.getRunner_longitude())
                    .putExtra("algoSuggest", algoSuggested)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            );

            // Closed after the activity starts. A JSONException skips both the start and the
            // close.
            if (suggestionsDialog != null) {
                suggestionsDialog.cancel();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the restaurant's active branches and offers all but the current one by display name.
     * After a second confirmation it moves the order to the chosen branch and reloads the list.
     */
    private void showBranchListPopUp(final OrderDetails orderDetails) {
        NetworkDefaultImpl.getDefaultImpl(mActivity, true).getRestActiveBranches(orderDetails.getRest_id(), new ServerCallback<List<Branch>>() {
            @Override
            public void onSuccess(final ServerResponse<List<Branch>> response) {
                if (response.getData() != null) {
                    if (response.getData().size() > 0) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setIcon(R.drawable.ic_refresh);
                        builder.setTitle(getResources().getString(R.string.select_branch));

                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                                mActivity, android.R.layout.select_dialog_singlechoice);
                        String displayName = Prefs.with(mActivity).getString("display_name", "");
                        for (Branch item : response.getData()) {
                            // The current branch is recognised only by the display name stored in
                            // Prefs, so any branch with the same name is hidden too.
                            if (!displayName.equals(item.getDisplay_name())) {
                                arrayAdapter.add(item.getDisplay_name());
                            }
                        }

                        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String branchName = arrayAdapter.getItem(which);
                                AlertDialog.Builder builderInner = new AlertDialog.Builder(mActivity);
                                builderInner.setMessage(branchName);
                                builderInner.setTitle(getResources().getString(R.string.choosed_to_move_branch));

                                builderInner.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builderInner.setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Maps the chosen name back to an id by display
                                                // name. The first branch with that name wins, and 0
                                                // is sent if none matches.
                                                int selectedBranchId = 0;
                                                for (Branch branch : response.getData()) {
                                                    if (branchName.equals(branch.getDisplay_name())) {
                                                        selectedBranchId = branch.getId();
                                                        break;
                                                    }
                                                }
                                                NetworkDefaultImpl.getDefaultImpl(mActivity, true).updateOrdersBranchId(
                                                        orderDetails.getOrder_id(), selectedBranchId, new ServerCallback() {
                                                            @Override
                                                            public void onSuccess(ServerResponse response) {
                                                                // Reloads from offset 0 so the list reflects the
                                                                // move.
                                                                getOrders(true, true);
                                                                ((MainActivity) mActivity).showSnackBar(
                                                                        getString(R.string.order_moved_to_branch) + " " +
                                                                                branchName + " " + getString(R.string.successfully), Color.WHITE);
                                                            }

                                                            @Override
                                                            public void onErr(ServerResponse response) {
                                                                ((MainActivity) mActivity).handleErrorResponse(response.getMsg());
                                                            }

                                                            @Override
                                                            public void onTimeout(String errorMsg) {

                                                            }
                                                        });
                                                // Dismissed as soon as the request starts. The
                                                // outcome arrives later as a snackbar or an error.
                                                dialog.dismiss();
                                            }
                                        });
                                builderInner.show();
                            }
                        });
                        builder.show();
                    } else {
                        // An empty branch list gets an info dialog, while a null list shows
                        // nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setMessage(getResources().getString(R.string.no_associated_branches));
                        builder.setTitle(getResources().getString(R.string.move_branch));

                        builder.setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                }
            }

            @Override
            public void onErr(ServerResponse<List<Branch>> response) {
                ((MainActivity) mActivity).handleErrorResponse(response.getMsg());
            }

            @Override
            public void onTimeout(String errorMsg) {

            }
        });
    }

    /**
     * Shows a yes/no dialog, and only yes calls changeStatus with the same arguments.
     * cancel_status is the target status and status is the current one.
     */
    public void changeStatusPopup(String message, final int cancel_status,
                                  final int runner_id, final int order_id, final int status) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mActivity).create();
        dialog.setTitle(getString(R.string.cancel_or_zero_order));
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeStatus(cancel_status, runner_id, order_id, status);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void changeStatus(final int cancel_status,
                             int runner_id, int order_id, int status) {
        // Sends the fixed "canceled by manager" comment and "manager" as the actor, along with the
        // target and current status.
        NetworkDefaultImpl.getDefaultImpl(mActivity, true).removeOrder(runner_id, order_id,
                MANAGER_CANCEL_COMMENT, cancel_status, "manager", status, new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        try {
                            String msg = response.getMsg();
                            // The result is read from the message text. A known message gets its
                            // snackbar and an unknown one gets none, but any non-null message
                            // reloads the list from offset 0. A null message only shows an error.
                            if (msg != null) {
                                if (msg.equals("order has been canceled successfully")) {
                                    // A cancel_status of 0 is the reset from the menu, and
                                    // anything else is a cancel.
                                    if (cancel_status == 0) {
                                        ((MainActivity) mActivity).showSnackBar(getString(R.string.reset_success), Color.WHITE);
                                    } else {
                                        ((MainActivity) mActivity).showSnackBar(getString(R.string.canceled_successfully), Color.WHITE);
                                    }
                                } else if (msg.equals("delivery locked")) {
                                    ((MainActivity) mActivity).showSnackBar(getString(R.string.order_canged), Color.WHITE);
                                } else if (msg.equals("status changed")) {
                                    ((MainActivity) mActivity).showSnackBar(getString(R.string.order_canged), Color.WHITE);
                                }
                                getOrders(true, true);
                            } else {
                                ((MainActivity) mActivity).showSnackBar(getString(R.string.error_try_again), Color.RED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErr(ServerResponse<JsonElement> response) {
                        ((MainActivity) mActivity).handleErrorResponse(response.getMsg());
                    }

                    @Override
                    public void onTimeout(String errorMsg) {

                    }
                });
    }

    /**
     * Places the call at once. On API 23 and up without CALL_PHONE granted, it only requests the
     * permission with request code 1, so the user has to ask for the call again after granting.
     */
    private void callPhone(String phoneNo) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(callIntent);
            } else {
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE}
                        , 1);
            }
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(callIntent);
        }
    }

    /**
     * A status 0 row either toggles within an existing selection or, when nothing is selected,
     * becomes the only selection and opens the couple screen. Status 3 and 4 rows open the info
     * screen, and statuses 1 and 2 do nothing here.
     */
    @Override
    public void onOrderClicked(int orderId) {
        final int position = getOrderById(orderId);

        if ((position < orderDetailsList.size()) && (orderDetailsList.get(position).getStatus() == 0)) {
            if (((MainActivity) mActivity).selectedOrders.size() > 0) {
                afterLongPress(position);
            } else {
                ((MainActivity) mActivity).selectedOrders.add(orderDetailsList.get(position).getOrder_id());
                orderDetailsList.get(position).setIs_selected(true);
                Gson gson = new Gson();
                List<Integer> orderIdsToBeCoupled = new ArrayList<>();
                orderIdsToBeCoupled.add(orderId);
                // Gson writes the single id as a JSON array, for example "[42]" for order 42.
                String gsonOrderArray = gson.toJson(orderIdsToBeCoupled);
                startActivity(new Intent(mActivity, RunnersListCoupleActivity.class)
                        .putExtra("order_id_array", ((MainActivity) mActivity).createOrderArray())
                        .putExtra("gsonOrderArray", gsonOrderArray));
            }
        } else if ((orderDetailsList.get(position).getStatus() == 3) || (orderDetailsList.get(position).getStatus() == 4)) {
            ((MainActivity) mActivity).selectedOrders.add(orderDetailsList.get(position).getOrder_id());
            orderDetailsList.get(position).setIs_selected(true);
            Gson gson = new Gson();
            startActivity(new Intent(mActivity, OrderInfoActivity.class)
                    .putExtra("order_id_array", ((MainActivity) mActivity).createOrderArray())
                    .putExtra(EXTRA_ORDER_DETAILS, gson.toJson(orderDetailsList.get(position))));
        }
    }

    @Override
    public void onOrderLongClicked(int orderId) {
        // Toggles the row through afterLongPress. With no rows loaded, position 0 fails the size
        // check and nothing happens.
        int position = getOrderById(orderId);
        if (position < orderDetailsList.size()) {
            afterLongPress(position);
        }
    }

    /**
     * The selection is rebuilt from scratch: with allSelected every loaded waiting order, otherwise
     * none. The coupling button is toggled only when nothing was selected beforehand.
     */
    public void toggleAllWaitingOrders(boolean allSelected) {
        // Whether anything was selected is read before the clear, because the button toggle below
        // depends on the state before this call.
        boolean isSelectedOrder = (((MainActivity) mActivity).selectedOrders.size() > 0);
        ((MainActivity) mActivity).selectedOrders.clear();
        for (int i = 0; i < orderDetailsList.size(); i++) {
            boolean selected = allSelected && orderDetailsList.get(i).getStatus() == 0;
            orderDetailsList.get(i).setIs_selected(selected);
            if (selected) ((MainActivity) mActivity).selectedOrders.add(orderDetailsList.get(i).getOrder_id());
        }
        if (!isSelectedOrder) {
            if (allSelected) ((MainActivity) mActivity).showView(((MainActivity) mActivity).couple_selected);
            else ((MainActivity) mActivity).hideView(((MainActivity) mActivity).couple_selected, true);
        }
        // The button label carries the count, for example " (3)" after selecting three status 0
        // orders. With nothing selected the old label is left.
        int selectedOrders = ((MainActivity) mActivity).selectedOrders.size();
        if (selectedOrders != 0) {
            ((MainActivity) mActivity).couple_selected.setText(getString(R.string.couple_all) + " (" + selectedOrders + ")");
        }
        ordersAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one row. A selected row is deselected, an unselected status 0 row is selected, and
     * any other row only shows a snackbar. The couple button appears on the first selection and
     * hides, with allSelected reset, when a deselect empties the selection. Always returns true.
     */
    public boolean afterLongPress(final int position) {
        boolean orderDeselected = false;
        if (orderDetailsList.get(position).is_selected()) {
            ((MainActivity) mActivity).selectedOrders.remove(orderDetailsList.get(position).getOrder_id());
            orderDetailsList.get(position).setIs_selected(false);
            orderDeselected = true;
        } else if (!orderDetailsList.get(position).is_selected() && orderDetailsList.get(position).getStatus() == 0) {
            ((MainActivity) mActivity).selectedOrders.add(orderDetailsList.get(position).getOrder_id());
            orderDetailsList.get(position).setIs_selected(true);
            if (((MainActivity) mActivity).selectedOrders.size() == 1) {
                ((MainActivity) mActivity).showView(((MainActivity) mActivity).couple_selected);
            }
        } else if (!orderDetailsList.get(position).is_selected() && orderDetailsList.get(position).getStatus() != 0) {
            ((MainActivity) mActivity).showSnackBar(getString(R.string.only_status_0), Color.WHITE);
        }
        int selectedOrders = ((MainActivity) mActivity).selectedOrders.size();
        if ((selectedOrders == 0) && orderDeselected) {
            ((MainActivity) mActivity).allSelected = false;
            ((MainActivity) mActivity).hideView(((MainActivity) mActivity).couple_selected, true);
        }
        if (selectedOrders != 0) {
            ((MainActivity) mActivity).couple_selected.setText(getString(R.string.couple_all) + " (" + selectedOrders + ")");
        }
        ordersAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * A linear search by order id. An id that is not loaded gives 0, the index of the first row.
     */
    public int getOrderById(int orderId) {
        for (int i = 0; i < orderDetailsList.size(); i++) {
            if (orderId == orderDetailsList.get(i).getOrder_id()) {
                return i;
            }
        }
        return 0;
    }
}
