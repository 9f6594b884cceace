/*
 * Wires PickupPointActivity's annotated fields and click methods to its views. The constructor
 * looks up each required view by id and type and assigns it to the target, then attaches
 * debouncing click listeners to close_btn and create_btn that call onConfirmClicked and
 * onCreateClicked. unbind undoes this by nulling the target's fields and removing both listeners,
 * and it can run only once per binding.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;
import com.galledex.manager.R;

public class PickupPointActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PickupPointActivity target;

  /**
   * These clicked views are kept so unbind can remove their listeners.
   */
  private View view7f0a0130;

  private View view7f0a0180;

  @UiThread
  public PickupPointActivity_ViewBinding(PickupPointActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupPointActivity_ViewBinding(final PickupPointActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or of the wrong type, raises an exception whose message names the
    // field in the description string.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.businessNameWrapper = Utils.findRequiredViewAsType(source, R.id.businessNameWrapper, "field 'businessNameWrapper'", TextInputLayout.class);
    target.mailWrapper = Utils.findRequiredViewAsType(source, R.id.mailWrapper, "field 'mailWrapper'", TextInputLayout.class);
    target.contactNameWrapper = Utils.findRequiredViewAsType(source, R.id.contactNameWrapper, "field 'contactNameWrapper'", TextInputLayout.class);
    target.phoneWrapper = Utils.findRequiredViewAsType(source, R.id.phoneWrapper, "field 'phoneWrapper'", TextInputLayout.class);
    target.address_til = Utils.findRequiredViewAsType(source, R.id.address_til, "field 'address_til'", TextInputLayout.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.passwordRepeatWrapper = Utils.findRequiredViewAsType(source, R.id.passwordRepeatWrapper, "field 'passwordRepeatWrapper'", TextInputLayout.class);
    target.loginPass_tv = Utils.findRequiredViewAsType(source, R.id.loginPass_tv, "field 'loginPass_tv'", TextView.class);
    target.loginUsername_tv = Utils.findRequiredViewAsType(source, R.id.loginUsername_tv, "field 'loginUsername_tv'", TextView.class);
    target.checkAnimation = Utils.findRequiredViewAsType(source, R.id.checkAnimation, "field 'checkAnimation'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onConfirmClicked'");
    view7f0a0130 = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_btn, "method 'onCreateClicked'");
    view7f0a0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupPointActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.businessNameWrapper = null;
    target.mailWrapper = null;
    target.contactNameWrapper = null;
    target.phoneWrapper = null;
    target.address_til = null;
    target.passwordWrapper = null;
    target.passwordRepeatWrapper = null;
    target.loginPass_tv = null;
    target.loginUsername_tv = null;
    target.checkAnimation = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f0a0130.setOnClickListener(null);
    view7f0a0130 = null;
    view7f0a0180.setOnClickListener(null);
    view7f0a0180 = null;
  }
}
