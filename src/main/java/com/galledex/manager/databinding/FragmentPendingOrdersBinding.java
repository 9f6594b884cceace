/*
 * Declares the typed view holder for the pending orders layout: it exposes the orders RecyclerView
 * and a nullable noDeliveries flag, and leaves the setter to a subclass that also refreshes the
 * views. Every inflate overload ends in inflateInternal with R.layout.fragment_pending_orders, and
 * both bind overloads end in the base class bind for the same layout, so callers get the same
 * concrete binding whichever entry point they use. The shorter forms supply DataBindingUtil's
 * default component.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;

public abstract class FragmentPendingOrdersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ordersRv;

  @Bindable
  protected Boolean mNoDeliveries;

  protected FragmentPendingOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ordersRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ordersRv = ordersRv;
  }

  public abstract void setNoDeliveries(@Nullable Boolean noDeliveries);

  @Nullable
  public Boolean getNoDeliveries() {
    // Returns the stored flag, which stays null until setNoDeliveries runs.
    return mNoDeliveries;
  }

  @NonNull
  public static FragmentPendingOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPendingOrdersBinding>inflateInternal(inflater, R.layout.fragment_pending_orders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPendingOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentPendingOrdersBinding>inflateInternal(inflater, R.layout.fragment_pending_orders, null, false, component);
  }

  public static FragmentPendingOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPendingOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_pending_orders layout.
    return (FragmentPendingOrdersBinding)bind(component, view, R.layout.fragment_pending_orders);
  }
}
