/*
 * Declares the typed view references of the activity_register_operation layout and four bindable
 * variables held as ObservableInt and ObservableBoolean, whose values can change without the
 * variable itself being replaced. Static inflate and bind overloads create the binding for that
 * layout through ViewDataBinding. The concrete class they return supplies the setters and fills
 * every final field through the protected constructor. The getters return the stored observable,
 * or null before any setter has run.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;
import com.galledex.manager.view.CustomButton;

public abstract class ActivityRegisterOperationBinding extends ViewDataBinding {
  @NonNull
  public final TextView beforeStartTv;

  @NonNull
  public final CustomButton closeBtn;

  @NonNull
  public final CardView cv;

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
  public final TextView successTv;

  /**
   * Holds the ObservableInt container, not its current number; callers read the number with get()
   * after a null check.
   */
  @Bindable
  protected ObservableInt mPickupType;

  @Bindable
  protected ObservableInt mDemandType;

  /**
   * The container can be null while its Boolean value changes in place, so null and false are
   * separate states for callers.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  @Bindable
  protected ObservableBoolean mIsSuccess;

  /**
   * _localFieldCount is the number of observable variables the subclass watches. The view
   * arguments must keep field order, because several share a type (six RelativeLayouts, six
   * TextViews, two CustomButtons).
   */
  protected ActivityRegisterOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView beforeStartTv, CustomButton closeBtn, CardView cv,
      TextView demandTitleTv, RelativeLayout distributionRl, RelativeLayout footer,
      RelativeLayout loadersRl, TextView loginPassTv, TextView loginUsernameTv,
      RelativeLayout manyPickupsRl, RelativeLayout onDemandRl, TextView pickupTitleTv,
      ProgressBar progressBar, CustomButton registerBtn, RelativeLayout singlePickupRl,
      TextView successTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beforeStartTv = beforeStartTv;
    this.closeBtn = closeBtn;
    this.cv = cv;
    this.demandTitleTv = demandTitleTv;
    this.distributionRl = distributionRl;
    this.footer = footer;
    this.loadersRl = loadersRl;
    this.loginPassTv = loginPassTv;
    this.loginUsernameTv = loginUsernameTv;
    this.manyPickupsRl = manyPickupsRl;
    this.onDemandRl = onDemandRl;
    this.pickupTitleTv = pickupTitleTv;
    this.progressBar = progressBar;
    this.registerBtn = registerBtn;
    this.singlePickupRl = singlePickupRl;
    this.successTv = successTv;
  }

  /**
   * Abstract, so how a new container reaches the views is left to the subclass; the annotation
   * allows null.
   */
  public abstract void setPickupType(@Nullable ObservableInt pickupType);

  public abstract void setDemandType(@Nullable ObservableInt demandType);

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  public abstract void setIsSuccess(@Nullable ObservableBoolean isSuccess);

  @Nullable
  public ObservableInt getPickupType() {
    return mPickupType;
  }

  @Nullable
  public ObservableInt getDemandType() {
    return mDemandType;
  }

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @Nullable
  public ObservableBoolean getIsSuccess() {
    return mIsSuccess;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityRegisterOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_register_operation and builds its binding; the type argument must match
    // the class generated for that layout id.
    return ViewDataBinding.<ActivityRegisterOperationBinding>inflateInternal(inflater, R.layout.activity_register_operation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterOperationBinding>inflateInternal(inflater, R.layout.activity_register_operation, null, false, component);
  }

  /**
   * Wraps an existing view, which is expected to be the root of an inflated
   * activity_register_operation layout.
   */
  public static ActivityRegisterOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRegisterOperationBinding)bind(component, view, R.layout.activity_register_operation);
  }
}
