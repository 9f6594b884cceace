/*
 * Robolectric tests that drive the orders screens of the app against a local backend, which is
 * started fresh before each test and stopped after it. Each test signs in, reaches the orders
 * pager through the dashboard, waits for the list to hold an expected number of rows, then taps
 * rows, the "more" sheet, dialogs and child screens. It checks the visible result (toolbar
 * subtitle, toasts, visibility, started intents) and also the backend's own order records, which
 * are read by reflection under the backend's lock and copied. Rows are found by their order-id
 * text, so the list is laid out tall before each lookup. A test that needs more orders stops the
 * running backend and puts a new one in the same field, which every helper then reads.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galledex.manager.activities.ClientMapLocation;
import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.NewDeliveryActivity;
import com.galledex.manager.activities.OrderInfoActivity;
import com.galledex.manager.activities.RunnersListCoupleActivity;
import com.galledex.manager.preferences.Prefs;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The orders: the order tabs, the "more" sheet, order info and new delivery. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Phone number that most tests sign in with; the paging test signs in with another one.
     */
    private static final String DANA = "0521234567";
    /**
     * Positions of the tabs in the orders TabLayout. ordersTab compares WAITING with the pager's
     * current item, so these values must follow the order of the tabs.
     */
    private static final int ACTIVE = 0, WAITING = 1, COUPLED = 2, DELIVERED = 3;

    /**
     * backendWithWaitingOrders replaces this, so helpers read the field each time rather than
     * keeping a reference.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A new backend per test keeps one test's edits (statuses, moved branches, cleared
        // sessions) out of the next test.
        backend = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Stops whichever backend is current, including one started by backendWithWaitingOrders.
        backend.stop();
    }

    @Test
    public void waitingTabListsOrdersCouplesATappedOrderAndSelectsOnLongPress() throws Exception {
        MainActivity main = ordersTab(DANA, WAITING);
        RecyclerView rv = list(main);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 3, 10000));
        // The subtitle is the count followed by the plural "waitings" text, here "3 " plus that
        // string.
        assertEquals("3 " + str(R.string.waitings), main.mToolbar.getSubtitle().toString());

        // a long press starts the selection; a tap then adds to it; "couple all" couples them all
        row(rv, rowOf(rv, 2)).performLongClick();
        // The long press on order 2 starts a selection of one, so the couple button appears with
        // "(1)".
        assertEquals(View.VISIBLE, main.couple_selected.getVisibility());
        assertEquals(str(R.string.couple_all) + " (1)", main.couple_selected.getText().toString());
        // Because a selection is open, a plain tap on order 3 adds it instead of opening the
        // coupling screen.
        row(rv, rowOf(rv, 3)).performClick();
        assertEquals(str(R.string.couple_all) + " (2)", main.couple_selected.getText().toString());
        main.couple_selected.performClick();
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities, so later checks do not see it again.
        Intent couple = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RunnersListCoupleActivity.class.getName(), couple.getComponent().getClassName());
        // The regex accepts either order of the two ids because the test does not rely on the
        // order in which they were selected.
        assertTrue(couple.getStringExtra("gsonOrderArray").matches("\\[(2,3|3,2)]"));

        // pulling reloads the list (order 2 was coupled elsewhere meanwhile) and drops the selection
        row(rv, rowOf(rv, 3)).performLongClick();
        // The backend's order list is shared with its server thread, so it is changed only while
        // holding the backend's monitor.
        synchronized (backend) {
            // Giving order 2 status 1 takes it out of the waiting set, so the reload returns two
            // orders instead of three.
            orders().stream().filter(o -> o.get("id").getAsInt() == 2).findFirst().get().addProperty("status", 1);
        }
        // The reload must clear the selection even though order 3, the order that was selected, is
        // still listed.
        pull(rv);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 10000));
        assertTrue(main.selectedOrders.isEmpty());
        assertEquals("2 " + str(R.string.waitings), main.mToolbar.getSubtitle().toString());

        // with nothing selected a tap opens the coupling of that order alone
        row(rv, rowOf(rv, 1)).performClick();
        couple = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RunnersListCoupleActivity.class.getName(), couple.getComponent().getClassName());
        // With no selection open, the coupling intent carries only order 1 in both of its extras.
        assertEquals("[1]", couple.getStringExtra("gsonOrderArray"));
        assertEquals("{\"1\":1}", couple.getStringExtra("order_id_array"));
    }

    @Test
    public void scrollingTheActiveTabShowsTheArrivalMinutesOfEachCoupledOrder() {
        MainActivity main = ordersTab(DANA, ACTIVE);
        RecyclerView rv = list(main);
        // The active tab lists seven orders, mixing waiting ones with coupled ones.
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 7, 10000));
        // a list one row high, scrolled up from the waiting orders at its end, so that each step
        // binds a row that an order below left
        for (int i = 6; i >= 0; i--) {
            // A viewport 100 px high holds about one row. Scrolling upward one position at a time
            // makes row i bind into a view that row i+1 just gave up.
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 100);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // A row counts as waiting when its status text ends with the "waiting" string. Its
            // arrival minutes must then be gone, and shown otherwise, whatever the recycled view
            // showed before.
            boolean waiting = ((TextView) row.findViewById(R.id.order_status_tv)).getText().toString().endsWith(str(R.string.waiting));
            assertEquals(waiting ? View.GONE : View.VISIBLE, row.findViewById(R.id.client_arrival_minutesTV).getVisibility());
        }
    }

    @Test
    public void theNextPageLoadsAtTheBottomOfTheList() throws Exception {
        // 17 extra waiting orders in branch 1 join the three already there, making 20.
        backendWithWaitingOrders(1, 1, 17);
        MainActivity main = ordersTab(DANA, WAITING);
        RecyclerView rv = list(main);
        // The first page holds 15 rows, yet the subtitle already shows all 20, so the total does
        // not come from the rows loaded so far.
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 15, 10000));
        assertEquals("20 " + str(R.string.waitings), main.mToolbar.getSubtitle().toString());
        // a page that fails is asked for again on the next scroll
        AppRun.whileDown(backend, () -> rv.scrollBy(0, 100000), () -> shows(main, str(R.string.server_error)));
        // Scrolling up and back down again must ask for the failed page a second time; the
        // remaining 5 rows then bring the count to 20.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 20, 10000));
        // With all 20 rows loaded, another scroll to the end must add nothing. The one-second wait
        // with an ignored result gives a stray request time to land.
        rv.scrollBy(0, 100000);
        AppRun.idleUntil(() -> false, 1000);
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    @Test
    public void aPreSetBranchPagesBy150() throws Exception {
        // 160 copies go to branch 3 and rest 4, for the manager signed in with the second phone.
        backendWithWaitingOrders(3, 4, 160);
        MainActivity main = ordersTab("0547654321", WAITING);
        RecyclerView rv = list(main);
        // This branch's first page is 150 rows, not 15.
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 150, 10000));
        rv.scrollBy(0, 1000000);
        // 162 minus the 160 copies leaves two waiting orders that branch 3 already had in the
        // data.
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 162, 10000));
        assertEquals("162 " + str(R.string.waitings), main.mToolbar.getSubtitle().toString());
    }

    @Test
    public void theMoreSheetOfAWaitingOrderEditsItsLocationCallsTheClientAndMovesIt() throws Exception {
        MainActivity main = ordersTab(DANA, WAITING);
        RecyclerView rv = list(main);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 3, 10000));

        // order 3's address is marked wrong; placing the client on the map approves it
        assertEquals(View.VISIBLE, row(rv, rowOf(rv, 3)).findViewById(R.id.wrong_address_alert_iv).getVisibility());
        // The edit item of the "more" sheet opens OrderInfoActivity for order 3.
        moreItem(rv, 3, R.string.edit_order);
        Activity info = AppRun.next(10000);
        assertEquals(OrderInfoActivity.class, info.getClass());
        // Longitude before the edit, so the eastward tap in pickOnMap can be checked as an
        // increase.
        double longitude = order(3).get("client_longitude").getAsDouble();
        findText(info.getWindow().getDecorView(), "Client location").performClick();
        pickOnMap(info);
        findText(info.getWindow().getDecorView(), "Save").performClick();
        assertTrue(AppRun.idleUntil(info::isFinishing, 10000));
        assertEquals(str(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());
        // Saving a location picked on the map clears the wrong-address mark on the backend.
        assertEquals(0, order(3).get("wrong_address").getAsInt());
        assertTrue(order(3).get("client_longitude").getAsDouble() > longitude);

        // With CALL_PHONE granted, the call item starts ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(rv, rowOf(rv, 2)).findViewById(R.id.more_ib).performClick();
        sheetItem(R.string.call_to_client);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The scheme-specific part of a tel: URI is the number itself, which here is order 2's
        // client phone.
        assertEquals("0541000002", call.getData().getSchemeSpecificPart());

        row(rv, rowOf(rv, 1)).findViewById(R.id.more_ib).performClick();
        sheetItem(R.string.move_branch);
        // The branch chooser is an appcompat AlertDialog, unlike the framework dialog that
        // confirm() handles.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 10000));
        ListView branches = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, branches.getAdapter().getCount()); // the branch in use is left out
        assertEquals("North Kitchen", branches.getAdapter().getItem(0));
        // Clicking the item only picks the branch; the positive button then sends the move.
        branches.performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success text joins two strings around the branch name. The order leaves this
        // branch's list, so three rows become two.
        assertTrue(AppRun.idleUntil(() -> shows(main, str(R.string.order_moved_to_branch) + " North Kitchen " + str(R.string.successfully))
                && rv.getAdapter().getItemCount() == 2, 10000));
        assertEquals(2, order(1).get("branch_id").getAsInt());
    }

    @Test
    public void cancelAndResetFollowTheBackendsMessagesAndACollectedOrderCantBeEdited() throws Exception {
        // The coupled tab lists four orders, and its subtitle uses the "coupleds" string.
        MainActivity main = ordersTab(DANA, COUPLED);
        RecyclerView rv = list(main);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 4, 10000));
        assertEquals("4 " + str(R.string.coupleds), main.mToolbar.getSubtitle().toString());

        // only waiting orders can be selected
        row(rv, rowOf(rv, 7)).performLongClick();
        // A long press on a coupled order shows the only_status_0 message instead of starting a
        // selection.
        assertTrue(AppRun.idleUntil(() -> shows(main, str(R.string.only_status_0)), 5000));
        assertTrue(main.selectedOrders.isEmpty());

        // order 6 is collected: the backend keeps it ("delivery locked")
        moreItem(rv, 6, R.string.cancel_delivery);
        confirm();
        assertTrue(AppRun.idleUntil(() -> shows(main, str(R.string.order_canged)), 10000));
        assertEquals(2, order(6).get("status").getAsInt());

        // A reset returns order 7 to status 0, so it leaves the coupled list, which drops from
        // four rows to three.
        moreItem(rv, 7, R.string.reset_order);
        confirm();
        assertTrue(AppRun.idleUntil(() -> shows(main, str(R.string.reset_success)) && rv.getAdapter().getItemCount() == 3, 10000));
        assertEquals(0, order(7).get("status").getAsInt());

        // A successful cancel sets status 4 and removes the row, leaving two.
        moreItem(rv, 5, R.string.cancel_delivery);
        confirm();
        assertTrue(AppRun.idleUntil(() -> shows(main, str(R.string.canceled_successfully)) && rv.getAdapter().getItemCount() == 2, 10000));
        assertEquals(4, order(5).get("status").getAsInt());
        assertEquals("2 " + str(R.string.coupleds), main.mToolbar.getSubtitle().toString());

        // Editing collected order 6: saving shows way_to_client, the screen stays open and the
        // backend keeps the old name.
        moreItem(rv, 6, R.string.edit_order);
        Activity info = AppRun.next(10000);
        assertEquals(OrderInfoActivity.class, info.getClass());
        ((TextView) info.findViewById(R.id.customerName_et)).setText("Changed");
        findText(info.getWindow().getDecorView(), "Save").performClick();
        assertTrue(AppRun.idleUntil(() -> str(R.string.way_to_client).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(info.isFinishing());
        assertFalse(order(6).get("client_name").getAsString().equals("Changed"));

        // once the session is gone, saving sends the user to sign in again
        synchronized (backend) {
            // Clearing the backend's session map makes the app's stored login invalid for the next
            // request.
            sessions().clear();
        }
        findText(info.getWindow().getDecorView(), "Save").performClick();
        // A one-element array because the lambda cannot assign a local. The intent is captured
        // inside the condition since getNextStartedActivity removes it from the queue.
        Intent[] started = new Intent[1];
        assertTrue(AppRun.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // Being sent to sign in also clears the stored manager from Prefs.
        assertNull(Prefs.with(RuntimeEnvironment.getApplication()).getManager());
    }

    @Test
    public void aDeliveredOrderOpensItsInfoWhereANewReadyTimeIsSaved() throws Exception {
        MainActivity main = ordersTab(DANA, DELIVERED);
        RecyclerView rv = list(main);
        // The delivered tab lists two orders; tapping one opens its info screen directly, with no
        // sheet.
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 10000));
        row(rv, rowOf(rv, 9)).performClick();
        Activity info = AppRun.next(10000);
        assertEquals(OrderInfoActivity.class, info.getClass());
        assertEquals("Dor Harel", ((TextView) info.findViewById(R.id.customerName_et)).getText().toString());

        findText(info.getWindow().getDecorView(), "Change ready time").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(5);
        // OK writes the picked time, zero-padded as HH:mm, into the delay text; 9 and 5 become
        // "09:05".
        picker.findViewById(R.id.ok_btn).performClick();
        assertEquals(str(R.string.the_order_is_ready_at) + " 09:05", ((TextView) info.findViewById(R.id.delay_tv)).getText().toString());

        findText(info.getWindow().getDecorView(), "Save").performClick();
        assertTrue(AppRun.idleUntil(info::isFinishing, 10000));
        // A delivered order still saves, but with the updated_but_completed toast instead of the
        // plain success one.
        assertEquals(str(R.string.updated_but_completed), ShadowToast.getTextOfLatestToast());
        // Only the time part of order_ready is checked, as " 09:05:00"; the date before it is left
        // open.
        assertTrue(order(9).get("order_ready").getAsString().endsWith(" 09:05:00"));
    }

    @Test
    public void aNewDeliveryFromTheDashboardIsCreatedAndShownWaiting() throws Exception {
        // This test relies on the package added here. The other new-delivery test runs without one
        // and is refused.
        backend.addPackage(DANA, 1);
        AppRun.signIn(DANA);
        AppRun.launch();
        MainActivity main = (MainActivity) AppRun.next(30000);
        View card = main.findViewById(R.id.createDelivery_cv);
        // The dashboard card is clickable only once its data has loaded, so the test waits for a
        // listener.
        assertTrue(AppRun.idleUntil(card::hasOnClickListeners, 30000));
        card.performClick();
        Activity nd = AppRun.next(10000);
        assertEquals(NewDeliveryActivity.class, nd.getClass());

        // the pickup point, from the branch's rests
        AutoCompleteTextView rest = nd.findViewById(R.id.rest_autoComplete);
        // The rest field gets its adapter once the branch's rests arrive.
        assertTrue(AppRun.idleUntil(() -> rest.getAdapter() != null, 10000));
        nd.findViewById(R.id.pickup_dropdown_iv).performClick();
        ListPopupWindow dropDown = popup(rest);
        // The dropdown holds two rests, and index 1 is picked.
        assertTrue(AppRun.idleUntil(() -> dropDown.getListView() != null && dropDown.getListView().getChildCount() == 2, 5000));
        dropDown.performItemClick(1);
        assertEquals("Pizza Rothschild", rest.getText().toString());

        // a known phone fills in the client's address
        ((TextView) nd.findViewById(R.id.phone_til)).setText("0541000001");
        // Checking a phone the backend knows fills in the saved address and shows the address
        // section.
        nd.findViewById(R.id.checkPhoneNumber_btn).performClick();
        TextInputLayout address = nd.findViewById(R.id.address_til);
        assertTrue(AppRun.idleUntil(() -> nd.findViewById(R.id.address_cl).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Ben Yehuda 10, Tel Aviv", address.getEditText().getText().toString());
        // The address button starts the map screen for a result, which pickOnMap then completes.
        nd.findViewById(R.id.addressButton).performClick();
        pickOnMap(nd);
        nd.findViewById(R.id.expandDetails_iv).performClick();
        // The result is ignored; the call is there for the 200 ms it lets pass before the expanded
        // section is checked.
        AppRun.idleUntil(() -> false, 200);
        assertEquals(View.VISIBLE, nd.findViewById(R.id.addressDetails_cl).getVisibility());
        ((TextInputLayout) nd.findViewById(R.id.note_til)).getEditText().setText("call first");

        // Creating the delivery finishes this screen and returns to MainActivity with four waiting
        // orders.
        nd.findViewById(R.id.createDelivery_btn).performClick();
        MainActivity back = (MainActivity) AppRun.next(10000);
        assertTrue(nd.isFinishing());
        RecyclerView rv = list(back);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 4, 10000));
        assertEquals("4 " + str(R.string.waitings), back.mToolbar.getSubtitle().toString());
        // The new order gets id 18; the refusal test below checks that no order 18 exists without
        // a package.
        JsonObject created = order(18);
        assertEquals(1, created.get("branch_id").getAsInt());
        assertEquals(2, created.get("rest_id").getAsInt());
        assertEquals("0541000001", created.get("client_phone").getAsString());
        assertEquals("call first", created.get("comment").getAsString());
        // The map tap east of the marker puts the saved longitude above this bound.
        assertTrue(created.get("client_longitude").getAsDouble() > 34.769);
        // The new order is listed first.
        assertEquals(0, rowOf(rv, 18));
    }

    @Test
    public void aNewDeliveryRefusesEmptyFieldsAndIsNotCreatedWithoutAPackage() throws Exception {
        MainActivity main = ordersTab(DANA, WAITING);
        RecyclerView rv = list(main);
        assertTrue(AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 3, 10000));
        // The toolbar's create item opens NewDeliveryActivity from the orders page.
        main.mToolbar.getMenu().performIdentifierAction(R.id.app_bar_create_delivery, 0);
        Activity nd = AppRun.next(10000);
        assertEquals(NewDeliveryActivity.class, nd.getClass());

        TextView phone = nd.findViewById(R.id.phone_til);
        nd.findViewById(R.id.checkPhoneNumber_btn).performClick();
        // Checking an empty phone sets required_field as the error on the phone field.
        assertEquals(str(R.string.required_field), phone.getError().toString());

        // an unknown phone is a new client, with an empty address to fill in
        phone.setText("0549999999");
        AppRun.idleUntil(() -> false, 200);
        nd.findViewById(R.id.checkPhoneNumber_btn).performClick();
        assertTrue(AppRun.idleUntil(() -> nd.findViewById(R.id.address_cl).getVisibility() == View.VISIBLE, 10000));
        TextInputLayout address = nd.findViewById(R.id.address_til);
        // An unknown phone still opens the address section, but with an empty address.
        assertEquals("", address.getEditText().getText().toString());
        AppRun.idleUntil(() -> false, 200);
        nd.findViewById(R.id.createDelivery_btn).performClick();
        // Creating with an empty address sets required_field on the address field.
        assertEquals(str(R.string.required_field), address.getError().toString());

        address.getEditText().setText("Herzl 5, Haifa");
        AppRun.idleUntil(() -> false, 200);
        nd.findViewById(R.id.createDelivery_btn).performClick();
        // With the address filled in, the backend refuses for lack of a package. The toast must
        // mention it, the screen stays open and order 18 is never created.
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no deliveries left"));
        assertFalse(nd.isFinishing());
        assertNull(order(18));
    }

    // ---- helpers ----

    /** Signs in, starts the app and opens the orders page through the dashboard's waiting card, then the tab. */
    private static MainActivity ordersTab(String phone, int tab) {
        AppRun.signIn(phone);
        AppRun.launch();
        MainActivity main = (MainActivity) AppRun.next(30000);
        // The waiting card gets its listener once the dashboard has loaded. Clicking it opens the
        // pager on the WAITING tab, so other tabs need one more selection.
        View waiting = main.findViewById(R.id.waiting_cv);
        assertTrue(AppRun.idleUntil(waiting::hasOnClickListeners, 30000));
        waiting.performClick();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(AppRun.idleUntil(() -> pager.getVisibility() == View.VISIBLE && pager.getCurrentItem() == WAITING, 10000));
        if (tab != WAITING) ((TabLayout) main.findViewById(R.id.tabs_layout)).getTabAt(tab).select();
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The list is taken from the view of the fragment that the pager's adapter returns for the
        // current tab.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.ordersRecyclerView);
    }

    /** The row at this position, laid out tall enough to hold a short list whole. */
    private static View row(RecyclerView rv, int position) {
        // 4000 px tall so every row of a short list has a view holder. For a row not laid out,
        // findViewHolderForAdapterPosition returns null and the next call fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans rows by position for the id text written as "<id>#", for example "3#" for order 3, and
     * fails the test when no row matches.
     */
    private static int rowOf(RecyclerView rv, int orderId) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if ((orderId + "#").contentEquals(((TextView) row(rv, i).findViewById(R.id.order_id_tv)).getText())) return i;
        throw new AssertionError("order " + orderId + " is not listed");
    }

    /** Pulls to refresh: what the layout does once the user drags the list down far enough. */
    private static void pull(RecyclerView rv) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // directly skips the drag. The list's parent must be that layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rv.getParent())).onRefresh();
    }

    private static void moreItem(RecyclerView rv, int orderId, int title) {
        // Opens the row's "more" sheet, then taps the item with the given title.
        row(rv, rowOf(rv, orderId)).findViewById(R.id.more_ib).performClick();
        sheetItem(title);
    }

    private static void sheetItem(int title) {
        // The sheet is the latest dialog shown, and its item is found by title text.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(title)).performClick();
    }

    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the map screen the activity asked for, taps east of the marker, approves, and hands the result back. */
    private static void pickOnMap(Activity from) {
        // Both the map intent and the activity that started it come from the shadow of the calling
        // activity.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(ClientMapLocation.class.getName(), asked.intent.getComponent().getClassName());
        // taken off the app's list of starts too, or AppRun.next could return it later
        assertSame(asked.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The map screen is built from the same intent and run through setup, since the test never
        // starts it the normal way.
        ClientMapLocation map = Robolectric.buildActivity(ClientMapLocation.class, asked.intent).setup().get();
        AppRun.idleUntil(() -> false, 200);
        View canvas = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.client_map)).getView();
        // 60 px right of the map's centre; on the usual north-up map that lies east, so the picked
        // longitude grows.
        float x = canvas.getWidth() / 2f + 60, y = canvas.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap on the map view.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        map.findViewById(R.id.approve_btn).performClick();
        // Approving must finish the map screen, which sets its result code and intent.
        assertTrue(map.isFinishing());
        // The result is delivered by hand to the caller, as if the map screen had returned
        // normally.
        shadowOf(from).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private static ListPopupWindow popup(AutoCompleteTextView view) throws Exception {
        // AutoCompleteTextView keeps its dropdown in the private field mPopup.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return (ListPopupWindow) popup.get(view);
    }

    private static boolean shows(Activity activity, String text) {
        // True when the window's view tree holds a TextView found for this text.
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView findText(View v, String text) {
        return AppRun.find(v, TextView.class, text);
    }

    /**
     * Resolves string resources so the assertions follow the app's own texts.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The backend's records of the orders (use them while holding the backend's lock). */
    @SuppressWarnings("unchecked")
    private List<JsonObject> orders() {
        try {
            // The backend keeps its orders in the private field "orders"; the returned list is the
            // live one, not a copy.
            Field orders = BackendServer.class.getDeclaredField("orders");
            orders.setAccessible(true);
            return (List<JsonObject>) orders.get(backend);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the backend's record of an order, or null. */
    private JsonObject order(int id) {
        synchronized (backend) {
            // The match is deep-copied under the lock, so assertions read a snapshot that cannot
            // change the backend.
            for (JsonObject o : orders()) if (o.get("id").getAsInt() == id) return o.deepCopy();
        }
        // Null when no order has this id, as the refusal test expects for order 18.
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Integer> sessions() throws ReflectiveOperationException {
        // Session map read by reflection; tests clear it while holding the backend's lock.
        Field sessions = BackendServer.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        return (Map<String, Integer>) sessions.get(backend);
    }

    /** Restarts the backend replacement on data.json with extra waiting orders in a branch. */
    private void backendWithWaitingOrders(int branchId, int restId, int extra) throws Exception {
        // The running backend is stopped before a new one is started on the amended data.
        backend.stop();
        JsonObject data = AppRun.startData();
        JsonArray orders = data.getAsJsonArray("orders");
        for (int i = 0; i < extra; i++) {
            // Each extra copies the first order in the data, so it takes that order's status and
            // other fields.
            JsonObject o = orders.get(0).getAsJsonObject().deepCopy();
            // Ids start at 100, so 17 extras take ids 100 to 116.
            o.addProperty("id", 100 + i);
            o.addProperty("branch_id", branchId);
            o.addProperty("rest_id", restId);
            orders.add(o);
        }
        // The new backend replaces the field, so tearDown and the helpers use it.
        backend = AppRun.backendWith(data);
    }
}
