/*
 * Connects the fragment_user_details views to the three variables through a bitmask of pending
 * changes. Each setter stores its value, ORs in its own bit, notifies listeners and requests a
 * rebind. The loading ObservableBoolean is also registered as local field 0, so a set() on it
 * raises the same bit through onFieldChange. executeBindings takes and clears the mask under a
 * lock and recomputes only the groups whose bits are set. The loading flag swaps the check
 * animation for the continue text and image, the direction flag rotates that image by 180 degrees,
 * and the name flag picks the register button background.
 */
package com.galledex.manager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;

public class FragmentUserDetailsBindingImpl extends FragmentUserDetailsBinding {

  /**
   * Null because the layout has no included sub-layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that carry no binding expression to slots 5 to 8 of the bindings array. Slots 0 to
   * 4 belong to the bound views, which mapBindings finds by their tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 5);
    sViewsWithIds.put(R.id.whats_ur_name_tv, 6);
    sViewsWithIds.put(R.id.enter_your_mobile_so_we_can_verify_tv, 7);
    sViewsWithIds.put(R.id.name_input, 8);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView4;

  public FragmentUserDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the size of the bindings array, covering slots 0 through 8 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentUserDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the single observable local field, isLoading at id 0. Each cast must match the view
    // type stored at that slot, or construction fails with ClassCastException.
    super(bindingComponent, root, 1
      , (com.airbnb.lottie.LottieAnimationView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[7]
      , (android.widget.EditText) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.ScrollView) bindings[5]
      , (android.widget.TextView) bindings[6]
      );
    // Clears the tags that mapBindings used to locate the bound views once they are found.
    this.checkAnimation.setTag(null);
    this.continueTv.setTag(null);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.registerBtn.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so every view gets its initial state even if no variable is
    // ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing the all-ones initial value. 0x8 is contained in each
        // group mask tested in executeBindings (0x9, 0xa, 0xc), so the next pass recomputes all
        // three groups.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any change bit remains that executeBindings has not consumed yet.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // These ids are the same ones each setter passes to notifyPropertyChanged. Any other id
    // returns false, and a value of the wrong type throws ClassCastException from the cast.
    if (3 == variableId) {
      setIsLoading((androidx.databinding.ObservableBoolean) variable);
    }
    else if (4 == variableId) {
      setIsLtr((java.lang.Boolean) variable);
    }
    else if (8 == variableId) {
      setNameValid((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
    // Moves the change listener from the previous observable to this one, so set() calls on a
    // replaced ObservableBoolean no longer trigger rebinds. A null argument leaves nothing
    // registered.
    updateRegistration(0, IsLoading);
    this.mIsLoading = IsLoading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setIsLtr(@Nullable java.lang.Boolean IsLtr) {
    this.mIsLtr = IsLtr;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setNameValid(@Nullable java.lang.Boolean NameValid) {
    this.mNameValid = NameValid;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 (isLoading) is registered, so any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
    // Only a whole-object change (field id 0), which is what ObservableBoolean.set reports, marks
    // the loading bit. Returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear happen together under the lock. A setter that runs during this pass
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean isLoading = mIsLoading;
    java.lang.Boolean isLtr = mIsLtr;
    java.lang.Boolean nameValid = mNameValid;
    // These defaults are applied only when their group's bit is in the snapshot. Otherwise the
    // views keep their previous state.
    float isLtrRotation = 0;
    int isLoadingVISIBLEGONE = 0;
    int isLoadingVISIBLE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsLtr = false;
    boolean isLoadingGONEVISIBLE = false;
    android.graphics.drawable.Drawable nameValidViewBtnBgEnabledViewBtnBgDisabled = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxNameValid = false;
    boolean isLoadingGet = false;
    boolean isLoadingAndroidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

    // 0x9 covers the isLoading bit (0x1) and invalidate-all (0x8).
    if ((dirtyFlags & 0x9L) != 0) {



            // A null isLoading leaves isLoadingGet false. The continue text and image then show
            // and the animation is hidden.
            if (isLoading != null) {
                // read isLoading.get()
                isLoadingGet = isLoading.get();
            }
        if((dirtyFlags & 0x9L) != 0) {
            // Example: get() returns true, so checkAnimation becomes VISIBLE and continueTv and
            // mboundView4 become GONE. The two visibilities are always opposite.
            if(isLoadingGet) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
            }
        }


        // read ViewDataBinding.safeUnbox(isLoading.get())
        isLoadingAndroidxDatabindingViewDataBindingSafeUnboxIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingGet);
        // read !ViewDataBinding.safeUnbox(isLoading.get())
        isLoadingGONEVISIBLE = !isLoadingAndroidxDatabindingViewDataBindingSafeUnboxIsLoading;
        // read !ViewDataBinding.safeUnbox(isLoading.get()) ? View.VISIBLE : View.GONE
        isLoadingVISIBLEGONE = ((isLoadingGONEVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read ViewDataBinding.safeUnbox(isLoading.get()) ? View.VISIBLE : View.GONE
        isLoadingVISIBLE = ((isLoadingAndroidxDatabindingViewDataBindingSafeUnboxIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0xa covers the isLtr bit (0x2) and invalidate-all. Example: isLtr TRUE gives a rotation of
    // 180f, while FALSE or null gives 0f.
    if ((dirtyFlags & 0xaL) != 0) {



            if (isLtr != null) {
                // read ViewDataBinding.safeUnbox(isLtr)
                androidxDatabindingViewDataBindingSafeUnboxIsLtr = androidx.databinding.ViewDataBinding.safeUnbox(isLtr);
            }
        if((dirtyFlags & 0xaL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsLtr) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }


        // read ViewDataBinding.safeUnbox(isLtr) ? 180f : 0f
        isLtrRotation = ((androidxDatabindingViewDataBindingSafeUnboxIsLtr) ? (180f) : (0f));
    }
    // 0xc covers the nameValid bit (0x4) and invalidate-all.
    if ((dirtyFlags & 0xcL) != 0) {

            // The drawable is loaded with AppCompatResources using registerBtn's context. TRUE
            // selects button_bg_enabled, and FALSE or null selects button_bg_disabled.
            if (nameValid != null) {
                // read ViewDataBinding.safeUnbox(nameValid)
                androidxDatabindingViewDataBindingSafeUnboxNameValid = androidx.databinding.ViewDataBinding.safeUnbox(nameValid);
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxNameValid) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read ViewDataBinding.safeUnbox(nameValid) ? R.drawable.button_bg_enabled : R.drawable.button_bg_disabled
            nameValidViewBtnBgEnabledViewBtnBgDisabled = ((androidxDatabindingViewDataBindingSafeUnboxNameValid) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(registerBtn.getContext(), R.drawable.button_bg_enabled)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(registerBtn.getContext(), R.drawable.button_bg_disabled)));
    }
    // The views are written only after every value has been computed, and each group is gated by
    // the same mask that computed its values.
    if ((dirtyFlags & 0x9L) != 0) {

        this.checkAnimation.setVisibility(isLoadingVISIBLE);
        this.continueTv.setVisibility(isLoadingVISIBLEGONE);
        this.mboundView4.setVisibility(isLoadingVISIBLEGONE);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        // setRotation is applied only when the build SDK is at least 11.
        if (getBuildSdkInt() >= 11) {
            this.mboundView4.setRotation(isLtrRotation);
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.registerBtn, nameValidViewBtnBgEnabledViewBtnBgDisabled);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1 = isLoading
      0x2 = isLtr
      0x4 = nameValid
      0x8 = invalidate all
      0x10, 0x100 = isLoading is false; 0x20, 0x200 = isLoading is true
      0x40 = nameValid is false; 0x80 = nameValid is true
      0x400 = isLtr is false; 0x800 = isLtr is true
  flag mapping end*/
}
