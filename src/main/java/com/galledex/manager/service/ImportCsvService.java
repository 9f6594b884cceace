/*
 * Reads a CSV file named by the intent's data Uri, turns each row into a client record and sends
 * one create-order request per row through the shared network implementation. The worker thread
 * parses the file and sends every request, then posts a foreground notification that says whether
 * the file could be read. Replies arrive later through callbacks. Each successful creation
 * increments a shared counter, and once that counter equals the parsed row count, a separate
 * completion notification is posted and the service leaves the foreground state. The parsed list
 * and the counter are instance state shared by the parse step and those callbacks.
 */
package com.galledex.manager.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.opencsv.CSVReader;
import com.opencsv.bean.CsvToBeanBuilder;
import com.galledex.manager.R;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.models.Client;
import com.galledex.manager.models.CsvOrderBean;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import io.intercom.android.sdk.Intercom;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ImportCsvService extends IntentService {
    private static int NOTIFY_ID = 1337;
    /**
     * Id used when onHandleIntent starts the foreground notification; raiseNotification posts
     * under id 1, so the two notifications are separate entries.
     */
    private static int FOREGROUND_ID = 1338;
    private static final String AUTHORITY = "com.galledex.manager.provider";

    /**
     * Rows parsed from the most recent file. The success callback compares its counter against
     * this list's size, so the list must be set before any request is sent.
     */
    List<CsvOrderBean> mBeans;
    /**
     * Successful order creations for the current file. It is reset at the start of each import and
     * incremented only in the success callback.
     */
    int cnt = 0;

    /**
     * The name passed to the superclass labels the worker thread that runs onHandleIntent.
     */
    public ImportCsvService() {
        super("csv");
    }

    /**
     * Any failure while opening or parsing the file is logged and returns false, so a bad file
     * creates no orders and never reaches the completion notification. The file is closed either
     * way.
     */
    private boolean proImportCSV(Uri uri) {
        cnt = 0;
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            CSVReader reader = new CSVReader(inputStreamReader);

             // The builder maps each row to a CsvOrderBean through the mapping declared for that
             // type and returns every row at once, so the loop below sees the full count before
             // sending anything.
             mBeans = new CsvToBeanBuilder<CsvOrderBean>(reader)
                    .withType(CsvOrderBean.class).build().parse();


            for(CsvOrderBean bean:mBeans){
                Client client = new Client();
                // The street and city are joined into the city field, while street becomes a
                // single space and building and entry become "0". For example, street "Oak 5" and
                // city "Town" give city "Oak 5 Town", which is then copied to the full address.
                client.setCity(bean.getStreet() + " "+bean.getCity());
                client.setStreet(" ");
                client.setBuilding("0");
                client.setPhone(bean.getPhone());
                // First and last names are joined with one space; a null part shows up as the text
                // "null", because string concatenation converts it that way.
                client.setName(bean.getFirst_name() + " " + bean.getLast_name());
                client.setComment(bean.getNotes());
                client.setEntry("0");
                client.setFullAddress(client.getCity());
                Log.e("moshe","bean = "+client.toString());
                // Each row sends its own asynchronous request with an empty type and rest id -1;
                // the loop does not wait for replies.
                createOrderRequest(client, "", -1);
            }
            return true;
        } catch (Exception e) {
            Log.e("TAG", e.toString());
            return false;
        }
    }

    private void createOrderRequest(Client client, String type, int restId) {


        // Holds the service for the error toast, since inside the anonymous callback "this" refers
        // to the callback.
        final IntentService context = this;
        // The branch id is read from preferences with "0" as the default. The type and restId
        // given by the caller are passed through unchanged.
        NetworkDefaultImpl.getDefaultImpl(this, false).createOrderSetClient(client, 0, Prefs.with(this).getString("branch_id", "0"), "", type, restId, new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse responseBean) {
                try {
                    // The success case falls through into "close", which only breaks. Any other
                    // message leaves the switch with no action.
                    switch(responseBean.getMsg()){
                        case "Create order successfully":
                            cnt++;
                            // The notification fires once every row has been created.
                            if(cnt == mBeans.size()){
                                raiseNotification(null);
                                // Leaves the foreground state and removes its notification, so
                                // only the completion notification posted just above remains.
                                stopForeground(true);
                            }
                        case "close":
                            ;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr(ServerResponse responseBean) {
                try {
                    // A failed creation logs an analytics event and shows the server's message as
                    // a short toast. It does not change the counter, so after any failure the
                    // counter stays below the row count and the completion notification is not
                    // raised.
                    Intercom.client().logEvent("create delivery failed");
                    Toast.makeText(context, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A timeout does nothing, so it also leaves the counter short of the row count.
            @Override
            public void onTimeout(String msg) {


            }
        });



    }



    /**
     * Runs on the IntentService worker thread. The foreground notification is started only after
     * every row's request has been sent, and tells of an error when the file could not be read.
     */
    @Override
    protected void onHandleIntent(Intent intent) {


        // The file to import arrives as the intent's data and is opened through the content
        // resolver.
        Uri myUri = intent.getData();

        boolean imported = proImportCSV(myUri);
        // The title ends with the download-complete text when parsing succeeded, otherwise with
        // the error text. An empty file sends no requests, so this is the only notification it
        // produces.
        startForeground(FOREGROUND_ID, buildForegroundNotification(getString(imported ? R.string.download_complete : R.string.error)));
    }


    /**
     * The exception argument is ignored; the notification always shows the completion text and is
     * posted under id 1.
     */
    private void raiseNotification(Exception e) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                .notify(1, buildForegroundNotification(getString(R.string.download_complete)));
    }

    /**
     * Builds a notification whose title is the app name plus the message and whose tap opens
     * MainActivity; the platform version decides which builder form is used.
     */
    private Notification buildForegroundNotification(String message) {
        Notification.Builder b;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 every notification must name a channel. The channel is created before
        // each build, and creating an existing id again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "SendiManagerChannel1";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Sendi",
                    NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription("");
            channel.setLightColor(Color.CYAN);
            channel.canShowBadge();
            channel.setShowBadge(true);

            channel.enableVibration(false);

            notificationManager.createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this method share
        // one pending intent, refreshed with the newest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Only the 8.0+ builder passes the channel id, alerts once and hides the timestamp. Only
        // 5.0 and later set the accent color, since setColor is not available before that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = new Notification.Builder(getApplicationContext(), "SendiManagerChannel1")
                    .setContentTitle(getString(R.string.app_name) + " - " + message)
                    .setSmallIcon(R.drawable.ic_skylight_notification)
                    .setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true)
                    .setColor(ContextCompat.getColor(this, R.color.mish_brown))
                    .setContentIntent(pendingIntent)
                    .setShowWhen(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            b = new Notification.Builder(getApplicationContext())
                    .setContentTitle(getString(R.string.app_name) + " - " + message)
                    .setOnlyAlertOnce(false)
                    .setColor(ContextCompat.getColor(this, R.color.mish_brown))
                    .setSmallIcon(R.drawable.ic_skylight_notification)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent);
       else b = new Notification.Builder(getApplicationContext())
                .setContentTitle(getString(R.string.app_name) + " - " + message)
                .setOnlyAlertOnce(false)
                .setSmallIcon(R.drawable.ic_skylight_notification).setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        return b.build();
    }
}
