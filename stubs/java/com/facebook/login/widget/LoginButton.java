// Stand-in for the Facebook SDK's LoginButton (com.facebook.login.widget): a plain Button; a click
// logs in through the stand-in LoginManager with the permissions set on it, and the callback
// registered here gets the result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private List<String> mPermissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Log in with Facebook");
        setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(
                getContext() instanceof Activity ? (Activity) getContext() : null, mPermissions));
    }

    public void setPermissions(List<String> permissions) {
        mPermissions = permissions;
    }

    /**
     * The CallbackManager is unused here; this login answers without an activity result to route.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
