/*
 * Connects the dashboard fragment's view fields to the views in its inflated layout, and
 * disconnects them again. The constructor looks up seven views by id under the given root and
 * assigns them to the fragment. unbind sets those fields to null and forgets the fragment.
 */
package com.galledex.manager.fragments;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.galledex.manager.R;

public class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;

    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has another type.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager2.class);
        target.rests_cv = Utils.findRequiredViewAsType(source, R.id.rests_cv, "field 'rests_cv'", MaterialCardView.class);
        target.runners_cv = Utils.findRequiredViewAsType(source, R.id.runners_cv, "field 'runners_cv'", MaterialCardView.class);
        target.waiting_cv = Utils.findRequiredViewAsType(source, R.id.waiting_cv, "field 'waiting_cv'", MaterialCardView.class);
        target.assigned_cv = Utils.findRequiredViewAsType(source, R.id.assigned_cv, "field 'assigned_cv'", MaterialCardView.class);
        target.createDelivery_cv = Utils.findRequiredViewAsType(source, R.id.createDelivery_cv, "field 'createDelivery_cv'", MaterialCardView.class);
        target.map_cv = Utils.findRequiredViewAsType(source, R.id.map_cv, "field 'map_cv'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        // A second unbind call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.rests_cv = null;
        target.runners_cv = null;
        target.waiting_cv = null;
        target.assigned_cv = null;
        target.createDelivery_cv = null;
        target.map_cv = null;
    }
}
