/*
 * Keeps the dashboard's text views and on/off switch in step with a Manager and a Dashboard model.
 * Each model setter stores the model, marks its dirty bit and requests a rebind. Later,
 * executeBindings takes and clears the collected bits under the object lock, reads only the models
 * whose bits are set, and writes the values into the views. Bit 0x8 belongs to the manager, 0x10
 * to the dashboard and 0x80 means everything, so the masks 0x88 and 0x90 pick the work for each
 * model. The five string setters only store their values, because executeBindings reads none of
 * those fields.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 7 to 21 of the array that mapBindings returns; slots 0 to 6 are
        // filled without this map, so the two ranges must not overlap.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subTitle_tv, 7);
        sViewsWithIds.put(R.id.first_cl, 8);
        sViewsWithIds.put(R.id.waiting_cv, 9);
        sViewsWithIds.put(R.id.assigned_cv, 10);
        sViewsWithIds.put(R.id.second_cl, 11);
        sViewsWithIds.put(R.id.rests_cv, 12);
        sViewsWithIds.put(R.id.restsMain_ll, 13);
        sViewsWithIds.put(R.id.addRestButton, 14);
        sViewsWithIds.put(R.id.runners_cv, 15);
        sViewsWithIds.put(R.id.third_cl, 16);
        sViewsWithIds.put(R.id.automation_cv, 17);
        sViewsWithIds.put(R.id.map_cv, 18);
        sViewsWithIds.put(R.id.createDelivery_cv, 19);
        sViewsWithIds.put(R.id.materialCardView6, 20);
        sViewsWithIds.put(R.id.pager, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView6;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 22 covers the highest slot, 21 for the pager; a slot number raised
        // past the size would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, which is why
        // onFieldChange always returns false; the cast slots are handed to the parent's view
        // fields in the parent constructor's parameter order, so reordering either side pairs
        // views wrongly.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[20]
            , (androidx.viewpager2.widget.ViewPager2) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Keeps the root and the four bound views the parent does not expose, and clears the tags
        // that mapBindings used to find them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.SwitchCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.sumWaitingTv.setTag(null);
        this.welcomeTextTv.setTag(null);
        setRootTag(root);
        // Marks every expression dirty so the first pass fills all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because the all bit 0x80 is part of both
                // masks 0x88 and 0x90 and so covers any pending bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id; an unknown id changes nothing and returns false, so the
        // caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (18 == variableId) {
            setWelcomeText((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setSumRunners((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setSumAssigned((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setManager((com.galledex.manager.models.Manager) variable);
        }
        else if (1 == variableId) {
            setDashboard((com.galledex.manager.models.Dashboard) variable);
        }
        else if (15 == variableId) {
            setSumRests((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setSumWaiting((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWelcomeText(@Nullable java.lang.String WelcomeText) {
        // This setter, like the other four string setters, only stores the value, since
        // executeBindings never reads these fields and so needs no dirty bit or rebind.
        this.mWelcomeText = WelcomeText;
    }
    @Override
    public void setSumRunners(@Nullable java.lang.String SumRunners) {
        this.mSumRunners = SumRunners;
    }
    @Override
    public void setSumAssigned(@Nullable java.lang.String SumAssigned) {
        this.mSumAssigned = SumAssigned;
    }
    @Override
    public void setManager(@Nullable com.galledex.manager.models.Manager Manager) {
        this.mManager = Manager;
        // Bit 0x8 makes the next pass reread only the manager's name.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies under id 7, the same id that setVariable maps to the manager, then schedules a
        // pass.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDashboard(@Nullable com.galledex.manager.models.Dashboard Dashboard) {
        this.mDashboard = Dashboard;
        synchronized(this) {
            // Bit 0x10 makes the next pass reread the five dashboard values; the notify id 1
            // matches setVariable.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSumRests(@Nullable java.lang.String SumRests) {
        this.mSumRests = SumRests;
    }
    @Override
    public void setSumWaiting(@Nullable java.lang.String SumWaiting) {
        this.mSumWaiting = SumWaiting;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are taken and zeroed under the lock, a setter that runs during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the models to locals gives the whole pass one snapshot, even if a setter swaps a
        // field meanwhile.
        com.galledex.manager.models.Manager manager = mManager;
        com.galledex.manager.models.Dashboard dashboard = mDashboard;
        java.lang.String managerName = null;
        boolean algoActive = false;
        int sumWaitingInt = 0;
        int sumRestsInt = 0;
        int sumRunnersInt = 0;
        int sumAssignedInt = 0;
        java.lang.String sumAssigned = null;
        java.lang.String sumWaiting = null;
        java.lang.String sumRests = null;
        java.lang.String sumRunners = null;

        // A null manager leaves managerName null, and that null is still passed on to the welcome
        // text.
        if ((dirtyFlags & 0x88L) != 0) {
                if (manager != null) {
                    // read manager.name
                    managerName = manager.getM_name();
                }
        }
        if ((dirtyFlags & 0x90L) != 0) {
                // With a null dashboard every count stays 0 and algoActive stays false, so the
                // views show "0" and the switch gets false rather than keeping stale values; for
                // example, a dashboard whose sum_rests is 12 gives "12" for the fourth bound text
                // view.
                if (dashboard != null) {
                    // read dashboard.algo_active
                    algoActive = dashboard.isAlgo_active();
                    // read dashboard.sum_assigned
                    sumAssignedInt = dashboard.getSum_assigned();
                    // read dashboard.sum_waiting
                    sumWaitingInt = dashboard.getSum_waiting();
                    // read dashboard.sum_rests
                    sumRestsInt = dashboard.getSum_rests();
                    // read dashboard.sum_runners
                    sumRunnersInt = dashboard.getSum_runners();
                }


                // read String.valueOf(dashboard.sum_assigned)
                sumAssigned = java.lang.String.valueOf(sumAssignedInt);
                // read String.valueOf(dashboard.sum_waiting)
                sumWaiting = java.lang.String.valueOf(sumWaitingInt);
                // read String.valueOf(dashboard.sum_rests)
                sumRests = java.lang.String.valueOf(sumRestsInt);
                // read String.valueOf(dashboard.sum_runners)
                sumRunners = java.lang.String.valueOf(sumRunnersInt);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // Views are written only when the dashboard bit or the all bit is set; mboundView3,
            // mboundView4 and mboundView5 get the assigned, rests and runners counts, in that
            // order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, sumAssigned);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, sumRests);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, sumRunners);
            // The switch is handed the algo_active flag through the app's DataBinder adapter.
            com.galledex.manager.binding.DataBinder.setOnOffText(this.mboundView6, algoActive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sumWaitingTv, sumWaiting);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // Runs only for the manager bit or the all bit, so a new dashboard leaves the welcome
            // text untouched.
            com.galledex.manager.binding.DataBinder.setWelcomeText(this.welcomeTextTv, managerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
