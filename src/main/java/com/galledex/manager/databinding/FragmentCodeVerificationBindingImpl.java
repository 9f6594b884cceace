/*
 * Keeps the code-verification screen in step with three inputs. The loading flag toggles the
 * animation, the continue label, the image view at index 5 and the button background; isLtr
 * rotates that image view; and the view model's registerBody LiveData supplies the phone number
 * text. Each setter sets a dirty bit under a lock and requests a rebind, and changes inside the
 * loading flag or the LiveData reach onFieldChange through registrations. executeBindings
 * snapshots and clears the bits, recomputes only the groups whose mask matches, and then writes to
 * the views.
 */
package com.galledex.manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.BR;
import com.galledex.manager.R;
import com.galledex.manager.viewmodel.SignInViewModel;

public class FragmentCodeVerificationBindingImpl extends FragmentCodeVerificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get slots 6 to 15 of the mapped array. Slots 0 to
        // 5 hold the tagged views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.whats_ur_number_tv, 7);
        sViewsWithIds.put(R.id.enter_your_mobile_so_we_can_verify_tv, 8);
        sViewsWithIds.put(R.id.changeNumber_tv, 9);
        sViewsWithIds.put(R.id.phone_rl, 10);
        sViewsWithIds.put(R.id.pinView, 11);
        sViewsWithIds.put(R.id.timer_rl, 12);
        sViewsWithIds.put(R.id.didnt_get_tv, 13);
        sViewsWithIds.put(R.id.sendAgain_tv, 14);
        sViewsWithIds.put(R.id.progressTimer_tv, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView5;

    /**
     * Collects 16 views: the root is slot 0 and the others follow the indices above.
     */
    public FragmentCodeVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCodeVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the registerBody LiveData and slot
        // 1 for isLoading. The order of the cast views must match the base constructor's
        // parameters.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.chaos.view.PinView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that were used to find these views. setRootTag then stores this binding
        // on the root so it can be looked up from the view.
        this.checkAnimation.setTag(null);
        this.continueTv.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.validatePhoneBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the invalidate-all bit 0x10, which every mask in executeBindings includes (0x12,
        // 0x14 and 0x19). As a result, every view is refreshed on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Ids 3, 4 and 13 route to the loading, direction and view-model setters. Any other id
        // returns false.
        if (3 == variableId) {
            setIsLoading((ObservableBoolean) variable);
        }
        else if (4 == variableId) {
            setIsLtr((Boolean) variable);
        }
        else if (13 == variableId) {
            setSignInViewModel((SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable ObservableBoolean IsLoading) {
        // Registering slot 1 means that a later set on this ObservableBoolean reaches
        // onFieldChange with id 1 without another setter call.
        updateRegistration(1, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setIsLtr(@Nullable Boolean IsLtr) {
        this.mIsLtr = IsLtr;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Only sets bit 0x8. The registerBody LiveData is read and observed later in executeBindings,
     * because mask 0x19 includes this bit.
     */
    public void setSignInViewModel(@Nullable SignInViewModel SignInViewModel) {
        this.mSignInViewModel = SignInViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the registerBody LiveData and slot 1 is the loading flag, matching the
        // registration calls. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSignInViewModelRegisterBody((androidx.lifecycle.MutableLiveData<com.galledex.manager.models.RegisterBody>) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignInViewModelRegisterBody(androidx.lifecycle.MutableLiveData<com.galledex.manager.models.RegisterBody> SignInViewModelRegisterBody, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other field id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        // As above, only BR._all marks the loading bit 0x2.
        if (fieldId == BR._all) {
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
            // Takes a snapshot of the flags and clears them under the lock, so a bit set during
            // this pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxLifecycleMutableLiveDataRegisterBodyGetValueGetPhoneNumber = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResResAppCompatResourcesGetDrawableValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgDisabledValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgEnabled = null;
        float isLtrMboundView5Android1Float180Float0 = 0f;
        androidx.databinding.ObservableBoolean IsLoading = mIsLoading;
        boolean javaLangBooleanFalseIsLtrBooleanLiveDataGetValue = false;
        boolean isLoadingBooleanLiveDataGetValue = false;
        java.lang.Boolean IsLtr = mIsLtr;
        androidx.lifecycle.MutableLiveData<com.galledex.manager.models.RegisterBody> SignInViewModelRegisterBody = null;
        androidx.databinding.ObservableBoolean isLoadingBooleanLiveDataTrue = null;
        com.galledex.manager.models.RegisterBody SignInViewModelRegisterBodyGetValue = null;
        int isLoadingCheckAnimationGONEVISIBLE = 0;
        int isLoadingValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgEnabledValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgDisabled = 0;
        com.galledex.manager.viewmodel.SignInViewModel SignInViewModel = mSignInViewModel;
        int javaLangBooleanFalseMboundView5GONEVISIBLEMboundView5VISIBLEGONE = 0;
        int continueTvGONEVISIBLE = 0;

        // Mask 0x12 is the loading bit plus invalidate-all. A null ObservableBoolean leaves the
        // flag false, so the screen shows its idle state.
        if ((dirtyFlags & 0x12L) != 0) {



                if (IsLoading != null) {
                    // read isLoading
                    isLoadingBooleanLiveDataTrue = IsLoading;
                }

                if (isLoadingBooleanLiveDataTrue != null) {
                    // read isLoading.get()
                    isLoadingBooleanLiveDataGetValue = isLoadingBooleanLiveDataTrue.get();
                }
            if ((dirtyFlags & 0x12L) != 0) {
                if (isLoadingBooleanLiveDataGetValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                if ((dirtyFlags & 0x12L) != 0) {
                    if (isLoadingBooleanLiveDataGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // read isLoading ? View.GONE : View.VISIBLE
            continueTvGONEVISIBLE = ((isLoadingBooleanLiveDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read isLoading ? View.GONE : View.VISIBLE
            javaLangBooleanFalseMboundView5GONEVISIBLEMboundView5VISIBLEGONE = ((isLoadingBooleanLiveDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read isLoading ? View.VISIBLE : View.GONE
            isLoadingCheckAnimationGONEVISIBLE = ((isLoadingBooleanLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read isLoading ? com.galledex.manager.R.drawable.button_bg_disabled : com.galledex.manager.R.drawable.button_bg_enabled
            isLoadingValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgEnabledValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgDisabled = ((isLoadingBooleanLiveDataGetValue) ? (com.galledex.manager.R.drawable.button_bg_disabled) : (com.galledex.manager.R.drawable.button_bg_enabled));
    // Resolves the drawable through AppCompatResources with the button's own context. For example,
    // loading true picks button_bg_disabled and false picks button_bg_enabled.
    androidxAppcompatContentResResAppCompatResourcesGetDrawableValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgDisabledValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgEnabled = androidx.appcompat.content.res.AppCompatResources.getDrawable(validatePhoneBtn.getContext(), isLoadingValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgEnabledValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgDisabled);
        }
        // Mask 0x14 is the direction bit plus invalidate-all. A null isLtr counts as false and
        // gives a rotation of 0f, while true gives 180f.
        if ((dirtyFlags & 0x14L) != 0) {



                if (IsLtr != null) {
                    // read isLtr
                    javaLangBooleanFalseIsLtrBooleanLiveDataGetValue = IsLtr;
                }
            if ((dirtyFlags & 0x14L) != 0) {
                if (javaLangBooleanFalseIsLtrBooleanLiveDataGetValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read isLtr ? 180f : 0f
            isLtrMboundView5Android1Float180Float0 = ((javaLangBooleanFalseIsLtrBooleanLiveDataGetValue) ? (180f) : (0f));
        }
        // Mask 0x19 fires when the view model, its registerBody, or everything is stale, since a
        // new view model brings a different LiveData to read.
        if ((dirtyFlags & 0x19L) != 0) {


            if (SignInViewModel != null) {
                // read signInViewModel.registerBody
                SignInViewModelRegisterBody = SignInViewModel.getRegisterBody();
            }
            // This runs even when the LiveData is null, so observation follows the current view
            // model's registerBody. LiveData updates arrive in slot 0 only while a lifecycle owner
            // is set on the binding.
            updateLiveDataRegistration(0, SignInViewModelRegisterBody);


            if (SignInViewModelRegisterBody != null) {
                // read signInViewModel.registerBody.getValue()
                SignInViewModelRegisterBodyGetValue = SignInViewModelRegisterBody.getValue();
            }


            // A null at any step along the chain (view model, LiveData or its value) leaves the
            // phone text null.
            if (SignInViewModelRegisterBodyGetValue != null) {
                // read signInViewModel.registerBody.getValue().getPhone_number()
                androidxLifecycleMutableLiveDataRegisterBodyGetValueGetPhoneNumber = SignInViewModelRegisterBodyGetValue.getPhone_number();
            }
        }
        // The four loading-driven views change together. For example, loading true makes the
        // animation VISIBLE, hides the continue label and the index-5 image, and sets the disabled
        // background.
        if ((dirtyFlags & 0x12L) != 0) {

            this.checkAnimation.setVisibility(isLoadingCheckAnimationGONEVISIBLE);
            this.continueTv.setVisibility(continueTvGONEVISIBLE);
            this.mboundView5.setVisibility(javaLangBooleanFalseMboundView5GONEVISIBLEMboundView5VISIBLEGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.validatePhoneBtn, (androidxAppcompatContentResResAppCompatResourcesGetDrawableValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgDisabledValidatePhoneBtnContextValidatePhoneBtnAndroidDrawableButtonBgEnabled));
        }
        // Sets the phone number text, which may be null, on the TextView at index 1.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxLifecycleMutableLiveDataRegisterBodyGetValueGetPhoneNumber);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // setRotation needs API level 11, so older platforms leave the image unrotated.
            if(getBuildSdkInt() >= 11) {
                this.mboundView5.setRotation(isLtrMboundView5Android1Float180Float0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: signInViewModel.registerBody
        0x2L: isLoading
        0x4L: isLtr
        0x8L: signInViewModel
        0x10L: invalidate all
        0x20L, 0x80L, 0x200L: isLoading is false
        0x40L, 0x100L, 0x400L: isLoading is true
        0x800L: isLtr is false
        0x1000L: isLtr is true
    */
}
