/*
 * Settings screen inside MainActivity. onViewCreated titles the toolbar, wires password change and
 * logout, and loads getSettings. Each reply feeds initSwitch, which shows the stored value and
 * then binds the switch to its Update call. A failed update shows the error and reloads all
 * switches. The password dialog checks its fields locally before calling updatePassword, and
 * errors reach the user through showMessage as a toast.
 */
package com.galledex.manager.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.galledex.manager.R;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.models.Settings;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.RestApiIfc;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;

/**
 * The manager's settings: the four switches of getSettings, each saved with its own update call,
 * the password change and logout.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * One switch's save call, so initSwitch can bind any of the four endpoints the same way. The
     * lambdas in getSettings turn the boolean into 1 or 0, except the algo call, which takes it as
     * is.
     */
    private interface Update {
        void send(RestApiIfc api, boolean on, ServerCallback callback);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is only titled when the host activity has one.
        if (((MainActivity) mActivity).mToolbar != null) {
            ((MainActivity) mActivity).mToolbar.setTitle(getString(R.string.settings));
            ((MainActivity) mActivity).mToolbar.setSubtitle(null);
        }
        view.findViewById(R.id.change_password_tv).setOnClickListener(v -> showChangePasswordDialog());
        view.findViewById(R.id.logout_tv).setOnClickListener(v -> logout(true, false));
        getSettings();
    }

    private void getSettings() {
        NetworkDefaultImpl.getDefaultImpl(mActivity, true).getSettings(new ServerCallback<Settings>() {
            @Override
            public void onSuccess(ServerResponse<Settings> response) {
                Settings settings = response.getData();
                // The view may be gone when the reply arrives, and initSwitch reads it through
                // getView, so nothing is bound then.
                if (settings == null || getView() == null)
                    return;
                initSwitch(R.id.push_new_delivery_sw, settings.getPushOnNewDelivery(), (api, on, cb) -> api.updatePushOnNewDelivery(on ? 1 : 0, cb));
                initSwitch(R.id.push_auto_assign_sw, settings.getPushOnAutoAssign(), (api, on, cb) -> api.updatePushOnAutoAssign(on ? 1 : 0, cb));
                initSwitch(R.id.algo_sw, settings.getAlgoActive(), (api, on, cb) -> api.updateAlgoStatus(on, cb));
                initSwitch(R.id.receive_orders_sw, settings.getReceive_orders(), (api, on, cb) -> api.updateBranchReceiveOrders(on ? 1 : 0, cb));
            }

            @Override
            public void onErr(ServerResponse<Settings> response) {
                showMessage(response);
            }

            @Override
            public void onTimeout(String msg) {
            }
        });
    }

    private void initSwitch(int id, int value, Update update) {
        SwitchCompat sw = getView().findViewById(id);
        // The listener is set after the value, so showing the stored value sends nothing.
        sw.setOnCheckedChangeListener(null);
        // Only 1 counts as on; 0 or any other value shows off.
        sw.setChecked(value == 1);
        // Each user toggle is sent at once, fetching the network object at that moment.
        sw.setOnCheckedChangeListener((button, on) -> update.send(NetworkDefaultImpl.getDefaultImpl(mActivity, true), on, new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
                Toast.makeText(mActivity, getString(R.string.updated_successfully), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErr(ServerResponse response) {
                showMessage(response);
                // The switches show the server's values again.
                getSettings();
            }

            @Override
            public void onTimeout(String msg) {
            }
        }));
    }

    private void showChangePasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        EditText oldPassword = view.findViewById(R.id.old_password_et);
        EditText newPassword = view.findViewById(R.id.new_password_et);
        EditText repeatPassword = view.findViewById(R.id.repeat_password_et);
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.change_password)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Set here rather than in the builder, so a refused password keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Only the new and repeated passwords are checked here; the old one goes to the server
            // unchecked.
            String password = newPassword.getText().toString();
            // Needs at least 6 characters: a 5-character password sets the error and leaves the
            // dialog open.
            if (password.length() < 6) {
                newPassword.setError(getString(R.string.pass_more_characters));
                return;
            }
            if (!password.equals(repeatPassword.getText().toString())) {
                repeatPassword.setError(getString(R.string.pass_dont_match));
                return;
            }
            // updatePassword shows its own progress dialog.
            NetworkDefaultImpl.getDefaultImpl(mActivity, false).updatePassword(oldPassword.getText().toString(), password, new ServerCallback() {
                @Override
                public void onSuccess(ServerResponse response) {
                    // The dialog closes only on success; on error it stays open with the fields
                    // kept.
                    dialog.dismiss();
                    Toast.makeText(mActivity, getString(R.string.updated_successfully), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onErr(ServerResponse response) {
                    showMessage(response);
                }

                @Override
                public void onTimeout(String msg) {
                }
            });
        });
    }

    private void showMessage(ServerResponse response) {
        // Skips the toast when mActivity is null.
        if (mActivity == null)
            return;
        // Falls back to server_error when the response or its message is missing.
        String msg = response != null && response.getMsg() != null ? response.getMsg() : getString(R.string.server_error);
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
