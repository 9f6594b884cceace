/*
 * Drives the manager app's start and sign-in flows end to end under Robolectric, against a local
 * backend that setUp starts fresh for each test and tearDown stops. Each test builds a screen,
 * types into its views, and then idles the main looper through AppRun.idleUntil until a condition
 * holds. It then checks which activity the app asked for and what it wrote to prefs. The helpers
 * share one pattern: find the current step fragment in the container, wait until it has a view,
 * then act on it.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chaos.view.PinView;
import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.SignInActivity;
import com.galledex.manager.databinding.FragmentUserDetailsBinding;
import com.galledex.manager.fragments.CodeVerificationFragment;
import com.galledex.manager.fragments.PhoneVerificationFragment;
import com.galledex.manager.fragments.UserDetailsFragment;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.viewmodel.SignInViewModel;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Two numbers the backend knows; after sign-in the tests read each one's stored name back from
     * prefs.
     */
    private static final String DANA = "0521234567";
    private static final String AVI = "0547654321";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.startBackend();
        // commit writes synchronously, so a cookie from an earlier test cannot reach this test's
        // launch.
        prefs().edit().clear().commit();
    }

    @After
    public void tearDown() {
        // The outdated-app test replaces this field with a new server, so this stops whichever
        // server is current.
        backend.stop();
    }

    // ---- start ----

    @Test
    public void aSessionReplacedElsewhereSendsTheStartToTheSignInWithItsNotice() throws Exception {
        // A second login for the same number is posted as if from another device; the test expects
        // this to replace the app's stored session.
        AppRun.signIn(DANA);
        assertEquals(200, post("manager/login", "username=" + DANA + "&password=1"));

        AppRun.launch();
        // Within 30 s the splash must forward to the sign-in screen, the latest dialog must show
        // the connected-elsewhere text, and the stored cookie must be gone.
        assertEquals(LoginActivity.class, AppRun.next(30000).getClass());
        androidx.appcompat.app.AlertDialog notice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(app().getString(R.string.connected_elsewhere),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertFalse(prefs().contains("Set-Cookie"));
    }

    @Test
    public void anOutdatedAppClearsThePrefsAndAsksForTheStorePage() throws Exception {
        // The running backend is swapped for one whose start data raises the minimum app version
        // to 45, so the start check treats this build as too old.
        backend.stop();
        JsonObject data = AppRun.startData();
        data.addProperty("min_app_version", 45);
        backend = AppRun.backendWith(data);
        // A cookie is planted first, so the final check shows that the start cleared the prefs
        // rather than finding them already empty.
        prefs().edit().putString("Set-Cookie", "sid=old").apply();

        Activity splash = AppRun.launch();
        Intent store = started(30000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is built from the app's own package id.
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertEquals(app().getString(R.string.update_to_continue), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    // ---- phone sign-in ----

    @Test
    public void aKnownNumberSignsInWithTheFirebaseCodeAndReachesTheMainScreen() {
        LoginActivity screen = signInScreen();
        enterNumber(screen, DANA);
        PinView pin = codeStep(screen);

        // lastCode() is the code the auth layer last issued, so no SMS is read here.
        pin.setText(PhoneAuthProvider.lastCode());

        Intent main = started(30000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must get payment_check set to 1, and the loading flag must already be
        // back to false.
        assertEquals(1, main.getIntExtra("payment_check", -1));
        assertTrue(screen.isFinishing());
        assertFalse(new ViewModelProvider(screen).get(SignInViewModel.class).isLoading().getValue());
        assertEquals("Dana Levi", prefs().getString("m_name", null));
        assertEquals("1", prefs().getString("branch_id", null));
        assertEquals(1, prefs().getInt("type", 0));
        assertNotNull(prefs().getString("Set-Cookie", null));
    }

    @Test
    public void anUnknownNumberGivesItsNameAndRegisters() throws Exception {
        String phone = "0501112233";
        LoginActivity screen = signInScreen();
        enterNumber(screen, phone);
        codeStep(screen).setText(PhoneAuthProvider.lastCode());
        // An unknown number passes the code step but lands on the user details step; the binding
        // is read from that fragment's view.
        AppRun.idleUntil(() -> step(screen) instanceof UserDetailsFragment && step(screen).getView() != null, 30000);
        FragmentUserDetailsBinding details = DataBindingUtil.getBinding(step(screen).getView());

        // With the name still empty, register must only set an error on the field.
        details.registerBtn.performClick();
        assertEquals(app().getString(R.string.must_be_more_than_one_letter), details.nameInput.getError().toString());

        details.nameInput.setText("Noa Bar");
        details.registerBtn.performClick();

        assertEquals(MainActivity.class.getName(), started(30000).getComponent().getClassName());
        assertEquals("Noa Bar", prefs().getString("m_name", null));
        // The backend accepting a login for the new number shows that registration created the
        // account there.
        assertEquals(200, post("manager/login", "username=" + phone + "&password=1"));
    }

    @Test
    public void wrongCodesAreRefusedAndSendAgainSignsInWithTheBackendsCode() {
        LoginActivity screen = signInScreen();
        enterNumber(screen, DANA);
        PinView pin = codeStep(screen);
        SignInViewModel model = new ViewModelProvider(screen).get(SignInViewModel.class);

        // wrong() changes only the first digit, so the entry keeps the full code length.
        pin.setText(wrong(PhoneAuthProvider.lastCode()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(model.isPhoneVerified().getValue());

        // "send again" opens once the wait is over; the code then comes from the backend's SMS
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        screen.findViewById(R.id.sendAgain_tv).performClick();
        // After a resend the code comes from the backend's SMS rather than the auth layer, so the
        // test waits until the backend has one for this number.
        assertTrue(AppRun.idleUntil(() -> backend.lastSmsCode(DANA) != null, 30000));

        pin.setText(wrong(backend.lastSmsCode(DANA)));
        // Waiting for loading to end means the refusal is checked after the backend answered; no
        // activity may have been started by then.
        AppRun.idleUntil(() -> !model.isLoading().getValue(), 30000);
        assertFalse(model.isPhoneVerified().getValue());
        assertNull(shadowOf(app()).getNextStartedActivity());

        pin.setText(backend.lastSmsCode(DANA));
        assertEquals(MainActivity.class.getName(), started(30000).getComponent().getClassName());
        assertEquals("Dana Levi", prefs().getString("m_name", null));
    }

    @Test
    public void changeNumberGoesBackAndTheNewNumberSignsIn() {
        LoginActivity screen = signInScreen();
        enterNumber(screen, DANA);
        codeStep(screen);

        // Going back must keep the number already typed in the phone field.
        screen.findViewById(R.id.changeNumber_tv).performClick();
        AppRun.idleUntil(() -> step(screen) instanceof PhoneVerificationFragment && step(screen).getView() != null, 15000);
        assertEquals(DANA, ((EditText) screen.findViewById(R.id.input_phone)).getText().toString());

        enterNumber(screen, AVI);
        codeStep(screen).setText(PhoneAuthProvider.lastCode());

        assertEquals(MainActivity.class.getName(), started(30000).getComponent().getClassName());
        assertEquals("Avi Cohen", prefs().getString("m_name", null));
    }

    @Test
    public void onlyAValidNumberGoesOnToTheCodeStep() {
        LoginActivity screen = signInScreen();
        // a valid number cut short is no longer valid
        ((EditText) screen.findViewById(R.id.input_phone)).setText(DANA);
        // The field first holds a valid number, so the refusal comes from shortening it to six
        // digits, not from an empty field.
        enterNumber(screen, "052123");
        assertTrue(step(screen) instanceof PhoneVerificationFragment);
        // an Israeli number must be a mobile one
        enterNumber(screen, "0331234567");
        assertTrue(step(screen) instanceof PhoneVerificationFragment);

        // other countries go by the picker's rule
        screen.findViewById(R.id.ccp).performClick();
        // Index 2 of the picker list is the one this test relies on for +1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // United States (+1)
        // Nine digits, one short of the ten that 2025550123 has, so the step must not advance.
        enterNumber(screen, "202555012");
        assertTrue(step(screen) instanceof PhoneVerificationFragment);

        // The log is cleared so entry 0 belongs to this number, which must appear in full
        // international form, +12025550123.
        ShadowLog.clear();
        enterNumber(screen, "2025550123");
        codeStep(screen);
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthStandIn").get(0).msg.contains("+12025550123"));
    }

    // ---- Facebook sign-in ----

    @Test
    public void theFacebookLoginReadsTheProfile() {
        Intent intent = new Intent(app(), SignInActivity.class);
        // Resolving first checks that the activity is declared before it is built.
        assertNotNull(app().getPackageManager().resolveActivity(intent, 0));
        Activity screen = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();

        screen.findViewById(R.id.facebookLogin_button).performClick();

        // Success is the profile's email appearing in the applog log within 15 s.
        assertTrue(AppRun.idleUntil(() -> ShadowLog.getLogsForTag("applog").stream()
                .anyMatch(l -> l.msg.equals("email = standin@example.com")), 15000));
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's prefs, as the app reaches them (Prefs keeps the first test's application's file). */
    private static Prefs prefs() {
        return Prefs.with(app());
    }

    /** The sign-in screen as logout and the start open it. */
    private static LoginActivity signInScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
        AppRun.idleUntil(() -> step(screen) instanceof PhoneVerificationFragment && step(screen).getView() != null, 15000);
        return screen;
    }

    private static Fragment step(FragmentActivity screen) {
        // container_fl holds whichever step fragment is current.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container_fl);
    }

    private static void enterNumber(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.input_phone)).setText(phone);
        screen.findViewById(R.id.continue_btn).performClick();
        // Idling runs the work posted by the click before the caller checks the step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PinView codeStep(FragmentActivity screen) {
        // This asserts, so a code step that never appears fails the test here rather than
        // returning null.
        assertTrue(AppRun.idleUntil(() -> step(screen) instanceof CodeVerificationFragment && step(screen).getView() != null, 15000));
        return screen.findViewById(R.id.pinView);
    }

    private static String wrong(String code) {
        // Example: "123456" becomes "223456" and "523456" becomes "123456"; the code must be
        // non-empty.
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** The next activity the app asked for. */
    private static Intent started(long millis) {
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps
        // what the lambda polled instead of reading twice.
        Intent[] started = new Intent[1];
        AppRun.idleUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        assertNotNull(started[0]);
        return started[0];
    }

    /** A form POST from another device. */
    private static int post(String path, String form) throws Exception {
        // The path is appended to the galledex.backend property as is, so that base URL must end
        // with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("galledex.backend") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; the body is never read.
        return c.getResponseCode();
    }
}
