/*
 * Runs BridgeNetworkImpl under Robolectric against a local MockWebServer. Each test queues canned
 * replies, points the client at the server through the galledex.backend system property, and
 * starts a call whose callback stores the reply into AtomicReferences. It then pumps the main
 * looper until a reply shows up. The first test checks that a login's Set-Cookie is kept in Prefs
 * and sent back on the next call. The second checks that a 502 HTML page and a refused connection
 * both reach onErr.
 */
package com.galledex.manager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galledex.manager.preferences.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BridgeNetworkImplTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clearing the property keeps a later test from inheriting the URL of this test's stopped
        // server.
        System.clearProperty("galledex.backend");
    }

    /** Runs the main looper until the callback has stored a reply. */
    static ServerResponse await(AtomicReference<ServerResponse> box) throws InterruptedException {
        // This waits at most 500 rounds of 10 ms, then returns whatever is stored, possibly null,
        // so a missing reply fails at the assert instead of hanging. Idling the main looper runs
        // tasks posted to it.
        for (int i = 0; i < 500 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box.get();
    }

    static ServerCallback into(AtomicReference<ServerResponse> ok, AtomicReference<ServerResponse> err) {
        return new ServerCallback() {
            @Override public void onSuccess(ServerResponse r) { ok.set(r); }
            @Override public void onErr(ServerResponse e) { err.set(e); }
            // Timeouts are ignored, so a timeout leaves both boxes null and await returns null
            // after its full wait.
            @Override public void onTimeout(String e) { }
        };
    }

    @Test
    public void loginStoresTheCookieAndTheNextCallSendsItBack_anErrorReachesOnErr() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/; HttpOnly")
                .setBody("{\"msg\":\"logged in\",\"data\":{}}"));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"msg\":\"you are not logged in\"}"));
        server.start();
        System.setProperty("galledex.backend", server.url("/").toString());
        Context context = RuntimeEnvironment.getApplication();
        BridgeNetworkImpl api = new BridgeNetworkImpl(context, false);

        AtomicReference<ServerResponse> ok = new AtomicReference<>(), err = new AtomicReference<>();
        api.managerLogin("0521234567", "1", into(ok, err));
        assertEquals("logged in", await(ok).getMsg());
        assertEquals("/manager/login", server.takeRequest().getPath());
        assertEquals("sid=abc; Path=/; HttpOnly", Prefs.with(context).getString("Set-Cookie", ""));

        // Resetting ok lets the assertNull below prove that the 401 reply reached only onErr.
        ok.set(null);
        api.me(into(ok, err));
        assertEquals("you are not logged in", await(err).getMsg());
        assertNull(ok.get());
        // The stored header, with its Path and HttpOnly text, comes back unchanged as the Cookie
        // value.
        assertEquals("sid=abc; Path=/; HttpOnly", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void aProxysErrorPageAndANetworkFailureReachOnErrWithTheErrorsDetail() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html><body>502 Bad Gateway</body></html>"));
        server.start();
        System.setProperty("galledex.backend", server.url("/").toString());
        AtomicReference<ServerResponse> ok = new AtomicReference<>(), err = new AtomicReference<>();
        new BridgeNetworkImpl(RuntimeEnvironment.getApplication(), false).me(into(ok, err));
        // The 502 HTML body is not the message; the client reports the fixed text
        // responseFromServerError.
        assertEquals("responseFromServerError", await(err).getMsg());

        // With the port closed, the next call must fail to connect.
        server.shutdown(); // nothing listens on its port now
        err.set(null);
        new BridgeNetworkImpl(RuntimeEnvironment.getApplication(), false).me(into(ok, err));
        assertEquals("connectionError", await(err).getMsg());
        assertNull(ok.get());
    }
}
