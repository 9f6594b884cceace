// Stand-in for the Facebook SDK's AccessToken (com.facebook): the logged-in account's id; the
// stand-in LoginManager sets the current one.
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;
    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /**
     * Kept in memory only; the SDK also caches the token on the device and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
