/*
 * Connects an OrderInfoActivity to its layout by looking up each annotated view by resource id and
 * storing it in the matching activity field. unbind releases those references again. Unlike the
 * delivery screen's binding it attaches no listeners, so unbind only has to clear fields.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind.
   */
  private OrderInfoActivity target;

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Searches the window's decor view, so all ids must exist in the activity's view tree once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
    this.target = target;

    // Each call throws, naming the field in its message, if the id is missing or the view is not
    // the given class. Binding stops at the first failure, leaving later fields unset.
    target.packNum_et = Utils.findRequiredViewAsType(source, R.id.packNum_et, "field 'packNum_et'", EditText.class);
    target.customerName_et = Utils.findRequiredViewAsType(source, R.id.customerName_et, "field 'customerName_et'", EditText.class);
    target.customerComment_et = Utils.findRequiredViewAsType(source, R.id.customerComment_et, "field 'customerComment_et'", EditText.class);
    target.customerAddressBuilding_et = Utils.findRequiredViewAsType(source, R.id.customerAddressBuilding_et, "field 'customerAddressBuilding_et'", EditText.class);
    target.customerAddressEntry_et = Utils.findRequiredViewAsType(source, R.id.customerAddressEntry_et, "field 'customerAddressEntry_et'", EditText.class);
    target.customerAddressFloor_et = Utils.findRequiredViewAsType(source, R.id.customerAddressFloor_et, "field 'customerAddressFloor_et'", EditText.class);
    target.customerAddressApartment_et = Utils.findRequiredViewAsType(source, R.id.customerAddressApartment_et, "field 'customerAddressApartment_et'", EditText.class);
    // The field name and the id differ here; customerPhone_tv_value is the id the layout must
    // contain.
    target.customerPhone_tv = Utils.findRequiredViewAsType(source, R.id.customerPhone_tv_value, "field 'customerPhone_tv'", TextView.class);
    target.customerAddressFloor_tv = Utils.findRequiredViewAsType(source, R.id.customerAddressFloor_tv, "field 'customerAddressFloor_tv'", TextView.class);
    target.customerAddressApartment_tv = Utils.findRequiredViewAsType(source, R.id.customerAddressApartment_tv, "field 'customerAddressApartment_tv'", TextView.class);
    target.delay_tv = Utils.findRequiredViewAsType(source, R.id.delay_tv, "field 'delay_tv'", TextView.class);
    target.customerAddressCity_et = Utils.findRequiredViewAsType(source, R.id.customerAddressCity_et, "field 'customerAddressCity_et'", EditText.class);
    target.customerAddressStreet_et = Utils.findRequiredViewAsType(source, R.id.customerAddressStreet_et, "field 'customerAddressStreet_et'", EditText.class);
    target.premium_rl = Utils.findRequiredViewAsType(source, R.id.premium_rl, "field 'premium_rl'", RelativeLayout.class);
    target.first_questionTV = Utils.findRequiredViewAsType(source, R.id.first_questionTV, "field 'first_questionTV'", TextView.class);
    target.first_answerTV = Utils.findRequiredViewAsType(source, R.id.first_answerTV, "field 'first_answerTV'", TextView.class);
    target.second_questionTV = Utils.findRequiredViewAsType(source, R.id.second_questionTV, "field 'second_questionTV'", TextView.class);
    target.second_answerTV = Utils.findRequiredViewAsType(source, R.id.second_answerTV, "field 'second_answerTV'", TextView.class);
    target.third_questionTV = Utils.findRequiredViewAsType(source, R.id.third_questionTV, "field 'third_questionTV'", TextView.class);
    target.third_answerTV = Utils.findRequiredViewAsType(source, R.id.third_answerTV, "field 'third_answerTV'", TextView.class);
    target.fourth_questionTV = Utils.findRequiredViewAsType(source, R.id.fourth_questionTV, "field 'fourth_questionTV'", TextView.class);
    target.fourth_answerTV = Utils.findRequiredViewAsType(source, R.id.fourth_answerTV, "field 'fourth_answerTV'", TextView.class);
    target.tracker_viewTV = Utils.findRequiredViewAsType(source, R.id.tracker_viewTV, "field 'tracker_viewTV'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after it is torn down; any
    // later use of these fields in the activity sees null.
    target.packNum_et = null;
    target.customerName_et = null;
    target.customerComment_et = null;
    target.customerAddressBuilding_et = null;
    target.customerAddressEntry_et = null;
    target.customerAddressFloor_et = null;
    target.customerAddressApartment_et = null;
    target.customerPhone_tv = null;
    target.customerAddressFloor_tv = null;
    target.customerAddressApartment_tv = null;
    target.delay_tv = null;
    target.customerAddressCity_et = null;
    target.customerAddressStreet_et = null;
    target.premium_rl = null;
    target.first_questionTV = null;
    target.first_answerTV = null;
    target.second_questionTV = null;
    target.second_answerTV = null;
    target.third_questionTV = null;
    target.third_answerTV = null;
    target.fourth_questionTV = null;
    target.fourth_answerTV = null;
    target.tracker_viewTV = null;
  }
}
