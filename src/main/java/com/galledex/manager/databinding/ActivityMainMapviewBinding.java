/*
 * Holds typed references to the bottom sheet, map container, coordinator and navigation bar views
 * of the activity_main_mapview layout. It also holds two bindable Booleans, showConfirmNode and
 * isLtr, whose setters a subclass supplies. The static inflate and bind methods give the layout id
 * to ViewDataBinding to build or adopt the view tree. Overloads without a component use
 * DataBindingUtil's default, and the ones taking a component are deprecated.
 */
package com.galledex.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.R;
import com.galledex.manager.view.CustomTabLayout;

public abstract class ActivityMainMapviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheetNavbarCl;

  @NonNull
  public final LinearLayout bottomSheetParentLl;

  @NonNull
  public final ConstraintLayout bottomSheetPeakCl;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout mainMapFragmentContainer;

  @NonNull
  public final CustomTabLayout navigationBar;

  /**
   * Both bindable fields start null and the getters return them as stored, so a read before any
   * setter runs gives null, not false.
   */
  @Bindable
  protected Boolean mShowConfirmNode;

  @Bindable
  protected Boolean mIsLtr;

  /**
   * Stores views the subclass has already looked up; the first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected ActivityMainMapviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheetNavbarCl, LinearLayout bottomSheetParentLl,
      ConstraintLayout bottomSheetPeakCl, CoordinatorLayout coordinatorLayout,
      FrameLayout mainMapFragmentContainer, CustomTabLayout navigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetNavbarCl = bottomSheetNavbarCl;
    this.bottomSheetParentLl = bottomSheetParentLl;
    this.bottomSheetPeakCl = bottomSheetPeakCl;
    this.coordinatorLayout = coordinatorLayout;
    this.mainMapFragmentContainer = mainMapFragmentContainer;
    this.navigationBar = navigationBar;
  }

  public abstract void setShowConfirmNode(@Nullable Boolean showConfirmNode);

  @Nullable
  public Boolean getShowConfirmNode() {
    return mShowConfirmNode;
  }

  public abstract void setIsLtr(@Nullable Boolean isLtr);

  @Nullable
  public Boolean getIsLtr() {
    return mIsLtr;
  }

  @NonNull
  public static ActivityMainMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainMapviewBinding>inflateInternal(inflater, R.layout.activity_main_mapview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainMapviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, the same as the deprecated overload below with
    // a default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainMapviewBinding>inflateInternal(inflater, R.layout.activity_main_mapview, null, false, component);
  }

  public static ActivityMainMapviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainMapviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from activity_main_mapview and casts it to
    // this type.
    return (ActivityMainMapviewBinding)bind(component, view, R.layout.activity_main_mapview);
  }
}
