package com.galledex.manager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Base pager of ChildSwipeEnabledViewPager; adds nothing to ViewPager.
 */
public class RtlViewPagers extends ViewPager {

    /**
     * Layout inflation calls this two-argument constructor, so the pager can be declared in XML.
     */
    public RtlViewPagers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
