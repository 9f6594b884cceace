/*
 * Holds typed references to the views of the activity_pickup_point layout, plus two nullable
 * Boolean bindable variables, and offers static inflate and bind entry points. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and each bind overload
 * ends in ViewDataBinding.bind. Both return a concrete subclass, which fills every final field
 * through the protected constructor. The setters are abstract, so the subclass decides how a new
 * value reaches the views; the getters only return what was last stored.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galledex.manager.R;
import com.galledex.manager.view.CustomButton;

public abstract class ActivityPickupPointBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout addressTil;

  @NonNull
  public final TextInputLayout businessNameWrapper;

  @NonNull
  public final LottieAnimationView checkAnimation;

  @NonNull
  public final CustomButton closeBtn;

  @NonNull
  public final TextInputLayout contactNameWrapper;

  @NonNull
  public final CustomButton createBtn;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final TextInputEditText inputBusinessName;

  @NonNull
  public final TextInputEditText inputContactName;

  @NonNull
  public final TextInputEditText inputMailWrraper;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextInputEditText inputPasswordRepeat;

  @NonNull
  public final TextInputEditText inputPhone;

  @NonNull
  public final RelativeLayout loadersRl;

  @NonNull
  public final TextView loginPassTv;

  @NonNull
  public final TextView loginUsernameTv;

  @NonNull
  public final TextInputLayout mailWrapper;

  @NonNull
  public final TextInputLayout passwordRepeatWrapper;

  @NonNull
  public final TextInputLayout passwordWrapper;

  @NonNull
  public final TextInputLayout phoneWrapper;

  @NonNull
  public final TextView successTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Last value passed to setIsLoading; it stays null until a setter runs, so callers of
   * getIsLoading must handle null.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * ActivityPickupPointBindingImpl reads this when it binds views and treats null the same as
   * false.
   */
  @Bindable
  protected Boolean mIsSuccess;

  /**
   * Used by subclasses once every view has been looked up. Arguments must keep the field order,
   * because many share a type (seven TextInputLayouts, six TextInputEditTexts) and a swap would
   * still compile. _localFieldCount tells ViewDataBinding how many observable fields it must
   * track.
   */
  protected ActivityPickupPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout addressTil, TextInputLayout businessNameWrapper,
      LottieAnimationView checkAnimation, CustomButton closeBtn,
      TextInputLayout contactNameWrapper, CustomButton createBtn, RelativeLayout footer,
      TextInputEditText inputBusinessName, TextInputEditText inputContactName,
      TextInputEditText inputMailWrraper, TextInputEditText inputPassword,
      TextInputEditText inputPasswordRepeat, TextInputEditText inputPhone,
      RelativeLayout loadersRl, TextView loginPassTv, TextView loginUsernameTv,
      TextInputLayout mailWrapper, TextInputLayout passwordRepeatWrapper,
      TextInputLayout passwordWrapper, TextInputLayout phoneWrapper, TextView successTv,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTil = addressTil;
    this.businessNameWrapper = businessNameWrapper;
    this.checkAnimation = checkAnimation;
    this.closeBtn = closeBtn;
    this.contactNameWrapper = contactNameWrapper;
    this.createBtn = createBtn;
    this.footer = footer;
    this.inputBusinessName = inputBusinessName;
    this.inputContactName = inputContactName;
    this.inputMailWrraper = inputMailWrraper;
    this.inputPassword = inputPassword;
    this.inputPasswordRepeat = inputPasswordRepeat;
    this.inputPhone = inputPhone;
    this.loadersRl = loadersRl;
    this.loginPassTv = loginPassTv;
    this.loginUsernameTv = loginUsernameTv;
    this.mailWrapper = mailWrapper;
    this.passwordRepeatWrapper = passwordRepeatWrapper;
    this.passwordWrapper = passwordWrapper;
    this.phoneWrapper = phoneWrapper;
    this.successTv = successTv;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass decides whether a new value schedules a rebind; null is allowed.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  public abstract void setIsSuccess(@Nullable Boolean isSuccess);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @Nullable
  public Boolean getIsSuccess() {
    return mIsSuccess;
  }

  /**
   * Uses the app-wide default DataBindingComponent. With attachToRoot true, the inflated layout is
   * added to root; root still supplies layout params when it is not attached.
   */
  @NonNull
  public static ActivityPickupPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickupPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_pickup_point and builds its binding; the type argument must match the
    // class generated for that layout id.
    return ViewDataBinding.<ActivityPickupPointBinding>inflateInternal(inflater, R.layout.activity_pickup_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPickupPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself, for example
    // with setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickupPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPickupPointBinding>inflateInternal(inflater, R.layout.activity_pickup_point, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view is expected to
   * be the root of an activity_pickup_point layout.
   */
  public static ActivityPickupPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickupPointBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPickupPointBinding)bind(component, view, R.layout.activity_pickup_point);
  }
}
