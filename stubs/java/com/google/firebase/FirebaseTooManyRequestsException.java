// Stand-in for Firebase's FirebaseTooManyRequestsException (com.google.firebase); Firebase Auth is
// not served. The stand-in sign-in never throws it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
