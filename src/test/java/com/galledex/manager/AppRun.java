package com.galledex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.viewmodel.SignInViewModel;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;
import backend.PushyServer;
import me.pushy.sdk.Pushy;

/** Runs the app under Robolectric against the backend replacement, as the tests and the launcher do. */
public final class AppRun {

    private AppRun() {
    }

    /** The manifest's runtime permissions, which the app asks the user for; the others are granted at install. */
    private static final List<String> RUNTIME = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);

    /**
     * Started once and reused, so the port and certificate stay the same for every test in this
     * sandbox.
     */
    private static PushyServer pushy;

    /**
     * Installs the app as Android does (its install-time permissions), starts the backend replacement
     * on a free port and points the app at it, and points Pushy at its server's stand-in. Prefs is a
     * process-wide singleton that outlives each test's application, so it is cleared here.
     */
    public static BackendServer startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runtime permissions stay denied, so the app's own permission requests still run.
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
            if (!RUNTIME.contains(permission)) shadowOf(app).grantPermissions(permission);
        if (pushy == null) {
            pushy = new PushyServer(new File("target/pushy-standin.p12"));
            pushy.start(0);
        }
        // each Robolectric sandbox has its own stand-in, and this JDK setting is shared by all of them
        HttpsURLConnection.setDefaultSSLSocketFactory(pushy.sslContext().getSocketFactory());
        // Port 0 above let the system pick a free port; getPort gives the one actually bound.
        Pushy.setEnterpriseConfig("https://127.0.0.1:" + pushy.getPort(), "ssl://127.0.0.1:" + pushy.getPort(), app);
        // commit rather than apply, so the clear is done before the backend starts and sign-in
        // begins.
        Prefs.with(app).edit().clear().commit();
        BackendServer backend = new BackendServer();
        backend.start(0);
        // The app reads its base URL from this property; the trailing slash lets relative paths
        // such as "manager/..." be appended.
        System.setProperty("galledex.backend", "http://127.0.0.1:" + backend.getPort() + "/");
        return backend;
    }

    /** The backend replacement's start data, to change before {@link #backendWith}. */
    public static JsonObject startData() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
    }

    /** Starts a backend replacement on these start data and points the app at it. */
    public static BackendServer backendWith(JsonObject data) throws Exception {
        // The server reads its data from a file, so the changed data is written to a temporary
        // one, deleted when the JVM exits.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        BackendServer server = new BackendServer(file.getPath());
        server.start(0);
        System.setProperty("galledex.backend", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** A backend where this manager has {@code extra} more runners in this branch, named "Runner 1".. */
    public static BackendServer backendWithRunners(int managerId, int branchId, int extra) throws Exception {
        JsonObject data = startData();
        // Runner i gets id 1000 + i, username "runner" + i, and a phone of "05899" plus i padded
        // to five digits: i = 7 gives "0589900007".
        for (int i = 1; i <= extra; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", 1000 + i);
            r.addProperty("manager_id", managerId);
            r.addProperty("connected_branch_id", branchId);
            r.addProperty("name", String.format("Runner %d", i));
            r.addProperty("phone", String.format("05899%05d", i));
            r.addProperty("username", "runner" + i);
            r.addProperty("profile_pic", "");
            r.addProperty("status", 0);
            r.addProperty("latitude", 32.0);
            r.addProperty("longitude", 34.8);
            data.getAsJsonArray("runners").add(r);
        }
        return backendWith(data);
    }

    /** Runs the main looper, letting replies from the network arrive, until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        // The condition is checked after each idle pass, so it returns at once when the condition
        // already holds, even with millis 0.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the tasks already queued on the main looper, including reply callbacks that
            // network threads posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // Gives network threads time to deliver their replies before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a timeout would.
                return false;
            }
        }
    }

    /**
     * Stops the backend and runs the action, whose request then fails as on a lost network; once
     * the app has taken the failure (the condition), starts the backend again on its port, with
     * its data and sessions.
     */
    public static void whileDown(BackendServer backend, Runnable action, BooleanSupplier failed) throws IOException {
        // The port is read before stop, so the restarted server can be reached at the address the
        // app already uses.
        int port = backend.getPort();
        backend.stop();
        action.run();
        boolean taken = idleUntil(failed, 10000);
        // Restarted before the check below throws, so later steps still find the backend running.
        backend.start(port);
        if (!taken) throw new AssertionError("the app did not take the failed request");
    }

    /** Signs in through the app's own view model, as the phone sign-in does once the code is confirmed. */
    public static void signIn(String phone) {
        SignInViewModel model = new SignInViewModel();
        RegisterBody body = new RegisterBody();
        body.setUsername(phone);
        model.setRegisterBody(body);
        model.Login(RuntimeEnvironment.getApplication());
        // Prefs holds a manager only after the login reply is stored, so this waits for the whole
        // round trip, for up to 30 seconds.
        if (!idleUntil(() -> Prefs.with(RuntimeEnvironment.getApplication()).getManager() != null, 30000))
            throw new AssertionError("the sign-in of " + phone + " did not complete");
    }

    /** Waits for the next activity that the app starts, and creates and shows it. */
    public static Activity next(long millis) {
        // A one-element array, because a lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        // Returns null when nothing was started in time, or when the intent names no component
        // class.
        if (started[0] == null || started[0].getComponent() == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and visible, as a real start
            // would.
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().startActivity(intent);
        // The launch is expected within 1 second; when it does not come, this returns null.
        return next(1000);
    }

    /** Whether a marker's icon is opaque at this point, given as parts of its width and height (needs native graphics). */
    public static boolean markerShowsAt(Marker marker, double x, double y) {
        Bitmap icon = ((BitmapDrawable) marker.getIcon().toDrawable(RuntimeEnvironment.getApplication())).getBitmap();
        // x and y run from 0 to 1 and are scaled to width - 1 and height - 1, so 1.0 hits the last
        // pixel: with a width of 100, x = 0.5 gives pixel 49. An alpha of 255 means fully opaque.
        return Color.alpha(icon.getPixel((int) (x * (icon.getWidth() - 1)), (int) (y * (icon.getHeight() - 1)))) == 255;
    }

    /** The first view of this type in v's tree whose text is this one (any, with no text given). */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // When a text is given, the type must be a TextView or a subclass of it. The search is
        // depth first, parent before children, and returns the first match.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
