/*
 * Assigns MainMapViewActivity's tab bar and bottom-sheet container from its layout, and clears
 * them in unbind, which can run only once.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galledex.manager.R;

public class MainMapViewActivity_ViewBinding implements Unbinder {
  private MainMapViewActivity target;

  @UiThread
  public MainMapViewActivity_ViewBinding(MainMapViewActivity target) {
    // Searches the decor view, so the ids may be anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainMapViewActivity_ViewBinding(MainMapViewActivity target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing or the view has another type, so the layout must
    // contain both views.
    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", TabLayout.class);
    target.bottomSheetParent_ll = Utils.findRequiredViewAsType(source, R.id.bottomSheetParent_ll, "field 'bottomSheetParent_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainMapViewActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation_bar = null;
    target.bottomSheetParent_ll = null;
  }
}
