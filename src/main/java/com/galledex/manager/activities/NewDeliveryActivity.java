/*
 * Walks the manager through a new delivery: the phone lookup fills or empties the address fields
 * and reveals them, the map screen can set the client's position, and the create button sends
 * mClient with the chosen restaurant id. mClient is the one record shared by these steps, and it
 * is sent only while it belongs to the phone number now typed. The restaurant list arrives from
 * the server at start and feeds the pickup dropdown. On success the orders page opens on tab 1.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.galledex.manager.R;
import com.galledex.manager.models.Client;
import com.galledex.manager.models.Restaurant;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one delivery: looks the client up by phone, takes the address and the pickup point, and
 * sends createOrderSetClient. Views and clicks come from NewDeliveryActivity_ViewBinding.
 */
public class NewDeliveryActivity extends BaseActivitys {

    /**
     * Request code that onActivityResult checks before taking the map's result.
     */
    private static final int CLIENT_LOCATION_REQUEST = 1;

    /**
     * These view fields carry no annotations here; they are filled during super.onCreate, so they
     * can be used only after it.
     */
    ProgressBar progressBar;
    ConstraintLayout address_cl;
    ConstraintLayout addressDetails_cl;
    ConstraintLayout root_cl;
    ImageView checkPhoneNumber_btn;
    ImageView expandDetails_iv;
    ImageView pickup_dropdown_iv;
    EditText phone_til;
    TextInputLayout floor_til;
    TextInputLayout apartment_til;
    TextInputLayout note_til;
    TextInputLayout address_til;
    Button addressButton;
    Button createDelivery_btn;
    AutoCompleteTextView rest_autoComplete;

    private Client mClient;
    private List<Restaurant> mRests = new ArrayList<>();
    /**
     * -1 until a restaurant is picked, or set automatically when there is only one.
     */
    private int mRestId = -1;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_new_delivery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.new_delivery);
        address_cl.setVisibility(View.GONE);
        addressDetails_cl.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        pickup_dropdown_iv.setOnClickListener(v -> rest_autoComplete.showDropDown());
        // The dropdown may show a filtered list, so the clicked position is turned into its name
        // and looked up in restNames() to find the restaurant; with duplicate names the first
        // match is used.
        rest_autoComplete.setOnItemClickListener((parent, view, position, id) ->
                mRestId = mRests.get(restNames().indexOf(parent.getItemAtPosition(position))).getId());
        addressButton.setOnClickListener(v -> {
            // Without a known client position the map opens on the branch.
            boolean known = mClient != null && mClient.getLatitude() != 0;
            // Client coordinates are doubles while the branch centre is read as floats; both go
            // into the same extras.
            startActivityForResult(new Intent(this, ClientMapLocation.class)
                    .putExtra("client_latitude", known ? mClient.getLatitude() : Prefs.with(this).getFloat("center_branch_lat", 0))
                    .putExtra("client_longitude", known ? mClient.getLongitude() : Prefs.with(this).getFloat("center_branch_long", 0)), CLIENT_LOCATION_REQUEST);
        });
        getBranchRests();
    }

    private void getBranchRests() {
        NetworkDefaultImpl.getDefaultImpl(this, false).getBranchRests(new ServerCallback<List<Restaurant>>() {
            @Override
            public void onSuccess(ServerResponse<List<Restaurant>> response) {
                // Without data the dropdown stays empty and mRestId stays -1.
                if (response.getData() == null)
                    return;
                mRests = response.getData();
                rest_autoComplete.setAdapter(new ArrayAdapter<>(NewDeliveryActivity.this,
                        android.R.layout.simple_dropdown_item_1line, restNames()));
                // With a single pickup point there is nothing to choose.
                if (mRests.size() == 1) {
                    // Passing false skips filtering, so the dropdown does not pop open for the
                    // preset name.
                    rest_autoComplete.setText(mRests.get(0).getName(), false);
                    mRestId = mRests.get(0).getId();
                }
            }

            @Override
            public void onErr(ServerResponse<List<Restaurant>> response) {
                showError(response);
            }

            @Override
            public void onTimeout(String msg) {
            }
        });
    }

    private List<String> restNames() {
        List<String> names = new ArrayList<>();
        for (Restaurant rest : mRests)
            names.add(rest.getName());
        return names;
    }

    void onCheckPhoneNumber_btnClicked() {
        String phone = phone_til.getText().toString().trim();
        // An empty number never reaches the server.
        if (phone.isEmpty()) {
            phone_til.setError(getString(R.string.required_field));
            return;
        }
        phone_til.setError(null);
        progressBar.setVisibility(View.VISIBLE);
        // The first argument is empty; the branch id from Prefs and the typed phone identify the
        // client.
        NetworkDefaultImpl.getDefaultImpl(this, false).getClientDetails("", Prefs.with(this).getString("branch_id", ""), phone, new ServerCallback<Client>() {
            @Override
            public void onSuccess(ServerResponse<Client> response) {
                // A reply that could not be read as a Client arrives as null: a new client.
                showClient(response == null ? null : response.getData(), phone);
            }

            @Override
            public void onErr(ServerResponse<Client> response) {
                // An unknown phone number is answered with an error: a new client.
                showClient(null, phone);
            }

            @Override
            public void onTimeout(String msg) {
                // On timeout only the spinner stops; the address section stays as it was.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showClient(Client client, String phone) {
        progressBar.setVisibility(View.INVISIBLE);
        // An unknown number gets a new Client, so later steps can always fill it; the phone is
        // stored so createDeliveryOnclick can tell whether the typed number has changed since.
        mClient = client != null ? client : new Client();
        mClient.setPhone(phone);
        address_til.getEditText().setText(client != null ? client.getFullAddress() : "");
        // The ints are turned into text by concatenation, so a floor of 3 shows "3".
        floor_til.getEditText().setText(client != null ? client.getFloor() + "" : "");
        apartment_til.getEditText().setText(client != null ? client.getApartment() + "" : "");
        note_til.getEditText().setText(client != null ? client.getComment() : "");
        address_cl.setVisibility(View.VISIBLE);
    }

    void onExpandAddressClicked() {
        // Each click flips the details section; the arrow turns 180 degrees while it is open.
        boolean expand = addressDetails_cl.getVisibility() != View.VISIBLE;
        addressDetails_cl.setVisibility(expand ? View.VISIBLE : View.GONE);
        expandDetails_iv.setRotation(expand ? 180 : 0);
    }

    void createDeliveryOnclick() {
        // A missing or changed number triggers a fresh lookup instead of creating, so a delivery
        // is never sent with another phone's client data.
        if (mClient == null || !phone_til.getText().toString().trim().equals(mClient.getPhone())) {
            onCheckPhoneNumber_btnClicked();
            return;
        }
        String address = address_til.getEditText().getText().toString().trim();
        if (address.isEmpty()) {
            address_til.setError(getString(R.string.required_field));
            return;
        }
        address_til.setError(null);

        // A typed address that differs from the stored one is sent whole, as the CSV import does.
        if (!address.equals(mClient.getFullAddress())) {
            mClient.setFullAddress(address);
            mClient.setCity(address);
            mClient.setStreet(" ");
            mClient.setBuilding("0");
        }
        // toInt turns blank or non-numeric floor and apartment text into 0.
        mClient.setFloor(toInt(floor_til.getEditText().getText().toString()));
        mClient.setApartment(toInt(apartment_til.getEditText().getText().toString()));
        mClient.setComment(note_til.getEditText().getText().toString());

        // Disabled while the request runs so repeated taps cannot send two orders; every outcome
        // but success enables it again, and success leaves the screen.
        createDelivery_btn.setEnabled(false);
        NetworkDefaultImpl.getDefaultImpl(this, true).createOrderSetClient(mClient, 0,
                Prefs.with(this).getString("branch_id", "0"), "1", "", mRestId, new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        Toast.makeText(NewDeliveryActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        // The waiting tab of the orders page shows the new delivery.
                        startActivity(new Intent(NewDeliveryActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra(MainActivity.FRAGMENT_POSITION_EXTRA, MainActivity.MAIN_ORDERS_PAGE_FRAGMENT)
                                .putExtra("pager_position", 1));
                        finish();
                    }

                    @Override
                    public void onErr(ServerResponse<JsonElement> response) {
                        createDelivery_btn.setEnabled(true);
                        showError(response);
                    }

                    @Override
                    public void onTimeout(String msg) {
                        createDelivery_btn.setEnabled(true);
                    }
                });
    }

    private static int toInt(String s) {
        try {
            // Trims first, so " 3 " gives 3; empty or non-numeric text gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showError(ServerResponse response) {
        // Falls back to the generic server error text when the reply or its message is missing.
        String msg = response != null && response.getMsg() != null ? response.getMsg() : getString(R.string.server_error);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a looked-up client the picked position is dropped.
        if (requestCode == CLIENT_LOCATION_REQUEST && resultCode == RESULT_OK && mClient != null) {
            mClient.setLatitude(data.getDoubleExtra("latitude", 0));
            mClient.setLongitude(data.getDoubleExtra("longitude", 0));
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from the dashboard, the main screen was finished: bring it back.
        if (isTaskRoot())
            startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }
}
