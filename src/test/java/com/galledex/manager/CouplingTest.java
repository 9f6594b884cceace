/*
 * Drives the coupling screens under Robolectric against a backend replacement that setUp starts
 * fresh for each test and tearDown stops. Each test signs in through AppRun.signIn. It then
 * reaches a screen by tapping through the app, or starts it directly with the intent extras its
 * opener would pass. It acts on the screen with clicks and simulated drags, and waits with
 * AppRun.idleUntil for the network replies. Results are read from the UI (rows, snackbars, toasts
 * and map markers) and from the backend itself, where storedPath posts with the session cookie
 * that sign-in left in Prefs.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.RunnerPathActivity;
import com.galledex.manager.activities.RunnersListCoupleActivity;
import com.galledex.manager.activities.RunnersMapCoupleActivity;
import com.galledex.manager.adapters.RunnerPathListAdapter;
import com.galledex.manager.preferences.Prefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendServer;

/** Coupling orders to runners, and the runners' paths. */
@RunWith(RobolectricTestRunner.class)
public class CouplingTest {

    /**
     * Reassigned by any test that swaps in a backend with other data, so that tearDown stops the
     * server actually in use.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Clears Prefs, grants the install-time permissions and sets the galledex.backend property
        // that post and the app read. It must come before any sign-in.
        backend = AppRun.startBackend();
        // Runs before every test because the snackbar manager outlives each test's application;
        // without it, shows could wait on a snackbar from an earlier test.
        forgetSnackbars();
    }

    @After
    public void tearDown() {
        // A test that replaced the backend has stored the new one in the field, so this stops the
        // latest server, not the first.
        backend.stop();
    }

    @Test
    public void aWaitingOrderIsCoupledToTheRunnerFoundBySearch() throws Exception {
        // Signs in, launches the app and switches the pager to the waiting-orders page, as a user
        // would from the dashboard.
        MainActivity main = waitingOrders("0521234567");
        RecyclerView orders = ordersList(main);
        assertTrue(AppRun.idleUntil(() -> orders.getAdapter().getItemCount() > 0, 10000));
        // Tapping the first waiting order opens the runners list. It passes the chosen orders as a
        // JSON object keyed by position, so key "1" holds this order's id.
        row(orders, 0).performClick();

        RunnersListCoupleActivity list = (RunnersListCoupleActivity) AppRun.next(10000);
        String order = JsonParser.parseString(list.getIntent().getStringExtra("order_id_array"))
                .getAsJsonObject().get("1").getAsString();
        RecyclerView runners = list.findViewById(R.id.runners_couple_rv);
        // Both conditions are polled because the list can fill before the activity's searchView
        // field is set. Calling setQuery on it earlier would throw.
        assertTrue(AppRun.idleUntil(() -> runners.getAdapter().getItemCount() == 3 && list.searchView != null, 10000));
        // Passing false filters without submitting. Of the three runners, only "Moshe Bar"
        // matches, so the count drops to one.
        list.searchView.setQuery("Moshe", false);
        assertTrue(AppRun.idleUntil(() -> runners.getAdapter().getItemCount() == 1, 10000));
        assertEquals("Moshe Bar", ((TextView) row(runners, 0).findViewById(R.id.runner_name_tv)).getText().toString());
        row(runners, 0).performClick();

        RunnerPathActivity path = (RunnerPathActivity) AppRun.next(10000);
        RecyclerView stops = path.findViewById(R.id.path_list_view);
        assertTrue(AppRun.idleUntil(() -> path.findViewById(R.id.menu_ly).getVisibility() == View.VISIBLE, 10000));
        assertEquals(6, stops.getAdapter().getItemCount()); // two coupled orders and the new one
        // On this new couple the button couples the order to Moshe and sends the app back to the
        // main screen.
        path.findViewById(R.id.couple_button).performClick();

        Activity back = AppRun.next(10000);
        assertEquals(MainActivity.class, back.getClass());
        assertTrue(shows(back, back.getString(R.string.coupled_successfully)));
        // Runner 2 is Moshe. The stored path must now hold a stop with type 2 for the new order;
        // in the P/D labels these tests use, 1 marks a pickup and 2 a delivery.
        assertTrue(storedPath(2).contains("2/" + order));
    }

    @Test
    public void inAPreSetBranchSeveralRunnersShareTheOrders() throws Exception {
        signIn("0547654321");
        // Asks the backend directly with the manager's session, so the list opened next loads two
        // runners instead of one.
        post("manager/confirmRunner", "runner_id=103"); // a second runner joins the branch
        // Started directly with the extras the orders screen passes: order_id_array is a JSON
        // object keyed by position, and gsonOrderArray is the same ids as a JSON array.
        RunnersListCoupleActivity list = start(RunnersListCoupleActivity.class, new Intent()
                .putExtra("order_id_array", "{\"1\":13,\"2\":14}").putExtra("gsonOrderArray", "[13,14]"));
        RecyclerView runners = list.findViewById(R.id.runners_couple_rv);
        assertTrue(AppRun.idleUntil(() -> runners.getAdapter().getItemCount() == 2, 10000));
        // In this manager's branch the map button is hidden, so runners can only be chosen from
        // the list.
        assertEquals(View.GONE, list.findViewById(R.id.navigation_ib).getVisibility());
        row(runners, 0).performClick();
        // Each tap toggles one runner's selection, and the button label counts the selected
        // runners: two taps give "2 " plus the label.
        row(runners, 1).performClick();
        Button selected = list.findViewById(R.id.runners_selected);
        assertEquals("2 " + list.getString(R.string.selected_runners), selected.getText().toString());

        // Sharing orders among several runners closes the list and confirms with a toast instead
        // of returning to the main screen with a snackbar.
        selected.performClick();
        assertTrue(AppRun.idleUntil(list::isFinishing, 10000));
        assertEquals(list.getString(R.string.coupled_successfully), ShadowToast.getTextOfLatestToast());
        // The two paths are joined because which runner gets which order is not fixed. The check
        // is only that both orders were coupled to one of runners 4 and 5.
        String paths = storedPath(4) + storedPath(5);
        assertTrue(paths, paths.contains("2/13") && paths.contains("2/14"));
    }

    @Test
    public void aPreSetSelectionStaysWhenTheNextPageOfRunnersLoads() throws Exception {
        // The default backend is stopped before it is replaced, or its port and threads would stay
        // open. The new data adds runners 1001 to 1030 to manager 2's branch 3, which with Eli
        // makes 31.
        backend.stop();
        backend = AppRun.backendWithRunners(2, 3, 30); // with Eli, three pages of runners
        signIn("0547654321");
        RunnersListCoupleActivity list = start(RunnersListCoupleActivity.class, new Intent()
                .putExtra("order_id_array", "{\"1\":13}").putExtra("gsonOrderArray", "[13]"));
        RecyclerView runners = list.findViewById(R.id.runners_couple_rv);
        // At least 15 rows means the first page has arrived. The row tapped next is selected
        // before any later page loads.
        assertTrue(AppRun.idleUntil(() -> runners.getAdapter().getItemCount() >= 15, 10000));
        row(runners, 0).performClick();
        // Each poll scrolls far past the end, which asks for the next page, until all 31 runners
        // are listed. The loop stops after 10 s if they never are.
        assertTrue(AppRun.idleUntil(() -> {
            runners.scrollBy(0, 100000);
            return runners.getAdapter().getItemCount() == 31;
        }, 10000));
        Button selected = list.findViewById(R.id.runners_selected);
        // The runner selected on the first page still counts after two more pages load, and the
        // button stays enabled.
        assertEquals("1 " + list.getString(R.string.selected_runners), selected.getText().toString());
        assertTrue(selected.isEnabled());
    }

    @Test
    public void theMapShowsEachConnectedRunnerOnceAndAMarkerOpensItsPath() {
        signIn("0521234567");
        RunnersListCoupleActivity list = start(RunnersListCoupleActivity.class, new Intent()
                .putExtra("order_id_array", "{\"1\":1}").putExtra("gsonOrderArray", "[1]"));
        list.findViewById(R.id.navigation_ib).performClick();

        RunnersMapCoupleActivity mapScreen = (RunnersMapCoupleActivity) AppRun.next(10000);
        GoogleMap map = map(mapScreen, R.id.chosen_map);
        // Waits until at least two markers appear, then idles another 500 ms. A duplicate marker
        // arriving late would then make the count exceed two.
        assertTrue(AppRun.idleUntil(() -> map.getMarkers().size() >= 2, 10000));
        AppRun.idleUntil(() -> false, 500);
        assertEquals(2, map.getMarkers().size()); // Yossi and Moshe are connected, Rina is not
        // The second marker belongs to Moshe, as the toolbar subtitle checked below confirms.
        map.performMarkerClick(map.getMarkers().get(1));

        RunnerPathActivity path = (RunnerPathActivity) AppRun.next(10000);
        assertEquals("Moshe Bar", String.valueOf(((Toolbar) path.findViewById(R.id.pathToolbar)).getSubtitle()));
        assertTrue(AppRun.idleUntil(() -> path.findViewById(R.id.menu_ly).getVisibility() == View.VISIBLE, 10000));
        // Moshe already has two coupled orders, so with the new order his path lists six stops.
        assertEquals(6, ((RecyclerView) path.findViewById(R.id.path_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void draggedStopsFoldBySameRestaurantAndAreForceCoupledInThatOrder() throws Exception {
        signIn("0521234567");
        // Rina is not logged in; the three waiting orders are chosen for her
        RunnerPathActivity path = newCouple("3", "Rina Shaked", "{\"1\":1,\"2\":2,\"3\":3}");
        RecyclerView stops = path.findViewById(R.id.path_list_view);
        assertTrue(AppRun.idleUntil(() -> path.findViewById(R.id.menu_ly).getVisibility() == View.VISIBLE, 10000));
        // The force button is offered only on a new couple, for a runner the normal couple
        // refuses.
        assertEquals(View.VISIBLE, path.findViewById(R.id.force_couple_button).getVisibility());
        // P1 D1 P2 D2 P3 D3: P3 is dragged up under P1 (same restaurant), then P2 under P3
        RunnerPathListAdapter adapter = (RunnerPathListAdapter) stops.getAdapter();
        // Steps of one drag from P1 D1 P2 D2 P3 D3: P3 moves to index 3, then 2, then 1, giving P1
        // P3 D1 P2 D2 D3.
        adapter.onItemMove(4, 3);
        adapter.onItemMove(3, 2);
        adapter.onItemMove(2, 1);
        adapter.onItemDismiss(1);
        // The second drag moves P2 from index 3 to 2, giving P1 P3 P2 D1 D2 D3.
        adapter.onItemMove(3, 2);
        adapter.onItemDismiss(2);

        // Folding row 0 hides P3 under P1, so six rows become five and P1's row shows "x2". P2
        // stays a row of its own.
        row(stops, 0).findViewById(R.id.expandIB).performClick(); // folds P3 into P1, not P2
        assertEquals(5, adapter.getItemCount());
        assertEquals("x2", ((TextView) row(stops, 0).findViewById(R.id.sameRestTV)).getText().toString());
        // A second tap unfolds P1's row, which brings back all six rows.
        row(stops, 0).findViewById(R.id.expandIB).performClick();
        assertEquals(6, adapter.getItemCount());

        // A plain couple to a runner who is not logged in is refused with this snackbar, and the
        // path stays on screen.
        path.findViewById(R.id.couple_button).performClick();
        assertTrue(shows(path, "Unable to assign: the runner is not logged in"));
        forgetSnackbars(); // the path screen closes, and its snackbar with it
        path.findViewById(R.id.force_couple_button).performClick();

        Activity back = AppRun.next(10000);
        assertTrue(shows(back, back.getString(R.string.coupled_successfully)));
        // The forced couple stored the pickups of orders 3, 1 and 2, then the deliveries of 1, 2
        // and 3.
        assertEquals("1/3 1/1 1/2 2/1 2/2 2/3", storedPath(3));
    }

    @Test
    public void stopsDraggedOutOfOrderAreRefusedByCalculate() {
        signIn("0521234567");
        // Orders 1 and 3 come from one restaurant, so the path starts as P1 D1 P3 D3.
        RunnerPathActivity path = newCouple("3", "Rina Shaked", "{\"1\":1,\"2\":3}");
        RecyclerView stops = path.findViewById(R.id.path_list_view);
        assertTrue(AppRun.idleUntil(() -> path.findViewById(R.id.menu_ly).getVisibility() == View.VISIBLE, 10000));
        // P1 D1 P3 D3 (one restaurant): D3 goes above P3, then P1 to the end, under P3
        RunnerPathListAdapter adapter = (RunnerPathListAdapter) stops.getAdapter();
        // Traced: P1 D1 D3 P3, then D1 P1 D3 P3, then D1 D3 P1 P3, and finally D1 D3 P3 P1. Order
        // 1's delivery now precedes its pickup.
        adapter.onItemMove(3, 2);
        adapter.onItemDismiss(2);
        adapter.onItemMove(0, 1);
        adapter.onItemMove(1, 2);
        adapter.onItemMove(2, 3);
        adapter.onItemDismiss(3);

        // Found by its visible text. If no button reads "Calculate", button fails the test with
        // that text as the message.
        button(path, "Calculate").performClick();
        assertTrue(shows(path, path.getString(R.string.illegal_path)));
        // The refused path is left as dragged: the last row still holds P1, order 1's pickup.
        assertEquals("# 1", ((TextView) row(stops, 3).findViewById(R.id.orderID_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPathIsCheckedOptimisedDrawnAndSaved() throws Exception {
        // Held because the backend's own threads use this data. order's contract is to change
        // records only under this lock.
        synchronized (backend) {
            // With no ready time on order 5, its pickup row should later show an empty start time.
            order(5).remove("order_ready"); // its pickup has no ready time
        }
        signIn("0521234567");
        // as the runners page opens Yossi's path: P5 P4 D4 D5
        RunnerPathActivity path = start(RunnerPathActivity.class, new Intent()
                .putExtra("runner_id", "1").putExtra("runner_name", "Yossi Mor").putExtra("runner_phone", "0501111111")
                .putExtra("runner_latitude", 32.075).putExtra("runner_longitude", 34.78)
                .putExtra("is_new_couple", false).putExtra("order_id_array", "0"));
        RecyclerView stops = path.findViewById(R.id.path_list_view);
        assertTrue(AppRun.idleUntil(() -> path.findViewById(R.id.menu_ly).getVisibility() == View.VISIBLE, 10000));
        // This is an existing path, not a new couple, so the couple button reads as a save.
        assertEquals(path.getString(R.string.save_path), ((Button) path.findViewById(R.id.couple_button)).getText().toString());

        ((RunnerPathListAdapter) stops.getAdapter()).onItemMove(2, 1); // D4 before P4
        button(path, "Calculate").performClick();
        // D4 before P4 is an illegal order, so Calculate refuses it as it refuses the dragged path
        // in the test above.
        assertTrue(shows(path, path.getString(R.string.illegal_path)));

        GoogleMap map = map(path, R.id.path_map);
        // Optimising reorders the stops and draws a route over the map, four polylines for this
        // four-stop path.
        path.findViewById(R.id.optimize_button).performClick();
        assertTrue(AppRun.idleUntil(() -> map.getPolylines().size() == 4, 10000)); // one leg a stop
        // The map fragment's view must really be shown, not only hold the polylines.
        assertTrue(path.getSupportFragmentManager().findFragmentById(R.id.path_map).getView().isShown());
        // each stop's marker shows its info from the bitmap's top left; the first is the runner's icon
        for (Marker stop : map.getMarkers().subList(1, map.getMarkers().size()))
            assertTrue(AppRun.markerShowsAt(stop, 0, 0));
        // After optimising, the order is P4 D4 P5 D5, so row 0 is order 4 and row 2 is order 5.
        assertEquals("# 4", ((TextView) row(stops, 0).findViewById(R.id.orderID_tv)).getText().toString());
        // the rows were bound anew: P5's shows no ready time, not that of the stop its row held
        assertEquals("# 5", ((TextView) row(stops, 2).findViewById(R.id.orderID_tv)).getText().toString());
        // The rebound P5 row must be empty here. A reused row would still show the ready time of
        // the stop it held before the reorder.
        assertEquals("", ((TextView) row(stops, 2).findViewById(R.id.orderStartTime_tv)).getText().toString());

        forgetSnackbars(); // the path screen closes, and its snackbar with it
        // Saving an existing path returns to the main screen with path_changed instead of
        // coupled_successfully.
        path.findViewById(R.id.couple_button).performClick();
        Activity back = AppRun.next(10000);
        assertEquals(MainActivity.class, back.getClass());
        assertTrue(shows(back, back.getString(R.string.path_changed)));
        // The saved path matches the optimised order shown in the rows.
        assertEquals("1/4 2/4 1/5 2/5", storedPath(1));
    }

    @Test
    public void aFreeRunnerIsShownFreeAndAnOrderTakenMeanwhileGoesBackToTheMainScreen() {
        signIn("0521234567");
        RunnerPathActivity free = start(RunnerPathActivity.class, new Intent()
                .putExtra("runner_id", "3").putExtra("runner_name", "Rina Shaked")
                .putExtra("is_new_couple", false).putExtra("order_id_array", "0"));
        // Rina has no path, so the free label shows and the menu with the couple and calculate
        // buttons stays hidden.
        assertTrue(AppRun.idleUntil(() -> free.findViewById(R.id.runner_freeTV).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, free.findViewById(R.id.menu_ly).getVisibility());

        // Coupling order 4, already held by Yossi in the backend data, to Moshe sends the app back
        // to the main screen with status_changed.
        newCouple("2", "Moshe Bar", "{\"1\":4}"); // order 4 has been coupled to Yossi meanwhile
        Activity back = AppRun.next(10000);
        assertEquals(MainActivity.class, back.getClass());
        assertTrue(shows(back, back.getString(R.string.status_changed)));
    }

    // ---- helpers ----

    private static void signIn(String phone) {
        // Kept so that all the tests sign in the same way as the phone sign-in, through AppRun.
        AppRun.signIn(phone);
    }

    /** Signs in, starts the app and opens the waiting orders through the dashboard's waiting card. */
    private static MainActivity waitingOrders(String phone) {
        // Signing in first stores the manager in Prefs, so the launch goes on to the main screen.
        signIn(phone);
        AppRun.launch();
        MainActivity main = (MainActivity) AppRun.next(30000);
        View waiting = main.findViewById(R.id.waiting_cv);
        // performClick does nothing while the card has no listener. Polling avoids a click that
        // would be lost before the listener is set.
        assertTrue(AppRun.idleUntil(waiting::hasOnClickListeners, 30000));
        waiting.performClick();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The click is done once the pager shows and has moved to page 1, the waiting orders.
        assertTrue(AppRun.idleUntil(() -> pager.getVisibility() == View.VISIBLE && pager.getCurrentItem() == 1, 10000));
        return main;
    }

    private static RecyclerView ordersList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Reaches the list through the fragment for the pager's current page. It is only valid
        // once that page's view exists.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.ordersRecyclerView);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass makes the intent explicit. setup takes the activity through create, start and
        // resume, as when it is shown.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The path screen as the runners list opens it for a new couple. */
    private static RunnerPathActivity newCouple(String runnerId, String name, String orders) {
        // Mirrors the runners list's extras for a new couple; orders is the position-keyed JSON
        // object of order ids.
        return start(RunnerPathActivity.class, new Intent().putExtra("runner_id", runnerId).putExtra("runner_name", name)
                .putExtra("is_new_couple", true).putExtra("order_id_array", orders));
    }

    private static View row(RecyclerView rv, int i) {
        // Runs pending main-thread work first, so adapter changes made by earlier steps are
        // applied before layout.
        AppRun.idleUntil(() -> true, 0);
        // A fixed 480 × 4000 px layout gives view holders to every row within that height. Rows
        // further down would have none, and the last line would throw on null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static GoogleMap map(FragmentActivity activity, int id) {
        // One-element array, because the callback lambda can only write through a final reference.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        // getMapAsync answers on the main looper, so the map appears only as the looper is idled.
        assertTrue(AppRun.idleUntil(() -> map[0] != null, 10000));
        return map[0];
    }

    /**
     * Material's SnackbarManager is a process-wide singleton: a snackbar whose screen is gone (in an
     * earlier test, or a screen this test left, which Robolectric doesn't destroy) would hold back
     * the next one until it times out, and under Robolectric's paused clock it never does.
     */
    private static void forgetSnackbars() throws Exception {
        // Nulling the manager's static instance means the next snackbar gets a fresh manager with
        // an empty queue.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    private static boolean shows(Activity activity, String text) {
        // Polls for up to 10 s and returns false instead of throwing, so callers wrap it in
        // assertTrue.
        return AppRun.idleUntil(() -> text.equals(snackbar(activity)), 10000);
    }

    private static String snackbar(Activity activity) {
        // Null when no snackbar is attached to this window, so shows keeps polling instead of
        // failing.
        TextView t = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    private static Button button(Activity activity, String text) {
        // Searches the whole window, so any button with this exact text matches, the first one
        // found depth-first.
        Button b = AppRun.find(activity.getWindow().getDecorView(), Button.class, text);
        assertNotNull(text, b);
        return b;
    }

    /** The backend's record of an order (change it while holding the backend's lock). */
    @SuppressWarnings("unchecked")
    private JsonObject order(int id) throws ReflectiveOperationException {
        // Reads the backend's private order list by reflection. The object returned is the live
        // record, so edits change what the backend serves.
        Field orders = BackendServer.class.getDeclaredField("orders");
        orders.setAccessible(true);
        // Throws NoSuchElementException when no order has this id.
        return ((List<JsonObject>) orders.get(backend)).stream().filter(o -> o.get("id").getAsInt() == id).findFirst().get();
    }

    /** The runner's path as the backend stores it: "type/order" a stop. */
    private static String storedPath(int runnerId) throws Exception {
        StringBuilder out = new StringBuilder();
        // order_id_array=0 is the value the path screen sends when opening a runner's existing
        // path, as in the tests above.
        JsonElement data = post("manager/getRunnerPath", "runner_id=" + runnerId + "&order_id_array=0").get("data");
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject stop = e.getAsJsonObject();
            // Stops are joined by single spaces, each as type, slash and order id, for example
            // "1/4 2/4".
            out.append(out.length() > 0 ? " " : "").append(stop.get("type").getAsInt()).append('/').append(stop.get("order_id").getAsString());
        }
        return out.toString();
    }

    /** Asks the backend directly with the app's session. */
    private static JsonObject post(String path, String form) throws Exception {
        // The property always ends in "/", as startBackend and backendWith set it, so the path is
        // appended directly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("galledex.backend") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The stored cookie makes the request act as the signed-in manager. Before sign-in it is
        // empty.
        c.setRequestProperty("Cookie", Prefs.with(RuntimeEnvironment.getApplication()).getString("Set-Cookie", ""));
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // An HTTP error status makes getInputStream throw, which fails the calling test.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
