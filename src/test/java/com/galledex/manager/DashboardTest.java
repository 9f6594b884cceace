/*
 * Drives the manager app's main screen under Robolectric against a backend started fresh for each
 * test, checking the dashboard's counts, badge, automation switch and four line charts, the
 * section cards, the runner-request screen and the one-branch menu. Each test signs in and builds
 * MainActivity through start, which keeps the ActivityController in mainScreen so a test can
 * pause, stop and resume the screen to make it reload. Expected values are fetched from the
 * backend over HTTP with the session cookie the app stored, so assertions compare the UI with the
 * server's own answers. Waits go through ticking, which advances the main looper's clock, or
 * AppRun.idleUntil.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.MainMapViewActivity;
import com.galledex.manager.activities.NewDeliveryActivity;
import com.galledex.manager.activities.PickupPointListFragment;
import com.galledex.manager.activities.RunnerRequestActivity;
import com.galledex.manager.fragments.DashboardFragment;
import com.galledex.manager.fragments.EmptyFragment;
import com.galledex.manager.fragments.MapsFragment;
import com.galledex.manager.fragments.RunnersFragment;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.viewmodel.DashboardViewModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.intercom.android.sdk.Intercom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The dashboard, card and request tests sign in with DANA; only the one-branch menu test signs
     * in with AVI.
     */
    private static final String DANA = "0521234567";
    private static final String AVI = "0547654321";
    /**
     * Upper bound in milliseconds for every wait in this class, used both by ticking and by the
     * AppRun waits.
     */
    private static final long WAIT = 30000;

    /**
     * Started before each test and stopped after it; one test stops it mid-test and starts it
     * again on the same port so tearDown still finds it running.
     */
    private BackendServer backend;
    /**
     * Set by start and kept so a test can drive the same activity instance through pause, stop,
     * restart and resume.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theDashboardShowsTheBranchCountsAndTheFourChartsTheBackendComputed() throws Exception {
        MainActivity main = start(DANA);
        // Fetched with the app's session cookie, so these are the sums the backend computes for
        // the signed-in manager's branch.
        JsonObject sums = backend("manager/getMobileDashboardData", "").getAsJsonObject();
        assertTrue(loaded(main));
        assertEquals(sums.get("sum_waiting").getAsString(), count(main, R.id.waiting_cv));
        assertEquals(sums.get("sum_assigned").getAsString(), count(main, R.id.assigned_cv));
        assertEquals(sums.get("sum_rests").getAsString(), count(main, R.id.rests_cv));
        assertEquals(sums.get("sum_runners").getAsString(), count(main, R.id.runners_cv));
        // The badge must be visible and carry the pending-request count; the request test later
        // sees it turn INVISIBLE once no request remains.
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals(sums.get("sum_pending_runners").getAsString(), badge(main).getText().toString());
        // The dashboard fragment's root has the greeting TextView as its first child; its text
        // must end with a space and the manager's display name.
        ViewGroup screen = (ViewGroup) shown(main).getView();
        assertTrue(((TextView) screen.getChildAt(0)).getText().toString().endsWith(" Dana Levi"));
        // The automation card's first child is the switch, whose checked state must mirror
        // algo_active.
        assertEquals(sums.get("algo_active").getAsBoolean(), ((SwitchCompat) ((ViewGroup) screen.findViewById(R.id.automation_cv)).getChildAt(0)).isChecked());

        JsonObject charts = backend("manager/getBranchOrderHourAvg", "").getAsJsonObject();
        // Index in this array is the chart pager position, and each entry is also the key of that
        // page's point array in the chart reply.
        String[] pages = {"pickupDeviationAvg", "dropoffDeviationAvg", "branchDailyOrderAvg", "missedOrders"};
        ViewPager2 pager = main.findViewById(R.id.pager);
        for (int page = 0; page < pages.length; page++) {
            // Switching without smooth scrolling binds the page at once; until then chart returns
            // null for it.
            pager.setCurrentItem(page, false);
            // A final copy of the loop index so the lambda can capture it.
            int p = page;
            assertTrue(pages[p], ticking(() -> chart(main, p) != null && chart(main, p).getData() != null));
            LineChart chart = chart(main, page);
            JsonArray points = charts.getAsJsonArray(pages[page]);
            List<Entry> drawn = chart.getData().getDataSets().get(0).getValues();
            assertEquals(pages[page], points.size(), drawn.size());
            XAxis x = chart.getXAxis();
            for (int i = 0; i < points.size(); i++) {
                JsonObject point = points.get(i).getAsJsonObject();
                // Each drawn Y must equal the point's count exactly (delta 0), in the reply's
                // order.
                assertEquals(pages[page], point.get("count").getAsFloat(), drawn.get(i).getY(), 0);
                // The axis formatter must turn each entry's X back into that point's Dates string,
                // so labels line up with points index by index.
                assertEquals(point.get("Dates").getAsString(), x.getValueFormatter().getAxisLabel(drawn.get(i).getX(), x));
            }
        }

        // a daily average with a fraction (the backend here counts whole orders), from a stand-in for the two dashboard calls
        HttpServer averages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        averages.createContext("/", ex -> {
            // The chart reply holds one daily point with count 2.5 and empty arrays for the other
            // three pages; the counts reply carries only sum_rests and sum_runners.
            byte[] body = (ex.getRequestURI().getPath().endsWith("getBranchOrderHourAvg")
                    ? "{\"msg\":\"\",\"data\":{\"branchDailyOrderAvg\":[{\"Dates\":\"01/05\",\"count\":2.5}],\"pickupDeviationAvg\":[],\"dropoffDeviationAvg\":[],\"missedOrders\":[]}}"
                    : "{\"msg\":\"\",\"data\":{\"sum_rests\":2,\"sum_runners\":3}}").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte length of the UTF-8 body, so the client reads exactly
            // this reply.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        averages.start();
        // Both the app and the backend helper read this property, so from here on requests go to
        // the local server.
        System.setProperty("galledex.backend", "http://127.0.0.1:" + averages.getAddress().getPort() + "/");
        // Stopping and restarting the same instance makes the dashboard fetch again on resume; the
        // pager reference taken above still belongs to this instance.
        mainScreen.pause().stop().restart().start().resume();
        // Page 2 is selected on every round and the chart passes only once its first Y is 2.5,
        // showing the fractional average is drawn as a float rather than cut to 2.
        assertTrue(ticking(() -> {
            pager.setCurrentItem(2, false);
            return chart(main, 2) != null && chart(main, 2).getData() != null
                    && chart(main, 2).getData().getDataSets().get(0).getValues().get(0).getY() == 2.5f;
        }));
        // A delay of 0 stops the server at once.
        averages.stop(0);
    }

    @Test
    public void theDashboardLeftBeforeItsReloadFailsLetsGoOfItsDataAndTheFailure() throws Exception {
        MainActivity main = start(DANA);
        assertTrue(loaded(main));
        // Kept so the backend can be started again on the same port after it is stopped below.
        int port = backend.getPort();
        // The reload and the move to the runners happen while the test holds the backend object's
        // lock, and the backend is stopped before the lock is released, so the pending reload ends
        // in a network failure rather than a reply.
        synchronized (backend) {
            // the reload on return waits on the backend, the user goes on to the runners, then the network fails
            mainScreen.pause().stop().restart().start().resume();
            main.setCurrentFragment(MainActivity.RUNNERS_FRAGMENT);
            assertTrue(ticking(() -> shown(main) instanceof RunnersFragment));
            backend.stop();
        }
        // A condition that never holds simply runs the loopers for 2000 ms, giving the failure
        // time to reach the main thread.
        AppRun.idleUntil(() -> false, 2000);
        // Once the dashboard fragment is gone and its reload has failed, the activity's
        // DashboardViewModel must have no observer left on its dashboard data.
        assertFalse(new ViewModelProvider(main).get(DashboardViewModel.class).getDashboardData().hasObservers());
        // Brought back on the old port so tearDown can stop it.
        backend.start(port);
    }

    @Test
    public void theCardsOpenTheirSections() {
        MainActivity main = start(DANA);
        // The orders pager, separate from the dashboard's chart pager; the waiting and assigned
        // cards select its tabs 1 and 2.
        ViewPager orders = main.findViewById(R.id.view_pager);

        assertTrue(loaded(main));
        clickCard(main, R.id.runners_cv);
        assertTrue(ticking(() -> shown(main) instanceof RunnersFragment));

        backToDashboard(main);
        clickCard(main, R.id.rests_cv);
        assertTrue(ticking(() -> shown(main) instanceof PickupPointListFragment));

        backToDashboard(main);
        clickCard(main, R.id.waiting_cv);
        // The waiting card leaves an EmptyFragment in the container and shows the orders pager on
        // tab 1; the assigned card below uses tab 2.
        assertTrue(ticking(() -> shown(main) instanceof EmptyFragment && orders.getCurrentItem() == 1));
        assertEquals(View.VISIBLE, orders.getVisibility());

        backToDashboard(main);
        clickCard(main, R.id.assigned_cv);
        assertTrue(ticking(() -> shown(main) instanceof EmptyFragment && orders.getCurrentItem() == 2));

        backToDashboard(main);
        clickCard(main, R.id.map_cv);
        assertTrue(ticking(() -> shown(main) instanceof MapsFragment));
        // The map card both shows MapsFragment and starts MainMapViewActivity.
        assertEquals(MainMapViewActivity.class, AppRun.next(WAIT).getClass());

        backToDashboard(main);
        clickCard(main, R.id.createDelivery_cv);
        assertEquals(NewDeliveryActivity.class, AppRun.next(WAIT).getClass());
        // The create-delivery card starts NewDeliveryActivity and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBadgeOpensTheRequestsWhereApprovingAndRemovingAnswerTheBackend() {
        MainActivity main = start(DANA);
        assertTrue(loaded(main));
        // The fixture holds two pending runner requests, so the badge reads 2.
        assertEquals("2", badge(main).getText().toString());
        RunnerRequestActivity requests = openRequests(main);
        // The main screen is paused and stopped while the requests screen is in front, as Android
        // does for a covered activity.
        mainScreen.pause().stop();
        RecyclerView list = requests.findViewById(R.id.runner_requests_rv);
        assertTrue(AppRun.idleUntil(() -> rows(list) == 2, WAIT));

        // Accepting removes the row and, on the backend, takes the request out of the request list
        // and adds the runner to the branch's runners.
        row(list, "Gal Mizrahi").findViewById(R.id.accept_btn).performClick();
        assertTrue(AppRun.idleUntil(() -> rows(list) == 1, WAIT));
        assertNotNull(row(list, "Omer Katz"));
        assertEquals(1, backend("manager/getRunnerRequests", "").getAsJsonArray().size());
        assertTrue(backend("manager/getBranchRunners", "").toString().contains("Gal Mizrahi"));

        // Deleting removes the last row and the request without adding a runner, and the
        // empty-state text appears.
        row(list, "Omer Katz").findViewById(R.id.delete_ib).performClick();
        assertTrue(AppRun.idleUntil(() -> rows(list) == 0, WAIT));
        assertEquals(View.VISIBLE, requests.findViewById(R.id.empty_tv).getVisibility());
        assertEquals(0, backend("manager/getRunnerRequests", "").getAsJsonArray().size());
        assertFalse(backend("manager/getBranchRunners", "").toString().contains("Omer Katz"));

        requests.onBackPressed();
        assertTrue(requests.isFinishing());
        // Resuming the main screen reloads the dashboard: the runners count becomes 3 and the
        // badge hides with no requests pending.
        mainScreen.restart().resume();
        assertTrue(ticking(() -> "3".equals(count(main, R.id.runners_cv)) && badge(main).getVisibility() == View.INVISIBLE));
        assertTrue(loaded(main));
    }

    @Test
    public void aRequestAnsweredElsewhereShowsTheBackendsAnswer() {
        RunnerRequestActivity requests = openRequests(start(DANA));
        RecyclerView list = requests.findViewById(R.id.runner_requests_rv);
        assertTrue(AppRun.idleUntil(() -> rows(list) == 2, WAIT));
        // Runner 101 is removed on the backend while the list still shows both rows, so the accept
        // below gets the backend's error back.
        backend("manager/deleteRunner", "runner_id=101");

        row(list, "Gal Mizrahi").findViewById(R.id.accept_btn).performClick();
        // The backend's message must be shown as a toast, and no runner is added.
        assertTrue(AppRun.idleUntil(() -> "runner request not found".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(backend("manager/getBranchRunners", "").toString().contains("Gal Mizrahi"));
    }

    @Test
    public void withOneBranchTheMenuOffersNoBranchChoiceAndOpensCustomerService() {
        MainActivity main = start(AVI);
        assertTrue(loaded(main));
        // With a single branch the change-branch item is hidden.
        assertFalse(main.mToolbar.getMenu().findItem(R.id.change_branch).isVisible());
        // The messenger counter is read first so the check below needs exactly one more opening,
        // whatever earlier tests did.
        int shown = Intercom.client().getMessengerShown();
        main.mToolbar.getMenu().performIdentifierAction(R.id.customer_service, 0);
        assertEquals(shown + 1, Intercom.client().getMessengerShown());
    }

    // ---- helpers ----

    /**
     * Signs in (waiting for the session, which a loaded machine can be slow to answer) and starts the
     * app; the main screen's controller is kept so that a test can leave the screen and come back.
     */
    private MainActivity start(String phone) {
        AppRun.signIn(phone);
        AppRun.launch();
        // A one-element array lets the lambda store the intent it polls for.
        Intent[] started = new Intent[1];
        // Polls the application's started-activity queue until the launch produces the
        // MainActivity intent, failing after WAIT.
        assertTrue(AppRun.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, WAIT));
        // The activity is built from that intent with setup, which runs it through create, start
        // and resume, and the controller is kept for lifecycle steps later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        return mainScreen.get();
    }

    /** Runs the main looper with its clock moving, so animations and layout passes happen. */
    private static boolean ticking(BooleanSupplier condition) {
        // The deadline is on the wall clock; each round moves the main looper 100 ms of its clock
        // and sleeps 10 ms of real time so network threads can post back. It returns false on
        // timeout or interruption.
        long end = System.currentTimeMillis() + WAIT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static Fragment shown(MainActivity main) {
        // The container that holds whichever section is currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_fl);
    }

    /** Waits until the dashboard is on screen and its counts and charts have arrived. */
    private static boolean loaded(MainActivity main) {
        // Requires a resumed DashboardFragment, the first chart page with data and the badge view;
        // a test calls it before reading counts so they are not read before arriving.
        return ticking(() -> shown(main) instanceof DashboardFragment && shown(main).isResumed() && chart(main, 0) != null
                && chart(main, 0).getData() != null && badge(main) != null);
    }

    private static String count(MainActivity main, int card) {
        // Each card's first child is a group whose second child is the number text.
        ViewGroup box = (ViewGroup) ((ViewGroup) shown(main).getView().findViewById(card)).getChildAt(0);
        return ((TextView) box.getChildAt(1)).getText().toString();
    }

    private static TextView badge(MainActivity main) {
        // Returns null until the alert menu item and its action view exist, so loaded can keep
        // polling.
        if (main.mToolbar.getMenu().findItem(R.id.app_bar_alert) == null) return null;
        View action = main.mToolbar.getMenu().findItem(R.id.app_bar_alert).getActionView();
        return action == null ? null : action.findViewById(R.id.notif_count);
    }

    /** The chart on a page of the dashboard's chart pager, once the page is shown. */
    private static LineChart chart(MainActivity main, int page) {
        if (!(shown(main) instanceof DashboardFragment) || shown(main).getView() == null) return null;
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; a page has a view
        // holder only once it is bound, otherwise this returns null.
        RecyclerView pages = (RecyclerView) ((ViewPager2) shown(main).getView().findViewById(R.id.pager)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        return holder == null ? null : holder.itemView.findViewById(R.id.line_chart);
    }

    private static RunnerRequestActivity openRequests(MainActivity main) {
        assertTrue(loaded(main));
        // Clicking the badge's action view opens the request screen, which AppRun.next returns.
        main.mToolbar.getMenu().findItem(R.id.app_bar_alert).getActionView().performClick();
        return (RunnerRequestActivity) AppRun.next(WAIT);
    }

    private static void clickCard(MainActivity main, int card) {
        shown(main).getView().findViewById(card).performClick();
    }

    private static void backToDashboard(MainActivity main) {
        // The fragment shown now is remembered so the wait below ends only after a new dashboard
        // fragment replaces it.
        Fragment before = shown(main);
        main.drawer.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.drawer.getRecyclerView();
        // Measuring and laying out the drawer list at a fixed 480 by 2000 creates row view
        // holders, so the dashboard entry's holder can be looked up by position.
        layout(list);
        list.findViewHolderForAdapterPosition(main.drawer.getPosition(MainActivity.DASHBOARD_FRAGMENT)).itemView.performClick();
        assertTrue(ticking(() -> shown(main) != before));
        assertTrue(loaded(main));
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }

    private static int rows(RecyclerView list) {
        layout(list);
        // Returns -1 while the list has no adapter, so a wait for 0 rows cannot pass before the
        // list is set up; the count is of laid-out rows, bounded by the 2000-pixel height.
        return list.getAdapter() == null ? -1 : list.getChildCount();
    }

    private static View row(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the exact runner-name text; a missing name fails the test with
            // an AssertionError.
            if (name.equals(((TextView) row.findViewById(R.id.runnerNameTV)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** Asks the backend directly, in the signed-in manager's session, and returns the reply's data. */
    private static JsonElement backend(String path, String form) {
        try {
            // The base URL comes from the same system property the first test repoints at its
            // local server.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("galledex.backend") + path).openConnection();
            // The cookie stored by the app's sign-in is sent so the request runs in the manager's
            // session.
            c.setRequestProperty("Cookie", Prefs.with(RuntimeEnvironment.getApplication()).getString("Set-Cookie", ""));
            // A non-empty form is written as the body, which makes HttpURLConnection send a POST;
            // an empty form sends a GET.
            if (!form.isEmpty()) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                // Only the reply's data member is returned; callers read it as an object or an
                // array depending on the path.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status raised by getInputStream, becomes an
            // unchecked exception that fails the test.
            throw new IllegalStateException(e);
        }
    }
}
