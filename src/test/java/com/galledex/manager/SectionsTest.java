/*
 * Tests the main screen's sections: the orders map, pickup points, address autocomplete, feedback,
 * settings and the packages page. They run under Robolectric against a local backend that is
 * recreated for each test. The main helper adds a package for the test account, signs in,
 * launches, and builds MainActivity from the recorded start intent, keeping the controller in
 * mainScreen so a test can move the screen through its lifecycle. until drives the main looper 100
 * ms at a time with short real sleeps, so background replies and animations both make progress,
 * and row waits for a view holder to be bound. Private state of the map settings and LiveData is
 * read through reflection, and get and login reach the backend over HTTP directly.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.activities.GoogleAddressAutoCompleteActivity;
import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.MainMapViewActivity;
import com.galledex.manager.activities.PickupPointActivity;
import com.galledex.manager.activities.SendiPackagesWebView;
import com.galledex.manager.fragments.FeedbackFragment;
import com.galledex.manager.models.FeedbackHeader;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.network.body.PickupPointBody;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.viewmodel.MainMapViewModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The orders map, pickup points, address autocomplete, feedback, settings and the packages page. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * Phone number of the account every test signs in with.
     */
    private static final String DANA = "0521234567";

    private BackendServer backend;
    /**
     * Set by main and used to walk the screen through stop and restart when a test needs a reload
     * on return.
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

    // ---- orders map ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMapCardShowsAMarkerPerOrderAndTheChosenOrdersFocusTheMap() {
        MainActivity main = main();
        View card = main.findViewById(R.id.map_cv);
        assertTrue(until(card::hasOnClickListeners, 10000));
        card.performClick();
        // Tapping the map card opens the orders map screen.
        MainMapViewActivity mapScreen = (MainMapViewActivity) nextActivity(5000);
        // Waits for getMapAsync to hand over the map.
        GoogleMap map = mapOf(mapScreen);
        // branch 1 has 7 orders in status 0-2: three waiting, four assigned
        assertTrue(until(() -> map.getMarkers().size() == 7, 10000));
        // the avatar never arrives here: the placeholder behind it shows
        for (Marker m : map.getMarkers()) assertTrue(AppRun.markerShowsAt(m, 0.5, 0.5));
        RecyclerView waiting = ordersList(mapScreen);
        assertTrue(until(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 3, 5000));

        View first = row(waiting, 0);
        first.performClick();
        idle();
        // the waiting orders of branch 1 (data.json): 1, 2 and 3
        LatLng[] at = {null, new LatLng(32.081, 34.769), new LatLng(32.068, 34.771), new LatLng(32.085, 34.782)};
        // The row shows its id as "#n"; dropping "#" gives n, which indexes at, so "#2" expects
        // (32.068, 34.771). Index 0 is unused.
        LatLng chosen = at[Integer.parseInt(((TextView) first.findViewById(R.id.order_id_tv)).getText().toString().replace("#", ""))];
        assertEquals(chosen.latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(chosen.longitude, map.getCameraPosition().target.longitude, 1e-9);

        // a second chosen order fits all the markers
        row(waiting, 1).performClick();
        idle();
        // The bounds start inverted so the first marker sets all four.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker m : map.getMarkers()) {
            minLat = Math.min(minLat, m.getPosition().latitude);
            maxLat = Math.max(maxLat, m.getPosition().latitude);
            minLng = Math.min(minLng, m.getPosition().longitude);
            maxLng = Math.max(maxLng, m.getPosition().longitude);
        }
        // The camera target is the midpoint of the marker bounds; for latitudes 32.068 and 32.085
        // alone it would be 32.0765.
        assertEquals((minLat + maxLat) / 2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals((minLng + maxLng) / 2, map.getCameraPosition().target.longitude, 1e-9);
        // and the map can be moved again once it is fitted
        assertTrue(gesturesEnabled(map));

        TabLayout tabs = mapScreen.findViewById(R.id.navigation_bar);
        // The second tab shows a different RecyclerView, holding the four assigned orders.
        tabs.getTabAt(1).view.performClick();
        assertTrue(until(() -> {
            RecyclerView assigned = ordersList(mapScreen);
            return assigned != waiting && assigned.getAdapter() != null && assigned.getAdapter().getItemCount() == 4;
        }, 5000));
        // the orders keep the screen's observer and the shown tab's, not those of the tabs left
        tabs.getTabAt(0).view.performClick();
        // The same ViewModel instance as the screen's, since both are looked up through the
        // activity as owner.
        LiveData<?> orders = new ViewModelProvider(mapScreen).get(MainMapViewModel.class).getOrdersList();
        assertTrue(until(() -> observers(orders) == 2, 5000));
    }

    @Test
    public void tappingTheOnlyWaitingOrderCentresTheMapOnIt() {
        main();
        // branch 2 has a single waiting order
        boolean[] switched = new boolean[1];
        // Switches the account's connected branch to "2" through the network layer; the flag is
        // set only on success.
        NetworkDefaultImpl.getDefaultImpl(RuntimeEnvironment.getApplication(), false).updateConnectedBranchId("2", callback(() -> switched[0] = true));
        assertTrue(until(() -> switched[0], 10000));
        // The map screen is started directly with a bare intent.
        ActivityController<MainMapViewActivity> screen = Robolectric.buildActivity(MainMapViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMapViewActivity.class)).setup();
        assertTrue(until(() -> mapOf(screen.get()).getMarkers().size() == 1, 10000));
        // turned: the kept list reaches the new screen before its map is ready
        MainMapViewActivity mapScreen = screen.recreate().get();
        GoogleMap map = mapOf(mapScreen);
        assertTrue(until(() -> map.getMarkers().size() == 1, 10000));
        RecyclerView waiting = ordersList(mapScreen);
        assertTrue(until(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1, 5000));

        row(waiting, 0).performClick();
        idle();
        // With one marker, the tap centres the camera exactly on it.
        assertEquals(map.getMarkers().get(0).getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(map.getMarkers().get(0).getPosition().longitude, map.getCameraPosition().target.longitude, 1e-9);
    }

    // ---- pickup points ----

    @Test
    public void aPickupPointIsCreatedWithTheTypedPlaceAndShownInTheList() {
        MainActivity main = main();
        openSection(main, R.string.pickup_points);
        RecyclerView list = main.findViewById(R.id.pickup_points_rv);
        // The backend starts with two pickup points for this branch.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000));

        main.mToolbar.getMenu().performIdentifierAction(R.id.pickup_point_add, 0);
        PickupPointActivity form = (PickupPointActivity) nextActivity(5000);
        type(form, R.id.businessNameWrapper, "Shawarma Herzl");
        // An e-mail without "@" is refused by the form before anything is sent.
        type(form, R.id.mailWrapper, "shawarma-at-example.com");
        type(form, R.id.phoneWrapper, "0532000000");
        type(form, R.id.contactNameWrapper, "Moshe");
        type(form, R.id.passwordWrapper, "secret1");
        type(form, R.id.passwordRepeatWrapper, "secret1");
        form.findViewById(R.id.create_btn).performClick();
        idle();
        // the e-mail is refused and nothing is sent
        assertEquals(form.getString(R.string.invalid_email), ((TextInputLayout) form.findViewById(R.id.mailWrapper)).getError());
        type(form, R.id.mailWrapper, "shawarma@example.com");

        // the address comes from the Places Autocomplete screen
        ((TextInputLayout) form.findViewById(R.id.address_til)).getEditText().performClick();
        // Robolectric only records the launch, so the test builds the Places screen from that
        // intent and later feeds its result back with receiveResult.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, pick).setup().get();
        // In this layout the first child is the text field and the second is the view that returns
        // the typed place.
        ViewGroup placesLayout = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        // an address with no street number
        ((EditText) placesLayout.getChildAt(0)).setText("Namal Tel Aviv, Tel Aviv");
        placesLayout.getChildAt(1).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Namal Tel Aviv, Tel Aviv", ((TextInputLayout) form.findViewById(R.id.address_til)).getEditText().getText().toString());

        form.findViewById(R.id.create_btn).performClick();
        TextView login = form.findViewById(R.id.loginUsername_tv);
        // After creation, the form shows the new login, which includes the e-mail.
        assertTrue(until(() -> login.getText().toString().contains("shawarma@example.com"), 10000));
        form.findViewById(R.id.close_btn).performClick();
        assertTrue(form.isFinishing());

        // back on the list, which reloads on return
        mainScreen.pause().stop().restart().start().resume();
        assertTrue(until(() -> list.getAdapter().getItemCount() == 3, 10000));
        assertTrue(hasText(list, "Shawarma Herzl"));
    }

    @Test
    public void thePickupPointListSearchesAndPagesAndAPointIsUnlockedAndSaved() {
        MainActivity main = main();
        // 14 more points make 16: one more than a page
        int[] created = new int[1];
        for (int i = 0; i < 14; i++) {
            PickupPointBody body = new PickupPointBody();
            body.setName("Kiosk " + i);
            body.setAddress("Allenby " + (i + 1) + ", Tel Aviv");
            body.setBranch_id("1");
            NetworkDefaultImpl.getDefaultImpl(main, false).createPickupPoint(body, callback(() -> created[0]++));
        }
        assertTrue(until(() -> created[0] == 14, 10000));

        openSection(main, R.string.pickup_points);
        RecyclerView list = main.findViewById(R.id.pickup_points_rv);
        // The first page holds 15 points; scrolling to the end loads the 16th.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15, 10000));
        list.scrollBy(0, 100000);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 16, 10000));

        Menu menu = main.mToolbar.getMenu();
        ((SearchView) menu.findItem(R.id.pickup_point_search).getActionView()).setQuery("pizza", false);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1, 10000));
        assertTrue(hasText(list, "Pizza Rothschild"));

        row(list, 0).performClick();
        PickupPointActivity point = (PickupPointActivity) nextActivity(5000);
        TextInputLayout name = point.findViewById(R.id.businessNameWrapper);
        assertEquals("Pizza Rothschild", name.getEditText().getText().toString());
        // The fields stay read-only until the edit action is chosen.
        assertFalse(name.isEnabled());
        Menu pointMenu = ((androidx.appcompat.widget.Toolbar) point.findViewById(R.id.toolbar)).getMenu();
        assertTrue(pointMenu.findItem(R.id.app_bar_edit).isVisible());
        pointMenu.performIdentifierAction(R.id.app_bar_edit, 0);
        assertTrue(name.isEnabled());
        name.getEditText().setText("Pizza Rothschild Night");
        point.findViewById(R.id.create_btn).performClick();
        // A successful save closes the screen and shows the update toast.
        assertTrue(until(point::isFinishing, 10000));
        assertEquals(point.getString(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());

        ((SearchView) menu.findItem(R.id.pickup_point_search).getActionView()).setQuery("night", false);
        // The search now finds the point by its new name.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1 && hasText(list, "Pizza Rothschild Night"), 10000));
    }

    @Test
    public void typingAnAddressListsThePlacesAndAPickGivesItsParts() {
        GoogleAddressAutoCompleteActivity screen = Robolectric.buildActivity(GoogleAddressAutoCompleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoogleAddressAutoCompleteActivity.class)).setup().get();
        AutoCompleteTextView address = screen.findViewById(R.id.autoCompleteEditText);
        address.setText("Tel Aviv");
        // "Tel Aviv" gives three suggestions, in the order the places service returned them.
        assertTrue(until(() -> address.getAdapter().getCount() == 3, 5000));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < address.getAdapter().getCount(); i++) shown.add(address.getAdapter().getItem(i).toString());
        assertEquals(List.of("Herzl 12, Tel Aviv", "Dizengoff 50, Tel Aviv", "Tel Aviv"), shown);

        // picked as the drop-down's list would: a second pick replaces the first address
        ListView items = new ListView(screen);
        items.setAdapter(address.getAdapter());
        address.getOnItemClickListener().onItemClick(items, null, 0, 0);
        // The street is given as number then name: "Herzl 12" becomes "12 Herzl". The second pick
        // replaces the first.
        assertEquals("12 Herzl", screen.getStreet());
        address.getOnItemClickListener().onItemClick(items, null, 1, 1);
        assertEquals("50 Dizengoff", screen.getStreet());
        assertEquals("Tel Aviv", screen.getCity());
    }

    // ---- feedback ----

    @Test
    public void feedbackIsGroupedByDayPagedByTenAndATapShowsTheClientsPhone() throws IOException {
        MainActivity main = main();
        // the feedback arrives after the screen was left
        Dialog progress;
        // The feedback section is opened, its progress dialog kept, and the dashboard opened, all
        // while this block holds the backend object's monitor. The dialog must still close once
        // the reply comes, even though its section is gone.
        synchronized (backend) {
            openSection(main, R.string.feedback);
            progress = ShadowDialog.getLatestDialog();
            openSection(main, R.string.dashboard);
        }
        assertTrue(until(() -> !progress.isShowing(), 10000));

        openSection(main, R.string.feedback);
        assertTrue(until(() -> currentFragment(main) instanceof FeedbackFragment, 5000));
        RecyclerView list = main.findViewById(R.id.feedbackRecyclerView);
        // The first wait is not asserted, so the assertion after it reports the actual count on
        // failure.
        until(() -> feedbackCards(list) == 10, 10000);
        assertEquals(10, feedbackCards(list));
        // Position 0 is a date header and not a card.
        assertEquals(FeedbackHeader.TYPE_HEADER, list.getAdapter().getItemViewType(0));
        // a page that fails is asked for again on the next scroll
        AppRun.whileDown(backend, () -> list.scrollBy(0, 100000), () -> !ShadowDialog.getLatestDialog().isShowing());
        // Scrolling up and then to the end again asks once more for the failed page, giving 12
        // cards in all.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertTrue(until(() -> feedbackCards(list) == 12, 10000));

        list.scrollToPosition(0);
        idle();
        // the newest feedback, right under the first date header, ranked 5
        assertEquals(5f, ((RatingBar) row(list, 1).findViewById(R.id.ratingBar)).getRating(), 0f);
        row(list, 1).performClick();
        idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog message is the client_phone label, " - ", then the client's number.
        assertEquals(main.getString(R.string.client_phone) + " - 0541000001", shadowOf(dialog).getMessage().toString());
    }

    // ---- settings ----

    @Test
    public void eachSettingIsSavedAndShownAgainAndLogoutReturnsToSignIn() throws IOException {
        MainActivity main = main();
        openSection(main, R.string.settings);
        SwitchCompat push = main.findViewById(R.id.push_new_delivery_sw);
        SwitchCompat auto = main.findViewById(R.id.push_auto_assign_sw);
        SwitchCompat algo = main.findViewById(R.id.algo_sw);
        SwitchCompat receive = main.findViewById(R.id.receive_orders_sw);
        // Dana: push on new delivery on, on auto assign off; branch 1: algorithm on, receives orders
        assertTrue(until(() -> push.isChecked() && !auto.isChecked() && algo.isChecked() && receive.isChecked(), 10000));
        // Each tap flips one setting, and each must be confirmed by the update toast before the
        // next.
        for (SwitchCompat sw : new SwitchCompat[]{push, auto, algo, receive}) {
            ShadowToast.reset();
            sw.performClick();
            assertTrue(until(() -> main.getString(R.string.updated_successfully).equals(ShadowToast.getTextOfLatestToast()), 10000));
        }

        openSection(main, R.string.dashboard);
        openSection(main, R.string.settings);
        SwitchCompat push2 = main.findViewById(R.id.push_new_delivery_sw);
        SwitchCompat auto2 = main.findViewById(R.id.push_auto_assign_sw);
        SwitchCompat algo2 = main.findViewById(R.id.algo_sw);
        SwitchCompat receive2 = main.findViewById(R.id.receive_orders_sw);
        // Leaving and reopening the section builds new views, so the states checked next come from
        // the backend and not from the old switches.
        assertTrue(push2 != push);
        assertTrue(until(() -> !push2.isChecked() && auto2.isChecked() && !algo2.isChecked() && !receive2.isChecked(), 10000));

        // The session cookie is stored in Prefs under "Set-Cookie"; the backend answers manager/me
        // with 200 while it is valid.
        String cookie = Prefs.with(main).getString("Set-Cookie", "");
        assertEquals(200, get("manager/me", cookie));
        main.findViewById(R.id.logout_tv).performClick();
        assertEquals(LoginActivity.class, nextActivity(5000).getClass());
        assertTrue(main.isFinishing());
        // Logout clears the stored cookie, and the backend then stops accepting the old one.
        assertEquals("", Prefs.with(main).getString("Set-Cookie", ""));
        assertTrue(until(() -> get("manager/me", cookie) != 200, 10000));
    }

    @Test
    public void aPasswordChangeIsRefusedWithAWrongOldPassword() throws IOException {
        MainActivity main = main();
        openSection(main, R.string.settings);
        main.findViewById(R.id.change_password_tv).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText newPassword = dialog.findViewById(R.id.new_password_et);
        ((EditText) dialog.findViewById(R.id.old_password_et)).setText("9");
        // A new password under 6 characters fails the local check, and the dialog stays open.
        newPassword.setText("short");
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        // a new password under 6 characters is refused before anything is sent
        assertEquals(main.getString(R.string.pass_more_characters), newPassword.getError());
        assertTrue(dialog.isShowing());

        newPassword.setText("newpass1");
        ((EditText) dialog.findViewById(R.id.repeat_password_et)).setText("newpass1");
        ok.performClick();
        // With the wrong old password, the backend's refusal text is shown, and the dialog stays
        // open.
        assertTrue(until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.old_password_et)).setText("1");
        // With the right old password, the dialog closes and the change is confirmed.
        ok.performClick();
        assertTrue(until(() -> !dialog.isShowing(), 10000));
        assertEquals(main.getString(R.string.updated_successfully), ShadowToast.getTextOfLatestToast());
        // The new password signs in over HTTP, and the wrong one does not.
        assertEquals(200, login(DANA, "newpass1"));
        assertTrue(login(DANA, "9") != 200);
        // the app's phone sign-in goes on working
        AppRun.signIn(DANA);
    }

    // ---- packages page ----

    @Test
    public void thePackagesPageShowsTheBranchsPageAndSaysSoWithoutABranch() {
        // no deliveries left: the main screen offers the packages page
        AppRun.signIn(DANA);
        // No package was added for this account, unlike in main, so the main screen shows a popup
        // whose neutral button opens the packages page.
        AppRun.launch();
        MainActivity main = (MainActivity) AppRun.next(10000);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        popup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Activity page = nextActivity(5000);
        assertEquals(SendiPackagesWebView.class, page.getClass());
        assertTrue(main.isFinishing());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page loads the backend's packages path with branch_id=1.
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/packages/?branch_id=1", shadowOf(web).getLastLoadedUrl());

        // Started without a branch id, the page only shows a toast.
        Robolectric.buildActivity(SendiPackagesWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), SendiPackagesWebView.class)).setup();
        assertEquals("branch id is missing", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Signs Dana in with deliveries bought and starts the app on its main screen. */
    private MainActivity main() {
        // A package for the account keeps the main screen from stopping at the no-deliveries
        // popup.
        backend.addPackage(DANA, 1000);
        AppRun.signIn(DANA);
        AppRun.launch();
        Intent[] started = new Intent[1];
        // Keeps the first recorded activity start; the assignment inside the lambda stores it in
        // the array.
        assertTrue(until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        // Building from the recorded intent, instead of taking the screen from AppRun, keeps its
        // controller in mainScreen.
        mainScreen = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        idle();
        return mainScreen.get();
    }

    /** Taps the drawer item with this name. */
    private static void openSection(MainActivity main, int name) {
        RecyclerView items = main.drawer.getRecyclerView();
        String text = main.getString(name);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only the rows in view, so each position is scrolled to and laid
            // out before its holder is looked up.
            items.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder item = items.findViewHolderForAdapterPosition(i);
            if (item != null && hasText(item.itemView, text)) {
                item.itemView.performClick();
                idle();
                return;
            }
        }
        // Fails the test when no drawer item shows the text.
        throw new AssertionError("no drawer item " + text);
    }

    private static Fragment currentFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_fl);
    }

    private static GoogleMap mapOf(MainMapViewActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.g_map)).getMapAsync(m -> map[0] = m);
        assertTrue(until(() -> map[0] != null, 5000));
        return map[0];
    }

    private static boolean gesturesEnabled(GoogleMap map) {
        try {
            // Reads the private flag of UiSettings by reflection.
            Field f = UiSettings.class.getDeclaredField("mAllGesturesEnabled");
            f.setAccessible(true);
            return f.getBoolean(map.getUiSettings());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView ordersList(MainMapViewActivity screen) {
        return screen.findViewById(R.id.orders_rv);
    }

    private static View row(RecyclerView list, int position) {
        // Waits up to 5 seconds for the holder at that position to be bound before reading it.
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int observers(LiveData<?> data) {
        try {
            // LiveData keeps its observers in the private SafeIterableMap mObservers; its size is
            // the number currently registered.
            Field observers = LiveData.class.getDeclaredField("mObservers");
            observers.setAccessible(true);
            return ((SafeIterableMap<?, ?>) observers.get(data)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int feedbackCards(RecyclerView list) {
        // Returns -1 before an adapter is set, so no expected count can match.
        if (list.getAdapter() == null) return -1;
        int cards = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (list.getAdapter().getItemViewType(i) != FeedbackHeader.TYPE_HEADER) cards++;
        return cards;
    }

    private static void type(Activity screen, int layout, String text) {
        ((TextInputLayout) screen.findViewById(layout)).getEditText().setText(text);
    }

    private static boolean hasText(View view, String text) {
        return AppRun.find(view, TextView.class, text) != null;
    }

    private static Activity nextActivity(long millis) {
        idle();
        return AppRun.next(millis);
    }

    /** Runs the main looper with its clock moving (animations, layout), until the condition holds. */
    private static boolean until(BooleanSupplier condition, long millis) {
        // The deadline uses wall-clock time, while idle moves the looper clock by 100 ms on each
        // turn.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            // The condition is checked before the deadline, so one that already holds passes even
            // with a zero limit.
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // Sleeps 20 ms of real time so background threads, such as network replies, can
                // make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false.
                return false;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ServerCallback callback(Runnable onSuccess) {
        // Only success runs the action; errors and timeouts do nothing, so a condition waiting on
        // the action stays false.
        return new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
                onSuccess.run();
            }

            @Override
            public void onErr(ServerResponse response) {
            }

            @Override
            public void onTimeout(String msg) {
            }
        };
    }

    private int get(String path, String cookie) {
        try {
            // Sends the given cookie to a backend path and returns only the HTTP status code.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            c.setRequestProperty("Cookie", cookie);
            return c.getResponseCode();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private int login(String phone, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/manager/login").openConnection();
        // setDoOutput makes the request a POST with the form body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body sends username and password joined as given, without URL-encoding.
            out.write(("username=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }
}
