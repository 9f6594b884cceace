package com.galledex.manager.helpers;

import com.galledex.manager.models.RunnerPathDetails;

import java.util.List;

/**
 * Notified when the order of the path list changes.
 */
public interface OnPathListChangedListener {

    /**
     * Receives the path list in its new order.
     */
    void onPathListChanged(List<RunnerPathDetails> path);

}
