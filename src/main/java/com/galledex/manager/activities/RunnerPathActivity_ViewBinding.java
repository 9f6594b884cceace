/*
 * Connects RunnerPathActivity's view fields to the views found under a root view and routes clicks
 * on the optimize button to optimizePath. The one-argument constructor uses the activity window's
 * decor view as that root. unbind() reverses all of it, nulling the fields and removing the click
 * listener, and may run only once.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.galledex.manager.R;

public class RunnerPathActivity_ViewBinding implements Unbinder {
  private RunnerPathActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewOptimize;

  @UiThread
  public RunnerPathActivity_ViewBinding(RunnerPathActivity target) {
    // Each required lookup fails when its id is absent under the root, so this must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunnerPathActivity_ViewBinding(final RunnerPathActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pathToolbar, "field 'toolbar'", Toolbar.class);
    target.optimize_button = Utils.findRequiredViewAsType(source, R.id.optimize_button, "field 'optimize_button' and method 'optimizePath'", Button.class);
    viewOptimize = target.optimize_button;
    // DebouncingOnClickListener drops a click that follows right after another, so a double tap
    // does not run optimizePath twice.
    viewOptimize.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optimizePath();
      }
    });
    target.couple_or_change_path = Utils.findRequiredViewAsType(source, R.id.couple_button, "field 'couple_or_change_path'", Button.class);
    target.change_path = Utils.findRequiredViewAsType(source, R.id.change_button, "field 'change_path'", Button.class);
    target.force_couple = Utils.findRequiredViewAsType(source, R.id.force_couple_button, "field 'force_couple'", Button.class);
    target.runner_freeTV = Utils.findRequiredViewAsType(source, R.id.runner_freeTV, "field 'runner_freeTV'", TextView.class);
    target.menu_ly = Utils.findRequiredViewAsType(source, R.id.menu_ly, "field 'menu_ly'", LinearLayout.class);
    target.right_labels = Utils.findRequiredViewAsType(source, R.id.right_labels, "field 'right_labels'", FloatingActionsMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunnerPathActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.optimize_button = null;
    target.couple_or_change_path = null;
    target.change_path = null;
    target.force_couple = null;
    target.runner_freeTV = null;
    target.menu_ly = null;
    target.right_labels = null;

    // Removing the listener drops the view's reference to the activity through it.
    viewOptimize.setOnClickListener(null);
    viewOptimize = null;
  }
}
