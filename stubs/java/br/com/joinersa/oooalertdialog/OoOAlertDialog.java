// Stand-in for OoOAlertDialog (br.com.joinersa.oooalertdialog), not served: build() shows an
// android.app.AlertDialog with the message given (closed by back or a tap outside).
package br.com.joinersa.oooalertdialog;

import android.app.AlertDialog;
import android.content.Context;

public class OoOAlertDialog {

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private Animation mAnimation = Animation.POP;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            mAnimation = animation;
            return this;
        }

        public AlertDialog build() {
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(mMessage).create();
            if (mAnimation == Animation.POP && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            return dialog;
        }
    }
}
