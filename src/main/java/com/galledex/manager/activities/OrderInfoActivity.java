/*
 * Shows one delivery order for review and editing and sends the edits to the server. The order
 * arrives as a JSON string in the launching intent and is parsed into orderDetails, then copied
 * into the form. The ready-time dialog and the map screen change orderDetails directly, and the
 * complete button copies the form back into it before posting it together with address_approved.
 * Every handler after onCreate reads orderDetails, so the activity expects to be started with
 * EXTRA_ORDER_DETAILS. Server replies are matched against fixed message strings to pick a toast,
 * and a not-logged-in reply clears stored preferences and opens the login screen.
 */
package com.galledex.manager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galledex.manager.R;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.Locale;

public class OrderInfoActivity extends BaseActivitys {

    /**
     * Intent key whose value is the order serialized with Gson, read back in onCreate.
     */
    public static final String EXTRA_ORDER_DETAILS = "orderDetails";
    public static final int CODE_REFRESH_ORDER_LIST = 333;
    /**
     * Exact reply texts from the server; onSuccess and onErr compare them with equals, so any
     * change in wording on either side falls through to the default branch.
     */
    public static final String UPDATED_BUT_ORDER_COMPLETED = "details updated but order is already completed";
    public static final String UPDATED_SUCCESSFULLY = "updated successfully";
    public static final String RUNNER_ON_WAY_TO_CLIENT = "runner is on the way to this client";
    @BindView(R.id.packNum_et)
    EditText packNum_et;
    @BindView(R.id.customerName_et)
    EditText customerName_et;
    @BindView(R.id.customerComment_et)
    EditText customerComment_et;
    @BindView(R.id.customerAddressBuilding_et)
    EditText customerAddressBuilding_et;
    @BindView(R.id.customerAddressEntry_et)
    EditText customerAddressEntry_et;
    @BindView(R.id.customerAddressFloor_et)
    EditText customerAddressFloor_et;
    @BindView(R.id.customerAddressApartment_et)
    EditText customerAddressApartment_et;
    @BindView(R.id.customerPhone_tv_value)
    TextView customerPhone_tv;
    OrderDetails orderDetails;
    /**
     * Coordinates returned by the map screen; they start at 0 and are copied into orderDetails on
     * each accepted result.
     */
    double updated_latitude, updated_longitude;
    @BindView(R.id.customerAddressFloor_tv)
    TextView customerAddressFloor_tv;
    @BindView(R.id.customerAddressApartment_tv)
    TextView customerAddressApartment_tv;
    @BindView(R.id.delay_tv)
    TextView delay_tv;
    /**
     * Sent to the server as the approval flag; it becomes 1 when the map screen reports an
     * approved address, and nothing here sets it back to 0.
     */
    int address_approved = 0;
    @BindView(R.id.customerAddressCity_et)
    EditText customerAddressCity_et;
    @BindView(R.id.customerAddressStreet_et)
    EditText customerAddressStreet_et;
    @BindView(R.id.premium_rl)
    RelativeLayout premium_rl;
    @BindView(R.id.first_questionTV)
    TextView first_questionTV;
    @BindView(R.id.first_answerTV)
    TextView first_answerTV;
    @BindView(R.id.second_questionTV)
    TextView second_questionTV;
    @BindView(R.id.second_answerTV)
    TextView second_answerTV;
    @BindView(R.id.third_questionTV)
    TextView third_questionTV;
    @BindView(R.id.third_answerTV)
    TextView third_answerTV;
    @BindView(R.id.fourth_questionTV)
    TextView fourth_questionTV;
    @BindView(R.id.fourth_answerTV)
    TextView fourth_answerTV;
    @BindView(R.id.tracker_viewTV)
    TextView tracker_viewTV;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_ORDER_DETAILS)) {
            // Without the extra, orderDetails stays null and the form keeps its layout defaults.
            orderDetails = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ORDER_DETAILS), OrderDetails.class);
            fillEditTexts();
        }
    }

    /**
     * Opens a 24-hour time picker in a dialog that only the OK button closes, since touches
     * outside are ignored. Picking a time rewrites only the clock part of order_ready locally; it
     * reaches the server on the next complete click.
     */
    public void setOrderReady(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.layout_round);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_picker_popup);
        final TimePicker timePicker = dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        Button ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keep the date part and replace the time part with the picked time
                if (Build.VERSION.SDK_INT >= 23) {
                    orderDetails.setOrder_ready(orderDetails.getOrder_ready().substring(0, 11) + String.format(Locale.US, "%02d:%02d:00", timePicker.getHour(), timePicker.getMinute()));
                } else {
                    orderDetails.setOrder_ready(orderDetails.getOrder_ready().substring(0, 11) + String.format(Locale.US, "%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                }
                // Characters 11 to 15 are the HH:MM part, so the label shows 09:05 in the example;
                // unlike fillEditTexts, this replaces the label text rather than appending to it.
                delay_tv.setText(getString(R.string.the_order_is_ready_at) + " " + orderDetails.getOrder_ready().substring(11, 16));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies orderDetails into the form; order_ready must be at least 16 characters long or the
     * substring throws. The phone goes into a read-only TextView and is not copied back by
     * complete_btn_onClick.
     */
    private void fillEditTexts() {
        // Appends the ready time to whatever text the layout gives delay_tv.
        delay_tv.setText(delay_tv.getText().toString() + " " + orderDetails.getOrder_ready().substring(11, 16));
        packNum_et.setText(orderDetails.getPack_num());
        customerName_et.setText(orderDetails.getClient_name());
        customerAddressApartment_et.setText(orderDetails.getClient_apartment());
        customerAddressBuilding_et.setText(orderDetails.getClient_building());
        customerAddressEntry_et.setText(orderDetails.getClient_entry());
        customerAddressFloor_et.setText(orderDetails.getClient_floor());
        customerComment_et.setText(orderDetails.getComment());
        customerPhone_tv.setText(orderDetails.getClient_phone());
        customerAddressCity_et.setText(orderDetails.getClient_city());
        customerAddressStreet_et.setText(orderDetails.getClient_street());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used by clientLocationOnClick; a cancelled map screen leaves
        // orderDetails unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Missing extras default to 0.
            updated_latitude = data.getDoubleExtra("latitude", 0);
            updated_longitude = data.getDoubleExtra("longitude", 0);
            if (data.getBooleanExtra("address_approved", false)) {
                address_approved = 1;
            }
            orderDetails.setClient_latitude(updated_latitude);
            orderDetails.setClient_longitude(updated_longitude);
            // A confirmed location clears the wrong-address flag before the order is sent.
            orderDetails.setWrong_address(0);
        }
    }

    /**
     * Collects the edited fields into orderDetails, then posts the order with address_approved;
     * the callback reports the result and closes the screen on success.
     */
    public void complete_btn_onClick(View v) {
        orderDetails.setClient_name(customerName_et.getText().toString());
        orderDetails.setClient_street(customerAddressStreet_et.getText().toString());
        orderDetails.setClient_city(customerAddressCity_et.getText().toString());
        orderDetails.setClient_apartment(customerAddressApartment_et.getText().toString());
        orderDetails.setClient_building(customerAddressBuilding_et.getText().toString());
        orderDetails.setClient_floor(customerAddressFloor_et.getText().toString());
        orderDetails.setClient_entry(customerAddressEntry_et.getText().toString());
        orderDetails.setPack_num(packNum_et.getText().toString());
        orderDetails.setComment(customerComment_et.getText().toString());

        ServerCallback<JsonElement> serverCallback = new ServerCallback<JsonElement>() {
            @Override
            public void onSuccess(ServerResponse<JsonElement> success) {
                try {
                    // finish runs for any success reply, even one that matches neither message. An
                    // exception thrown here, for example from a null message, is caught before
                    // finish and leaves the screen open.
                    if (success.getMsg().equals(UPDATED_BUT_ORDER_COMPLETED)) {
                        Toast.makeText(OrderInfoActivity.this, getString(R.string.updated_but_completed), Toast.LENGTH_SHORT).show();
                    } else if (success.getMsg().equals(UPDATED_SUCCESSFULLY)) {
                        Toast.makeText(OrderInfoActivity.this, getString(R.string.updated_successfully), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr(ServerResponse<JsonElement> err) {
                try {
                    // A logged-out reply wipes all stored preferences and opens the login screen.
                    // The checks below still run, so a toast with the generic error text is shown
                    // as well.
                    if (err.getMsg().equals("you are not logged in")) {
                        Intent intent = new Intent(OrderInfoActivity.this, LoginActivity.class);
                        Prefs.with(OrderInfoActivity.this).edit().clear().apply();
                        startActivity(intent);
                    }
                    if (err.getMsg().equals(RUNNER_ON_WAY_TO_CLIENT)) {
                        Toast.makeText(OrderInfoActivity.this, getString(R.string.way_to_client), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderInfoActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimeout(String msg) {
            }
        };
        // orderDetails goes out with the form values plus any ready time or location set earlier
        // in this screen.
        NetworkDefaultImpl.getDefaultImpl(this, true).updateOrderAndClient(orderDetails, address_approved, serverCallback);
    }

    public void clientLocationOnClick(View view) {
        // Sends the current coordinates so the map opens on them; the result comes back through
        // onActivityResult with request code 1.
        Intent intent = new Intent(OrderInfoActivity.this, ClientMapLocation.class);
        intent.putExtra("client_latitude", orderDetails.getClient_latitude()).putExtra("client_longitude", orderDetails.getClient_longitude());
        startActivityForResult(intent, 1);
    }
}
