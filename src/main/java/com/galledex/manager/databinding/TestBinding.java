/*
 * Binds the test layout: it exposes nineteen final view references and four bindable observable
 * variables, two ObservableInt type selectors (pickup and demand) and two ObservableBoolean flags
 * (loading and success). The setters are abstract, so a concrete subclass stores each value and
 * decides how it affects the views. The getters return the protected fields that subclass writes.
 * The static inflate and bind factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated overloads, which call the
 * ViewDataBinding routines with R.layout.test.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galledex.manager.R;
import com.galledex.manager.view.CustomButton;

public abstract class TestBinding extends ViewDataBinding {
  @NonNull
  public final TextView beforeStartTv;

  @NonNull
  public final LottieAnimationView checkAnimation;

  @NonNull
  public final CustomButton closeBtn;

  @NonNull
  public final TextView demandTitleTv;

  @NonNull
  public final RelativeLayout distributionRl;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout loadersRl;

  @NonNull
  public final TextView loginPassTv;

  @NonNull
  public final TextView loginUsernameTv;

  @NonNull
  public final RelativeLayout manyPickupsRl;

  @NonNull
  public final LottieAnimationView mapAnimation;

  @NonNull
  public final RelativeLayout onDemandRl;

  @NonNull
  public final TextView pickupTitleTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomButton registerBtn;

  @NonNull
  public final RelativeLayout singlePickupRl;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView successTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Stored as observables rather than plain ints, so a subclass can react to changes in their
   * contents and not only to replacement of the reference.
   */
  @Bindable
  protected ObservableInt mPickupType;

  @Bindable
  protected ObservableInt mDemandType;

  /**
   * Nullable; no default is set here, so the getter returns null until the setter runs.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  @Bindable
  protected ObservableBoolean mIsSuccess;

  /**
   * _localFieldCount is passed through unchanged to ViewDataBinding. Each view argument is
   * assigned once to its final field, and the order of the parameters must match what the subclass
   * passes from its bound-view array.
   */
  protected TestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView beforeStartTv, LottieAnimationView checkAnimation, CustomButton closeBtn,
      TextView demandTitleTv, RelativeLayout distributionRl, RelativeLayout footer,
      RelativeLayout loadersRl, TextView loginPassTv, TextView loginUsernameTv,
      RelativeLayout manyPickupsRl, LottieAnimationView mapAnimation, RelativeLayout onDemandRl,
      TextView pickupTitleTv, ProgressBar progressBar, CustomButton registerBtn,
      RelativeLayout singlePickupRl, TextView subTitleTv, TextView successTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beforeStartTv = beforeStartTv;
    this.checkAnimation = checkAnimation;
    this.closeBtn = closeBtn;
    this.demandTitleTv = demandTitleTv;
    this.distributionRl = distributionRl;
    this.footer = footer;
    this.loadersRl = loadersRl;
    this.loginPassTv = loginPassTv;
    this.loginUsernameTv = loginUsernameTv;
    this.manyPickupsRl = manyPickupsRl;
    this.mapAnimation = mapAnimation;
    this.onDemandRl = onDemandRl;
    this.pickupTitleTv = pickupTitleTv;
    this.progressBar = progressBar;
    this.registerBtn = registerBtn;
    this.singlePickupRl = singlePickupRl;
    this.subTitleTv = subTitleTv;
    this.successTv = successTv;
    this.titleTv = titleTv;
  }

  /**
   * Implementations are expected to write mPickupType, since getPickupType returns that field and
   * nothing else.
   */
  public abstract void setPickupType(@Nullable ObservableInt pickupType);

  @Nullable
  public ObservableInt getPickupType() {
    return mPickupType;
  }

  public abstract void setDemandType(@Nullable ObservableInt demandType);

  @Nullable
  public ObservableInt getDemandType() {
    return mDemandType;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsSuccess(@Nullable ObservableBoolean isSuccess);

  @Nullable
  public ObservableBoolean getIsSuccess() {
    return mIsSuccess;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and does not become the parent
   * of the inflated views.
   */
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is handed to ViewDataBinding unchanged. Passing null means no custom binding
    // component is used.
    return ViewDataBinding.<TestBinding>inflateInternal(inflater, R.layout.test, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against a container.
   */
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TestBinding>inflateInternal(inflater, R.layout.test, null, false, component);
  }

  /**
   * Attaches to a view that was already inflated from R.layout.test, without inflating anything
   * new.
   */
  @NonNull
  public static TestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind call is cast to TestBinding, so the view must come from the test
    // layout.
    return (TestBinding)bind(component, view, R.layout.test);
  }
}
