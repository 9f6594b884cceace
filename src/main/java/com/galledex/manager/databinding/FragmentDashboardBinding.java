/*
 * Gives typed access to the fragment_dashboard layout: its cards, section layouts, pager and text
 * views. It also declares seven bindable inputs: strings for the welcome text and the waiting,
 * assigned, runner and rest summaries, plus a Dashboard and a Manager. The static inflate and bind
 * methods all resolve to the same resource and differ only in whether a parent is given and which
 * binding component is used. The setters are abstract, so a concrete subclass records each value
 * and updates the views, while the getters here return the stored fields.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.galledex.manager.R;
import com.galledex.manager.models.Dashboard;
import com.galledex.manager.models.Manager;

@SuppressWarnings("unused")
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addRestButton;

  @NonNull
  public final MaterialCardView assignedCv;

  @NonNull
  public final MaterialCardView automationCv;

  @NonNull
  public final MaterialCardView createDeliveryCv;

  @NonNull
  public final ConstraintLayout firstCl;

  @NonNull
  public final MaterialCardView mapCv;

  @NonNull
  public final MaterialCardView materialCardView6;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialCardView restsCv;

  @NonNull
  public final LinearLayout restsMainLl;

  @NonNull
  public final MaterialCardView runnersCv;

  @NonNull
  public final ConstraintLayout secondCl;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView sumWaitingTv;

  @NonNull
  public final ConstraintLayout thirdCl;

  @NonNull
  public final MaterialCardView waitingCv;

  @NonNull
  public final TextView welcomeTextTv;

  /**
   * Each bindable field below is protected and starts null. Its getter returns it unchanged, so
   * null means the value is unset or was set to null.
   */
  @Bindable
  protected String mWelcomeText;

  @Bindable
  protected String mSumWaiting;

  @Bindable
  protected String mSumAssigned;

  @Bindable
  protected String mSumRunners;

  @Bindable
  protected String mSumRests;

  /**
   * Typed model objects held alongside the string summaries. How they reach the views is decided
   * by the subclass that implements the setters.
   */
  @Bindable
  protected Dashboard mDashboard;

  @Bindable
  protected Manager mManager;

  /**
   * Views arrive already cast and are stored in parameter order. A subclass must keep this order,
   * because several parameters share the MaterialCardView or ConstraintLayout type and a swap
   * would still compile.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addRestButton, MaterialCardView assignedCv, MaterialCardView automationCv,
      MaterialCardView createDeliveryCv, ConstraintLayout firstCl, MaterialCardView mapCv,
      MaterialCardView materialCardView6, ViewPager2 pager, MaterialCardView restsCv,
      LinearLayout restsMainLl, MaterialCardView runnersCv, ConstraintLayout secondCl,
      TextView subTitleTv, TextView sumWaitingTv, ConstraintLayout thirdCl,
      MaterialCardView waitingCv, TextView welcomeTextTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRestButton = addRestButton;
    this.assignedCv = assignedCv;
    this.automationCv = automationCv;
    this.createDeliveryCv = createDeliveryCv;
    this.firstCl = firstCl;
    this.mapCv = mapCv;
    this.materialCardView6 = materialCardView6;
    this.pager = pager;
    this.restsCv = restsCv;
    this.restsMainLl = restsMainLl;
    this.runnersCv = runnersCv;
    this.secondCl = secondCl;
    this.subTitleTv = subTitleTv;
    this.sumWaitingTv = sumWaitingTv;
    this.thirdCl = thirdCl;
    this.waitingCv = waitingCv;
    this.welcomeTextTv = welcomeTextTv;
  }

  /**
   * Abstract, so a call on this type dispatches to the subclass, which decides how the text
   * reaches the views.
   */
  public abstract void setWelcomeText(@Nullable String welcomeText);

  @Nullable
  public String getWelcomeText() {
    return mWelcomeText;
  }

  public abstract void setSumWaiting(@Nullable String sumWaiting);

  @Nullable
  public String getSumWaiting() {
    return mSumWaiting;
  }

  public abstract void setSumAssigned(@Nullable String sumAssigned);

  @Nullable
  public String getSumAssigned() {
    return mSumAssigned;
  }

  public abstract void setSumRunners(@Nullable String sumRunners);

  @Nullable
  public String getSumRunners() {
    return mSumRunners;
  }

  public abstract void setSumRests(@Nullable String sumRests);

  @Nullable
  public String getSumRests() {
    return mSumRests;
  }

  public abstract void setDashboard(@Nullable Dashboard dashboard);

  @Nullable
  public Dashboard getDashboard() {
    return mDashboard;
  }

  public abstract void setManager(@Nullable Manager manager);

  @Nullable
  public Manager getManager() {
    return mManager;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but takes an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so no layout parameters come from a parent.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the general bind result to this type, using the given component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
