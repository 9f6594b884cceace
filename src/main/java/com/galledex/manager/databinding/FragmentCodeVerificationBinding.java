/*
 * Gives typed access to the fragment_code_verification layout. It exposes public references to its
 * PIN entry, timer, resend and continue views, plus three bindable inputs: a SignInViewModel, an
 * ObservableBoolean loading flag and a Boolean isLtr flag. Every static inflate and bind method
 * resolves to the same layout resource. Callers set the inputs through the abstract setters, which
 * a concrete subclass implements to record the change and schedule a view update; the getters
 * return the stored values.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.chaos.view.PinView;
import com.galledex.manager.R;
import com.galledex.manager.viewmodel.SignInViewModel;

@SuppressWarnings("unused")
public abstract class FragmentCodeVerificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeNumberTv;

  @NonNull
  public final LottieAnimationView checkAnimation;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView didntGetTv;

  @NonNull
  public final TextView enterYourMobileSoWeCanVerifyTv;

  @NonNull
  public final RelativeLayout phoneRl;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView progressTimerTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sendAgainTv;

  @NonNull
  public final RelativeLayout timerRl;

  @NonNull
  public final ConstraintLayout validatePhoneBtn;

  @NonNull
  public final TextView whatsUrNumberTv;

  /**
   * Holds the view model last passed to setSignInViewModel. It is null until then.
   */
  @Bindable
  protected SignInViewModel mSignInViewModel;

  /**
   * Because this is an ObservableBoolean, once the subclass registers it, later calls to its set
   * method can update the views without another setIsLoading call.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * May be null; the subclass treats null the same as false when it reads this value.
   */
  @Bindable
  protected Boolean mIsLtr;

  /**
   * Every view argument is stored as given. The subclass passes them cast from its mapped view
   * array, so their order must match its constructor call.
   */
  protected FragmentCodeVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changeNumberTv, LottieAnimationView checkAnimation,
      TextView continueTv, TextView didntGetTv, TextView enterYourMobileSoWeCanVerifyTv,
      RelativeLayout phoneRl, PinView pinView, TextView progressTimerTv, ScrollView scrollView,
      TextView sendAgainTv, RelativeLayout timerRl, ConstraintLayout validatePhoneBtn,
      TextView whatsUrNumberTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeNumberTv = changeNumberTv;
    this.checkAnimation = checkAnimation;
    this.continueTv = continueTv;
    this.didntGetTv = didntGetTv;
    this.enterYourMobileSoWeCanVerifyTv = enterYourMobileSoWeCanVerifyTv;
    this.phoneRl = phoneRl;
    this.pinView = pinView;
    this.progressTimerTv = progressTimerTv;
    this.scrollView = scrollView;
    this.sendAgainTv = sendAgainTv;
    this.timerRl = timerRl;
    this.validatePhoneBtn = validatePhoneBtn;
    this.whatsUrNumberTv = whatsUrNumberTv;
  }

  public abstract void setSignInViewModel(@Nullable SignInViewModel signInViewModel);

  @Nullable
  public SignInViewModel getSignInViewModel() {
    return mSignInViewModel;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsLtr(@Nullable Boolean isLtr);

  @Nullable
  public Boolean getIsLtr() {
    return mIsLtr;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentCodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but takes an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentCodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCodeVerificationBinding>inflateInternal(inflater, R.layout.fragment_code_verification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCodeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCodeVerificationBinding>inflateInternal(inflater, R.layout.fragment_code_verification, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentCodeVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCodeVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCodeVerificationBinding)bind(component, view, R.layout.fragment_code_verification);
  }
}
