/*
 * Polls the server every 15 seconds for orders in the status-0 set for the stored branch manager
 * id, and stores the returned list as JSON under the "all_orders" preference. A Handler drives the
 * loop: onCreate posts the runnable at once, each run reschedules itself, and onDestroy removes
 * it.
 */
package com.galledex.manager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.galledex.manager.helpers.AppConstants;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.List;

public class NotifyOrderService extends Service {
    /**
     * Created while the service is constructed on the main thread, so each polling run starts on
     * the main looper.
     */
    private Handler handler = new Handler();
    public Context context;
    private Runnable runnable = new Runnable() {
        public void run() {
            // Call our refresh method
            callWorker();
            // Schedule the next run
            handler.postDelayed(this, 15000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        //start the handler (and execute the task we created)
        handler.postDelayed(runnable, 0);
    }

    public void callWorker() {
        // Errors and timeouts are ignored. The next poll 15 seconds later simply tries again, and
        // the stored list stays as it was.
        NetworkDefaultImpl.getDefaultImpl(this, false).getOrders(AppConstants.getStatus0Array(), Prefs.with(this).getString("branch_manager_id", ""), false, 0, "", new ServerCallback<List<OrderDetails>>() {
            @Override
            public void onSuccess(ServerResponse<List<OrderDetails>> responseBean) {
                try {
                    Gson gson = new Gson();
                    // The cached list is overwritten and never compared.
                    String newOrdersList = gson.toJson(responseBean.getData());
                    // apply updates the in-memory preferences at once so readers in this process
                    // see the new list, while the disk write happens in the background.
                    Prefs.with(NotifyOrderService.this).edit().putString("all_orders", newOrdersList).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErr(ServerResponse<List<OrderDetails>> responseBean) {


            }

            @Override
            public void onTimeout(String msg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //stop the recursive call
        handler.removeCallbacks(runnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

}
