// Stand-in for Intercom (io.intercom.android.sdk), a support-chat service; its SDK is served but
// its dependencies are not, and its servers cannot be reached. It keeps what it is given (user,
// registration, events); displayMessenger and displayHelpCenter open nothing, they
// only count how often each was asked for.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;

public class Intercom {
    private static final Intercom CLIENT = new Intercom();
    private final List<String> mEvents = new ArrayList<>();
    private UserAttributes mUserAttributes;
    private Registration mRegistration;
    private int mHelpCenterShown;
    private int mMessengerShown;

    private Intercom() {
    }

    /**
     * Does nothing here, unlike Intercom, which sets up its SDK with these keys.
     */
    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void logEvent(String eventName) {
        mEvents.add(eventName);
    }

    public void updateUser(UserAttributes userAttributes) {
        mUserAttributes = userAttributes;
    }

    public void registerIdentifiedUser(Registration registration) {
        mRegistration = registration;
    }

    public void displayMessenger() {
        mMessengerShown++;
    }

    public void displayHelpCenter() {
        mHelpCenterShown++;
    }

    public void logout() {
        mUserAttributes = null;
        mRegistration = null;
    }

    public List<String> getLoggedEvents() {
        return mEvents;
    }

    public UserAttributes getUserAttributes() {
        return mUserAttributes;
    }

    public Registration getRegistration() {
        return mRegistration;
    }

    public int getHelpCenterShown() {
        return mHelpCenterShown;
    }

    public int getMessengerShown() {
        return mMessengerShown;
    }
}
