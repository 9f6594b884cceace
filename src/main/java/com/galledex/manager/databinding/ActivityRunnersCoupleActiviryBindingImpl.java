/*
 * Shows either the navigation button or the runners-selected button depending on whether the
 * manager's type is BranchType.PRE_SET. setManager stores a plain Manager object, sets bit 0x1 and
 * schedules a rebind. executeBindings reads getType once per pass. No observable is registered, so
 * onFieldChange always returns false. A change inside the Manager shows only after setManager or
 * invalidateAll runs again.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galledex.manager.R;

public class ActivityRunnersCoupleActiviryBindingImpl extends ActivityRunnersCoupleActiviryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The ids put the toolbar, its shadow, the progress bar and the list at slots 3 to 6.
        // Slots 0 to 2 hold the tagged views that the constructor untags.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbarShadow_view, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.runners_couple_rv, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRunnersCoupleActiviryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRunnersCoupleActiviryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches this binding observing nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationIb.setTag(null);
        this.runnersSelected.setTag(null);
        setRootTag(root);
        // Schedules the first pass; bit 0x2 is inside mask 0x3, so visibilities get set even
        // before any manager is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only accepted variable; other ids return false and store nothing.
        if (7 == variableId) {
            setManager((com.galledex.manager.models.Manager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManager(@Nullable com.galledex.manager.models.Manager Manager) {
        this.mManager = Manager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no slot is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galledex.manager.models.Manager manager = mManager;
        int managerType = 0;
        int managerTypePRESETViewGONEViewVISIBLE = 0;
        int managerTypePRESETViewVISIBLEViewGONE = 0;
        boolean managerTypePRESET = false;

        // Runs on the manager bit or the invalidate bit. With a null manager the type stays 0 and
        // is still compared with BranchType.PRE_SET like any other value.
        if ((dirtyFlags & 0x3L) != 0) {


                // read manager.getType()
                if (manager != null) {
                    managerType = manager.getType();
                }


                // read manager.getType() == BranchType.PRE_SET
                managerTypePRESET = (managerType) == (com.galledex.manager.models.BranchType.PRE_SET);
            if((dirtyFlags & 0x3L) != 0) {
                // These bits only mark the chosen branch in the local copy; the visibility values
                // below read managerTypePRESET itself.
                if(managerTypePRESET) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read manager.getType() == BranchType.PRE_SET ? View.GONE : View.VISIBLE
                managerTypePRESETViewGONEViewVISIBLE = ((managerTypePRESET) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read manager.getType() == BranchType.PRE_SET ? View.VISIBLE : View.GONE
                managerTypePRESETViewVISIBLEViewGONE = ((managerTypePRESET) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For PRE_SET, navigationIb becomes GONE and runnersSelected VISIBLE; for any other
            // type the two are swapped, so exactly one shows.
            this.navigationIb.setVisibility(managerTypePRESETViewGONEViewVISIBLE);
            this.runnersSelected.setVisibility(managerTypePRESETViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): manager
        flag 1 (0x2L): null
    flag mapping end*/
}
