/*
 * Gives typed access to the fragment_assigned_orders layout: the orders RecyclerView and a
 * nullable noDeliveries flag. Every static inflate and bind method resolves to that same layout
 * resource. Callers get an instance from one of them and then call setNoDeliveries, which is
 * abstract here and implemented by a concrete subclass that schedules the view update.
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

@SuppressWarnings("unused")
public abstract class FragmentAssignedOrdersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ordersRv;

  /**
   * Holds the last value passed to setNoDeliveries. It is null until set, and the getter returns
   * it unchanged.
   */
  @Bindable
  protected Boolean mNoDeliveries;

  /**
   * Stores the RecyclerView that the subclass passes in after mapping the layout's views.
   */
  protected FragmentAssignedOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ordersRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ordersRv = ordersRv;
  }

  public abstract void setNoDeliveries(@Nullable Boolean noDeliveries);

  @Nullable
  public Boolean getNoDeliveries() {
    return mNoDeliveries;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentAssignedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but takes an explicit binding component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentAssignedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssignedOrdersBinding>inflateInternal(inflater, R.layout.fragment_assigned_orders, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so no layout parameters come from a parent.
   */
  @NonNull
  public static FragmentAssignedOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAssignedOrdersBinding>inflateInternal(inflater, R.layout.fragment_assigned_orders, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentAssignedOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignedOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAssignedOrdersBinding)bind(component, view, R.layout.fragment_assigned_orders);
  }
}
