/*
 * Binds the phone field, the continue button and the country picker of PhoneVerificationFragment
 * to views of the root view, and clears all three on unbind. The fragment relies on these fields
 * being set before its onViewCreated code uses them.
 */
package com.galledex.manager.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.galledex.manager.R;

public class PhoneVerificationFragment_ViewBinding implements Unbinder {
  private PhoneVerificationFragment target;

  public PhoneVerificationFragment_ViewBinding(PhoneVerificationFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type, so the layout must
    // hold all three views.
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.continue_btn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'continue_btn'", ConstraintLayout.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
    PhoneVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_phone = null;
    target.continue_btn = null;
    target.ccp = null;
  }
}
