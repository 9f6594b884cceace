/*
 * Lets the user create a pickup point, or view and then edit an existing one, and sends it to the
 * server. init picks the mode from the "pickupPointDetails" extra. When the extra is present, the
 * JSON is parsed into mPickupPoint, the form is filled read-only, and mAddress, strAddress and the
 * coordinates are seeded; the edit menu item later re-enables the fields. Picking an address opens
 * the Places autocomplete screen, and onActivityResult replaces that same address state with the
 * result. onCreateClicked validates the form, builds a PickupPointBody from the fields plus the
 * shared address state, and calls update or create depending on isEdit.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.galledex.manager.R;
import com.galledex.manager.databinding.ActivityPickupPointBinding;
import com.galledex.manager.helpers.AppConstants;
import com.galledex.manager.models.Address;
import com.galledex.manager.models.PickupPoint;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.network.body.PickupPointBody;
import com.galledex.manager.preferences.Prefs;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * The inherited mBinding is cast to ActivityPickupPointBinding so the callbacks below can toggle
 * its loading and success flags.
 */
public class PickupPointActivity extends BaseActivitys {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.businessNameWrapper)
    TextInputLayout businessNameWrapper;
    @BindView(R.id.mailWrapper)
    TextInputLayout mailWrapper;
    @BindView(R.id.contactNameWrapper)
    TextInputLayout contactNameWrapper;
    @BindView(R.id.phoneWrapper)
    TextInputLayout phoneWrapper;
    @BindView(R.id.address_til)
    TextInputLayout address_til;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.passwordRepeatWrapper)
    TextInputLayout passwordRepeatWrapper;

    @BindView(R.id.loginPass_tv)
    TextView loginPass_tv;
    @BindView(R.id.loginUsername_tv)
    TextView loginUsername_tv;
    @BindView(R.id.checkAnimation)
    LottieAnimationView checkAnimation;

    /**
     * Stays null until an address is loaded from the extra or picked in autocomplete;
     * validateFields treats null as no address.
     */
    String strAddress;
    /**
     * onActivityResult matches this code to recognise the autocomplete result and ignores all
     * other codes.
     */
    int AUTOCOMPLETE_REQUEST_CODE = 162;
    Place mPlace;
    List<Place.Field> mfields;
    /**
     * Supplies city, street and street number to the request body; it is set either from the
     * loaded pickup point or from the picked place.
     */
    Address mAddress;
    PickupPointBody mPickupPointBody;
    public static final String FROM_PICKUP_POINT_EXTRA = "fromPickupPointActivity";

    /**
     * Remain 0.0 until a pickup point is loaded or a place is picked.
     */
    private double mLatitude;
    private double mLongitude;
    Menu mMenu;
    MenuItem mMenuEdit;
    /**
     * Set only in init when the details extra exists. It controls the edit menu item, the
     * optional-password rule and whether update or create is called.
     */
    boolean isEdit = false;
    PickupPoint mPickupPoint;

    @Override
    protected boolean isBinding() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Both checks are needed: an extra that is present but null falls through to create mode.
        if (getIntent().hasExtra("pickupPointDetails") && getIntent().getStringExtra("pickupPointDetails") != null) {
            setToolbar(true);
            isEdit = true;
            try {
                String json = getIntent().getStringExtra("pickupPointDetails");
                Log.e("PickupPoint", "json" + json);
                Type pickupPointType = new TypeToken<PickupPoint>() {
                }.getType();
                // Any exception from parsing or from filling the form is caught below. In that
                // case the form stays partly filled while isEdit is already true.
                mPickupPoint = new Gson().fromJson(json, pickupPointType);
                Log.e("PickupPoint", "mPickupPoint.getId() = " + mPickupPoint.getId());
                // Fields stay read-only until the edit menu item enables them.
                enableFields(false);
                businessNameWrapper.getEditText().setText(mPickupPoint.getName());
                mailWrapper.getEditText().setText(mPickupPoint.getMail());
                phoneWrapper.getEditText().setText(mPickupPoint.getPhone());
                address_til.getEditText().setText(mPickupPoint.getAddress());
                contactNameWrapper.getEditText().setText(mPickupPoint.getContact());
                // Rebuilding mAddress from the stored parts lets a save without a new address pick
                // still send city, street and building.
                mAddress = new Address();
                mAddress.setCity(mPickupPoint.getCity());
                mAddress.setStreet(mPickupPoint.getStreet());
                mAddress.setStreet_number(mPickupPoint.getBuilding());
                mLatitude = mPickupPoint.getLatitude();
                mLongitude = mPickupPoint.getLongitude();
                strAddress = mPickupPoint.getAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setToolbar(false);
        }
        // Runs in both modes, so the address field always opens autocomplete.
        initAddressTil();
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        Places.createClient(this);
    }

    private void enableFields(boolean enabled) {
        businessNameWrapper.setEnabled(enabled);
        mailWrapper.setEnabled(enabled);
        contactNameWrapper.setEnabled(enabled);
        phoneWrapper.setEnabled(enabled);
        passwordWrapper.setEnabled(enabled);
        passwordRepeatWrapper.setEnabled(enabled);
        address_til.getEditText().setEnabled(enabled);
    }

    private void initAddressTil() {
        // Both listeners are needed: the first tap on an unfocused EditText only gives it focus
        // and fires no click, while later taps on the already focused field fire only the click.
        address_til.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                startAutoCompleteActivity();
            }
        });
        address_til.getEditText().setOnClickListener(v -> startAutoCompleteActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so results for other request codes are dropped here.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mPlace = Autocomplete.getPlaceFromIntent(data);
                // The country saved in Prefs, or "" when none is stored, is passed along to build
                // the Address from the place's components.
                mAddress = AppConstants.extractAddressComponents(mPlace, Prefs.with(this).getString("country", ""));
                strAddress = mAddress.getFull_address();
                address_til.getEditText().setText(strAddress);
                // LAT_LNG is among the fields requested in startAutoCompleteActivity, which is
                // what makes coordinates available here.
                mLatitude = mPlace.getLatLng().latitude;
                mLongitude = mPlace.getLatLng().longitude;
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                address_til.setError(getString(R.string.error) + ": " + status.getStatusMessage());

            }
        }
    }

    private void startAutoCompleteActivity() {
        // Restricts suggestions to the stored country code, which defaults to "".
        String country_code = Prefs.with(this).getString("country_code", "");
        // This field list must cover everything onActivityResult reads: coordinates, the formatted
        // address and the address components.
        mfields = Arrays.asList(Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, mfields)
                .setCountry(country_code)
                .setTypeFilter(TypeFilter.ADDRESS)
                .build(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    @OnClick({R.id.close_btn})
    void onConfirmClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clearing the task makes MainActivity the only activity left. The position extra then tells
     * it which fragment to show.
     */
    private void openMainActivity(int position) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("fragment_position_extra", position);
        startActivity(intent);
        finish();
    }

    /**
     * Checks run in screen order and stop at the first failure. Each passing field has its error
     * cleared. For example, a name "A" (length 1) fails and returns false before the email is
     * checked.
     */
    private boolean validateFields() {
        if (businessNameWrapper.getEditText().getText().toString().length() < 2) {
            businessNameWrapper.setError(getString(R.string.must_be_more_than_one_letter));
            return false;
        } else businessNameWrapper.setError(null);

        if (!AppConstants.isEmailValid(mailWrapper.getEditText().getText().toString())) {
            mailWrapper.setError(getString(R.string.invalid_email));
            return false;
        } else mailWrapper.setError(null);

        if (phoneWrapper.getEditText().getText().toString().length() < 6) {
            phoneWrapper.setError(getString(R.string.invalid_phone_number));
            return false;
        } else phoneWrapper.setError(null);

        // Unlike the other checks, a passing address does not clear an error shown earlier.
        if (strAddress == null) {
            address_til.setError(getString(R.string.required_field));
            return false;
        }

        if (contactNameWrapper.getEditText().getText().length() < 2) {
            contactNameWrapper.setError(getString(R.string.must_be_more_than_one_letter));
            return false;
        } else contactNameWrapper.setError(null);


        boolean isPasswordValid = true;
        try {
            if (isEdit) {
                // When editing, leaving both password fields empty is accepted
                if (passwordRepeatWrapper.getEditText().getText().toString().isEmpty() &&
                        passwordWrapper.getEditText().getText().toString().isEmpty()) {
                    return true;
                }
            }

            String firstPassword = passwordWrapper.getEditText().getText().toString();


            // A short password does not return at once, so a mismatch can be flagged in the same
            // pass. For example, "abc12" and "abc13" show both errors; "abc12" twice returns
            // isPasswordValid, which is false.
            if (firstPassword.length() < 6) {
                passwordWrapper.setError(getString(R.string.pass_more_characters));
                isPasswordValid = false;
            } else passwordWrapper.setError(null);

            if (!firstPassword.equals(passwordRepeatWrapper.getEditText().getText().toString())) {
                passwordRepeatWrapper.setError(getString(R.string.pass_dont_match));
                return false;
            } else passwordRepeatWrapper.setError(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPasswordValid;
    }

    @OnClick({R.id.create_btn})
    void onCreateClicked() {
        try {
            // This sits inside a try because mPickupPoint is null in create mode, and the
            // resulting exception is caught.
            Log.e("PickupPoint", "mPickupPoint.getId() = " + mPickupPoint.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (validateFields()) {
            mPickupPointBody = new PickupPointBody();
            // strAddress and mAddress are always replaced together, so they describe the same
            // address here.
            mPickupPointBody.setAddress(strAddress);
            mPickupPointBody.setCity(mAddress.getCity());
            mPickupPointBody.setStreet(mAddress.getStreet());
            // A picked address gives digits, or "0" when it has no street number.
            mPickupPointBody.setBuilding(Integer.parseInt(mAddress.getStreet_number()));
            mPickupPointBody.setName(businessNameWrapper.getEditText().getText().toString());
            mPickupPointBody.setContact(contactNameWrapper.getEditText().getText().toString());
            mPickupPointBody.setMail(mailWrapper.getEditText().getText().toString());
            mPickupPointBody.setPhone(phoneWrapper.getEditText().getText().toString());
            // In edit mode this can be an empty string when both password fields were left blank.
            mPickupPointBody.setPassword(passwordWrapper.getEditText().getText().toString());
            mPickupPointBody.setLatitude(mLatitude);
            mPickupPointBody.setLongitude(mLongitude);

            if (isEdit) {
                // rest_id identifies the pickup point to update; create requests leave it unset.
                if (mPickupPoint != null) mPickupPointBody.setRest_id(mPickupPoint.getId());
            }

            // The branch comes from Prefs and defaults to "0".
            mPickupPointBody.setBranch_id(Prefs.with(this).getString("branch_id", "0"));
            if (isEdit) {
                // An update shows a toast and closes the screen on success.
                NetworkDefaultImpl.getDefaultImpl(this, true).updatePickupPoint(mPickupPointBody, new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        Toast.makeText(PickupPointActivity.this, getString(R.string.updated_successfully), Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onErr(ServerResponse serverResponse) {
                        ((ActivityPickupPointBinding) mBinding).setIsLoading(false);
                        String errorMessage = getString(R.string.server_error);
                        if (serverResponse.getMsg() != null) {
                            errorMessage = serverResponse.getMsg();
                        }
                        Toast.makeText(PickupPointActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onTimeout(String s) {
                    }
                });
            } else {
                ((ActivityPickupPointBinding) mBinding).setIsLoading(true);
                NetworkDefaultImpl.getDefaultImpl(this, true).createPickupPoint(mPickupPointBody, new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        // The success view shows the login the new pickup point can use: the
                        // entered email as username and the entered password.
                        loginUsername_tv.setText(getString(R.string.username_) + " " + mailWrapper.getEditText().getText().toString());
                        loginPass_tv.setText(getString(R.string.password_e) + " " + passwordWrapper.getEditText().getText().toString());
                        ((ActivityPickupPointBinding) mBinding).setIsSuccess(true);
                        ((ActivityPickupPointBinding) mBinding).setIsLoading(false);
                        checkAnimation.playAnimation();
                    }

                    @Override
                    public void onErr(ServerResponse serverResponse) {
                        ((ActivityPickupPointBinding) mBinding).setIsLoading(false);
                        // A message from the server takes priority over the generic error string.
                        String errorMessage = getString(R.string.server_error);
                        if (serverResponse.getMsg() != null) {
                            errorMessage = serverResponse.getMsg();
                        }
                        Toast.makeText(PickupPointActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onTimeout(String s) {
                        ((ActivityPickupPointBinding) mBinding).setIsLoading(false);
                    }
                });
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pickup_point;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The edit item is shown only in edit mode. setToolbar may have run before this menu
        // existed, so visibility is applied here as well.
        getMenuInflater().inflate(R.menu.create_pickup_point_menu, menu);
        mMenu = menu;
        mMenuEdit = menu.findItem(R.id.app_bar_edit);
        mMenuEdit.setVisible(isEdit);
        // A tap unlocks the form, changes the title and focuses the first field. Returning false
        // lets the normal menu handling continue.
        mMenuEdit.setOnMenuItemClickListener(item -> {
            enableFields(true);
            toolbar.setTitle(getString(R.string.edit_pickup_point));
            businessNameWrapper.getEditText().requestFocus();
            return false;
        });
        return true;
    }

    /**
     * When called from init, mMenuEdit is still null, so only the title and action bar are set
     * here.
     */
    private void setToolbar(boolean isEdit) {
        toolbar.setTitle(getString(isEdit ? R.string.pickup_point : R.string.create_pickup_point));
        if (mMenuEdit != null)
            mMenuEdit.setVisible(isEdit);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setSupportActionBar(toolbar);
    }
}
