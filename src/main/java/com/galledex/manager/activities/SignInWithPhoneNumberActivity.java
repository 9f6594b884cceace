/*
 * Runs a phone sign-in as a sequence of fragments held in SignInViewModel: phone entry, SMS code
 * entry and user details. The activity observes the model's LiveData. A new current fragment
 * replaces the container, with a forward or backward animation. A valid phone number moves to code
 * entry and starts Firebase phone verification. A verified flag triggers the model's Login, and a
 * login response opens MainActivity with values from that response. Verification can come from a
 * Firebase credential or from confirmMishlohaSmsCode, which checks the code with the app's server;
 * both set the same verified flag.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.galledex.manager.R;
import com.galledex.manager.fragments.CodeVerificationFragment;
import com.galledex.manager.fragments.PhoneVerificationFragment;
import com.galledex.manager.fragments.UserDetailsFragment;
import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.RestApiIfc;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.viewmodel.SignInViewModel;

import java.util.concurrent.TimeUnit;

public class SignInWithPhoneNumberActivity extends BaseActivitys {


    /**
     * Fragment now shown in container_fl. It is compared by reference to ignore repeated values
     * and to choose the animation direction, and it is null until the first fragment arrives.
     */
    private Fragment mCurrentFragment;
    FirebaseAuth mAuth;


    /**
     * Step order used by getFragmentIndex; a lower index for the incoming fragment means moving
     * backward.
     */
    public static final int PHONE_VERIFICATION = 0;
    public static final int CODE_VERIFICATION = 1;
    public static final int USER_DETAILS = 2;

    @BindView(R.id.main_cl)
    ConstraintLayout main_cl;

    /**
     * Obtained through ViewModelProvider, so it survives configuration changes of this activity.
     */
    private SignInViewModel mModel;


    @Override
    protected int getViewLayout() {
        return R.layout.activity_signin_with_phone_number;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

    }

    private void init() {

        // Both run in onCreate. LiveData delivers to these observers only once the activity is
        // started, so mAuth and mCallbacks are set before any observer can call verifyPhoneNumber.
        initDataObservers();
        initFirebaseCallbacks();


    }

    private void initDataObservers() {

        mModel = new ViewModelProvider(this).get(SignInViewModel.class);
        mModel.getCurrentFragment().observe(this, fragment -> {

            // A null value, or the fragment already shown, changes nothing.
            if (fragment == null || fragment == mCurrentFragment)
                return;

            // Example: the current fragment is CodeVerificationFragment (1) and the new one is
            // PhoneVerificationFragment (0); 0 < 1, so the pop animations are used. On the first
            // show mCurrentFragment is null and maps to 0, so the first fragment slides in.
            boolean transactionPop = getFragmentIndex(fragment) < getFragmentIndex(mCurrentFragment);

            int animIn = R.anim.slide_in;
            int animOut = R.anim.slide_out;

            if (transactionPop) {
                animIn = R.anim.pop_in;
                animOut = R.anim.pop_out;
            }

            mCurrentFragment = fragment;

            // No back-stack entry is added, so the system Back key does not restore the previous
            // fragment through the fragment manager.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(animIn, animOut)
                    .replace(R.id.container_fl, mCurrentFragment)
                    .commit();
        });
        mModel.isPhoneValid().observe(this, phoneValid -> {

            if (phoneValid == null || !phoneValid)
                return;


            // The code screen is set before verification starts; onVerificationCompleted fills the
            // pin view only when that fragment is current.
            mModel.setCurrentFragment(new CodeVerificationFragment());

            // The register body must already hold the dial code and number; a null value throws
            // here.
            RegisterBody dataModel = mModel.getRegisterBody().getValue();

            String dialCode = dataModel.getDial_code();
            String phoneNumber = dataModel.getPhone_number();

            // Example: dial code "44" and number "7700900123" give "+447700900123".
            verifyPhoneNumber("+" + dialCode + phoneNumber);
        });
        mModel.isPhoneVerified().observe(this, verified -> {

            if (verified == null || !verified)
                return;

            // The model's Login result arrives through getLoginResponse, observed below.
            mModel.Login(SignInWithPhoneNumberActivity.this);

        });
        mModel.getLoginResponse().observe(this, model -> {
            Log.e("applog","login success activity 1");
            // A response leads on only while the phone-valid flag holds true.
            if (model == null || (!mModel.isPhoneValid().getValue()))
                return;

            Log.e("applog","login success activity 2");
            Intent intent = new Intent(SignInWithPhoneNumberActivity.this, MainActivity.class);
            intent.putExtra("orders_left",model.getOrders_left());
            intent.putExtra("payment_check",model.getPayment_check());
            intent.putExtra("pushy_token",model.getPushy_token());
            // Finishing removes sign-in from the task, so Back from MainActivity does not return
            // here.
            finish();
            startActivity(intent);
        });
    }


    /**
     * Firebase sends the SMS and reports progress to mCallbacks. The 30-second timeout bounds
     * automatic code retrieval, and setActivity ties the callbacks to this activity's lifecycle.
     */
    private void verifyPhoneNumber(String phoneNumber) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNumber)       // Phone number to verify
                        .setTimeout(30L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity for callback binding
                        .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);

    }

    /**
     * Checks the code with the app's own server instead of Firebase. The loading flag stays true
     * while the request runs. Success sets the verified flag, which triggers Login through its
     * observer; an error or timeout only clears loading.
     */
    public void confirmMishlohaSmsCode(String code) {

        mModel.isLoading().setValue(true);

        // Only the number is sent, without the dial code.
        String phone = mModel.getRegisterBody().getValue().getPhone_number();

        RestApiIfc networkDefault = NetworkDefaultImpl.getDefaultImpl(this, false);
        networkDefault.confirmMishlohaAuthSms(phone, code, new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse serverResponse) {
                mModel.isLoading().setValue(false);
                mModel.isPhoneVerified().setValue(true);
                Log.e("applog", "verified with mishloha");
            }


            @Override
            public void onErr(ServerResponse serverResponse) {
                mModel.isLoading().setValue(false);
                Log.e("applog", "verified with mishloha failed");
            }

            @Override
            public void onTimeout(String msg) {
                mModel.isLoading().setValue(false);
                Log.e("applog", "verified with mishloha failed");
            }
        });

    }

    /**
     * Set by initFirebaseCallbacks and null until then; verifyPhoneNumber passes it to Firebase.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    private void initFirebaseCallbacks() {


        mAuth = FirebaseAuth.getInstance();

        // Callback function for Phone Auth
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {


                Log.e("applog", "onVerificationCompleted 0");
                // When Firebase supplies the SMS code itself, it is written into the pin view. The
                // tag is set only while the text is written, so code reading it can tell this fill
                // from typing.
                if (mCurrentFragment instanceof CodeVerificationFragment && credential.getSmsCode() != null) {
                    Log.e("applog", "onVerificationCompleted 1");
                    ((CodeVerificationFragment) mCurrentFragment).mPinView.setTag("tagged");
                    ((CodeVerificationFragment) mCurrentFragment).mPinView.setText(credential.getSmsCode());
                    ((CodeVerificationFragment) mCurrentFragment).mPinView.setTag(null);
                }

                // Signs in even when there is no SMS code, as happens with instant verification.
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                e.printStackTrace();
                Log.e("applog", "onVerificationFailed", e);

                // Both failure types are only logged; the flow stays on the current fragment.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // Too many requests sent
                }

            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {

                Log.e("applog", "onCodeSent " + verificationId);

                // Publishes the verification id through the model's LiveData.
                mModel.getVerificationId().setValue(verificationId);


            }
        };


    }

    public void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        // The activity-scoped listener is dropped when the activity stops. On success the verified
        // flag is set, which leads to Login through its observer.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                mModel.isPhoneVerified().setValue(true);
                Log.e("applog", "signInWithCredential:success");
            } else {
                Log.e("applog", "signInWithCredential:failure", task.getException());
                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    // The verification code entered was invalid
                }
            }
        });

    }

    /**
     * Null or unrecognized fragments count as PHONE_VERIFICATION, so a null current fragment
     * compares as the first step.
     */
    private int getFragmentIndex(Fragment fragment) {
        if (fragment instanceof PhoneVerificationFragment)
            return PHONE_VERIFICATION;

        if (fragment instanceof CodeVerificationFragment)
            return CODE_VERIFICATION;

        if (fragment instanceof UserDetailsFragment)
            return USER_DETAILS;

        return PHONE_VERIFICATION;
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        // The translucent flag is cleared, and system-bar background drawing must be on, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
    }


}
