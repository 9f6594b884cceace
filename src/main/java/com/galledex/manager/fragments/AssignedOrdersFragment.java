/*
 * Lists the orders with status 1 or 2 from the order list of the activity's MainMapViewModel.
 * BaseFragment inflates the view through getBinding and sets mActivity in onCreateView, so the
 * ViewModel lookup has to wait for onViewCreated. Each new list emission rebuilds the filtered
 * list, installs a new PendingOrdersAdapter and sets the binding's noDeliveries flag.
 */
package com.galledex.manager.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galledex.manager.R;
import com.galledex.manager.adapters.PendingOrdersAdapter;
import com.galledex.manager.databinding.FragmentAssignedOrdersBinding;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.viewmodel.MainMapViewModel;

import java.util.ArrayList;

public class AssignedOrdersFragment extends BaseFragment implements PendingOrdersAdapter.onOrderClick {
    @BindView(R.id.orders_rv)
    RecyclerView ordersRecyclerView;
    MainMapViewModel mMainMapViewModel;
    PendingOrdersAdapter mAdapter;
    ArrayList<OrderDetails> mOrdersList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // Scoped to the activity, so every fragment of that activity gets the same ViewModel
        // instance and the same order list.
        mMainMapViewModel = new ViewModelProvider(mActivity).get(MainMapViewModel.class);
        // Observed with this view's lifecycle, so the callback goes with the view it fills.
        mMainMapViewModel.getOrdersList().observe(getViewLifecycleOwner(), ordersList -> {
            if (ordersList != null) {
                mOrdersList = new ArrayList<>();
                for (OrderDetails order : ordersList) {
                    // Keeps only statuses strictly between 0 and 3, so 1 and 2 pass while 0, 3 and
                    // higher are dropped.
                    if (order.getStatus() < 3 && order.getStatus() > 0) {
                        mOrdersList.add(order);
                    }
                }
                // A new adapter on every emission replaces the old one, so the list always shows
                // the latest filter result. The size check that follows sets noDeliveries to true
                // when nothing passed, for example when every order is at status 3.
                initRecyclerView();
                ((FragmentAssignedOrdersBinding) mBinding).setNoDeliveries(mOrdersList.size() == 0);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new PendingOrdersAdapter(mActivity, mOrdersList);
        ordersRecyclerView.setHasFixedSize(true);
        ordersRecyclerView.setLongClickable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ordersRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClick(this);
        ordersRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected ViewDataBinding getBinding(ViewGroup container) {
        return FragmentAssignedOrdersBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_assigned_orders;
    }

    @Override
    public void onOrderClicked(int orderId) {

    }
}
