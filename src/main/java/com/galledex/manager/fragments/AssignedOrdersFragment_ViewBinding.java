/*
 * Finds the orders_rv RecyclerView in the source view and assigns it to the fragment's field,
 * throwing if it is missing or of another type. unbind() clears both that field and the stored
 * target.
 */
package com.galledex.manager.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class AssignedOrdersFragment_ViewBinding implements Unbinder {
  private AssignedOrdersFragment target;

  @UiThread
  public AssignedOrdersFragment_ViewBinding(AssignedOrdersFragment target, View source) {
    this.target = target;

    target.ordersRecyclerView = Utils.findRequiredViewAsType(source, R.id.orders_rv, "field 'ordersRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignedOrdersFragment target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersRecyclerView = null;
  }
}
