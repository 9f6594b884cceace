/*
 * Connects RunnersFragment to its layout. The constructor finds runners_rv and progressBar in the
 * given view and fails if either is missing or of the wrong type, and unbind sets both fields back
 * to null.
 */
package com.galledex.manager.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class RunnersFragment_ViewBinding implements Unbinder {
  private RunnersFragment target;

  public RunnersFragment_ViewBinding(RunnersFragment target, View source) {
    this.target = target;

    target.runners_rv = Utils.findRequiredViewAsType(source, R.id.runners_rv, "field 'runners_rv'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RunnersFragment target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.runners_rv = null;
    target.progressBar = null;
  }
}
