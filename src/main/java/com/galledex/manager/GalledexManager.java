/*
 * Application class that, on creation, keeps a weak reference to itself and initializes the
 * networking and Intercom libraries. It registers with Pushwoosh and stores a returned token under
 * "push_token" in Prefs. Static methods expose the instance and a visibility flag set through
 * activityResumed and activityPaused.
 */
package com.galledex.manager;

import android.app.Application;
import android.os.Handler;

import com.androidnetworking.AndroidNetworking;
import com.pushwoosh.Pushwoosh;
import com.galledex.manager.preferences.Prefs;

import io.intercom.android.sdk.Intercom;

import java.lang.ref.WeakReference;

public class GalledexManager extends Application {

    /**
     * Because the reference is weak, getInstance returns null until onCreate has set it.
     */
    private static WeakReference<GalledexManager> manager;
    private static boolean activityVisible;
    public static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new WeakReference<>(this);
        // android-networking
        AndroidNetworking.initialize(this);
        // intercom
        Intercom.initialize(this,"YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");

        // Only a successful registration writes the token; a failure leaves any stored value
        // unchanged.
        Pushwoosh.getInstance().registerForPushNotifications(result -> {
            if (result.isSuccess()) {
                Prefs.with(GalledexManager.this).edit().putString("push_token"
                        , result.getData()).apply();
            }
        });
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static GalledexManager getInstance() {
        if (null != manager) return manager.get();
        return null;
    }
}
