/*
 * Fills six view fields of OrderListFragment from the root view and clears them again on unbind.
 * Each lookup is by layout id, so the layout passed as source must contain every one of these
 * views with the matching type.
 */
package com.galledex.manager.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so a layout missing any
    // of the six fails here rather than at first use.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBarCircle = Utils.findRequiredViewAsType(source, R.id.progressBarCircle, "field 'progressBarCircle'", ProgressBar.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.orders_swipe_container, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.noOrders_tv = Utils.findRequiredViewAsType(source, R.id.noOrders_tv, "field 'noOrders_tv'", TextView.class);
    target.ordersRecyclerView = Utils.findRequiredViewAsType(source, R.id.ordersRecyclerView, "field 'ordersRecyclerView'", RecyclerView.class);
    target.main_rl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.progressBar = null;
    target.progressBarCircle = null;
    target.pullToRefresh = null;
    target.noOrders_tv = null;
    target.ordersRecyclerView = null;
    target.main_rl = null;
  }
}
