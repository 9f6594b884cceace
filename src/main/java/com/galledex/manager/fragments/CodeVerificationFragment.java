/*
 * Code entry step of phone sign-in, which shares SignInViewModel with the hosting activity. The
 * view model's loading flag is mirrored into the binding. confirmCode runs on each text change
 * while the pin view has no tag, and also from the validate button. It waits for a full code, then
 * hands it to SignInWithPhoneNumberActivity by one of two routes, picked by whether a verification
 * id is set. sendSms clears that id, and mTimer gates resending: it is non-null while a countdown
 * runs.
 */
package com.galledex.manager.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.chaos.view.PinView;
import com.google.firebase.auth.PhoneAuthProvider;
import com.galledex.manager.R;
import com.galledex.manager.activities.SignInWithPhoneNumberActivity;
import com.galledex.manager.databinding.FragmentCodeVerificationBinding;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.viewmodel.SignInViewModel;

/**
 * Takes the SMS code. A code Firebase fills in carries the "tagged" tag and the activity signs in
 * with it itself. A code typed in full is checked against Firebase's verification id when Firebase
 * sent it, otherwise with the backend (confirmMishlohaSmsCode); "send again" asks the backend for a
 * code.
 */
public class CodeVerificationFragment extends BaseFragment {

    /**
     * Resend cooldown of 30 seconds, which startTimer counts down in one-second ticks.
     */
    private static final long RESEND_WAIT_MS = 30000;

    public PinView mPinView;
    private SignInViewModel mModel;
    private final ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Non-null only while a countdown runs; sendAgainTv treats null as permission to resend, and
     * onFinish sets it back to null.
     */
    private CountDownTimer mTimer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentCodeVerificationBinding binding = (FragmentCodeVerificationBinding) mBinding;
        mModel = new ViewModelProvider(mActivity).get(SignInViewModel.class);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setSignInViewModel(mModel);
        binding.setIsLoading(isLoading);
        binding.setIsLtr(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR);
        // Mirrors the shared LiveData into the local ObservableBoolean that the layout binds,
        // treating null as not loading.
        mModel.isLoading().observe(getViewLifecycleOwner(), loading -> isLoading.set(loading != null && loading));

        mPinView = binding.pinView;
        mPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A tagged pin view skips the automatic confirm. Untagged, every edit tries
                // confirmCode, which itself ignores partial codes.
                if (mPinView.getTag() == null)
                    confirmCode();
            }
        });
        binding.validatePhoneBtn.setOnClickListener(v -> confirmCode());
        binding.sendAgainTv.setOnClickListener(v -> {
            if (mTimer == null)
                sendSms();
        });
        binding.changeNumberTv.setOnClickListener(v -> {
            mModel.setPhoneValid(false);
            mModel.setCurrentFragment(new PhoneVerificationFragment());
        });
        // Only a fresh start runs the countdown. After recreation no timer exists, so resending is
        // allowed at once.
        if (savedInstanceState == null)
            startTimer();
    }

    private void confirmCode() {
        String code = mPinView.getText() == null ? "" : mPinView.getText().toString();
        // Waits until every cell is filled (with 6 cells, 5 digits return here) and ignores input
        // while a request is loading.
        if (code.length() != mPinView.getItemCount() || Boolean.TRUE.equals(mModel.isLoading().getValue()))
            return;
        String verificationId = mModel.getVerificationId().getValue();
        // A non-empty verification id means Firebase sent the code, so a PhoneAuthProvider
        // credential is built from it. A null or empty id sends the code to the backend check
        // instead.
        if (verificationId != null && !verificationId.isEmpty())
            ((SignInWithPhoneNumberActivity) mActivity).signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(verificationId, code));
        else
            ((SignInWithPhoneNumberActivity) mActivity).confirmMishlohaSmsCode(code);
    }

    /**
     * Asks the backend for a new code, which the backend then checks.
     */
    private void sendSms() {
        // Emptying the id makes the next confirmCode take the backend route, which matches the
        // code this request asks for.
        mModel.getVerificationId().setValue("");
        String phone = mModel.getRegisterBody().getValue().getPhone_number();
        NetworkDefaultImpl.getDefaultImpl(mActivity, false).sendMishlohaAuthSms(phone, new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
            }

            @Override
            public void onErr(ServerResponse response) {
                // The reply can arrive after the fragment is detached; without a context no toast
                // is shown.
                if (getContext() != null)
                    Toast.makeText(getContext(), response != null && response.getMsg() != null ? response.getMsg()
                            : getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTimeout(String msg) {
            }
        });
        // The cooldown starts right after the request is sent, whatever its outcome.
        startTimer();
    }

    /**
     * "Send again" works once the timer has run out.
     */
    private void startTimer() {
        FragmentCodeVerificationBinding binding = (FragmentCodeVerificationBinding) mBinding;
        mTimer = new CountDownTimer(RESEND_WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left: 12400 ms shows 12.
                binding.progressTimerTv.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.progressTimerTv.setText("");
                mTimer = null;
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its ticks no longer write to the binding of a destroyed view.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected ViewDataBinding getBinding(ViewGroup parent) {
        return FragmentCodeVerificationBinding.inflate(getLayoutInflater(), parent, false);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_code_verification;
    }
}
