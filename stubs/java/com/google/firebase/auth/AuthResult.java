// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth): a successful sign-in.
package com.google.firebase.auth;

/**
 * This is empty here; the library's AuthResult also gives the signed-in user.
 */
public class AuthResult {
    AuthResult() {
    }
}
