/*
 * Binds PendingOrdersFragment's ordersRecyclerView to the orders_rv view of the root view, and
 * clears it on unbind. The lookup throws if that id is missing, and a second unbind throws because
 * target is already null.
 */
package com.galledex.manager.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class PendingOrdersFragment_ViewBinding implements Unbinder {
  private PendingOrdersFragment target;

  public PendingOrdersFragment_ViewBinding(PendingOrdersFragment target, View source) {
    this.target = target;

    target.ordersRecyclerView = Utils.findRequiredViewAsType(source, R.id.orders_rv, "field 'ordersRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PendingOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersRecyclerView = null;
  }
}
