/*
 * Turns an incoming broadcast that carries a JSON "data" extra into a device notification, with
 * vibration and a sound chosen by push type. onReceive parses the payload and skips a repeated
 * message_id by keeping a marker key in the shared Prefs store. It then reads push_details into
 * PushDetails with Gson. The integer "type" field picks the sound resource and, together with the
 * stored manager type, the wording of the message. It then sets up a notification channel on
 * Android O and newer, vibrates, plays the sound and posts a notification that opens MainActivity
 * when tapped.
 */
package com.galledex.manager.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galledex.manager.R;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.models.PushDetails;
import com.galledex.manager.preferences.Prefs;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each broadcast gets its own onReceive call, and all work happens synchronously inside it; the
 * only thing kept between pushes is the message-id entries written to Prefs.
 */
public class PushReceiver extends BroadcastReceiver {

    //push types
    public static final int PUSH_RAW_MESSAGE = 0;
    /**
     * These are the values of the payload's integer "type" field, and each one has its own case in
     * the switch. A type outside 0 to 4 matches no case, so the sound stays null and the text
     * stays empty, but the notification is still posted.
     */
    public static final int PUSH_NEW_DELIVERY = 1;
    public static final int PUSH_AUTO_ASSIGNED = 2;
    public static final int PUSH_AUTO_ASSIGN_PUSH_SENT_TO_RUNNER = 3;
    public static final int PUSH_RUNNER_ACCEPTED_DELIVERY = 4;

    @Override
    public void onReceive(Context context, Intent intent) {

        // This stays empty unless a switch case below sets it; the notification uses whatever
        // value it holds at the end.
        String messageText = "";

        //grab any data sent by the server as a JSON object
        String payload = intent.getStringExtra("data");

        // A broadcast without a "data" string extra is ignored: no sound, no vibration and no
        // notification.
        if (payload!=null){
            //create notification manager object
            NotificationManager notificationManager;

            //notification sound
            Uri alarmSound = null;
            // This is cleared when the message id was seen before, and then the whole display
            // block is skipped, not just the sound.
            boolean doSound = true;

            try {
                // This parses the same "data" extra that was null-checked above; text that is not
                // a JSON object throws JSONException, which the catch at the end handles.
                JSONObject obj = new JSONObject(intent.getStringExtra("data"));

                // getString throws JSONException when "message_id" is absent, so a payload without
                // an id never reaches the duplicate check or the display code.
                String msg_id = obj.getString("message_id");

                if(msg_id!=null){
                    // The id itself is used as a preference key, stored with itself as value; a
                    // non-null read means this id was already handled once.
                    String exists = Prefs.with(context).getString(msg_id, null);
                     if(exists!=null){
                        //already sent, don't act again
                        doSound = false;

                        // The entry is removed on the repeat, so the check works in pairs: the
                        // first arrival is shown and stores the id, the second is silent and
                        // removes it, and a third would be shown again.
                        Prefs.with(context).edit().remove(msg_id).apply();
                    }else{
                        Prefs.with(context).edit().putString(msg_id,msg_id).apply();
                    }
                }

                if(doSound){

                    Gson gson = new Gson();
                    String pushObjString = obj.getString("push_details");
                    Type classType = new TypeToken<PushDetails>() {}.getType();
                    // getInt throws JSONException when "type" is missing or not numeric, which
                    // ends processing before anything is shown.
                    int pushType = obj.getInt("type");
                    // Gson maps the push_details text onto PushDetails; the cases below read only
                    // getMessage, getRest_name and getRunner_name from it.
                    PushDetails pushDetails = gson.fromJson(pushObjString, classType);

                    // Each case picks a raw sound, addressed by an android.resource URI built from
                    // the package name and resource id, and builds the text.
                    switch (pushType){
                        case PUSH_RAW_MESSAGE:
                            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.branch_new_demand);
                            messageText = pushDetails.getMessage();
                            break;

                        case PUSH_NEW_DELIVERY:
                            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.branch_new_demand);
                            //do the branch/manager switch
                            switch (Prefs.with(context).getInt(Prefs.MANAGER_TYPE,1)){
                                // Manager type 1, which is also the default when the key was never
                                // stored, gets the longer text that adds getRest_name(). Type 2
                                // and any other stored value fall through to the shorter form.
                                case 1:
                                    messageText = context.getResources().getString(R.string.new_delivery) + " " +
                                            pushDetails.getRest_name();
                                    break;

                                case 2:
                                default:
                                    messageText = context.getResources().getString(R.string.new_delivery);
                                    break;
                            }
                            break;

                        // Types 2 and 4 build identical text and use the same sound. The
                        // delivery_from and assigned_to strings are joined to the names with no
                        // added space.
                        case PUSH_AUTO_ASSIGNED:
                            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.runner_assigned);
                            //do the branch/manager switch
                            switch (Prefs.with(context).getInt(Prefs.MANAGER_TYPE,1)){
                                case 1:
                                    messageText = context.getResources().getString(R.string.delivery_from) +
                                            pushDetails.getRest_name() + " " +
                                            context.getResources().getString(R.string.assigned_to) +
                                            pushDetails.getRunner_name();
                                    break;

                                case 2:
                                default:
                                    messageText = context.getResources().getString(R.string.delivery_assigned) + " " +
                                            pushDetails.getRunner_name();
                                    break;
                            }
                            break;

                        // Type 3 uses the same sound as types 2 and 4; manager type 1 appends the
                        // from string and the rest name after the runner name.
                        case PUSH_AUTO_ASSIGN_PUSH_SENT_TO_RUNNER:
                            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.runner_assigned);
                            //do the branch/manager switch
                            switch (Prefs.with(context).getInt(Prefs.MANAGER_TYPE,1)){
                                case 1:
                                    messageText = context.getResources().getString(R.string.offer_sent_to_runner) + " " +
                                            pushDetails.getRunner_name() + " " +
                                            context.getResources().getString(R.string.from) +
                                            pushDetails.getRest_name();
                                    break;

                                case 2:
                                default:
                                    messageText = context.getResources().getString(R.string.offer_sent_to_runner) + " " +
                                            pushDetails.getRunner_name();
                                    break;
                            }
                            break;

                        case PUSH_RUNNER_ACCEPTED_DELIVERY:
                            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.runner_assigned);
                            //do the branch/manager switch
                            switch (Prefs.with(context).getInt(Prefs.MANAGER_TYPE,1)){
                                case 1:
                                    messageText = context.getResources().getString(R.string.delivery_from) +
                                            pushDetails.getRest_name() + " " +
                                            context.getResources().getString(R.string.assigned_to) +
                                            pushDetails.getRunner_name();
                                    break;

                                case 2:
                                default:
                                    messageText = context.getResources().getString(R.string.delivery_assigned) + " " +
                                            pushDetails.getRunner_name();
                                    break;
                            }
                            break;
                    }

                    //open the main screen when the push is tapped
                    Intent notIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK is required to start an activity from a receiver's non-activity
                    // context. CLEAR_TOP removes any activities that sit above an existing
                    // MainActivity in its task.
                    notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one
                    // PendingIntent, updated in place.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // The channel and the O+ builder below must use this same id. Creating a
                    // channel that already exists with this id keeps its existing importance and
                    // light settings, so changing them here does not reach devices that already
                    // have the channel.
                    String NOTIFICATION_CHANNEL_ID = "SendiManager_channel_01";

                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        //Use this for Oreo notifications or newer
                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Sendi", NotificationManager.IMPORTANCE_HIGH);
                        //Configure the notification channel
                        notificationChannel.setDescription("");
                        notificationChannel.enableLights(true);
                        notificationChannel.setShowBadge(true);
                        notificationChannel.canShowBadge();
                        notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.DarkGreen));
                        // This runs on every displayed push. Below O the block is skipped, and
                        // PRIORITY_MAX on the older builders stands in for the channel's
                        // IMPORTANCE_HIGH.
                        notificationManager.createNotificationChannel(notificationChannel);
                    }


                    //vibrate and play the push sound
                    try {

                        // Vibration and sound have their own try, so a failure here only prints a
                        // trace and the notification is still posted.
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        //noinspection deprecation
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            // Both branches give a single 7000 ms vibration; createOneShot is the
                            // O+ form, and the long overload is the older deprecated one.
                            v.vibrate(VibrationEffect.createOneShot( 7000, VibrationEffect.DEFAULT_AMPLITUDE));
                        }else{
                            v.vibrate(7000);
                        }
                        // alarmSound is null only when no switch case matched, and then no
                        // ringtone is played here.
                        if(alarmSound!=null){
                            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
                            r.play();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //build the push on the screen
                    Notification notification;
                    // There are three builders. The O+ builder must name the channel; the
                    // Lollipop-to-pre-O builder adds color and maximum priority; the oldest path
                    // leaves out setColor, which was added in Lollipop. Only the pre-O builders
                    // set the app name as the title.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                                .setContentText(messageText)
                                .setSmallIcon(R.drawable.ic_skylight_notification)
                                .setWhen(System.currentTimeMillis())
                                .setColor(ContextCompat.getColor(context, R.color.mish_brown))
                                .setContentIntent(pendingIntent)
                                .setStyle(new Notification.BigTextStyle().bigText(messageText)).build();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notification = new Notification.Builder(context)
                                .setContentTitle(context.getText(R.string.app_name))
                                .setContentText(messageText)
                                .setSmallIcon(R.drawable.ic_skylight_notification)
                                .setColor(ContextCompat.getColor(context, R.color.mish_brown))
                                .setWhen(System.currentTimeMillis())
                                .setContentIntent(pendingIntent)
                                .setPriority(Notification.PRIORITY_MAX)
                                .setStyle(new Notification.BigTextStyle().bigText(messageText))
                                .build();
                    } else {
                        notification = new Notification.Builder(context)
                                .setContentTitle(context.getText(R.string.app_name))
                                .setContentText(messageText)
                                .setSmallIcon(R.drawable.ic_skylight_notification)
                                .setWhen(System.currentTimeMillis())
                                .setContentIntent(pendingIntent)
                                .setPriority(Notification.PRIORITY_MAX)
                                .setStyle(new Notification.BigTextStyle().bigText(messageText))
                                .build();
                    }
                    //dismiss on tap,
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    // The fixed id 1 makes each new push replace the one already shown instead of
                    // adding another, and the FLAG_AUTO_CANCEL set above removes it when tapped.
                    notificationManager.notify(1, notification);
                }

            } catch (JSONException e) {
                // Only JSONException is caught here; the payload is dropped with a stack trace and
                // nothing is shown for it.
                e.printStackTrace();
            }
        }
    }
}
