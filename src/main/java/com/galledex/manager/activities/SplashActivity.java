/*
 * Colors the status bar on launch, then asks the server for the signed-in user's state and routes
 * on the reply. An outdated-app message clears preferences and opens the store listing. A readable
 * reply opens MainActivity, with account counters and a push token passed as Intent extras. An
 * unreadable reply sends the user to LoginActivity, and a server error logs out.
 */
package com.galledex.manager.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.galledex.manager.R;
import com.galledex.manager.network.BridgeNetworkImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

public class SplashActivity extends BaseActivitys {

    @Override
    protected int getViewLayout() {
        return R.layout.layout_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        printKeyHash();
        setStatusBarColor();

        me();

    }

    private void printKeyHash() {
    }

    private void setStatusBarColor() {
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from API 21, so older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }
    }

    private void me() {
        BridgeNetworkImpl network = new BridgeNetworkImpl(this, false);
        network.me(new ServerCallback<JsonElement>() {
            @Override
            public void onSuccess(ServerResponse<JsonElement> serverResponse) {
                try {

                    // The match is exact. A null message throws here, and the outer catch then
                    // sends the user to LoginActivity.
                    if (serverResponse.getMsg().equals("your app is not updated")) {
                        // Clearing preferences means the next launch starts without saved state.
                        Prefs.with(SplashActivity.this).edit().clear().apply();
                        final String packageName = getPackageName();
                        Toast.makeText(SplashActivity.this, getString(R.string.update_to_continue), Toast.LENGTH_SHORT).show();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        finish();
                        return;
                   }

                    // Defaults stand for any value not read. If "sum_waiting" is missing, the
                    // token, orders_left and payment_check keep the values read before it, while
                    // sumWaiting and sumAssigned stay 0.
                    String tokenForPushy = null;
                    int ordersLeft=0;
                    int paymentCheck = 0;
                    int sumWaiting=0;
                    int sumAssigned=0;
                    try {
                        tokenForPushy = serverResponse.getData().getAsJsonObject().get("pushy_token").getAsString();
                        ordersLeft   =  serverResponse.getData().getAsJsonObject().get("orders_left").getAsInt();
                        paymentCheck =  serverResponse.getData().getAsJsonObject().get("payment_check").getAsInt();
                        sumWaiting   =  serverResponse.getData().getAsJsonObject().get("sum_waiting").getAsInt();
                        sumAssigned  =  serverResponse.getData().getAsJsonObject().get("sum_assigned").getAsInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Read outside the inner try, so a missing "password_changed" falls to the
                    // outer catch and opens LoginActivity.
                    int passwordChanged = serverResponse.getData().getAsJsonObject().get("password_changed").getAsInt();

                    startActivity(new Intent(SplashActivity.this, MainActivity.class)
                            .putExtra("password_changed", passwordChanged)
                            .putExtra("orders_left",ordersLeft)
                            .putExtra("sum_waiting",sumWaiting)
                            .putExtra("sum_assigned",sumAssigned)
                            .putExtra("payment_check",paymentCheck)
                            .putExtra("pushy_token",tokenForPushy));

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onErr(ServerResponse<JsonElement> serverResponse) {
                // The null check comes first. Only "another connection recognized" passes true as
                // the second logout argument.
                if (serverResponse.getMsg() != null && serverResponse.getMsg().equals("another connection recognized")) {
                    logout(false, true);
                } else {
                    logout(false, false);
                }
            }

            // A timeout starts no navigation, so the splash screen stays shown.
            @Override
            public void onTimeout(String msg) {

            }
        });
    }

}
