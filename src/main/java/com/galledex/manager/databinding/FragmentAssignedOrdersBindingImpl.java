/*
 * Drives the assigned-orders screen from one flag. When noDeliveries is true, the ConstraintLayout
 * at binding index 2 is shown and the orders list is hidden; when it is false or null, the reverse
 * happens. Setters and invalidateAll record what changed as bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes and clears those bits and pushes the visibilities
 * to the views. The constructor maps the views, clears their tags and calls invalidateAll, so the
 * first pass applies every binding.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentAssignedOrdersBindingImpl extends FragmentAssignedOrdersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * Finds the three bound views of the layout, at indices 0 to 2, in one pass. With no include
     * or id tables, only tagged views are collected.
     */
    public FragmentAssignedOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAssignedOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed to locate the views. setRootTag then stores this binding on
        // the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.ordersRv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so the 0x2 bit alone marks everything stale. This also
        // overwrites the all-ones value the field starts with.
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
        // Only variable id 9 is handled, and it is the same id that setNoDeliveries announces
        // through notifyPropertyChanged. Any other id returns false so the caller knows this
        // layout has no such variable.
        if (9 == variableId) {
            setNoDeliveries((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoDeliveries(@Nullable Boolean NoDeliveries) {
        this.mNoDeliveries = NoDeliveries;
        // Bit 0x1 marks noDeliveries as stale. requestRebind then schedules executeBindings
        // instead of running it here.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing observable is registered and there is no field
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A setter that runs during
        // this pass keeps its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangObjectNoDeliveriesBooleanLiveDataGetValue = false;
        int javaLangObjectNoDeliveriesViewVISIBLEViewGONE = 0;
        int javaLangObjectNoDeliveriesViewGONEViewVISIBLE = 0;
        java.lang.Boolean noDeliveries = mNoDeliveries;

        // Mask 0x3 covers the noDeliveries bit and the invalidate-all bit. For example, right
        // after construction the flags are 0x2; 0x2 & 0x3 = 2, so both visibilities are computed
        // and applied.
        if ((dirtyFlags & 0x3L) != 0) {

                    // A null flag stays false, so null behaves like false: the list shows and the
                    // layout at index 2 hides.
                    if (noDeliveries != null) {
                        // read Boolean.valueOf(noDeliveries)
                        javaLangObjectNoDeliveriesBooleanLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(noDeliveries);
                    }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (javaLangObjectNoDeliveriesBooleanLiveDataGetValue) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
            // read Boolean.valueOf(noDeliveries) ? View.VISIBLE : View.GONE
            javaLangObjectNoDeliveriesViewVISIBLEViewGONE = ((javaLangObjectNoDeliveriesBooleanLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read Boolean.valueOf(noDeliveries) ? View.GONE : View.VISIBLE
            javaLangObjectNoDeliveriesViewGONEViewVISIBLE = ((javaLangObjectNoDeliveriesBooleanLiveDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Both visibilities come from the same boolean with opposite results, so exactly one of
        // the index-2 layout and the orders list is visible.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setVisibility(javaLangObjectNoDeliveriesViewVISIBLEViewGONE);
            this.ordersRv.setVisibility(javaLangObjectNoDeliveriesViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: noDeliveries
        0x2L: invalidate all
        0x4L, 0x10L: noDeliveries is false
        0x8L, 0x20L: noDeliveries is true
    */
}
