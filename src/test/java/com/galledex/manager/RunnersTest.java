/*
 * Tests the runner list opened from the main screen's drawer or the orders page, along with its
 * search, removal, paging and contact invitations, all under Robolectric against a local backend
 * that is recreated for each test. The start helper signs a fixed phone number in, launches the
 * app and waits for the drawer and the waiting-orders card. openRunners and
 * openRunnersFromTheOrders build on it, and the other helpers read rows and texts out of the
 * runners RecyclerView. FakeContacts stands in as the contacts provider for the invitation tests,
 * and its static gate can hold a query back so the test can type a search before the contacts are
 * loaded. invitations reads the backend's private invitations field by reflection to see what the
 * app sent.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.activities.ContactsActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.RunnerPathActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RunnersTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theDrawerListsTheRunnersAndATapOpensThePath() {
        MainActivity main = openRunners();
        // The three runners the backend holds, in the order it returns them.
        assertEquals("[Yossi Mor, Moshe Bar, Rina Shaked]", names(main).toString());
        // The subtitle counts the connected runners: 2 of the 3.
        assertEquals("2 " + main.getString(R.string.connected), main.mToolbar.getSubtitle().toString());
        // The first row shows a runner who is finishing; the third row shows a runner who is not
        // connected to the branch.
        assertEquals(main.getString(R.string.finishing_at), text(rows(main).getChildAt(0), R.id.text_left_tv));
        assertEquals(main.getString(R.string.not_connected_to_branch), text(rows(main).getChildAt(2), R.id.text_left_tv));

        // Tapping the second row opens the path screen with that runner's fields as extras.
        // runner_id and order_id_array are strings, and is_new_couple is checked against a default
        // of true, so it must be present and false.
        rows(main).getChildAt(1).performClick();
        Activity path = AppRun.next(10000);
        assertEquals(RunnerPathActivity.class, path.getClass());
        Intent intent = path.getIntent();
        assertEquals("2", intent.getStringExtra("runner_id"));
        assertEquals("Moshe Bar", intent.getStringExtra("runner_name"));
        assertEquals("0502222222", intent.getStringExtra("runner_phone"));
        assertEquals(32.09, intent.getDoubleExtra("runner_latitude", 0), 1e-9);
        assertFalse(intent.getBooleanExtra("is_new_couple", true));
        assertEquals("0", intent.getStringExtra("order_id_array"));
    }

    @Test
    public void searchFiltersTheRunnersOnTheBackend() {
        MainActivity main = openRunners();
        Menu menu = main.mToolbar.getMenu();
        menu.findItem(R.id.runner_search).expandActionView();
        SearchView search = (SearchView) menu.findItem(R.id.runner_search).getActionView();
        // The platform SearchView keeps its text field under the framework id
        // android:id/search_src_text; typing into it sends the query.
        EditText text = search.findViewById(main.getResources().getIdentifier("android:id/search_src_text", null, null));
        text.setText("bar");
        // Filtering is done by the backend: "bar" leaves a single runner, and an empty text brings
        // all three back.
        assertTrue(AppRun.idleUntil(() -> names(main).toString().equals("[Moshe Bar]"), 20000));
        text.setText("");
        assertTrue(AppRun.idleUntil(() -> names(main).size() == 3, 20000));
    }

    @Test
    public void removingARunnerTakesItOffTheBackendAndTheList() {
        MainActivity main = openRunnersFromTheOrders();
        // Removes the runner in the first row through its options sheet; the list and a success
        // toast follow.
        chooseOption(main, 0, R.string.remove_runner);
        assertTrue(AppRun.idleUntil(() -> names(main).toString().equals("[Moshe Bar, Rina Shaked]"), 20000));
        assertEquals(main.getString(R.string.runner_removed_success), ShadowToast.getTextOfLatestToast());

        // A runner on the way to a client stays, and the backend's reason is shown.
        chooseOption(main, 0, R.string.remove_runner);
        assertTrue(AppRun.idleUntil(() -> "delivery locked".equals(ShadowToast.getTextOfLatestToast()), 20000));

        // A refresh shows what the backend now holds.
        main.mToolbar.getMenu().performIdentifierAction(R.id.app_bar_refresh, 0);
        // After the refresh, one runner is counted as connected.
        assertTrue(AppRun.idleUntil(() -> ("1 " + main.getString(R.string.connected)).equals(main.mToolbar.getSubtitle().toString()), 20000));
        assertEquals("[Moshe Bar, Rina Shaked]", names(main).toString());
    }

    @Test
    public void scrollingLoadsEachPageOnceAndAReloadLeavesNoStaleRows() throws Exception {
        // The default backend is replaced with one from backendWithRunners, so the list runs over
        // several pages.
        backend.stop();
        backend = AppRun.backendWithRunners(1, 1, 17);
        MainActivity main = openRunners();
        RecyclerView list = rows(main);
        // a page that fails is asked for again on the next scroll
        AppRun.whileDown(backend, () -> list.scrollBy(0, 100000), () -> !ShadowDialog.getLatestDialog().isShowing());
        // Scrolling up and then to the end again asks once more for the page that failed, until
        // all 20 rows are loaded.
        assertTrue(AppRun.idleUntil(() -> {
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == 20;
        }, 20000));
        // The condition always returns false, so the scrolling goes on for the whole 2 seconds.
        // The count must stay at 20, which shows no page was loaded twice.
        AppRun.idleUntil(() -> {
            list.scrollBy(0, 100000);
            return false;
        }, 2000);
        assertEquals(20, list.getAdapter().getItemCount());
        List<String> shown = names(main);
        // The last row is the last runner of the backend.
        assertEquals("Runner 17", shown.get(shown.size() - 1));

        // rows scrolled to while the refresh is on its way
        main.mToolbar.getMenu().performIdentifierAction(R.id.app_bar_refresh, 0);
        // Scrolling during the refresh must not add pages from before it: only the first page of
        // 15 rows remains.
        list.scrollBy(0, -100000);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 15, 20000));

        // a search that fails empties the list
        main.mToolbar.getMenu().findItem(R.id.runner_search).expandActionView();
        SearchView search = (SearchView) main.mToolbar.getMenu().findItem(R.id.runner_search).getActionView();
        EditText text = search.findViewById(main.getResources().getIdentifier("android:id/search_src_text", null, null));
        // A search sent while the backend is down must leave the adapter empty.
        AppRun.whileDown(backend, () -> text.setText("runner"), () -> list.getAdapter().getItemCount() == 0);
        list.scrollBy(0, 100000);
        // Scrolling the empty list neither loads nor shows any row.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void contactsWithAnIsraeliOrIndianNumberCanBeInvited() throws Exception {
        // Registers FakeContacts under the contacts authority so ContactsActivity reads its rows,
        // and grants READ_CONTACTS so the app can query them.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = openRunners();
        main.mToolbar.getMenu().performIdentifierAction(R.id.app_bar_add, 0);
        Activity contacts = AppRun.next(10000);
        assertEquals(ContactsActivity.class, contacts.getClass());
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // Only two of the provider's contacts are listed. Each number is shown in national form
        // without separators, so +972501234567 is shown as 0501234567.
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 2, 20000));
        assertEquals("Avi Israeli", text(list.getChildAt(0), R.id.name_tv));
        assertEquals("0501234567", text(list.getChildAt(0), R.id.phone_tv));
        assertEquals("Ravi Indian", text(list.getChildAt(1), R.id.name_tv));
        assertEquals("9876543210", text(list.getChildAt(1), R.id.phone_tv));

        // both tapped before the first reply: each reply marks its own contact
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(AppRun.idleUntil(() -> list.getChildAt(0).findViewById(R.id.check_iv).getVisibility() == View.VISIBLE
                && list.getChildAt(1).findViewById(R.id.check_iv).getVisibility() == View.VISIBLE, 20000));
        // The loader of the row is hidden once its reply has arrived.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.loader).getVisibility());
        String sent = invitations();
        // Each invitation carries manager_id 1, the shown phone, the name and the dial code of the
        // country the number was read with.
        assertTrue(sent, sent.contains("{\"manager_id\":1,\"phone\":\"9876543210\",\"name\":\"Ravi Indian\",\"dial_code\":\"+91\"}"));
        assertTrue(sent, sent.contains("{\"manager_id\":1,\"phone\":\"0501234567\",\"name\":\"Avi Israeli\",\"dial_code\":\"+972\"}"));

        // A second tap sends nothing more.
        list.getChildAt(1).performClick();
        // The condition is always false, so this just runs for one second to let any request
        // finish.
        AppRun.idleUntil(() -> false, 1000);
        assertEquals("invitation already sent to this number", ShadowToast.getTextOfLatestToast());
        // The backend still holds exactly two invitations after the repeated tap.
        assertEquals(2, new Gson().fromJson(invitations(), JsonArray.class).size());
    }

    @Test
    public void contactSearchMatchesNameOrNumber() throws Exception {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A new latch with count 1 holds FakeContacts.query until countDown, so the search below
        // is typed before any contact is loaded.
        FakeContacts.gate = new CountDownLatch(1);
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // This screen uses the androidx SearchView, found by type in the view tree.
        androidx.appcompat.widget.SearchView search = AppRun.find(contacts.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class, null);
        assertNotNull(search);
        // typed while the contacts are still being read
        search.setQuery("Avi", false);
        FakeContacts.gate.countDown();
        // "Avi" matches both names because "Ravi" also contains it, ignoring case.
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 2, 20000));
        // "+9725" matches only the listed contact whose normalized number starts with it.
        search.setQuery("+9725", false);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 1 && "Avi Israeli".equals(text(list.getChildAt(0), R.id.name_tv)), 20000));
        // Upper case "RAVI" still matches its contact, so the name match ignores case.
        search.setQuery("RAVI", false);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 1 && "Ravi Indian".equals(text(list.getChildAt(0), R.id.name_tv)), 20000));
        search.setQuery("", false);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 2, 20000));
    }

    /** The phone's contacts, as ContactsContract's phone table gives them, in display name order. */
    public static class FakeContacts extends ContentProvider {
        /** Holds the query back until it opens. */
        static CountDownLatch gate;
        /**
         * Each row holds the contact id, display name, number as typed and normalized number.
         * Contact 3 has two numbers, and contact 4 has no normalized number.
         */
        private static final Object[][] ROWS = {
                {1L, "Avi Israeli", "050-123-4567", "+972501234567"},
                {2L, "Bob American", "202-555-0123", "+12025550123"},
                {3L, "Dual Numbers", "202-555-0111", "+12025550111"},
                {3L, "Dual Numbers", "052-111-1111", "+972521111111"},
                {4L, "No Normalized", "12", null},
                {5L, "Ravi Indian", "98765 43210", "+919876543210"},
        };

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try {
                // Blocks only while a gate is set, for at most 20 seconds; the result of await is
                // not checked, so on timeout the rows are still returned.
                if (gate != null) gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared when it threw.
                Thread.currentThread().interrupt();
            }
            // Builds a cursor with exactly the requested columns, filled by name from ROWS. Any
            // other column gets null. Selection, arguments and sort are ignored, so rows come in
            // ROWS order.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                MatrixCursor.RowBuilder b = c.newRow();
                for (String column : projection) {
                    if (column.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) b.add(row[0]);
                    else if (column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY)) b.add(row[1]);
                    else if (column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) b.add(row[2]);
                    else if (column.equals(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) b.add(row[3]);
                    else b.add(null);
                }
            }
            return c;
        }

        /**
         * The provider is read-only here: the type and write methods do nothing and return null or
         * 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signs Dana in and opens the runners from the drawer. */
    private MainActivity openRunners() {
        MainActivity main = start();
        // Finds the drawer row showing the runners title and taps it, then waits until the runner
        // list has at least one row.
        row(main.drawer.getRecyclerView(), main.getString(R.string.runners)).performClick();
        assertTrue(AppRun.idleUntil(() -> rows(main) != null && rows(main).getChildCount() > 0, 20000));
        return main;
    }

    /** Signs Dana in and opens the runners with the runners button of the orders page. */
    private MainActivity openRunnersFromTheOrders() {
        MainActivity main = start();
        // The card is tapped only once it has a click listener, so the tap is not lost.
        assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.waiting_cv).hasOnClickListeners(), 20000));
        main.findViewById(R.id.waiting_cv).performClick();
        // The fab and the pager appear after animations, so the clock has to move until both are
        // visible.
        assertTrue(ticking(() -> main.runnersFab.getVisibility() == View.VISIBLE && main.findViewById(R.id.view_pager).getVisibility() == View.VISIBLE));
        main.runnersFab.performClick();
        assertTrue(AppRun.idleUntil(() -> rows(main) != null && rows(main).getChildCount() > 0, 20000));
        return main;
    }

    private MainActivity start() {
        AppRun.signIn("0521234567");
        AppRun.launch();
        MainActivity main = (MainActivity) AppRun.next(20000);
        // The main screen counts as ready when the drawer has items and the waiting-orders card
        // exists.
        assertTrue(AppRun.idleUntil(() -> main.drawer.getRecyclerView().getChildCount() > 0 && main.findViewById(R.id.waiting_cv) != null, 20000));
        return main;
    }

    /** Runs the main looper with its clock moving, so animations end. */
    private static boolean ticking(BooleanSupplier condition) {
        return AppRun.idleUntil(() -> {
            // Each check first advances the main looper by 100 ms, so the condition sees frames
            // that a clock standing still would never reach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 20000);
    }

    private static void chooseOption(MainActivity main, int row, int option) {
        // Clears the earlier toasts so later checks of the latest toast see only this action's
        // result.
        ShadowToast.reset();
        // The options icon opens a dialog sheet; the option is then found by its text in that
        // dialog's views.
        rows(main).getChildAt(row).findViewById(R.id.options_iv).performClick();
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.find(sheet, TextView.class, main.getString(option)).performClick();
    }

    private static RecyclerView rows(MainActivity main) {
        return main.findViewById(R.id.runners_rv);
    }

    private static List<String> names(MainActivity main) {
        RecyclerView list = rows(main);
        List<String> out = new ArrayList<>();
        // A missing list gives an empty list instead of failing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.runner_name_tv));
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The direct child of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Returns the first direct child that contains a TextView with the text, or null if none
        // does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.find(list.getChildAt(i), TextView.class, text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The invitations the backend has taken, as JSON. */
    private String invitations() throws Exception {
        // BackendServer keeps invitations in a private field; reflection reads it and Gson
        // serialises it to JSON for the assertions.
        Field f = BackendServer.class.getDeclaredField("invitations");
        f.setAccessible(true);
        return new Gson().toJson(f.get(backend));
    }
}
