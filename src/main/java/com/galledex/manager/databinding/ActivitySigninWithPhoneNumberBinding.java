/*
 * Exposes the sign-in layout's FrameLayout container and root ConstraintLayout as public final
 * fields; there are no bindable variables. The static inflate and bind variants all resolve to
 * R.layout.activity_signin_with_phone_number. The versions without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;

public abstract class ActivitySigninWithPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final ConstraintLayout mainCl;

  /**
   * The views arrive already located by the subclass; this constructor only stores them.
   */
  protected ActivitySigninWithPhoneNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerFl, ConstraintLayout mainCl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFl = containerFl;
    this.mainCl = mainCl;
  }

  @NonNull
  public static ActivitySigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has its usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySigninWithPhoneNumberBinding>inflateInternal(inflater, R.layout.activity_signin_with_phone_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySigninWithPhoneNumberBinding>inflateInternal(inflater, R.layout.activity_signin_with_phone_number, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout rather than creating a new one.
   */
  public static ActivitySigninWithPhoneNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySigninWithPhoneNumberBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySigninWithPhoneNumberBinding)bind(component, view, R.layout.activity_signin_with_phone_number);
  }
}
