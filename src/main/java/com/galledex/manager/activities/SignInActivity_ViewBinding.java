/*
 * Butter Knife binder that sets the activity's Facebook login button from its view tree and clears
 * that reference again on unbind.
 */
package com.galledex.manager.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.galledex.manager.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // When no view is given, the search covers the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LoginButton; the
    // quoted field name appears in that error.
    target.facebookLogin_button = Utils.findRequiredViewAsType(source, R.id.facebookLogin_button, "field 'facebookLogin_button'", LoginButton.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // unbind works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookLogin_button = null;
  }
}
