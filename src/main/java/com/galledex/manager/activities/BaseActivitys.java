/*
 * Gives every screen one setup path: onCreate inflates getViewLayout(), either through data
 * binding into mBinding when a subclass overrides isBinding() to return true, or as a plain
 * content view, and then binds the ButterKnife fields. onResume and onPause tell GalledexManager
 * whether a screen is showing. logout wipes all preferences, restarts at LoginActivity in a fresh
 * task and, when asked, tells the server afterwards.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.galledex.manager.GalledexManager;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

/**
 * Base of the app's activities: sets the layout (through data binding when isBinding() is true),
 * binds the ButterKnife views, reports visibility to GalledexManager and logs out.
 */
public abstract class BaseActivitys extends AppCompatActivity {

    /**
     * Stays null unless isBinding() returns true.
     */
    protected ViewDataBinding mBinding;

    protected abstract int getViewLayout();

    /**
     * Subclasses return true to get mBinding; the default false uses plain setContentView.
     */
    protected boolean isBinding() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBinding())
            mBinding = DataBindingUtil.setContentView(this, getViewLayout());
        else
            setContentView(getViewLayout());
        // Subclasses use their bound views right after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GalledexManager.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GalledexManager.activityPaused();
    }

    public void logout(boolean callServer, boolean showConnectionRecognizePopup) {
        // Read before the preferences are cleared below, because the server logout call needs this
        // session cookie.
        final String cookie = Prefs.with(this).getString("Set-Cookie", "");

        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back cannot return to a
        // signed-in screen.
        Intent i = new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("showConnectionRecognizePopup", showConnectionRecognizePopup);
        Prefs.with(this).edit().clear().apply();
        startActivity(i);
        finish();

        // The server call comes after the local sign-out, so a failed or timed-out call only logs
        // and the user is signed out either way.
        if (callServer) {
            NetworkDefaultImpl.getDefaultImpl(this, false).managerLogout(cookie, new ServerCallback<JsonElement>() {
                @Override
                public void onSuccess(ServerResponse<JsonElement> response) {
                    Log.e("logout", "success");
                }

                @Override
                public void onErr(ServerResponse<JsonElement> response) {
                    Log.e("logout", "error");
                }

                @Override
                public void onTimeout(String tag) {
                    Log.e("res", "- " + tag + " -");
                }
            });
        }
    }
}
