// Stand-in for the Facebook SDK's FacebookException (com.facebook); the SDK is not served and
// Facebook's servers cannot be reached. The stand-in login never fails.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
