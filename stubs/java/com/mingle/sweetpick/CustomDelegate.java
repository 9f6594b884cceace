// Stand-in for SweetSheet's CustomDelegate (com.mingle.sweetpick), not served: holds the view a
// SweetSheet shows. The drag flag and animation type are kept only; the sheet simply appears.
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate {

    public enum AnimationType { DuangLayoutAnimation }

    private final boolean mDragEnable;
    private final AnimationType mAnimationType;
    private View mContentView;

    public CustomDelegate(boolean dragEnable, AnimationType animationType) {
        mDragEnable = dragEnable;
        mAnimationType = animationType;
    }

    public CustomDelegate setCustomView(View view) {
        mContentView = view;
        return this;
    }

    View getContentView() {
        return mContentView;
    }
}
