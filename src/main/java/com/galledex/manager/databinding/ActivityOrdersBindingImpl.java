/*
 * Concrete binding for activity_orders that fills the parent's view fields and keeps the runners
 * button's icon in step with isSinglePoint. A long mask, mDirtyFlags, is touched only while
 * synchronized on this. Bit 0x1 is set by setIsSinglePoint and bit 0x2 by invalidateAll, and both
 * request a rebind. executeBindings takes and clears the mask in one locked step, then updates the
 * icon if either bit was set.
 */
package com.galledex.manager.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.galledex.manager.R;

public class ActivityOrdersBindingImpl extends ActivityOrdersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers differ from activity_main's mapping: here abl sits at 3 and container_fl at 9.
    // The constructor casts those same indices, so a change on one side needs the same change on
    // the other.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_content, 2);
    sViewsWithIds.put(R.id.abl, 3);
    sViewsWithIds.put(R.id.tb, 4);
    sViewsWithIds.put(R.id.filter_tag_ll, 5);
    sViewsWithIds.put(R.id.tabs_layout, 6);
    sViewsWithIds.put(R.id.orders_selected, 7);
    sViewsWithIds.put(R.id.view_pager, 8);
    sViewsWithIds.put(R.id.container_fl, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout boundRoot;

  public ActivityOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityOrdersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[9]
        , (org.apmem.tools.layouts.FlowLayout) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
        , (android.widget.Button) bindings[7]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (com.galledex.manager.view.CustomTabLayout) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (com.galledex.manager.view.ChildSwipeEnabledViewPager) bindings[8]
        );
    this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundRoot.setTag(null);
    // The root and the runners button are the two views missing from sViewsWithIds, and their tags
    // are cleared once their references are held.
    this.runnersFab.setTag(null);
    setRootTag(root);
    // By now the field initializer has filled the mask with ones; invalidateAll narrows it to 0x2
    // and queues the first binding pass.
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
    // Id 5 is the only variable this binding takes, and any other id returns false. Passing a
    // non-Boolean throws ClassCastException.
    if (5 == variableId) {
      setIsSinglePoint((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsSinglePoint(@Nullable Boolean IsSinglePoint) {
    this.mIsSinglePoint = IsSinglePoint;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners get the change under id 5, then a rebind is requested through the base class.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable variables are registered here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing the mask in one locked step means a setter that runs afterwards sets
      // a fresh bit and gets its own pass.
      mDirtyFlags = 0;
    }
    Drawable runnersFabDrawable = null;
    Boolean isSinglePoint = mIsSinglePoint;

    if ((dirtyFlags & 0x3L) != 0) {
      // null counts as false
      boolean isSinglePointJavaLangObjectNull = false;
      boolean isSinglePointJavaLangObjectUnboxIsSinglePoint = false;

      // After this null test, TRUE picks ic_add_white, while FALSE and null both leave the unboxed
      // flag false and pick ic_helmet_fab.
      isSinglePointJavaLangObjectNull = (isSinglePoint) == (null);
      if (isSinglePointJavaLangObjectNull) {
      }
      else {
        isSinglePointJavaLangObjectUnboxIsSinglePoint = (isSinglePoint);
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(isSinglePointJavaLangObjectUnboxIsSinglePoint) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }


      // isSinglePoint ? @drawable/ic_add_white : @drawable/ic_helmet_fab
      runnersFabDrawable = AppCompatResources.getDrawable(runnersFab.getContext(), isSinglePointJavaLangObjectUnboxIsSinglePoint ? R.drawable.ic_add_white : R.drawable.ic_helmet_fab);
    }
    // This repeats the 0x3 test above, so the drawable computed there is the one set. When neither
    // bit is set, the icon is not touched.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.runnersFab, runnersFabDrawable);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
