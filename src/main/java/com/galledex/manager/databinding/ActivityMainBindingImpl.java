/*
 * Concrete binding for activity_main that fills the parent's view fields and keeps the runners
 * button's icon in step with isSinglePoint. A bit mask, mDirtyFlags, is guarded by synchronizing
 * on this. Bit 0x1 marks a changed isSinglePoint and bit 0x2 a full refresh; both setIsSinglePoint
 * and invalidateAll request a rebind. executeBindings takes and clears the mask, then updates the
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

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array built by mapBindings. Slot 0 (the root) and slot
    // 1 (the runners button) are not listed, and they are the two views whose tags the constructor
    // clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_content, 2);
    sViewsWithIds.put(R.id.orders_selected, 3);
    sViewsWithIds.put(R.id.container_fl, 4);
    sViewsWithIds.put(R.id.abl, 5);
    sViewsWithIds.put(R.id.tb, 6);
    sViewsWithIds.put(R.id.tabs_layout, 7);
    sViewsWithIds.put(R.id.filter_tag_ll, 8);
    sViewsWithIds.put(R.id.view_pager, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout boundRoot;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices must match sViewsWithIds. For example, R.id.abl was put at 5, so bindings[5] is cast
    // to AppBarLayout and passed as abl.
    super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (org.apmem.tools.layouts.FlowLayout) bindings[8]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
        , (android.widget.Button) bindings[3]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (com.galledex.manager.view.CustomTabLayout) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (com.galledex.manager.view.ChildSwipeEnabledViewPager) bindings[9]
        );
    this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundRoot.setTag(null);
    this.runnersFab.setTag(null);
    setRootTag(root);
    // The field initializer has set every dirty bit by the time this body runs after super;
    // invalidateAll narrows the mask to 0x2 and queues the first binding pass.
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
    // Only variable id 5 is accepted, and it is routed to setIsSinglePoint. Any other id returns
    // false so the caller knows this layout lacks it, and a non-Boolean value fails the cast.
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
    // Observers hear of the change under the same id 5 before the rebind is requested.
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
      mDirtyFlags = 0;
    }
    Drawable runnersFabDrawable = null;
    Boolean isSinglePoint = mIsSinglePoint;

    // Mask 0x3 covers both a changed variable and a full refresh. With neither bit set,
    // runnersFabDrawable stays null and the check below leaves the view alone.
    if ((dirtyFlags & 0x3L) != 0) {
      // null counts as false
      boolean isSinglePointJavaLangObjectNull = false;
      boolean isSinglePointJavaLangObjectUnboxIsSinglePoint = false;

      // Unboxing happens only after this null test, which avoids a NullPointerException. FALSE and
      // null both end with ic_helmet_fab, and only TRUE gives ic_add_white.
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
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.runnersFab, runnersFabDrawable);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
