/*
 * Keeps a Context. When built with dialog set to true, it immediately creates a CustomDialog from
 * that Context and shows it; with false, customDialog stays null.
 */
package com.galledex.manager.network;

import android.content.Context;

import com.galledex.manager.dialog.CustomDialog;

public class IonNetworkImpl {
    public static final int TIMEOUT_DURATION = 10000;
    public static final String TIMEOUT = "timeout";
    boolean dialog;
    private Context context;
    CustomDialog customDialog;

    public IonNetworkImpl(Context context, boolean dialog) {
        this.context = context;
        this.dialog = dialog;
        if (dialog) {
            customDialog = new CustomDialog(context);
            customDialog.show();
        }
    }

}
