package com.galledex.manager.activities;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galledex.manager.R;

/**
 * The screen every logout and failed session check opens: the phone sign-in, plus the notice that
 * the account was signed in elsewhere when started with showConnectionRecognizePopup.
 */
public class LoginActivity extends SignInWithPhoneNumberActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown only on a fresh start. A recreated activity, which has savedInstanceState, does
        // not show the notice again.
        if (savedInstanceState == null && getIntent().getBooleanExtra("showConnectionRecognizePopup", false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.connected_elsewhere)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
