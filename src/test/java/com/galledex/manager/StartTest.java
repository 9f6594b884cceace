/*
 * Checks where the splash screen sends the app with and without a stored session, against a fresh
 * local backend per test. AppRun.launch starts the splash, and AppRun.next waits up to the given
 * milliseconds for the activity that follows it.
 */
package com.galledex.manager;

import static org.junit.Assert.assertEquals;

import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void withoutASessionTheStartReachesTheSignIn() {
        assertEquals(SplashActivity.class, AppRun.launch().getClass());
        assertEquals(LoginActivity.class, AppRun.next(10000).getClass());
    }

    @Test
    public void withASessionTheStartReachesTheMainScreen() {
        // Signing in first leaves a stored session for the launch to find.
        AppRun.signIn("0521234567");
        AppRun.launch();
        assertEquals(MainActivity.class, AppRun.next(10000).getClass());
    }
}
