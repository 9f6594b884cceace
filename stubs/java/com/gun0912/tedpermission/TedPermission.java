// Stand-in for TedPermission 2.x (com.gun0912.tedpermission), not served. check() looks at the
// asked permissions with ContextCompat.checkSelfPermission: all granted -> onPermissionGranted.
// Otherwise, when the context is a FragmentActivity, a headless fragment asks Android for those not
// granted and waits for the answer; then, once, all granted -> onPermissionGranted, else the denied
// message shows as a toast and onPermissionDenied gets those refused. Any other context is denied
// without asking. The real library's own screens are not reproduced.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private static final int REQUEST_CODE = 2912;

    private final Context mContext;
    private PermissionListener mListener;
    private String mDeniedMessage;
    private String[] mPermissions = new String[0];

    private TedPermission(Context context) {
        mContext = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String message) {
        mDeniedMessage = message;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * A missing listener or an empty permission list is accepted here; the library throws
     * IllegalArgumentException for either.
     */
    public void check() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty() || !(mContext instanceof FragmentActivity)) {
            answer(denied);
            return;
        }
        AskFragment asker = new AskFragment();
        asker.request = this;
        asker.asked = denied.toArray(new String[0]);
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(asker, null).commitNow();
    }

    private void answer(List<String> denied) {
        if (denied.isEmpty()) {
            if (mListener != null) mListener.onPermissionGranted();
            return;
        }
        if (mDeniedMessage != null) {
            Toast.makeText(mContext, mDeniedMessage, Toast.LENGTH_LONG).show();
        }
        if (mListener != null) mListener.onPermissionDenied(denied);
    }

    /** Asks for the permissions when created and hands the answer to its check(), then leaves. */
    public static class AskFragment extends Fragment {
        TedPermission request;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) { // re-created by the system: its check() is gone
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(asked, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) { // a cancelled request answers with empty arrays
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            TedPermission answered = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commit();
            answered.answer(denied);
        }
    }
}
