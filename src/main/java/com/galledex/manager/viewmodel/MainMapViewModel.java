/*
 * Holds the map screen's state in LiveData holders and loads the order list from the server. Each
 * getter creates its holder on first call and seeds a default: an empty Manager, not loading,
 * fragment 0, and empty lists. Callers can therefore observe every holder before any fetch.
 * getOrdersFromServer sets loading to true and requests orders with the default status array and
 * the stored branch manager id. Every callback outcome clears loading, and only a non-null payload
 * replaces the order list and resets the fragment index to 0.
 */
package com.galledex.manager.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galledex.manager.helpers.AppConstants;
import com.galledex.manager.models.Manager;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.ArrayList;
import java.util.List;

public class MainMapViewModel extends ViewModel {

    public MutableLiveData<Manager> manager;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Integer> currentFragment;
    private MutableLiveData<List<OrderDetails>> ordersList;
    private MutableLiveData<List<OrderDetails>> selectedOrdersList;


    public MutableLiveData<Manager> getManager(Context context) {
        if (manager == null){
            manager = new MutableLiveData<>();
            manager.setValue(new Manager());
        }
        return manager;
    }
    public MutableLiveData<Boolean> isLoading() {
        if (loading == null){
            loading = new MutableLiveData<>();
            loading.setValue(false);
        }
        return loading;
    }

    public MutableLiveData<Integer> getCurrentFragment() {
        if (currentFragment == null){
            currentFragment = new MutableLiveData<>();
            currentFragment.setValue(0);
        }
        return currentFragment;
    }

    public MutableLiveData<List<OrderDetails>> getOrdersList() {
        if (ordersList == null){
            ordersList = new MutableLiveData<>();
            ordersList.setValue(new ArrayList<>());
        }
        return ordersList;
    }

    public MutableLiveData<List<OrderDetails>> getSelectedOrdersList() {
        if (selectedOrdersList == null){
            selectedOrdersList = new MutableLiveData<>();
            selectedOrdersList.setValue(new ArrayList<>());
        }
        return selectedOrdersList;
    }

    public void getOrdersFromServer(Context context){
        isLoading().setValue(true);
        // branch_manager_id is written to preferences by SignInViewModel after a successful login.
        // If it was never stored, an empty string is sent instead.
        NetworkDefaultImpl.getDefaultImpl(context, false).getOrders(AppConstants.getDefaultStatusArray(),
                Prefs.with(context).getString("branch_manager_id", ""),
                false,
                0,
                "",
                new ServerCallback<List<OrderDetails>>() {
                    @Override
                    public void onSuccess(ServerResponse<List<OrderDetails>> r) {
                        // Loading is cleared before the payload check, so the spinner stops even
                        // when the data is null.
                        isLoading().setValue(false);
                        if (r.getData() != null){
                            getOrdersList().setValue(r.getData());
                            // Returning to fragment 0 shows the first view again after each fresh
                            // list arrives.
                            getCurrentFragment().setValue(0);
                        }else{
                            // A null payload leaves the previous order list and fragment index in
                            // place.
                            Log.e("devtags", "onSuccess r == null ");
                        }
                    }

                    @Override
                    public void onErr(ServerResponse<List<OrderDetails>> r) {
                        Log.e("devtags", "onErr");
                        // Errors and timeouts only clear loading, and the old list stays as it
                        // was.
                        isLoading().setValue(false);
                    }

                    @Override
                    public void onTimeout(String msg) {
                        isLoading().setValue(false);
                    }
                });
    }


}
