/*
 * Tests the app's push handling under Robolectric against a local backend that AppRun starts
 * before each test and that is stopped after it. Each test first signs a phone number in through
 * AppRun. The push helper then publishes a payload through PushyBroadcastManager, runs the main
 * looper and reads the text of notification id 1. Every MediaPlayer the app creates is recorded
 * through Robolectric's shadow hook, so assertSound can check which raw resource the last push
 * played. Other tests follow token registration through Pushy's log lines and the timing of the
 * waiting-orders poll in NotifyOrderService.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.preferences.Prefs;
import com.galledex.manager.service.NotifyOrderService;
import com.pushwoosh.Pushwoosh;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.PushyBroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer backend;
    private Application app;
    /**
     * Shadows of the players created since the last push; push clears the list before publishing,
     * so assertSound only sees the sounds of that one push.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppRun.startBackend();
        app = RuntimeEnvironment.getApplication();
        // An empty MediaInfo for any data source lets the app set a sound on a shadow player
        // without first registering media info for that source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Called once for each MediaPlayer the app constructs, so every sound the app starts ends
        // up in players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Each test gets a fresh backend from setUp, so state changed by one test does not reach
        // the next.
        backend.stop();
    }

    @Test
    public void eachPushPostsItsNotificationWithItsSoundAndOpensTheMainScreen() throws Exception {
        // The branch of this number gets the long texts that name the restaurant, while the number
        // in aSecondTypeBranchGetsTheShortTexts gets texts without it.
        signIn("0521234567");
        // Type 0 shows push_details.message as given. Types 1 to 4 build their text from rest_name
        // and runner_name. Type 1 plays branch_new_demand, and types 2 to 4 play runner_assigned.
        assertEquals("Hello", push("a0", 0, "Hello"));
        assertSound(R.raw.branch_new_demand);
        assertEquals("New delivery Falafel", push("a1", 1, null));
        assertSound(R.raw.branch_new_demand);
        assertEquals("Delivery from Falafel assigned to Yossi", push("a2", 2, null));
        assertSound(R.raw.runner_assigned);
        assertEquals("Offer sent to runner Yossi from Falafel", push("a3", 3, null));
        assertSound(R.raw.runner_assigned);
        assertEquals("Delivery from Falafel assigned to Yossi", push("a4", 4, null));
        assertSound(R.raw.runner_assigned);

        // Every push is posted under id 1, so this is the notification of the type 4 push. Sending
        // its content intent must bring up MainActivity.
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).contentIntent.send();
        assertEquals(MainActivity.class, AppRun.next(10000).getClass());
    }

    @Test
    public void aSecondTypeBranchGetsTheShortTexts() throws Exception {
        signIn("0547654321");
        // Same payloads as in the first test, but here the text leaves the restaurant out.
        assertEquals("New delivery", push("b1", 1, null));
        assertEquals("Delivery assigned to Yossi", push("b2", 2, null));
        assertEquals("Offer sent to runner Yossi", push("b3", 3, null));
        assertEquals("Delivery assigned to Yossi", push("b4", 4, null));
    }

    @Test
    public void aRepeatedMessageIdIsDropped() throws Exception {
        signIn("0521234567");
        assertEquals("first", push("c1", 0, "first"));
        // Clearing notification id 1 means a null from the next push can only mean nothing new was
        // posted, not that an earlier notification was read again.
        app.getSystemService(NotificationManager.class).cancelAll();
        // Same message_id "c1" with different text, so the push is dropped and no notification
        // exists.
        assertNull(push("c1", 0, "again"));
    }

    @Test
    public void theStartRegistersForPushesAndASignInAgainKeepsTheToken() {
        signIn("0521234567");
        AppRun.launch();
        assertEquals(MainActivity.class, AppRun.next(10000).getClass());
        // After the start, push_token in Prefs is Pushwoosh's hardware id with a fixed prefix.
        assertEquals("standin-" + Pushwoosh.getInstance().getHwid(), Prefs.with(app).getString("push_token", null));
        // the backend has no token yet, so the main screen registers with Pushy and hands the token on
        assertTrue(AppRun.idleUntil(() -> tokensHandedOn() == 1, 30000));
        // The token Pushy stored when it registered; the later checks compare against it.
        String token = Pushy.getDeviceCredentials(app).token;
        assertNotNull(token);

        // the phone sign-in starts the main screen with no token: Pushy has its server check the one it holds
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("pushy_token", "")).setup();
        // A second "success" log line shows the token was handed on again.
        assertTrue(AppRun.idleUntil(() -> tokensHandedOn() == 2, 30000));
        // Checking the held token kept it unchanged.
        assertEquals(token, Pushy.getDeviceCredentials(app).token);

        // the next start carries the backend's token to the main screen
        AppRun.launch();
        // The pushy_token extra of the started main screen now carries the token the backend got.
        assertEquals(token, AppRun.next(10000).getIntent().getStringExtra("pushy_token"));
    }

    @Test
    public void theMainScreenPollsTheWaitingOrdersEvery15Seconds() throws Exception {
        signIn("0521234567");
        AppRun.launch();
        assertEquals(MainActivity.class, AppRun.next(10000).getClass());
        Intent started;
        // Other services may have been started first, so the recorded starts are drained until the
        // one for NotifyOrderService; a null ends the loop and fails the assertion below.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(NotifyOrderService.class.getName()));
        assertNotNull(started);
        // Uptime when the service is created; the first poll runs at start, and the 14-second
        // check below is measured from here.
        long created = SystemClock.uptimeMillis();
        // Robolectric only records started services, so the test creates the service from the
        // recorded intent and delivers one start command (flags 0, startId 1).
        Robolectric.buildService(NotifyOrderService.class, started).create().startCommand(0, 1);

        assertTrue(AppRun.idleUntil(() -> Prefs.with(app).getString("all_orders", null) != null, 30000));
        JSONArray orders = new JSONArray(Prefs.with(app).getString("all_orders", null));
        // The backend's three waiting orders are stored newest id first: 3, 2, 1, all in status 0.
        assertEquals(3, orders.length());
        for (int i = 0; i < orders.length(); i++) {
            assertEquals(3 - i, orders.getJSONObject(i).getInt("order_id"));
            assertEquals(0, orders.getJSONObject(i).getInt("status"));
        }

        // Removing the key makes the next poll's write visible as a non-null value.
        Prefs.with(app).edit().remove("all_orders").apply();
        // up to 14 seconds after the first poll, which ran when the service started (the clock may have moved since)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 14000 - SystemClock.uptimeMillis()));
        // No poll may write within that window.
        assertFalse(AppRun.idleUntil(() -> Prefs.with(app).getString("all_orders", null) != null, 1000));
        // One more second reaches 15 s after the start, the time of the second poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppRun.idleUntil(() -> Prefs.with(app).getString("all_orders", null) != null, 30000));
    }

    private long tokensHandedOn() {
        // Counts the log lines tagged moshpushy whose message is exactly "success", one per token
        // handed on.
        return ShadowLog.getLogsForTag("moshpushy").stream().filter(l -> l.msg.equals("success")).count();
    }

    private void signIn(String phone) {
        AppRun.signIn(phone);
    }

    /**
     * Builds {"message_id", "type", "push_details"} where push_details is the details object
     * serialised to a string, not a nested object, and "message" is present only when given.
     * Returns null when no notification id 1 is posted.
     */
    private String push(String messageId, int type, String message) throws Exception {
        JSONObject details = new JSONObject().put("rest_name", "Falafel").put("runner_name", "Yossi");
        if (message != null) details.put("message", message);
        JSONObject data = new JSONObject().put("message_id", messageId).put("type", type)
                .put("push_details", details.toString());
        players.clear();
        // Pushy hands a push to the receivers that the manifest declares for "pushy.me"
        PushyBroadcastManager.publishNotification(app, Collections.singletonMap("data", data.toString()), "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        // EXTRA_TEXT is the body line of the notification.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void assertSound(int raw) {
        String sound = "android.resource://" + app.getPackageName() + "/" + raw;
        assertTrue(players.stream().anyMatch(p -> p.getDataSource() != null
                && p.getDataSource().equals(DataSource.toDataSource(sound))));
    }
}
