/*
 * Connects MainActivity's view fields to the views in its layout and routes clicks on the runners
 * button to the activity, then undoes both in unbind. The constructor looks up each view under
 * source and assigns it to target. unbind clears those fields and the listener, and it works only
 * once because it nulls target.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.galledex.manager.R;

import org.apmem.tools.layouts.FlowLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Keeps the runners button so that unbind can still remove its listener after the target's field
   * has been cleared.
   */
  private View view7f0a04db;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted text names the field in that error.
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'mContainer'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
    target.filter_ll = Utils.findRequiredViewAsType(source, R.id.filter_tag_ll, "field 'filter_ll'", FlowLayout.class);
    // The button is fetched once and serves both the field and the click binding, which is why the
    // cast is done as a separate step.
    view = Utils.findRequiredView(source, R.id.runnersFab, "field 'runnersFab' and method 'onRunnersFabClicked'");
    target.runnersFab = Utils.castView(view, R.id.runnersFab, "field 'runnersFab'", FloatingActionButton.class);
    view7f0a04db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunnersFabClicked();
      }
    });
    target.couple_selected = Utils.findRequiredViewAsType(source, R.id.orders_selected, "field 'couple_selected'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_content = null;
    target.tabLayout = null;
    target.mPager = null;
    target.mContainer = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.filter_ll = null;
    target.runnersFab = null;
    target.couple_selected = null;

    // The listener captured target, so removing it lets the button stop referring to the activity.
    view7f0a04db.setOnClickListener(null);
    view7f0a04db = null;
  }
}
