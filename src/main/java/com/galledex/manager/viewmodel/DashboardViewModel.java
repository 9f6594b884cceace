/*
 * Holds the dashboard screen's state in LiveData holders that are created on first use: the
 * selected chart page index, which starts at 0, and a Dashboard model, which starts as a fresh
 * default instance.
 */
package com.galledex.manager.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galledex.manager.models.Dashboard;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<Integer> currentChartFragment;
    private MutableLiveData<Dashboard> dashboardData;

    public MutableLiveData<Integer> getCurrentChartFragment() {
        if (currentChartFragment == null){
            currentChartFragment = new MutableLiveData<>();
            currentChartFragment.setValue(0);
        }
        return currentChartFragment;
    }

    /**
     * Goes through the getter so the holder exists before the value is set, and setValue must be
     * called on the main thread.
     */
    public void setCurrentChartFragment(int pos){
        getCurrentChartFragment().setValue(pos);
    }

    public MutableLiveData<Dashboard> getDashboardData() {
        if (dashboardData == null){
            dashboardData = new MutableLiveData<>();
            dashboardData.setValue(new Dashboard());
        }
        return dashboardData;
    }

}
