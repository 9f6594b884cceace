/*
 * Shows spinner_layout_green in a Transparent-styled dialog. Back presses do nothing, and cancel()
 * only calls dismiss(), skipping the cancel step.
 */
package com.galledex.manager.dialog;

import android.app.Dialog;
import android.content.Context;

import com.galledex.manager.R;

public class CustomDialogGreen extends Dialog
{

    public CustomDialogGreen(Context context)
    {
        super(context, R.style.Transparent);
        setContentView(R.layout.spinner_layout_green);
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void cancel() {
        dismiss();
    }

}
