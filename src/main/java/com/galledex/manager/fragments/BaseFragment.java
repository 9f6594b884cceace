package com.galledex.manager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.galledex.manager.activities.BaseActivitys;
import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

public abstract class BaseFragment extends Fragment {
    protected BaseActivitys mActivity;
    protected ViewDataBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that returns a binding uses its root view; the default null falls back to
        // inflating getViewLayout().
        mBinding = getBinding(container);
        View view = mBinding == null ? inflater.inflate(getViewLayout(), container, false) : mBinding.getRoot();
        // Binding must run on the final view so @BindView fields resolve against it.
        ButterKnife.bind(this, view);
        mActivity = (BaseActivitys) getActivity();
        return view;
    }

    public void logout(boolean callServer, boolean showConnectionRecognizePopup) {
        // The cookie is read before preferences are cleared; the server logout below still needs
        // it.
        final String cookie = Prefs.with(mActivity).getString("Set-Cookie", "");

        // Clears the task so the user cannot go back into logged-in screens.
        Intent i = new Intent(mActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("showConnectionRecognizePopup", showConnectionRecognizePopup);
        Prefs.with(mActivity).edit().clear().apply();
        startActivity(i);
        mActivity.finish();

        // The server call starts after the activity is finishing; its callbacks only log and never
        // touch the UI.
        if (callServer) {
            NetworkDefaultImpl.getDefaultImpl(mActivity, false).managerLogout(cookie, new ServerCallback<JsonElement>() {
                @Override
                public void onSuccess(ServerResponse<JsonElement> response) {
                    Log.e("logout", "success");
                }

                @Override
                public void onErr(ServerResponse<JsonElement> response) {
                    try {
                        Log.e("logout", "error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTimeout(String tag) {
                    Log.e("res", "- " + tag + " -");
                }
            });
        }
    }

    protected ViewDataBinding getBinding(ViewGroup container) {
        return null;
    }

    protected abstract int getViewLayout();
}
