// Stand-in for TedPermission 2.x (com.gun0912.tedpermission), not served. check() looks at the
// asked permissions with ContextCompat.checkSelfPermission: all granted -> onPermissionGranted.
// Otherwise it calls onPermissionDenied with those not granted, shows the denied message as a
// toast and, when the context is an Activity, asks Android for them (ActivityCompat); the answer
// goes to that Activity, not to the listener, so the next check() sees it. The real library's
// own wait-for-the-answer screen is not reproduced.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

    public void check() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (mListener != null) mListener.onPermissionGranted();
            return;
        }
        if (mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, denied.toArray(new String[0]), REQUEST_CODE);
        }
        if (mDeniedMessage != null) {
            Toast.makeText(mContext, mDeniedMessage, Toast.LENGTH_LONG).show();
        }
        if (mListener != null) mListener.onPermissionDenied(denied);
    }
}
