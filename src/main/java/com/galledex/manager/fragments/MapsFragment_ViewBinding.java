/*
 * Binds the removeDrawingButton view to its field in a MapsFragment and sends its clicks to
 * target.removeDrawing; unbind undoes both.
 */
package com.galledex.manager.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class MapsFragment_ViewBinding implements Unbinder {
  private MapsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View removeDrawingView;

  @UiThread
  public MapsFragment_ViewBinding(final MapsFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if no view has this id; castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.removeDrawingButton, "field 'removeDrawingButton' and method 'removeDrawing'");
    target.removeDrawingButton = Utils.castView(view, R.id.removeDrawingButton, "field 'removeDrawingButton'", Button.class);
    removeDrawingView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // handling has reset it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeDrawing();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsFragment target = this.target;
    // target was nulled by the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeDrawingButton = null;

    // Removing the listener stops the view from holding the anonymous listener, which refers to
    // target.
    removeDrawingView.setOnClickListener(null);
    removeDrawingView = null;
  }
}
