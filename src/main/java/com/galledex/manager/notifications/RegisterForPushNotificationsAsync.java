package com.galledex.manager.notifications;

import android.os.AsyncTask;
import android.util.Log;

import com.pushwoosh.internal.platform.AndroidPlatformModule;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;

import me.pushy.sdk.Pushy;

/**
 * Registers this device with Pushy off the main thread and reports the token to the server; the
 * result is either the token String or the caught Exception.
 */
public class RegisterForPushNotificationsAsync extends AsyncTask<Void,Void,Object> {

    @Override
    protected Object doInBackground(Void... params) {
        // try to catch any exception
        try {

            // Assign a unique token to this device
            String deviceToken = Pushy.register(AndroidPlatformModule.getApplicationContext());

            //now send the token up to the server
            NetworkDefaultImpl.getDefaultImpl(AndroidPlatformModule.getApplicationContext(),false)
                    .updatePushyDeviceToken(deviceToken, new ServerCallback() {
                @Override
                public void onSuccess(ServerResponse response) {
                    Log.e("moshpushy","success");
                }

                @Override
                public void onErr(ServerResponse response) {
                    Log.e("moshpushy","failed " + response.getMsg());
                }

                @Override
                public void onTimeout(String error) {

                }
            });

            // Provide token back to onPostExecute
            return deviceToken;
        }

        catch (Exception exc) {
            exc.printStackTrace();
            // Catch any exception and provide it back to onPostExecute
            return exc;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Registration failed?
        if (result instanceof Exception){
            // Log error to console
            Log.e("Pushy", result.toString());
        }
    }
}
