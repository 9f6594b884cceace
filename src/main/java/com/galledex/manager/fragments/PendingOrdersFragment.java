/*
 * Shows the activity-shared order list, keeping only orders with status 0, and lets a click add or
 * remove an order in the shared selection. The list arrives through a LiveData observer that
 * rebuilds mOrdersList, the adapter and the empty-state flag on every emission. Clicks reach
 * onOrderClicked through the adapter callback set in initRecyclerView. Selection changes go back
 * through setValue, so other observers of the same view model see them.
 */
package com.galledex.manager.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galledex.manager.R;
import com.galledex.manager.adapters.PendingOrdersAdapter;
import com.galledex.manager.databinding.FragmentPendingOrdersBinding;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.viewmodel.MainMapViewModel;

import java.util.ArrayList;
import java.util.List;

public class PendingOrdersFragment extends BaseFragment implements PendingOrdersAdapter.onOrderClick {

    @BindView(R.id.orders_rv)
    RecyclerView ordersRecyclerView;

    ArrayList<OrderDetails> mOrdersList;
    PendingOrdersAdapter mAdapter;
    MainMapViewModel mMainMapViewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();
    }

    private void initViewModel(){
        // Scoping the view model to the activity gives this fragment the same instance as other
        // users within that activity, which is how orders and selection are shared.
        mMainMapViewModel = new ViewModelProvider(mActivity).get(MainMapViewModel.class);
        // Observed with this view's lifecycle, so the callback goes with the view it fills.
        mMainMapViewModel.getOrdersList().observe(getViewLifecycleOwner(), ordersList -> {
            if (ordersList != null){
                mOrdersList = new ArrayList<>();
                for (OrderDetails order: ordersList){
                    if (order.getStatus() == 0)
                        mOrdersList.add(order);
                }

                // A fresh adapter is built on each emission because mOrdersList is replaced, not
                // updated in place.
                initRecyclerView();
                ((FragmentPendingOrdersBinding) mBinding).setNoDeliveries(mOrdersList.size() == 0);
            }
        });
    }

    private void initRecyclerView(){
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
    public void onOrderClicked(int orderId) {
        if (mOrdersList != null) {

            if (mMainMapViewModel.getSelectedOrdersList() == null)
                return;

            boolean orderRemoved = false;

            for (int i=0; i<mOrdersList.size(); i++){
                if (mOrdersList.get(i).getOrder_id() == orderId){
                    List<OrderDetails> selectedOrders = mMainMapViewModel.getSelectedOrdersList().getValue();

                    if (selectedOrders != null) {

                        // With one pending order a click can only select it. It is added when the
                        // selection is empty or does not start with it, and never removed.
                        if(mOrdersList.size() == 1) {
                            if (selectedOrders.isEmpty() || selectedOrders.get(0).getOrder_id() != orderId){
                                selectedOrders.add(mOrdersList.get(i));
                            }
                        } else if(mOrdersList.size() > 1) {
                            // With several pending orders a click toggles. For selection [7, 9],
                            // clicking 9 finds it at counter 1 and removes it, leaving [7].
                            // Clicking 5 finds nothing and appends it, giving [7, 5].
                            int counter = 0;
                            for (OrderDetails order: selectedOrders){
                                if (order.getOrder_id() == orderId) {
                                    selectedOrders.remove(counter);
                                    orderRemoved = true;
                                    // The break right after remove ends the for-each before its
                                    // iterator runs again, which would otherwise throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                                counter++;
                            }

                            if(!orderRemoved){
                                selectedOrders.add(mOrdersList.get(i));
                            }
                        }

                        // The list was changed in place, so setValue with the same object is what
                        // notifies observers.
                        mMainMapViewModel.getSelectedOrdersList().setValue(selectedOrders);
                    }

                    break;
                }
            }
        }
    }

    @Override
    protected ViewDataBinding getBinding(ViewGroup parent) {
        return FragmentPendingOrdersBinding.inflate(getLayoutInflater(), parent, false);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_pending_orders;
    }
}
