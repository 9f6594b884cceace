/*
 * Collects a phone number with a country picker, keeps a valid flag current on every edit or
 * country change, and on continue writes the number into the shared registration body.
 * onViewCreated needs its order: first the view model, since initPhoneEditText reads its register
 * body, then the picker linked to input_phone, then the text field, which validates.
 * onContinueClicked acts only while phoneValid is true.
 */
package com.galledex.manager.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.galledex.manager.R;
import com.galledex.manager.databinding.FragmentPhoneVerificationBinding;
import com.galledex.manager.helpers.AppConstants;
import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.viewmodel.SignInViewModel;

public class PhoneVerificationFragment extends BaseFragment {

	@BindView(R.id.input_phone)
	EditText input_phone;
	@BindView(R.id.continue_btn)
	ConstraintLayout continue_btn;
	@BindView(R.id.ccp)
	public CountryCodePicker ccp;

	private SignInViewModel mModel;
	private final ObservableBoolean phoneValid = new ObservableBoolean(false);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		((FragmentPhoneVerificationBinding) mBinding).setIsLtr(getResources().getConfiguration()
				.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR);

		continue_btn.setOnClickListener(v -> {
			// Clicks are ignored until initDataObservers has set mModel.
			if (mModel != null)
				onContinueClicked();
		});

		initDataObservers();
		initCountryCodePicker();
		initPhoneEditText();
	}

	private void initDataObservers() {
		mModel = new ViewModelProvider(mActivity).get(SignInViewModel.class);
	}

	private void initCountryCodePicker(){
		ccp.registerPhoneNumberTextView(input_phone);
		ccp.enablePhoneAutoFormatter(false);
		ccp.enableHint(false);
		// Validity and the length limit both depend on the dial code, so a country change
		// re-checks the text already typed.
		ccp.setOnCountryChangeListener(country -> validatePhoneNumber(input_phone.getText().toString()));
	}

	private void initPhoneEditText() {
		// Expects the register body to already hold a value. A stored number is restored and
		// checked at once so the flag matches the text shown.
		String phone = mModel.getRegisterBody().getValue().getPhone_number();
		if (phone != null) {
			input_phone.setText(phone);
			validatePhoneNumber(phone);
		}

		input_phone.requestFocus();
		input_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				validatePhoneNumber(String.valueOf(s));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}
	
	private void validatePhoneNumber(String phoneNumber){
		if (phoneNumber != null){
			if (ccp.getSelectedCountryCode().equals("972")) {
				// Setting filters replaces any earlier ones, so the limit switches between 10
				// characters here and 14 for other dial codes each time validation runs.
				input_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

				// Under 7 characters the number is not valid.
				if (phoneNumber.length() >= 7){
					// Both the prefix check and the pattern on the full number must pass. The
					// pattern takes an optional plus, then 972 or 0, an optional dash and 0, then
					// 8 digits starting with 2, 3, 4, 8 or 9, or 9 digits starting with 5. So
					// +9725 followed by eight digits matches.
					if (AppConstants.validIsraelMobilePrefix(phoneNumber) &&
							ccp.getFullNumber().matches("^\\+?(972|0)(\\-)?0?(([23489]{1}\\d{7})|[5]{1}\\d{8})$")){
						phoneValid.set(true);
						((FragmentPhoneVerificationBinding) mBinding).setPhoneValid(phoneValid);
					} else{
						phoneValid.set(false);
						((FragmentPhoneVerificationBinding) mBinding).setPhoneValid(phoneValid);
					}
				} else {
					phoneValid.set(false);
					((FragmentPhoneVerificationBinding) mBinding).setPhoneValid(phoneValid);
				}
			}
			else {
				input_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
				if (ccp.isValid()){
					phoneValid.set(true);
					((FragmentPhoneVerificationBinding) mBinding).setPhoneValid(phoneValid);
				} else {
					phoneValid.set(false);
					((FragmentPhoneVerificationBinding) mBinding).setPhoneValid(phoneValid);
				}
			}
		}
	}

	void onContinueClicked(){
		if (phoneValid.get()) {
			RegisterBody body = mModel.getRegisterBody().getValue();
			body.setCountry(ccp.getSelectedCountryName());
			body.setPhone_number(input_phone.getText().toString());
			body.setDial_code(ccp.getSelectedCountryCode());
			// The username is the phone text as typed, without the dial code, which is stored
			// apart in dial_code.
			body.setUsername(input_phone.getText().toString());

			mModel.setRegisterBody(body);
			mModel.isPhoneValid().setValue(true);
		}
	}

	@Override
	protected ViewDataBinding getBinding(ViewGroup parent) {
		return FragmentPhoneVerificationBinding.inflate(getLayoutInflater(), parent,false);
	}

	@Override
	protected int getViewLayout() {
		return R.layout.fragment_phone_verification;
	}
}
