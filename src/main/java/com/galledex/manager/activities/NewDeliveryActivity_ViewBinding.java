/*
 * Connects a NewDeliveryActivity to its layout. The constructors look up each required view by
 * resource id, store it in the matching activity field, and attach click listeners that call the
 * activity's three click handlers. The three view fields keep those clickable views so unbind can
 * later detach their listeners. unbind must run at most once and only after binding; it clears
 * every field it set on the activity and removes the listeners so the views no longer point back
 * to it.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.galledex.manager.R;

public class NewDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private NewDeliveryActivity target;

  /**
   * Holds the view whose listener calls onCheckPhoneNumber_btnClicked, kept only so unbind can
   * remove that listener.
   */
  private View view7f0b00af;

  /**
   * Holds the view whose listener calls onExpandAddressClicked, for the same unbind step.
   */
  private View view7f0b00c1;

  /**
   * Holds the view whose listener calls createDeliveryOnclick, for the same unbind step.
   */
  private View view7f0b00a1;

  public NewDeliveryActivity_ViewBinding(NewDeliveryActivity target) {
    // Uses the window's decor view as the search root, so every id must be found in the activity's
    // whole view tree; call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeliveryActivity_ViewBinding(final NewDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout that drops one of these ids fails at binding time rather than later.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.address_cl = Utils.findRequiredViewAsType(source, R.id.address_cl, "field 'address_cl'", ConstraintLayout.class);
    target.addressDetails_cl = Utils.findRequiredViewAsType(source, R.id.addressDetails_cl, "field 'addressDetails_cl'", ConstraintLayout.class);
    target.root_cl = Utils.findRequiredViewAsType(source, R.id.root_cl, "field 'root_cl'", ConstraintLayout.class);
    // Clickable views are fetched once as a plain View and cast for the field, and that same
    // instance receives the listener; the description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.checkPhoneNumber_btn, "field 'checkPhoneNumber_btn' and method 'onCheckPhoneNumber_btnClicked'");
    target.checkPhoneNumber_btn = Utils.castView(view, R.id.checkPhoneNumber_btn, "field 'checkPhoneNumber_btn'", ImageView.class);
    view7f0b00af = view;
    // The debouncing listener drops further clicks that arrive right after one is handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckPhoneNumber_btnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.expandDetails_iv, "field 'expandDetails_iv' and method 'onExpandAddressClicked'");
    target.expandDetails_iv = Utils.castView(view, R.id.expandDetails_iv, "field 'expandDetails_iv'", ImageView.class);
    view7f0b00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandAddressClicked();
      }
    });
    target.pickup_dropdown_iv = Utils.findRequiredViewAsType(source, R.id.pickup_dropdown_iv, "field 'pickup_dropdown_iv'", ImageView.class);
    target.phone_til = Utils.findRequiredViewAsType(source, R.id.phone_til, "field 'phone_til'", EditText.class);
    target.floor_til = Utils.findRequiredViewAsType(source, R.id.floor_til, "field 'floor_til'", TextInputLayout.class);
    target.apartment_til = Utils.findRequiredViewAsType(source, R.id.apartment_til, "field 'apartment_til'", TextInputLayout.class);
    target.note_til = Utils.findRequiredViewAsType(source, R.id.note_til, "field 'note_til'", TextInputLayout.class);
    target.address_til = Utils.findRequiredViewAsType(source, R.id.address_til, "field 'address_til'", TextInputLayout.class);
    target.addressButton = Utils.findRequiredViewAsType(source, R.id.addressButton, "field 'addressButton'", Button.class);
    // The create button follows the same pattern: it is stored, kept for unbind, and its handler
    // runs once per debounced click.
    view = Utils.findRequiredView(source, R.id.createDelivery_btn, "field 'createDelivery_btn' and method 'createDeliveryOnclick'");
    target.createDelivery_btn = Utils.castView(view, R.id.createDelivery_btn, "field 'createDelivery_btn'", Button.class);
    view7f0b00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createDeliveryOnclick();
      }
    });
    target.rest_autoComplete = Utils.findRequiredViewAsType(source, R.id.rest_autoComplete, "field 'rest_autoComplete'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    NewDeliveryActivity target = this.target;
    // Clearing target first makes a second call throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.address_cl = null;
    target.addressDetails_cl = null;
    target.root_cl = null;
    target.checkPhoneNumber_btn = null;
    target.expandDetails_iv = null;
    target.pickup_dropdown_iv = null;
    target.phone_til = null;
    target.floor_til = null;
    target.apartment_til = null;
    target.note_til = null;
    target.address_til = null;
    target.addressButton = null;
    target.createDelivery_btn = null;
    target.rest_autoComplete = null;

    // Listeners are removed as well as fields nulled, because each anonymous listener captures the
    // activity and would otherwise keep it reachable from the views.
    view7f0b00af.setOnClickListener(null);
    view7f0b00af = null;
    view7f0b00c1.setOnClickListener(null);
    view7f0b00c1 = null;
    view7f0b00a1.setOnClickListener(null);
    view7f0b00a1 = null;
  }
}
