/*
 * Binds the fragment_user_details layout: it holds seven view references, three bindable variables
 * (name validity, a loading flag and a direction flag) and static factories that inflate or attach
 * that layout. The setters are abstract, so a concrete subclass decides how a new value reaches
 * the views. The getters only return the protected fields that subclass writes. Each factory
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * overload, which then calls the ViewDataBinding inflate or bind routine with this layout id.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.galledex.manager.R;

public abstract class FragmentUserDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView checkAnimation;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView enterYourMobileSoWeCanVerifyTv;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ConstraintLayout registerBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView whatsUrNameTv;

  /**
   * Nullable; FragmentUserDetailsBindingImpl unboxes it with safeUnbox, so null behaves like false
   * and selects the disabled button background.
   */
  @Bindable
  protected Boolean mNameValid;

  /**
   * Held as an ObservableBoolean rather than a Boolean so that later set() calls on the same
   * object can reach the views without calling setIsLoading again.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Also nullable; null is treated as false, which gives the arrow image a rotation of 0 degrees.
   */
  @Bindable
  protected Boolean mIsLtr;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks (1 in
   * FragmentUserDetailsBindingImpl). The view arguments come from that subclass's bound-view array
   * and are assigned once to the final fields.
   */
  protected FragmentUserDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView checkAnimation, TextView continueTv,
      TextView enterYourMobileSoWeCanVerifyTv, EditText nameInput, ConstraintLayout registerBtn,
      ScrollView scrollView, TextView whatsUrNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAnimation = checkAnimation;
    this.continueTv = continueTv;
    this.enterYourMobileSoWeCanVerifyTv = enterYourMobileSoWeCanVerifyTv;
    this.nameInput = nameInput;
    this.registerBtn = registerBtn;
    this.scrollView = scrollView;
    this.whatsUrNameTv = whatsUrNameTv;
  }

  /**
   * Implementations must store the value in mNameValid and schedule a rebind, because getNameValid
   * reads that field directly.
   */
  public abstract void setNameValid(@Nullable Boolean nameValid);

  @Nullable
  public Boolean getNameValid() {
    return mNameValid;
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
   * With attachToRoot false, root is used only to size the new views and is not made their parent.
   */
  @NonNull
  public static FragmentUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserDetailsBinding>inflateInternal(inflater, R.layout.fragment_user_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the root element are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserDetailsBinding>inflateInternal(inflater, R.layout.fragment_user_details, null, false, component);
  }

  /**
   * For a view already inflated from fragment_user_details; nothing is inflated here.
   */
  @NonNull
  public static FragmentUserDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserDetailsBinding)bind(component, view, R.layout.fragment_user_details);
  }
}
