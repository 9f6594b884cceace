/*
 * Concrete binding for activity_main_mapview. It maps the layout's views by id into the parent's
 * fields and accepts two Boolean variables, which are stored for the getters. executeBindings
 * changes no view; it only clears the dirty mask under the lock, so hasPendingBindings turns false
 * after the first pass.
 */
package com.galledex.manager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;

public class ActivityMainMapviewBindingImpl extends ActivityMainMapviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to a slot of the 7-slot array from mapBindings, with index 0 as the root. The
    // constructor must cast the same indices, so navigation_bar at 2 becomes the CustomTabLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottomSheetNavbar_cl, 1);
    sViewsWithIds.put(R.id.navigation_bar, 2);
    sViewsWithIds.put(R.id.coordinatorLayout, 3);
    sViewsWithIds.put(R.id.bottomSheetParent_ll, 4);
    sViewsWithIds.put(R.id.bottomSheetPeak_cl, 5);
    sViewsWithIds.put(R.id.mainMapFragmentContainer, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout boundRoot;

  public ActivityMainMapviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityMainMapviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (com.galledex.manager.view.CustomTabLayout) bindings[2]
        );
    this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundRoot.setTag(null);
    setRootTag(root);
    // The mask field is set to all ones after super returns and before this body runs;
    // invalidateAll then replaces it with 0x4 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Id 12 goes to setShowConfirmNode and id 4 to setIsLtr. Other ids return false, and a value
    // that is not a Boolean fails the cast.
    if (12 == variableId) {
      setShowConfirmNode((Boolean) variable);
    }
    else if (4 == variableId) {
      setIsLtr((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowConfirmNode(@Nullable Boolean ShowConfirmNode) {
    this.mShowConfirmNode = ShowConfirmNode;
  }

  @Override
  public void setIsLtr(@Nullable Boolean IsLtr) {
    this.mIsLtr = IsLtr;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable variables are registered here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the same lock that hasPendingBindings takes keeps it from reading the long
    // mask mid-write.
    synchronized(this) {
          mDirtyFlags = 0x0L;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
