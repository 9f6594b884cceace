/*
 * Binds four observable values onto the register-operation screen: a pickup type, a demand type, a
 * loading flag and a success flag. Each setter stores its observable in a local slot and sets that
 * slot's bit in mDirtyFlags. A change inside an observable reaches onFieldChange, which sets the
 * same bit. executeBindings takes a snapshot of the flags under the object lock and clears them.
 * Then, for each section whose bit is set, it reads the current value and applies backgrounds or
 * visibilities. The constructor ends with invalidateAll, so the first pass runs every section.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galledex.manager.R;

public class ActivityRegisterOperationBindingImpl extends ActivityRegisterOperationBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no bound expression are found by id and stored at slots 13 to 17
     * of the array that mapBindings fills. Slots 0 to 12 hold the views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv, 13);
        sViewsWithIds.put(R.id.beforeStart_tv, 14);
        sViewsWithIds.put(R.id.pickupTitle_tv, 15);
        sViewsWithIds.put(R.id.demandTitle_tv, 16);
        sViewsWithIds.put(R.id.register_btn, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * ScrollView from slot 1; executeBindings hides it while isLoading is true.
     */
    @NonNull
    private final android.widget.ScrollView mboundView1;

    /**
     * mapBindings walks the root into an 18-element array, one entry per slot 0 to 17; the private
     * constructor then picks views out of it by slot.
     */
    public ActivityRegisterOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable slots (0 to 3) later used by updateRegistration. Each
        // cast reads a fixed slot, so the slot numbers must line up with the superclass parameter
        // order or the wrong view lands in a field.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[14]
            , (com.galledex.manager.view.CustomButton) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[8]
            , (com.galledex.manager.view.CustomButton) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Each view located through a tag gets its tag cleared once it is stored in its field.
        this.closeBtn.setTag(null);
        this.distributionRl.setTag(null);
        this.footer.setTag(null);
        this.loadersRl.setTag(null);
        this.loginPassTv.setTag(null);
        this.loginUsernameTv.setTag(null);
        this.manyPickupsRl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.onDemandRl.setTag(null);
        this.progressBar.setTag(null);
        this.singlePickupRl.setTag(null);
        this.successTv.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // Schedules the first full pass, since no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed in. Bit 0x10 is part of every section
                // mask in executeBindings (0x11, 0x12, 0x14, 0x18); for example 0x10 & 0x14 =
                // 0x10, which is non-zero. So this one bit forces every section to recompute.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setPickupType((androidx.databinding.ObservableInt) variable);
        }
        else if (3 == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (2 == variableId) {
            setDemandType((androidx.databinding.ObservableInt) variable);
        }
        else if (6 == variableId) {
            setIsSuccess((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPickupType(@Nullable androidx.databinding.ObservableInt PickupType) {
        // Ties local slot 0 to this observable, so a later change inside it reaches onFieldChange
        // with localFieldId 0.
        updateRegistration(0, PickupType);
        this.mPickupType = PickupType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 11, that setVariable maps to this setter.
        notifyPropertyChanged(11);
        // Schedules executeBindings, which will see bit 0x1 and redo only the pickup backgrounds
        // plus any other sections already flagged.
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        updateRegistration(1, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDemandType(@Nullable androidx.databinding.ObservableInt DemandType) {
        updateRegistration(2, DemandType);
        this.mDemandType = DemandType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsSuccess(@Nullable androidx.databinding.ObservableBoolean IsSuccess) {
        updateRegistration(3, IsSuccess);
        this.mIsSuccess = IsSuccess;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePickupType((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDemandType((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeIsSuccess((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePickupType(androidx.databinding.ObservableInt PickupType, int fieldId) {
        // Only field id 0, the notification for the observable's whole value, sets bit 0x1 and
        // returns true to ask for a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDemandType(androidx.databinding.ObservableInt DemandType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSuccess(androidx.databinding.ObservableBoolean IsSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen together under the lock. A change that arrives while the
        // views are being updated therefore sets a fresh bit and causes another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in when an observable is null: 0 for the two type values and false
        // for the two flags. So with no pickupType set, both pickup panels get round_shadow.
        int pickupTypeGet = 0;
        androidx.databinding.ObservableInt pickupType = mPickupType;
        boolean isLoadingGet = false;
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        int demandTypeGet = 0;
        androidx.databinding.ObservableInt demandType = mDemandType;
        boolean pickupTypeGetInt3 = false;
        boolean pickupTypeGetInt1 = false;
        boolean demandTypeGetInt1 = false;
        boolean demandTypeGetInt2 = false;
        boolean isSuccessGet = false;
        androidx.databinding.ObservableBoolean isSuccess = mIsSuccess;
        android.graphics.drawable.Drawable singlePickupRlAndroidBackground = null;
        android.graphics.drawable.Drawable manyPickupsRlAndroidBackground = null;
        android.graphics.drawable.Drawable distributionRlAndroidBackground = null;
        android.graphics.drawable.Drawable onDemandRlAndroidBackground = null;
        int isLoadingViewGONEViewVISIBLE = 0;
        int isLoadingViewVISIBLEViewGONE = 0;
        int isSuccessViewGONEViewVISIBLE = 0;
        int isSuccessViewVISIBLEViewGONE = 0;

        // Runs when the pickupType bit (0x1) or the invalidate-all bit (0x10) is set.
        if ((dirtyFlags & 0x11L) != 0) {


                if (pickupType != null) {
                    // read pickupType.get()
                    pickupTypeGet = pickupType.get();
                }


                // read pickupType.get() == 3
                pickupTypeGetInt3 = (pickupTypeGet) == (3);
                // read pickupType.get() == 1
                pickupTypeGetInt1 = (pickupTypeGet) == (1);
            if((dirtyFlags & 0x11L) != 0) {
                // These bits only mark in the local copy which branch the comparison took; the
                // background choice below uses the boolean directly.
                if(pickupTypeGetInt3) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(pickupTypeGetInt1) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read pickupType.get() == 3 ? @drawable/brown_border_white : @drawable/round_shadow
                singlePickupRlAndroidBackground = ((pickupTypeGetInt3) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(singlePickupRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(singlePickupRl.getContext(), R.drawable.round_shadow)));
                // read pickupType.get() == 1 ? @drawable/brown_border_white : @drawable/round_shadow
                manyPickupsRlAndroidBackground = ((pickupTypeGetInt1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(manyPickupsRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(manyPickupsRl.getContext(), R.drawable.round_shadow)));
        }
        // isLoading true makes the footer and the ScrollView GONE and loadersRl VISIBLE; false
        // does the reverse.
        if ((dirtyFlags & 0x12L) != 0) {



                if (isLoading != null) {
                    // read isLoading.get()
                    isLoadingGet = isLoading.get();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(isLoadingGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000L;
                }
            }


                // read isLoading.get() ? View.GONE : View.VISIBLE
                isLoadingViewGONEViewVISIBLE = ((isLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isLoading.get() ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = ((isLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Demand type 1 gives distributionRl the brown_border_white background, and 2 gives it to
        // onDemandRl. Any other value, including the null default 0, leaves both with
        // round_shadow.
        if ((dirtyFlags & 0x14L) != 0) {


                if (demandType != null) {
                    // read demandType.get()
                    demandTypeGet = demandType.get();
                }


                // read demandType.get() == 1
                demandTypeGetInt1 = (demandTypeGet) == (1);
                // read demandType.get() == 2
                demandTypeGetInt2 = (demandTypeGet) == (2);
            if((dirtyFlags & 0x14L) != 0) {
                if(demandTypeGetInt1) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(demandTypeGetInt2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read demandType.get() == 1 ? @drawable/brown_border_white : @drawable/round_shadow
                distributionRlAndroidBackground = ((demandTypeGetInt1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(distributionRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(distributionRl.getContext(), R.drawable.round_shadow)));
                // read demandType.get() == 2 ? @drawable/brown_border_white : @drawable/round_shadow
                onDemandRlAndroidBackground = ((demandTypeGetInt2) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(onDemandRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(onDemandRl.getContext(), R.drawable.round_shadow)));
        }
        // isSuccess true shows the close button, both login text views and successTv, and hides
        // progressBar. false shows only progressBar among these views.
        if ((dirtyFlags & 0x18L) != 0) {


                if (isSuccess != null) {
                    // read isSuccess.get()
                    isSuccessGet = isSuccess.get();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(isSuccessGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // read isSuccess.get() ? View.GONE : View.VISIBLE
                isSuccessViewGONEViewVISIBLE = ((isSuccessGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isSuccess.get() ? View.VISIBLE : View.GONE
                isSuccessViewVISIBLEViewGONE = ((isSuccessGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views change only after every section has computed its values. Each write block re-tests
        // its own mask, so a pass flagged only by 0x1 leaves visibilities untouched.
        if ((dirtyFlags & 0x18L) != 0) {

            this.closeBtn.setVisibility(isSuccessViewVISIBLEViewGONE);
            this.loginPassTv.setVisibility(isSuccessViewVISIBLEViewGONE);
            this.loginUsernameTv.setVisibility(isSuccessViewVISIBLEViewGONE);
            this.progressBar.setVisibility(isSuccessViewGONEViewVISIBLE);
            this.successTv.setVisibility(isSuccessViewVISIBLEViewGONE);
        }
        // Applies the demand backgrounds worked out above.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.distributionRl, distributionRlAndroidBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.onDemandRl, onDemandRlAndroidBackground);
        }
        // The footer and the ScrollView take the opposite visibility to loadersRl, so exactly one
        // of the two groups shows at a time.
        if ((dirtyFlags & 0x12L) != 0) {

            this.footer.setVisibility(isLoadingViewGONEViewVISIBLE);
            this.loadersRl.setVisibility(isLoadingViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(isLoadingViewGONEViewVISIBLE);
        }
        // Example: pickupType 3 gives singlePickupRl brown_border_white and manyPickupsRl
        // round_shadow; pickupType 1 swaps them; 2 gives both round_shadow.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.manyPickupsRl, manyPickupsRlAndroidBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.singlePickupRl, singlePickupRlAndroidBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickupType
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): demandType
        flag 3 (0x8L): isSuccess
        flag 4 (0x10L): null
    flag mapping end*/
}
