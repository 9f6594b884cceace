/*
 * Holds typed references to nine views of the activity_main layout and one bindable Boolean,
 * isSinglePoint, whose setter is left to a subclass. The static inflate methods give the layout id
 * to ViewDataBinding, which builds the view tree; bind wraps a tree that already exists. Both
 * return the binding object. Overloads without a component argument pass DataBindingUtil's default
 * component, and those that take one are deprecated.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galledex.manager.R;
import com.galledex.manager.view.ChildSwipeEnabledViewPager;
import com.galledex.manager.view.CustomTabLayout;

import org.apmem.tools.layouts.FlowLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout abl;

  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final FlowLayout filterTagLl;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Button ordersSelected;

  @NonNull
  public final FloatingActionButton runnersFab;

  @NonNull
  public final CustomTabLayout tabsLayout;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final ChildSwipeEnabledViewPager viewPager;

  /**
   * Backing value for isSinglePoint. It stays null until setIsSinglePoint runs, and
   * getIsSinglePoint returns it unchanged, so callers must allow for null.
   */
  @Bindable
  protected Boolean mIsSinglePoint;

  /**
   * Receives views the subclass has already found and keeps each in a final field; the binding
   * component, root view and count of observed local fields go to the base constructor.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout abl, FrameLayout containerFl, FlowLayout filterTagLl,
      CoordinatorLayout mainContent, Button ordersSelected, FloatingActionButton runnersFab,
      CustomTabLayout tabsLayout, Toolbar tb, ChildSwipeEnabledViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abl = abl;
    this.containerFl = containerFl;
    this.filterTagLl = filterTagLl;
    this.mainContent = mainContent;
    this.ordersSelected = ordersSelected;
    this.runnersFab = runnersFab;
    this.tabsLayout = tabsLayout;
    this.tb = tb;
    this.viewPager = viewPager;
  }

  public abstract void setIsSinglePoint(@Nullable Boolean isSinglePoint);

  @Nullable
  public Boolean getIsSinglePoint() {
    return mIsSinglePoint;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; with attachToRoot true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated detached, with a null root and attachToRoot false,
    // as the deprecated overload below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from activity_main and casts it to this
    // type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
