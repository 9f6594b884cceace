/*
 * Shows either an empty-state container or the orders list, driven by the nullable noDeliveries
 * flag. setNoDeliveries stores the flag, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2, which forces every view. executeBindings takes and clears the bits under
 * the lock, unboxes the flag with null read as false, and gives the two views opposite
 * visibilities so exactly one of them shows.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPendingOrdersBindingImpl extends FragmentPendingOrdersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentPendingOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the RecyclerView at 1 and the empty-state container at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPendingOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.ordersRv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all bit; assigning it replaces any pending bits, and the mask 0x3 in
                // executeBindings includes it.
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
        // Id 9 is the only variable here and matches the id that setNoDeliveries notifies; any
        // other id returns false.
        if (9 == variableId) {
            setNoDeliveries((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoDeliveries(@Nullable java.lang.Boolean NoDeliveries) {
        this.mNoDeliveries = NoDeliveries;
        synchronized(this) {
            // Bit 0x1 alone is enough for the mask 0x3 to trigger the visibility update on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a flag set during the pass schedules a new pass instead
            // of being dropped.
            mDirtyFlags = 0;
        }
        java.lang.Boolean noDeliveries = mNoDeliveries;
        int emptyViewVisibility = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxNoDeliveries = false;
        int androidxDatabindingViewDataBindingSafeUnboxNoDeliveriesInt8 = 0;

        // Runs for the flag bit or the all bit; when the flag is null, safeUnbox gives false, so
        // the list shows and the empty view is gone.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read ViewDataBinding.safeUnbox(noDeliveries)
                    androidDatabindingViewDataBindingSafeUnboxNoDeliveries = androidx.databinding.ViewDataBinding.safeUnbox(noDeliveries);
                // These extra bits record the chosen branch in the local copy only and leave
                // mDirtyFlags unchanged.
                if((dirtyFlags & 0x3L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxNoDeliveries) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read ViewDataBinding.safeUnbox(noDeliveries) ? View.VISIBLE : View.GONE
                emptyViewVisibility = ((androidDatabindingViewDataBindingSafeUnboxNoDeliveries) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ViewDataBinding.safeUnbox(noDeliveries) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxNoDeliveriesInt8 = ((androidDatabindingViewDataBindingSafeUnboxNoDeliveries) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // GONE rather than INVISIBLE makes the hidden view give up its space in the layout.
            this.mboundView2.setVisibility(emptyViewVisibility);
            this.ordersRv.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNoDeliveriesInt8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
