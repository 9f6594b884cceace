// Stand-in for Pushwoosh's AndroidPlatformModule (com.pushwoosh.internal.platform); the Pushwoosh
// builds that are served lack the classes the code uses. getApplicationContext gives the running
// Application, taken from the framework's ActivityThread.currentApplication().
package com.pushwoosh.internal.platform;

import android.content.Context;

public final class AndroidPlatformModule {
    private AndroidPlatformModule() {
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
