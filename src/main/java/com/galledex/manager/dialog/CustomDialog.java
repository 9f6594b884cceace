/*
 * Shows spinner_layout in a Transparent-styled dialog that ignores the back button and turns
 * cancel() into a plain dismiss().
 */
package com.galledex.manager.dialog;

import android.app.Dialog;
import android.content.Context;

import com.galledex.manager.R;

public class CustomDialog extends Dialog
{

    public CustomDialog(Context context)
    {
        super(context, R.style.Transparent);
        setContentView(R.layout.spinner_layout);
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
