/*
 * Butter Knife binder that sets the phone sign-in activity's root ConstraintLayout from its view
 * tree and clears that reference again on unbind.
 */
package com.galledex.manager.activities;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class SignInWithPhoneNumberActivity_ViewBinding implements Unbinder {
  private SignInWithPhoneNumberActivity target;

  public SignInWithPhoneNumberActivity_ViewBinding(SignInWithPhoneNumberActivity target) {
    // With no view given, the lookup runs over the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignInWithPhoneNumberActivity_ViewBinding(SignInWithPhoneNumberActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.main_cl is missing or is not a ConstraintLayout; the quoted text names the
    // field in that error.
    target.main_cl = Utils.findRequiredViewAsType(source, R.id.main_cl, "field 'main_cl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SignInWithPhoneNumberActivity target = this.target;
    // Because target is nulled just after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_cl = null;
  }
}
