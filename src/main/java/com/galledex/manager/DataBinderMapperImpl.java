/*
 * Resolves layout resources to data-binding classes for the fourteen layouts listed here.
 * getDataBinder first translates a layout resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before constructing the matching binding. getLayoutId runs the other
 * way, from tag string to resource id, through InnerLayoutIdLookup, while convertBrIdToString
 * turns BR numbers back into names through InnerBrLookup. Adding a layout means a new local
 * constant, a lookup entry, a switch case and a tag entry, all kept in step.
 */
package com.galledex.manager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galledex.manager.databinding.ActivityMainBindingImpl;
import com.galledex.manager.databinding.ActivityMainMapviewBindingImpl;
import com.galledex.manager.databinding.ActivityOrdersBindingImpl;
import com.galledex.manager.databinding.ActivityPickupPointBindingImpl;
import com.galledex.manager.databinding.ActivityRegisterOperationBindingImpl;
import com.galledex.manager.databinding.ActivityRunnersCoupleActiviryBindingImpl;
import com.galledex.manager.databinding.ActivitySigninWithPhoneNumberBindingImpl;
import com.galledex.manager.databinding.FragmentAssignedOrdersBindingImpl;
import com.galledex.manager.databinding.FragmentCodeVerificationBindingImpl;
import com.galledex.manager.databinding.FragmentDashboardBindingImpl;
import com.galledex.manager.databinding.FragmentPendingOrdersBindingImpl;
import com.galledex.manager.databinding.FragmentPhoneVerificationBindingImpl;
import com.galledex.manager.databinding.FragmentUserDetailsBindingImpl;
import com.galledex.manager.databinding.TestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Any answer it cannot give comes back as null or zero rather than an exception. The exceptions
 * are a missing tag or a tag that does not match.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must
   * mean "not one of these layouts". The values serve only as switch labels.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMAINMAPVIEW = 2;

  private static final int LAYOUT_ACTIVITYORDERS = 3;

  private static final int LAYOUT_ACTIVITYPICKUPPOINT = 4;

  private static final int LAYOUT_ACTIVITYREGISTEROPERATION = 5;

  private static final int LAYOUT_ACTIVITYRUNNERSCOUPLEACTIVIRY = 6;

  private static final int LAYOUT_ACTIVITYSIGNINWITHPHONENUMBER = 7;

  private static final int LAYOUT_FRAGMENTASSIGNEDORDERS = 8;

  private static final int LAYOUT_FRAGMENTCODEVERIFICATION = 9;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 10;

  private static final int LAYOUT_FRAGMENTPENDINGORDERS = 11;

  private static final int LAYOUT_FRAGMENTPHONEVERIFICATION = 12;

  private static final int LAYOUT_FRAGMENTUSERDETAILS = 13;

  private static final int LAYOUT_TEST = 14;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_* numbers; sized for the fourteen
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once during class initialization, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_mapview, LAYOUT_ACTIVITYMAINMAPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_orders, LAYOUT_ACTIVITYORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pickup_point, LAYOUT_ACTIVITYPICKUPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_operation, LAYOUT_ACTIVITYREGISTEROPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_runners_couple_activiry, LAYOUT_ACTIVITYRUNNERSCOUPLEACTIVIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signin_with_phone_number, LAYOUT_ACTIVITYSIGNINWITHPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assigned_orders, LAYOUT_FRAGMENTASSIGNEDORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_code_verification, LAYOUT_FRAGMENTCODEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pending_orders, LAYOUT_FRAGMENTPENDINGORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_verification, LAYOUT_FRAGMENTPHONEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_details, LAYOUT_FRAGMENTUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test, LAYOUT_TEST);
  }

  /**
   * Builds the binding for a single-root layout. Example: R.layout.test maps to LAYOUT_TEST (14),
   * the root's tag must equal "layout/test_0", and a TestBindingImpl is returned. A layout id with
   * no entry maps to 0 and yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Absent keys read as 0 from SparseIntArray, which the next test treats as an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout with an untagged root
      // returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, with the "_0" suffix included. A root with any
      // other tag is rejected with IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINMAPVIEW: {
          if ("layout/activity_main_mapview_0".equals(tag)) {
            return new ActivityMainMapviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_mapview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERS: {
          if ("layout/activity_orders_0".equals(tag)) {
            return new ActivityOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKUPPOINT: {
          if ("layout/activity_pickup_point_0".equals(tag)) {
            return new ActivityPickupPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pickup_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTEROPERATION: {
          if ("layout/activity_register_operation_0".equals(tag)) {
            return new ActivityRegisterOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRUNNERSCOUPLEACTIVIRY: {
          if ("layout/activity_runners_couple_activiry_0".equals(tag)) {
            return new ActivityRunnersCoupleActiviryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_runners_couple_activiry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNINWITHPHONENUMBER: {
          if ("layout/activity_signin_with_phone_number_0".equals(tag)) {
            return new ActivitySigninWithPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin_with_phone_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSIGNEDORDERS: {
          if ("layout/fragment_assigned_orders_0".equals(tag)) {
            return new FragmentAssignedOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assigned_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCODEVERIFICATION: {
          if ("layout/fragment_code_verification_0".equals(tag)) {
            return new FragmentCodeVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_code_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENDINGORDERS: {
          if ("layout/fragment_pending_orders_0".equals(tag)) {
            return new FragmentPendingOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONEVERIFICATION: {
          if ("layout/fragment_phone_verification_0".equals(tag)) {
            return new FragmentPhoneVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERDETAILS: {
          if ("layout/fragment_user_details_0".equals(tag)) {
            return new FragmentUserDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_details is invalid. Received: " + tag);
        }
        case  LAYOUT_TEST: {
          if ("layout/test_0".equals(tag)) {
            return new TestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case inside
    // the switch either returns or throws.
    return null;
  }

  /**
   * Variant for inflated content with several root views. It returns null for a null or empty
   * array and throws when the first root of a known layout has no tag. Otherwise it returns null,
   * since none of the fourteen layouts has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Testing for the empty array first keeps views[0] below from throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id. Example: "layout/fragment_dashboard_0" gives
   * R.layout.fragment_dashboard, while null or an unlisted tag such as
   * "layout/fragment_dashboard_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for null without touching sKeys, so the nested lookup class is not initialized for
    // it.
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw NullPointerException, so a missing entry is turned into
    // 0 explicitly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a BR number; for example, 13 gives "signInViewModel". Any id outside 0 to
   * 18 gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new one-element list holding a fresh instance of the data-binding
   * library's base-adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so Java's lazy class initialization builds the table on the first
   * convertBrIdToString call. Keys and names must match the BR constants one for one; capacity 19
   * covers ids 0 through 18.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dashboard");
      sKeys.put(2, "demandType");
      sKeys.put(3, "isLoading");
      sKeys.put(4, "isLtr");
      sKeys.put(5, "isSinglePoint");
      sKeys.put(6, "isSuccess");
      sKeys.put(7, "manager");
      sKeys.put(8, "nameValid");
      sKeys.put(9, "noDeliveries");
      sKeys.put(10, "phoneValid");
      sKeys.put(11, "pickupType");
      sKeys.put(12, "showConfirmNode");
      sKeys.put(13, "signInViewModel");
      sKeys.put(14, "sumAssigned");
      sKeys.put(15, "sumRests");
      sKeys.put(16, "sumRunners");
      sKeys.put(17, "sumWaiting");
      sKeys.put(18, "welcomeText");
    }
  }

  /**
   * Built lazily on the first non-null getLayoutId call. Each key must equal the tag that the
   * matching getDataBinder case accepts. Otherwise a tag would resolve to a layout whose binding
   * then rejects it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_main_0", com.galledex.manager.R.layout.activity_main);
      sKeys.put("layout/activity_main_mapview_0", com.galledex.manager.R.layout.activity_main_mapview);
      sKeys.put("layout/activity_orders_0", com.galledex.manager.R.layout.activity_orders);
      sKeys.put("layout/activity_pickup_point_0", com.galledex.manager.R.layout.activity_pickup_point);
      sKeys.put("layout/activity_register_operation_0", com.galledex.manager.R.layout.activity_register_operation);
      sKeys.put("layout/activity_runners_couple_activiry_0", com.galledex.manager.R.layout.activity_runners_couple_activiry);
      sKeys.put("layout/activity_signin_with_phone_number_0", com.galledex.manager.R.layout.activity_signin_with_phone_number);
      sKeys.put("layout/fragment_assigned_orders_0", com.galledex.manager.R.layout.fragment_assigned_orders);
      sKeys.put("layout/fragment_code_verification_0", com.galledex.manager.R.layout.fragment_code_verification);
      sKeys.put("layout/fragment_dashboard_0", com.galledex.manager.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_pending_orders_0", com.galledex.manager.R.layout.fragment_pending_orders);
      sKeys.put("layout/fragment_phone_verification_0", com.galledex.manager.R.layout.fragment_phone_verification);
      sKeys.put("layout/fragment_user_details_0", com.galledex.manager.R.layout.fragment_user_details);
      sKeys.put("layout/test_0", com.galledex.manager.R.layout.test);
    }
  }
}
