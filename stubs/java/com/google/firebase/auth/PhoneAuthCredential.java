// Stand-in for Firebase Auth's PhoneAuthCredential (com.google.firebase.auth): a verification id
// and the code typed for it.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String mVerificationId;
    private final String mSmsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        mVerificationId = verificationId;
        mSmsCode = smsCode;
    }

    public String getSmsCode() {
        return mSmsCode;
    }
}
