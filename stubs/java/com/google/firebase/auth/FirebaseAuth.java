// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth); Firebase Auth is not served
// and its servers cannot be reached. signInWithCredential succeeds only when the credential's code
// is the one the stand-in PhoneAuthProvider made for its verification id; otherwise the task fails
// with FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.matches(credential)) return new Task<>(new AuthResult(), null);
        return new Task<>(null, new FirebaseAuthInvalidCredentialsException("The verification code is invalid"));
    }
}
