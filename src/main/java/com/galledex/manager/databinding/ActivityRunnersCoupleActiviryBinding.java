/*
 * Declares the views of the runners-couple layout as public final fields and holds a bindable
 * Manager, whose setter a concrete subclass supplies. Every static inflate and bind variant ends
 * in inflateInternal or bind with R.layout.activity_runners_couple_activiry. The variants without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.models.Manager;

public abstract class ActivityRunnersCoupleActiviryBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton navigationIb;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView runnersCoupleRv;

  @NonNull
  public final Button runnersSelected;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarShadowView;

  /**
   * Written only through the subclass's setManager; it stays null until that setter runs.
   */
  @Bindable
  protected Manager mManager;

  /**
   * Receives views that are already located; _localFieldCount is the number of observable slots
   * the subclass will register.
   */
  protected ActivityRunnersCoupleActiviryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton navigationIb, ProgressBar progressBar,
      RecyclerView runnersCoupleRv, Button runnersSelected, Toolbar toolbar,
      View toolbarShadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationIb = navigationIb;
    this.progressBar = progressBar;
    this.runnersCoupleRv = runnersCoupleRv;
    this.runnersSelected = runnersSelected;
    this.toolbar = toolbar;
    this.toolbarShadowView = toolbarShadowView;
  }

  public abstract void setManager(@Nullable Manager manager);

  @Nullable
  public Manager getManager() {
    // Returns the last value given to setManager, or null before any call.
    return mManager;
  }

  @NonNull
  public static ActivityRunnersCoupleActiviryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunnersCoupleActiviryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRunnersCoupleActiviryBinding>inflateInternal(inflater, R.layout.activity_runners_couple_activiry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunnersCoupleActiviryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunnersCoupleActiviryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRunnersCoupleActiviryBinding>inflateInternal(inflater, R.layout.activity_runners_couple_activiry, null, false, component);
  }

  @NonNull
  public static ActivityRunnersCoupleActiviryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunnersCoupleActiviryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRunnersCoupleActiviryBinding)bind(component, view, R.layout.activity_runners_couple_activiry);
  }
}
