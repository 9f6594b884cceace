// Stand-in for Firebase Auth's PhoneAuthProvider (com.google.firebase.auth); Firebase Auth is not
// served and its servers cannot be reached. verifyPhoneNumber makes a random 6-digit code, writes
// it to the log (tag "PhoneAuthStandIn") instead of sending an SMS, and calls onCodeSent on the
// main thread. lastCode() gives the last code made, for the app's tests.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();
    private static String sLastCode;

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    /**
     * This never calls onVerificationCompleted or onVerificationFailed, even for a malformed
     * number, unlike the library.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        CODES.put(verificationId, code);
        sLastCode = code;
        Log.i("PhoneAuthStandIn", "code for " + options.mPhoneNumber + ": " + code);
        new Handler(Looper.getMainLooper()).post(() ->
                options.mCallbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** For tests only: the code made by the last verifyPhoneNumber. */
    public static String lastCode() {
        return sLastCode;
    }

    static boolean matches(PhoneAuthCredential credential) {
        String code = CODES.get(credential.mVerificationId);
        return code != null && code.equals(credential.getSmsCode());
    }
}
