/*
 * Lets a nested pager with id view_pager swipe through its own pages before the outer pager takes
 * the gesture, and hands the swipe outward only at that pager's first or last page.
 */
package com.galledex.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.galledex.manager.R;

public class ChildSwipeEnabledViewPager extends RtlViewPagers {

    public ChildSwipeEnabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof ViewGroup) {
            // For any child group other than this pager, searches it for a pager with id
            // view_pager.
            ViewPager childPager = (ViewPager) v.findViewById(R.id.view_pager);
            if (childPager != null) {
                try {
                    int idx = childPager.getCurrentItem();
                    // The child can scroll unless it is at the edge in the drag direction. With 3
                    // pages at index 2, dx 5 gives false, so the outer pager moves, while dx -5
                    // gives true. A missing adapter throws and falls back to the default check.
                    return (idx != childPager.getAdapter().getCount() - 1 && dx >= 0)
                            || (idx != 0 && dx <= 0);
                } catch (Exception e) {
                    return super.canScroll(v, checkV, dx, x, y);
                }
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
