/*
 * Exercises MainActivity beyond the dashboard: the drawer's sections and help centre, a
 * pickup-type branch's drawer, the delivery-quota notice, branch switching and sign-out, order
 * search and filter chips, CSV import and the storage-permission steps of the upload item. Each
 * test goes through signIn, which can first give the account a package of deliveries on the
 * backend, then launches the app and takes the MainActivity that AppRun.next returns. Dialogs are
 * read from ShadowDialog and started intents, services and permission requests from the
 * Robolectric shadows. Backend state is checked by orders over HTTP with the session cookie the
 * app stored.
 */
package com.galledex.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galledex.manager.activities.FilterActivity;
import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.PickupPointListFragment;
import com.galledex.manager.activities.SendiPackagesWebView;
import com.galledex.manager.fragments.DashboardFragment;
import com.galledex.manager.fragments.FeedbackFragment;
import com.galledex.manager.fragments.RunnersFragment;
import com.galledex.manager.fragments.SettingsFragment;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.service.ImportCsvService;
import com.pchmn.materialchips.ChipView;

import io.intercom.android.sdk.Intercom;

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

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String DANA = "0521234567";
    private static final long WAIT = 30000;

    /**
     * Started before and stopped after each test; its addPackage sets how many deliveries the
     * account has, which decides whether and how the quota notice appears.
     */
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
    public void theDrawerOpensEachSection() {
        // 1000 deliveries are granted before launch so the quota notice does not block the screen.
        MainActivity main = openMain(DANA, 1000);
        assertTrue(AppRun.idleUntil(() -> shown(main) instanceof DashboardFragment, WAIT));
        // Parallel arrays: selecting sections[i] must show screens[i]; ending on the dashboard
        // leaves it shown for the help-centre check below.
        int[] sections = {MainActivity.RUNNERS_FRAGMENT, MainActivity.PICKUP_POINT, MainActivity.FEEDBACK_FRAGMENT,
                MainActivity.SETTINGS_FRAGMENT, MainActivity.DASHBOARD_FRAGMENT};
        Class<?>[] screens = {RunnersFragment.class, PickupPointListFragment.class, FeedbackFragment.class,
                SettingsFragment.class, DashboardFragment.class};
        for (int i = 0; i < sections.length; i++) {
            clickDrawer(main, sections[i]);
            Class<?> screen = screens[i];
            assertTrue(screen.getSimpleName(), AppRun.idleUntil(() -> screen.isInstance(shown(main)), WAIT));
        }
        int helpShown = Intercom.client().getHelpCenterShown();
        // The help-centre entry opens the Intercom help centre exactly once and leaves the
        // dashboard in the container.
        clickDrawer(main, MainActivity.INTERCOM_HELP_CENTER);
        assertEquals(helpShown + 1, Intercom.client().getHelpCenterShown());
        assertTrue(shown(main) instanceof DashboardFragment);
        // back from the section still showing returns to the orders
        main.onBackPressed();
        // Back from the dashboard must bring the orders view back by setting mainVisibility, not
        // finish the activity.
        assertTrue(main.mainVisibility);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSinglePickupBranchHasNoPickupPointsInTheDrawer() {
        signIn(DANA, 1000);
        // The type value is stored after sign-in and before launch, so the new screen builds its
        // drawer with it: no pickup-points entry (position -1) while the runners entry stays.
        Prefs.with(RuntimeEnvironment.getApplication()).edit().putInt("type", 3).apply();
        AppRun.launch();
        MainActivity main = (MainActivity) AppRun.next(WAIT);
        assertEquals(-1, main.drawer.getPosition(MainActivity.PICKUP_POINT));
        assertTrue(main.drawer.getPosition(MainActivity.RUNNERS_FRAGMENT) >= 0);
    }

    @Test
    public void theQuotaWarningShowsOnceAtItsBand() {
        // With 500 deliveries left the notice appears, names the count and can be cancelled.
        MainActivity main = openMain(DANA, 500);
        AlertDialog notice = quotaNotice();
        assertTrue(text(notice).contains("500"));
        assertTrue(shadowOf(notice).isCancelable());
        // The negative button dismisses the notice without finishing the screen, and the drawer
        // header also shows the count.
        press(notice, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        TextView left = main.drawer.getHeader().findViewById(R.id.material_drawer_account_header_orders_left);
        assertTrue(left.getText().toString().contains("500"));

        // After a second launch the latest dialog is still the same instance, so no second notice
        // was shown at this band.
        AppRun.launch();
        AppRun.next(WAIT);
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoDeliveriesLeftTheNoticeBlocksAndContinueOpensThePackages() {
        // With 0 deliveries signIn adds no package, and the notice cannot be cancelled.
        MainActivity main = openMain(DANA, 0);
        AlertDialog notice = quotaNotice();
        assertTrue(text(notice).contains(" 0 "));
        assertFalse(shadowOf(notice).isCancelable());
        // The neutral button finishes the screen and opens the package web view for branch_id 1.
        press(notice, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        Intent packages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendiPackagesWebView.class.getName(), packages.getComponent().getClassName());
        assertEquals("1", packages.getStringExtra("branch_id"));

        AppRun.launch();
        MainActivity again = (MainActivity) AppRun.next(WAIT);
        // On a new launch the negative button also finishes the screen, so there is no way past
        // the notice with nothing left.
        press(quotaNotice(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theBranchIsChangedFromTheListAndItsSignOutEntrySignsOut() {
        MainActivity main = openMain(DANA, 1000);
        assertTrue(AppRun.idleUntil(() -> shown(main) instanceof DashboardFragment, WAIT));
        clickMenu(main, R.id.change_branch);
        // branchRow waits until the popup's list is filled before looking for the row.
        View northKitchen = branchRow("North Kitchen");
        northKitchen.performClick();
        // Choosing a branch starts a new MainActivity and finishes the old one.
        MainActivity switched = (MainActivity) AppRun.next(WAIT);
        assertTrue(main.isFinishing());
        Prefs prefs = Prefs.with(switched);
        // The branch id, display name, the manager's connected branch id and the branch centre's
        // latitude (within 0.001) are all stored.
        assertEquals("2", prefs.getString("branch_id", ""));
        assertEquals("North Kitchen", prefs.getString("display_name", ""));
        assertEquals(2, prefs.getManager().getConnected_branch_id());
        assertEquals(32.794f, prefs.getFloat("center_branch_lat", 0), 0.001);
        TextView branch = switched.drawer.getHeader().findViewById(R.id.material_drawer_account_header_email);
        assertEquals("North Kitchen", branch.getText().toString());

        assertTrue(AppRun.idleUntil(() -> shown(switched) instanceof DashboardFragment, WAIT));
        clickMenu(switched, R.id.change_branch);
        // The same branch list ends with a sign-out row; it opens LoginActivity with the stored
        // session cookie cleared.
        branchRow("Sign out").performClick();
        Activity next = AppRun.next(WAIT);
        assertEquals(LoginActivity.class, next.getClass());
        assertEquals("", Prefs.with(next).getString("Set-Cookie", ""));
    }

    @Test
    public void searchAndFilterChipsNarrowTheOrdersAndDeletingAChipReloads() {
        MainActivity main = openMain(DANA, 1000);
        assertTrue(AppRun.idleUntil(() -> shown(main) instanceof DashboardFragment, WAIT));
        // Back from the dashboard shows the orders tab, which holds 7 orders in the fixture.
        main.onBackPressed();
        assertTrue(AppRun.idleUntil(() -> rows(main) == 7, WAIT));

        main.searchView.setQuery("Noa", false); // a change alone reloads; a submit would send a second request
        assertTrue(AppRun.idleUntil(() -> rows(main) == 1, WAIT));
        main.searchView.setQuery("", false);
        assertTrue(AppRun.idleUntil(() -> rows(main) == 7, WAIT));

        // The filter screen: picking an area row and typing a street, then applying, starts a new
        // MainActivity carrying the filter.
        clickMenu(main, R.id.app_bar_filter);
        FilterActivity filter = (FilterActivity) AppRun.next(WAIT);
        RecyclerView areas = filter.findViewById(R.id.area_rv);
        layout(areas);
        rowWithText(areas, "South Tel Aviv").performClick();
        ((EditText) filter.findViewById(R.id.street_et)).setText("Allenby");
        filter.findViewById(R.id.apply_btn).performClick();

        MainActivity filtered = (MainActivity) AppRun.next(WAIT);
        // Each chip label starts with two spaces; the area chip comes before the street chip.
        assertEquals(List.of("  South Tel Aviv", "  Allenby"), chips(filtered));
        assertTrue(AppRun.idleUntil(() -> rows(filtered) == 1, WAIT));

        // The chip's first child holds the delete icon as its second child; removing the street
        // chip keeps the area and reloads to 3 orders.
        ViewGroup streetChip = (ViewGroup) ((ViewGroup) chip(filtered, "  Allenby")).getChildAt(0);
        streetChip.getChildAt(1).performClick();
        assertEquals(List.of("  South Tel Aviv"), chips(filtered));
        assertTrue(AppRun.idleUntil(() -> rows(filtered) == 3, WAIT));
    }

    @Test
    public void csvImportCreatesAnOrderPerRowAndNotifiesWhenAllAreCreated() throws Exception {
        // One delivery is granted, so the quota notice appears and is dismissed before importing.
        MainActivity main = openMain(DANA, 1);
        press(quotaNotice(), DialogInterface.BUTTON_NEGATIVE);
        // Granting storage access up front lets the upload item go straight to the file chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // A two-row file with one delivery left: the second row fails with the no-deliveries
        // toast.
        importCsv(main, "first_name,last_name,phone,city,street,notes\n"
                + "Rina,Katz,0549990001,Tel Aviv,Dizengoff 5,\n"
                + "Uri,Stein,0549990002,Tel Aviv,Dizengoff 7,\n");
        assertTrue(AppRun.idleUntil(() -> "no deliveries left: a delivery package is needed".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The shared phone prefix matches both rows' phones, so the backend must hold exactly one
        // of the two orders.
        assertTrue(AppRun.idleUntil(() -> orders("054999000") == 1, WAIT));
        AppRun.idleUntil(() -> false, 2000); // lets the created row's reply reach the service
        // Notification 1 is absent because not every row was created.
        assertNull(shadowOf(notifications).getNotification(1));

        // One more delivery makes the one-row import succeed fully, which posts notification 1.
        backend.addPackage(DANA, 1);
        importCsv(main, "first_name,last_name,phone,city,street,notes\nDan,Mor,0549990003,Tel Aviv,Gordon 3,ring\n");
        assertTrue(AppRun.idleUntil(() -> shadowOf(notifications).getNotification(1) != null, WAIT));
        assertEquals(1, orders("0549990003"));
    }

    @Test
    public void uploadCsvWaitsForTheStorageAnswerAndOpensTheChooserOnlyWhenAllowed() {
        MainActivity main = openMain(DANA, 1);
        press(quotaNotice(), DialogInterface.BUTTON_NEGATIVE);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Without permission the item asks for it and shows nothing yet.
        clickMenu(main, R.id.upload_csv);
        assertNull(ShadowToast.getTextOfLatestToast()); // still asking
        // With the second permission denied, the toast lists it in brackets and no chooser opens.
        answer(main, storage, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied\n[" + storage[1] + "]", ShadowToast.getTextOfLatestToast());
        assertFalse(chooserOpened(main));

        clickMenu(main, R.id.upload_csv);
        // The shadow grant lets the app's permission check pass after the answer below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        answer(main, storage, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertTrue(chooserOpened(main));
    }

    // ---- helpers ----

    private static boolean chooserOpened(MainActivity main) {
        // Drains the activity-for-result queue and returns true at the first chooser intent;
        // drained intents are consumed.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(main).getNextStartedActivityForResult()) != null; )
            if (Intent.ACTION_CHOOSER.equals(i.intent.getAction())) return true;
        return false;
    }

    /** Answers the app's last permission request as Android would once the user has chosen. */
    private static void answer(MainActivity main, String[] asked, int... results) {
        // The last permission request must name exactly the asked permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(asked, request.requestedPermissions);
        ShadowActivity.IntentForResult question = shadowOf(main).getNextStartedActivityForResult();
        // The request was started as an activity for result under the same request code;
        // delivering the names and results as PackageManager extras answers it as the system
        // screen would.
        assertEquals(request.requestCode, question.requestCode);
        shadowOf(main).receiveResult(question.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling runs whatever the app does with the answer before the test checks toasts or
        // intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String phone, int deliveries) {
        // With 0 or fewer deliveries no package is added.
        if (deliveries > 0) backend.addPackage(phone, deliveries);
        AppRun.signIn(phone);
    }

    private MainActivity openMain(String phone, int deliveries) {
        signIn(phone, deliveries);
        AppRun.launch();
        return (MainActivity) AppRun.next(WAIT);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_fl);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // 4000 pixels tall so every order, area and branch row in these fixtures gets laid out.
        v.layout(0, 0, 480, 4000);
    }

    private static void clickDrawer(MainActivity main, int identifier) {
        main.drawer.openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.drawer.getRecyclerView();
        layout(list);
        // A missing entry gives position -1 and a null holder, failing with the identifier in the
        // message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(main.drawer.getPosition(identifier));
        assertNotNull("drawer item " + identifier, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickMenu(MainActivity main, int id) {
        // Idling first lets the toolbar menu be updated before the item's visibility is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mToolbar.getMenu().findItem(id).isVisible());
        main.mToolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog quotaNotice() {
        // Fails unless the latest dialog is an AlertDialog.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof AlertDialog);
        return (AlertDialog) latest;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View branchRow(String name) {
        RecyclerView[] list = new RecyclerView[1];
        // Polls until the latest dialog holds a popup list with an adapter and at least one item.
        assertTrue(AppRun.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            list[0] = d == null ? null : d.findViewById(R.id.popup_listview);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }, WAIT));
        layout(list[0]);
        return rowWithText(list[0], name);
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when AppRun.find returns a TextView with this text inside it.
            if (AppRun.find(list.getChildAt(i), TextView.class, text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Rows shown in the orders tab the user is on, once it has loaded. */
    private static int rows(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Returns -1 until the current tab's fragment has a view and its list an adapter, so waits
        // on a count do not pass early.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        if (page.getView() == null) return -1;
        RecyclerView list = page.getView().findViewById(R.id.ordersRecyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static List<String> chips(MainActivity main) {
        ViewGroup chips = main.findViewById(R.id.filter_tag_ll);
        List<String> labels = new ArrayList<>();
        // Labels are collected in the chips' display order.
        for (int i = 0; i < chips.getChildCount(); i++) labels.add(((ChipView) chips.getChildAt(i)).getLabel());
        return labels;
    }

    private static View chip(MainActivity main, String label) {
        ViewGroup chips = main.findViewById(R.id.filter_tag_ll);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((ChipView) chips.getChildAt(i)).getLabel().equals(label)) return chips.getChildAt(i);
        }
        throw new AssertionError("no chip " + label);
    }

    /** The dashboard's CSV upload: the picked file goes to the import service, which is run here. */
    private static void importCsv(MainActivity main, String csv) throws Exception {
        // The CSV goes into a temporary file whose URI answers the file chooser.
        File file = File.createTempFile("orders", ".csv");
        Files.writeString(file.toPath(), csv);
        clickMenu(main, R.id.upload_csv);
        // The upload item's chooser intent is answered with RESULT_OK and the file's URI.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Other services may have been started before, so the queue is scanned for
        // ImportCsvService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !ImportCsvService.class.getName().equals(service.getComponent().getClassName()))
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        // The IntentService is built and its intent handled synchronously here, with the backend
        // replies it needs.
        Robolectric.buildIntentService(ImportCsvService.class, service).create().handleIntent();
        file.delete();
    }

    /** Orders the backend holds for the signed-in branch whose client phone matches. */
    private static int orders(String phone) {
        try {
            // POSTs search= with the URL-encoded phone to getOrders and returns the size of the
            // reply's data array.
            URL url = new URL(System.getProperty("galledex.backend") + "manager/getOrders");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Cookie", Prefs.with(RuntimeEnvironment.getApplication()).getString("Set-Cookie", ""));
            try (OutputStream out = c.getOutputStream()) {
                out.write(("search=" + URLEncoder.encode(phone, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").size();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
