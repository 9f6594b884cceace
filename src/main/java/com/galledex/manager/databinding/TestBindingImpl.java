/*
 * Keeps a screen's views in step with four observable values. pickupType and demandType each
 * choose which of two boxes gets the brown_border_white background. isLoading shows or hides
 * loadersRl, and isSuccess swaps the check animation and close button against the progress bar.
 * Setters and observable callbacks only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits under the lock and touches only the views
 * whose bits are set. Bits 0x1, 0x2, 0x4 and 0x8 belong to pickupType, isLoading, demandType and
 * isSuccess, and 0x10 forces every view to refresh.
 */
package com.galledex.manager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;

public class TestBindingImpl extends TestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression take slots 9 to 19 of the 20-slot
        // bindings array. Slots 0 to 8 hold the root and the views with binding expressions, whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.success_tv, 9);
        sViewsWithIds.put(R.id.loginUsername_tv, 10);
        sViewsWithIds.put(R.id.loginPass_tv, 11);
        sViewsWithIds.put(R.id.title_tv, 12);
        sViewsWithIds.put(R.id.subTitle_tv, 13);
        sViewsWithIds.put(R.id.mapAnimation, 14);
        sViewsWithIds.put(R.id.beforeStart_tv, 15);
        sViewsWithIds.put(R.id.pickupTitle_tv, 16);
        sViewsWithIds.put(R.id.demandTitle_tv, 17);
        sViewsWithIds.put(R.id.footer, 18);
        sViewsWithIds.put(R.id.register_btn, 19);
    }
    // views
    @NonNull
    private final RelativeLayout rootRl;

    /**
     * mapBindings walks the root's hierarchy and fills one array slot per view this class refers
     * to; the private constructor then hands those views to the TestBinding fields.
     */
    public TestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding listens to, matching the local
        // field ids 0 to 3 used by updateRegistration and onFieldChange. Each cast must match the
        // view type at that slot in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.galledex.manager.view.CustomButton) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[2]
            , (com.galledex.manager.view.CustomButton) bindings[19]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Views with binding expressions have their tags cleared once they are mapped, so the tag
        // does not stay on the view.
        this.checkAnimation.setTag(null);
        this.closeBtn.setTag(null);
        this.distributionRl.setTag(null);
        this.loadersRl.setTag(null);
        this.manyPickupsRl.setTag(null);
        // Slot 0 is the layout's root view.
        this.rootRl = (android.widget.RelativeLayout) bindings[0];
        this.rootRl.setTag(null);
        this.onDemandRl.setTag(null);
        this.progressBar.setTag(null);
        this.singlePickupRl.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full bind, so every view starts from the current values, null ones included.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10, which every mask in executeBindings (0x11, 0x12, 0x14, 0x18)
                // contains, so the next pass recomputes all views. It assigns rather than ORs,
                // which replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings, which clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter: 11 to pickupType, 3 to isLoading, 2 to
        // demandType and 6 to isSuccess. An unknown id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException from the cast.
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

    public void setPickupType(@Nullable androidx.databinding.ObservableInt PickupType) {
        // Moves the change listener from the old observable to the new one under local field id 0,
        // so a later set() on it reaches onFieldChange case 0. Passing null only drops the
        // listener.
        updateRegistration(0, PickupType);
        this.mPickupType = PickupType;
        synchronized(this) {
            // The bit is set inside the same monitor that executeBindings uses to read and clear
            // mDirtyFlags, so no mark is lost between the two.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable itself was replaced. requestRebind
        // then schedules executeBindings instead of binding at once.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Same steps as setPickupType, using field id 1 and bit 0x2.
        updateRegistration(1, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setDemandType(@Nullable androidx.databinding.ObservableInt DemandType) {
        // Same steps, using field id 2 and bit 0x4.
        updateRegistration(2, DemandType);
        this.mDemandType = DemandType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setIsSuccess(@Nullable androidx.databinding.ObservableBoolean IsSuccess) {
        // Same steps, using field id 3 and bit 0x8.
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
        // Called when a registered observable reports a change. localFieldId is the slot given to
        // updateRegistration, so ids 0 to 3 map to the four setters' observables. Returning true
        // makes the base class schedule a rebind, and any other id returns false.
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
        // fieldId 0 is the whole-value change that an ObservableInt or ObservableBoolean reports
        // from set(), and only that marks bit 0x1. Other ids return false and cause no rebind.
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
        // Taking and clearing the flags in one locked step means a change that arrives while views
        // are being set marks fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each observable is read once into a local, so the whole pass uses the same references
        // even if a setter swaps one meanwhile.
        androidx.databinding.ObservableInt pickupType = mPickupType;
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        androidx.databinding.ObservableInt demandType = mDemandType;
        androidx.databinding.ObservableBoolean isSuccess = mIsSuccess;

        // These defaults apply when an observable is null. A null pickupType or demandType gives
        // both of its boxes round_shadow. A null isLoading hides loadersRl. A null isSuccess hides
        // checkAnimation and closeBtn and shows progressBar.
        boolean javaLangIntegerPickupTypeIn21 = false;
        boolean javaLangIntegerPickupTypeIn11 = false;
        int pickupTypeIntValue0 = 0;
        boolean isLoadingBoolean = false;
        boolean javaLangIntegerDemandTypeIn21 = false;
        boolean javaLangIntegerDemandTypeIn11 = false;
        int demandTypeIntValue0 = 0;
        android.graphics.drawable.Drawable singlePickupRlAndroidDrawableBrownBorderWhiteSinglePickupRlAndroidDrawableRoundShadow = null;
        int isSuccessViewVISIBLEViewGONE = 0;
        boolean isSuccessBoolean = false;
        android.graphics.drawable.Drawable manyPickupsRlAndroidDrawableBrownBorderWhiteManyPickupsRlAndroidDrawableRoundShadow = null;
        android.graphics.drawable.Drawable distributionRlAndroidDrawableBrownBorderWhiteDistributionRlAndroidDrawableRoundShadow = null;
        int isSuccessViewGONEViewVISIBLE = 0;
        int loadersRlAndroidVISIBLELoadersRlAndroidGONE = 0;
        android.graphics.drawable.Drawable onDemandRlAndroidDrawableBrownBorderWhiteOnDemandRlAndroidDrawableRoundShadow = null;

        // Runs when pickupType changed (0x1) or on a full refresh (0x10). Example: get() returning
        // 3 gives singlePickupRl brown_border_white and manyPickupsRl round_shadow, 1 gives the
        // reverse, and any other value gives both round_shadow.
        if ((dirtyFlags & 0x11L) != 0) {



                if (pickupType != null) {
                    // read pickupType.get()
                    pickupTypeIntValue0 = pickupType.get();
                }


                if (pickupType != null) {
                    // read pickupType.get()
                    javaLangIntegerPickupTypeIn21 = (pickupTypeIntValue0) == (3);
                    // read pickupType.get()
                    javaLangIntegerPickupTypeIn11 = (pickupTypeIntValue0) == (1);
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(javaLangIntegerPickupTypeIn21) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(javaLangIntegerPickupTypeIn11) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read (pickupType.get()) == (3) ? @drawable/brown_border_white : @drawable/round_shadow
                singlePickupRlAndroidDrawableBrownBorderWhiteSinglePickupRlAndroidDrawableRoundShadow = ((javaLangIntegerPickupTypeIn21) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(singlePickupRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(singlePickupRl.getContext(), R.drawable.round_shadow)));
                // read (pickupType.get()) == (1) ? @drawable/brown_border_white : @drawable/round_shadow
                manyPickupsRlAndroidDrawableBrownBorderWhiteManyPickupsRlAndroidDrawableRoundShadow = ((javaLangIntegerPickupTypeIn11) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(manyPickupsRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(manyPickupsRl.getContext(), R.drawable.round_shadow)));
        }
        // Example: isLoading true makes loadersRl VISIBLE, while false or null makes it GONE, so
        // it also takes no layout space.
        if ((dirtyFlags & 0x12L) != 0) {



                if (isLoading != null) {
                    // read isLoading.get()
                    isLoadingBoolean = isLoading.get();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(isLoadingBoolean) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read isLoading.get() ? View.VISIBLE : View.GONE
                loadersRlAndroidVISIBLELoadersRlAndroidGONE = ((isLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: demandType 1 highlights distributionRl, 2 highlights onDemandRl, and any other
        // value leaves both on round_shadow. Each drawable is loaded through its own view's
        // context.
        if ((dirtyFlags & 0x14L) != 0) {



                if (demandType != null) {
                    // read demandType.get()
                    demandTypeIntValue0 = demandType.get();
                }


                if (demandType != null) {
                    // read demandType.get()
                    javaLangIntegerDemandTypeIn21 = (demandTypeIntValue0) == (1);
                    // read demandType.get()
                    javaLangIntegerDemandTypeIn11 = (demandTypeIntValue0) == (2);
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(javaLangIntegerDemandTypeIn21) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(javaLangIntegerDemandTypeIn11) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (demandType.get()) == (1) ? @drawable/brown_border_white : @drawable/round_shadow
                distributionRlAndroidDrawableBrownBorderWhiteDistributionRlAndroidDrawableRoundShadow = ((javaLangIntegerDemandTypeIn21) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(distributionRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(distributionRl.getContext(), R.drawable.round_shadow)));
                // read (demandType.get()) == (2) ? @drawable/brown_border_white : @drawable/round_shadow
                onDemandRlAndroidDrawableBrownBorderWhiteOnDemandRlAndroidDrawableRoundShadow = ((javaLangIntegerDemandTypeIn11) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(onDemandRl.getContext(), R.drawable.brown_border_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(onDemandRl.getContext(), R.drawable.round_shadow)));
        }
        // isSuccess true shows checkAnimation and closeBtn and hides progressBar. False or null
        // does the opposite, so only one of the two states is on screen.
        if ((dirtyFlags & 0x18L) != 0) {



                if (isSuccess != null) {
                    // read isSuccess.get()
                    isSuccessBoolean = isSuccess.get();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(isSuccessBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read isSuccess.get() ? View.VISIBLE : View.GONE
                isSuccessViewVISIBLEViewGONE = ((isSuccessBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isSuccess.get() ? View.GONE : View.VISIBLE
                isSuccessViewGONEViewVISIBLE = ((isSuccessBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A view is written only when its bit is set. For example, setIsLoading alone (0x2)
        // updates loadersRl and leaves the other views and backgrounds as they were.
        if ((dirtyFlags & 0x18L) != 0) {

            this.checkAnimation.setVisibility(isSuccessViewVISIBLEViewGONE);
            this.closeBtn.setVisibility(isSuccessViewVISIBLEViewGONE);
            this.progressBar.setVisibility(isSuccessViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.distributionRl, distributionRlAndroidDrawableBrownBorderWhiteDistributionRlAndroidDrawableRoundShadow);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.onDemandRl, onDemandRlAndroidDrawableBrownBorderWhiteOnDemandRlAndroidDrawableRoundShadow);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.loadersRl.setVisibility(loadersRlAndroidVISIBLELoadersRlAndroidGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.manyPickupsRl, manyPickupsRlAndroidDrawableBrownBorderWhiteManyPickupsRlAndroidDrawableRoundShadow);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.singlePickupRl, singlePickupRlAndroidDrawableBrownBorderWhiteSinglePickupRlAndroidDrawableRoundShadow);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
