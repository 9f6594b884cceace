// Stand-in for Intercom's Registration (io.intercom.android.sdk.identity): the email and
// attributes of the user to register.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

public class Registration {
    private String mEmail;
    private UserAttributes mUserAttributes;

    private Registration() {
    }

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        mEmail = email;
        return this;
    }

    public Registration withUserAttributes(UserAttributes userAttributes) {
        mUserAttributes = userAttributes;
        return this;
    }

    public String getEmail() {
        return mEmail;
    }

    public UserAttributes getUserAttributes() {
        return mUserAttributes;
    }
}
