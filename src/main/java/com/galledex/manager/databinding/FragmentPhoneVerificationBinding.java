/*
 * Declares the typed view holder for the phone verification layout: it exposes the country picker,
 * phone input, continue button and text views, and holds three bindable values. Two of them are
 * observable booleans, for phone validity and loading, and the third is a nullable left-to-right
 * flag. The setters are abstract so that the concrete binding can register observers and mark its
 * dirty bits. All the inflate overloads reach inflateInternal with
 * R.layout.fragment_phone_verification and both bind overloads reach the base bind, with the
 * shorter forms supplying DataBindingUtil's default component.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.galledex.manager.R;

public abstract class FragmentPhoneVerificationBinding extends ViewDataBinding {
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final ConstraintLayout continueBtn;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView enterYourMobileSoWeCanVerifyTv;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final RelativeLayout phoneRl;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView whatsUrNumberTv;

  /**
   * Being observable, the value can be watched for changes made after it is set, not only when the
   * object is replaced.
   */
  @Bindable
  protected ObservableBoolean mPhoneValid;

  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * A plain Boolean, so a new value reaches the views only through setIsLtr.
   */
  @Bindable
  protected Boolean mIsLtr;

  protected FragmentPhoneVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CountryCodePicker ccp, ConstraintLayout continueBtn,
      TextView continueTv, TextView enterYourMobileSoWeCanVerifyTv, EditText inputPhone,
      RelativeLayout phoneRl, ScrollView scrollView, TextView whatsUrNumberTv) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.ccp = ccp;
    this.continueBtn = continueBtn;
    this.continueTv = continueTv;
    this.enterYourMobileSoWeCanVerifyTv = enterYourMobileSoWeCanVerifyTv;
    this.inputPhone = inputPhone;
    this.phoneRl = phoneRl;
    this.scrollView = scrollView;
    this.whatsUrNumberTv = whatsUrNumberTv;
  }

  public abstract void setPhoneValid(@Nullable ObservableBoolean phoneValid);

  @Nullable
  public ObservableBoolean getPhoneValid() {
    // May be null until setPhoneValid runs.
    return mPhoneValid;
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

  @NonNull
  public static FragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneVerificationBinding>inflateInternal(inflater, R.layout.fragment_phone_verification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentPhoneVerificationBinding>inflateInternal(inflater, R.layout.fragment_phone_verification, null, false, component);
  }

  public static FragmentPhoneVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of a fragment_phone_verification layout.
    return (FragmentPhoneVerificationBinding)bind(component, view, R.layout.fragment_phone_verification);
  }
}
