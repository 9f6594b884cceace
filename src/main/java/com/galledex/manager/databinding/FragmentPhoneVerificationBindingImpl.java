/*
 * Styles the continue button of the phone verification layout from an observable validity flag,
 * and rotates its arrow icon from a left-to-right flag. setPhoneValid registers the
 * ObservableBoolean as local field 1, so a later change to its value reaches onFieldChange, marks
 * bit 0x2 and triggers a rebind; setIsLtr marks bit 0x4. executeBindings takes and clears the bits
 * under the lock. It recomputes the button background, text color and arrow drawable when 0x2 or
 * the all bit 0x8 is set, and the rotation when 0x4 or 0x8 is set. setIsLoading only stores its
 * value.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;

public class FragmentPhoneVerificationBindingImpl extends FragmentPhoneVerificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 4 to 9; slots 0 to 3 are the root, the button, its text and
        // the arrow icon.
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.whats_ur_number_tv, 5);
        sViewsWithIds.put(R.id.enter_your_mobile_so_we_can_verify_tv, 6);
        sViewsWithIds.put(R.id.phone_rl, 7);
        sViewsWithIds.put(R.id.ccp, 8);
        sViewsWithIds.put(R.id.input_phone, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public FragmentPhoneVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the highest index, 9 for the phone input.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: onFieldChange handles slot 0 for the loading flag and slot 1 for phone
        // validity.
        super(bindingComponent, root, 2
            , (com.rilixtech.widget.countrycodepicker.CountryCodePicker) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.continueBtn.setTag(null);
        this.continueTv.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit, which both masks 0xa and 0xc include.
                mDirtyFlags = 0x8L;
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
        // Ids 3, 10 and 4 match the ids the setters notify; any other id returns false.
        if (3 == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (10 == variableId) {
            setPhoneValid((androidx.databinding.ObservableBoolean) variable);
        }
        else if (4 == variableId) {
            setIsLtr((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Only stored, since executeBindings never reads mIsLoading, so nothing is marked dirty.
        this.mIsLoading = IsLoading;
    }
    @Override
    public void setPhoneValid(@Nullable androidx.databinding.ObservableBoolean PhoneValid) {
        // Registering before storing moves the observer from the old object to the new one;
        // passing null only drops the old registration.
        updateRegistration(1, PhoneValid);
        this.mPhoneValid = PhoneValid;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsLtr(@Nullable java.lang.Boolean IsLtr) {
        this.mIsLtr = IsLtr;
        synchronized(this) {
            // Bit 0x4 triggers only the rotation step, not the button styling.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to its handler by the slot it was
        // registered under; a true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePhoneValid((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneValid(androidx.databinding.ObservableBoolean PhoneValid, int fieldId) {
        // Only fieldId 0 counts as a change of the value; any other id returns false and leaves
        // the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a change during the pass schedules a new pass instead
            // of being lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean phoneValid = mPhoneValid;
        java.lang.Boolean isLtr = mIsLtr;
        boolean phoneValidGet = false;
        android.graphics.drawable.Drawable continueBtnBackground = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsLtrInt180 = 0;
        android.graphics.drawable.Drawable arrowDrawable = null;
        boolean androidDatabindingViewDataBindingSafeUnboxIsLtr = false;
        int continueTextColor = 0;

        // A null phoneValid counts as invalid and gives the disabled background, yellow text and
        // yellow arrow; calling set(true) on the registered object sets 0x2, so the next pass
        // picks the enabled background, white text and white arrow.
        if ((dirtyFlags & 0xaL) != 0) {

                if (phoneValid != null) {
                    // read phoneValid.get()
                    phoneValidGet = phoneValid.get();
                }
                // These extra bits record the chosen branch in the local copy only and leave
                // mDirtyFlags unchanged.
                if((dirtyFlags & 0xaL) != 0) {
                    if(phoneValidGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read phoneValid.get() ? R.drawable.button_bg_enabled : R.drawable.button_bg_disabled
                    continueBtnBackground = ((phoneValidGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(continueBtn.getContext(), R.drawable.button_bg_enabled)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(continueBtn.getContext(), R.drawable.button_bg_disabled)));
                    // read phoneValid.get() ? R.color.white : R.color.m_yellow
                    continueTextColor = ((phoneValidGet) ? (getColorFromResource(continueTv, R.color.white)) : (getColorFromResource(continueTv, R.color.m_yellow)));
                    // read phoneValid.get() ? R.drawable.ic_baseline_arrow_forward_white : R.drawable.ic_baseline_arrow_forward_yellow
                    arrowDrawable = ((phoneValidGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_baseline_arrow_forward_white)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_baseline_arrow_forward_yellow)));
        }
        // For example, isLtr true gives 180 degrees, while false or null gives 0.
        if ((dirtyFlags & 0xcL) != 0) {

                    // read ViewDataBinding.safeUnbox(isLtr)
                    androidDatabindingViewDataBindingSafeUnboxIsLtr = androidx.databinding.ViewDataBinding.safeUnbox(isLtr);
                if((dirtyFlags & 0xcL) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxIsLtr) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read ViewDataBinding.safeUnbox(isLtr) ? 180 : 0
                androidxDatabindingViewDataBindingSafeUnboxIsLtrInt180 = ((androidDatabindingViewDataBindingSafeUnboxIsLtr) ? (180) : (0));
        }
        // The three button properties are written together, so the background, text color and
        // arrow never disagree.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.continueBtn, continueBtnBackground);
            this.continueTv.setTextColor(continueTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, arrowDrawable);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {

                this.mboundView3.setRotation(androidxDatabindingViewDataBindingSafeUnboxIsLtrInt180);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
