// Stand-in for the Facebook SDK's LoginManager (com.facebook.login); the SDK is not served and
// Facebook's servers cannot be reached. A login completes at once with the stand-in account
// (id "1000"): it becomes the current AccessToken and the registered callback gets onSuccess.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final String STAND_IN_USER_ID = "1000";
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /**
     * No login screen: the activity and permissions are ignored and success comes at once.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = new AccessToken(STAND_IN_USER_ID);
        AccessToken.setCurrentAccessToken(token);
        if (mCallback != null) mCallback.onSuccess(new LoginResult(token));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
