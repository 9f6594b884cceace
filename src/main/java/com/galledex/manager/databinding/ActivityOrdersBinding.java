/*
 * Gives typed access to the nine views of the activity_orders layout and to one bindable Boolean,
 * isSinglePoint, with the setter left abstract for a subclass. The static inflate methods have
 * ViewDataBinding build the view tree from the layout id, and bind wraps a tree that already
 * exists; both return the binding object. Overloads taking an explicit component are deprecated,
 * and the others pass DataBindingUtil's default component.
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

public abstract class ActivityOrdersBinding extends ViewDataBinding {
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
   * Null until setIsSinglePoint is called. getIsSinglePoint returns the stored value with no
   * default, so readers must handle null.
   */
  @Bindable
  protected Boolean mIsSinglePoint;

  /**
   * Each view arrives already located and cast by the subclass and is stored in its final field;
   * the first three arguments are handed to ViewDataBinding.
   */
  protected ActivityOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrdersBinding>inflateInternal(inflater, R.layout.activity_orders, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root and attachToRoot false to the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrdersBinding>inflateInternal(inflater, R.layout.activity_orders, null, false, component);
  }

  public static ActivityOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // Obtains the binding for a view already inflated from activity_orders and casts it to
    // ActivityOrdersBinding.
    return (ActivityOrdersBinding)bind(component, view, R.layout.activity_orders);
  }
}
