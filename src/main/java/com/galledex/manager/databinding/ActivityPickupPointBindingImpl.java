/*
 * Concrete binding for activity_pickup_point: it finds the layout's views once, then keeps the
 * visibility of the footer, the loader container and the scroll view in step with isSuccess.
 * setIsSuccess stores the value, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * takes the dirty mask and clears it under the lock, and recomputes the three visibilities when
 * bit 0x1 or 0x4 is set. mDirtyFlags is the state shared between the setters and that rebind pass.
 * isLoading is stored, but no view reads it.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galledex.manager.R;

public class ActivityPickupPointBindingImpl extends ActivityPickupPointBinding {

    /**
     * There are no included layouts with bindings, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed here;
        // mapBindings fills them with the root and the three views whose visibility
        // executeBindings sets. Slot 23 is the highest, which is why mapBindings is asked for 24
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.checkAnimation, 5);
        sViewsWithIds.put(R.id.success_tv, 6);
        sViewsWithIds.put(R.id.loginUsername_tv, 7);
        sViewsWithIds.put(R.id.loginPass_tv, 8);
        sViewsWithIds.put(R.id.close_btn, 9);
        sViewsWithIds.put(R.id.businessNameWrapper, 10);
        sViewsWithIds.put(R.id.input_businessName, 11);
        sViewsWithIds.put(R.id.mailWrapper, 12);
        sViewsWithIds.put(R.id.input_mailWrraper, 13);
        sViewsWithIds.put(R.id.contactNameWrapper, 14);
        sViewsWithIds.put(R.id.input_contactName, 15);
        sViewsWithIds.put(R.id.phoneWrapper, 16);
        sViewsWithIds.put(R.id.input_phone, 17);
        sViewsWithIds.put(R.id.address_til, 18);
        sViewsWithIds.put(R.id.passwordWrapper, 19);
        sViewsWithIds.put(R.id.input_password, 20);
        sViewsWithIds.put(R.id.passwordRepeatWrapper, 21);
        sViewsWithIds.put(R.id.input_passwordRepeat, 22);
        sViewsWithIds.put(R.id.create_btn, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The ScrollView in slot 2 has no field in the base class, so it is kept here for
     * executeBindings to show or hide.
     */
    @NonNull
    private final android.widget.ScrollView mboundView2;

    /**
     * Walks the view tree once through mapBindings into a 24-slot array, then passes that array to
     * the private constructor.
     */
    public ActivityPickupPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 means no observable fields are watched, which is why onFieldChange always returns
     * false. Each cast takes the slot given by sViewsWithIds; for example, slot 18 is address_til,
     * so it becomes addressTil.
     */
    private ActivityPickupPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.galledex.manager.view.CustomButton) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.galledex.manager.view.CustomButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the tags that were used to locate the bound views during mapBindings.
        this.footer.setTag(null);
        this.loadersRl.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        // Ties this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Makes the first executeBindings apply the visibilities even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of ORing into it (it starts at all ones). 0x4 alone is
                // enough, because every binding here tests the 0x5 mask. mDirtyFlags is read and
                // written only inside synchronized(this).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from a setter or invalidateAll until the next executeBindings clears the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Lets generic code set variables by id. An unknown id returns false rather than throwing,
        // a non-Boolean value for a known id fails at the cast, and null is passed on and later
        // read as false.
        boolean variableSet = true;
        // 6: isSuccess, 3: isLoading
        if (6 == variableId) {
            setIsSuccess((Boolean) variable);
        }
        else if (3 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit, so a rebind that sees the bit also sees the new
     * value. notifyPropertyChanged(6) informs property listeners, and requestRebind schedules
     * executeBindings.
     */
    public void setIsSuccess(@Nullable Boolean IsSuccess) {
        this.mIsSuccess = IsSuccess;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit, notification or rebind follows.
     */
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and clears it under the lock; a setter that runs during this pass sets a
        // fresh bit and causes another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSuccess = mIsSuccess;
        int isSuccessVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int isSuccessVisible = 0;
        boolean isSuccessBooleanTrue = false;

        // 0x5 combines isSuccess (0x1) and invalidate-all (0x4). Example: isSuccess null gives
        // false, so footer and the scroll view become VISIBLE and loadersRl becomes GONE; true
        // gives the reverse.
        if ((dirtyFlags & 0x5L) != 0) {
                    // read isSuccess
                    isSuccessBooleanTrue = ((isSuccess) != (null)) ? (isSuccess) : false;

            if((dirtyFlags & 0x5L) != 0) {
                if(isSuccessBooleanTrue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read isSuccess ? View.GONE : View.VISIBLE
                isSuccessVisibleAndroidViewViewGONEAndroidViewViewVISIBLE = ((isSuccessBooleanTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read isSuccess ? View.VISIBLE : View.GONE
            isSuccessVisible = ((isSuccessBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The views are touched only when one of those bits was dirty, so any other rebind leaves
        // them unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            this.footer.setVisibility(isSuccessVisibleAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.loadersRl.setVisibility(isSuccessVisible);
            this.mboundView2.setVisibility(isSuccessVisibleAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSuccess
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): isSuccess is false
        flag 4 (0x10L), flag 6 (0x40L): isSuccess is true
    flag mapping end*/
}
