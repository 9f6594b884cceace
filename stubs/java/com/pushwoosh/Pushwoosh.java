// Stand-in for Pushwoosh (com.pushwoosh.Pushwoosh), a push service; the served builds lack this
// class and its servers cannot be reached. getHwid is this install's id (a UUID kept in
// SharedPreferences "pushwoosh_standin"); registration answers on the main thread with a token
// made from it.
package com.pushwoosh;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pushwoosh.internal.platform.AndroidPlatformModule;

import java.util.UUID;

public class Pushwoosh {
    public interface Callback<T> {
        void process(Result<T> result);
    }

    public static class Result<T> {
        private final T mData;

        Result(T data) {
            mData = data;
        }

        /**
         * This is always true here, unlike the library, whose registration can fail.
         */
        public boolean isSuccess() {
            return true;
        }

        public T getData() {
            return mData;
        }
    }

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public String getHwid() {
        SharedPreferences prefs = AndroidPlatformModule.getApplicationContext()
                .getSharedPreferences("pushwoosh_standin", 0);
        String hwid = prefs.getString("hwid", null);
        if (hwid == null) {
            hwid = UUID.randomUUID().toString();
            prefs.edit().putString("hwid", hwid).apply();
        }
        return hwid;
    }

    public void registerForPushNotifications(Callback<String> callback) {
        String token = "standin-" + getHwid();
        new Handler(Looper.getMainLooper()).post(() -> callback.process(new Result<>(token)));
    }
}
