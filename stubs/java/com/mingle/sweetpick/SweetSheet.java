// Stand-in for SweetSheet (com.mingle.sweetpick), not served: shows the delegate's view at the
// bottom of the parent ViewGroup over a dimmed background; a tap on the background, or toggle(),
// takes it away again.
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SweetSheet {
    private final ViewGroup mParent;
    private final FrameLayout mBackground;
    private boolean mShowing;

    public SweetSheet(ViewGroup parent) {
        mParent = parent;
        mBackground = new FrameLayout(parent.getContext());
        mBackground.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        mBackground.setOnClickListener(v -> dismiss());
    }

    public void setDelegate(CustomDelegate delegate) {
        View content = delegate.getContentView();
        mBackground.removeAllViews();
        if (content != null) {
            content.setClickable(true);
            mBackground.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void show() {
        if (mShowing) return;
        mParent.addView(mBackground, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
    }

    public void dismiss() {
        if (!mShowing) return;
        mParent.removeView(mBackground);
        mShowing = false;
    }

    public void toggle() {
        if (mShowing) dismiss();
        else show();
    }
}
