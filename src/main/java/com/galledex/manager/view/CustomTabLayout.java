/*
 * Gives each tab a minimum width equal to the screen width divided by the number of tabs, so the
 * tabs split the screen evenly. The width is set just before the normal measure pass.
 */
package com.galledex.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //compute equal distribution of tabs
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        // The first child is the strip holding the tab views, so its child count is the number of
        // tabs.
        int tabsCount = slidingTabStrip.getChildCount();
        // With no tabs the loop is skipped, which also avoids dividing by zero.
        if (tabsCount != 0) {
            // Integer division of the screen width, not the layout's own width. For example, 1080
            // px over 4 tabs gives 270 px each, and 1000 px over 3 tabs gives 333 px with 1 px
            // left over.
            int computedWidth = getContext().getResources().getDisplayMetrics().widthPixels / tabsCount ;

            for (int i = 0; i < tabsCount; i++) {
                final View child = slidingTabStrip.getChildAt(i);
                child.setMinimumWidth(computedWidth);
            }
        }

        // The minimum widths are set before measuring so that this pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
