/*
 * Shows a Facebook login button and, once the user grants access, fetches the user's profile
 * through the Graph API and writes it to the log. onCreate sets the requested permissions on the
 * bound button and registers a callback with it. On success, that callback builds a "me" request
 * from the new access token, limits the reply to a field list passed in a Bundle, and runs it
 * asynchronously, so the JSON arrives in a nested callback. facebookLogin registers a second
 * callback on the shared LoginManager. On cancel it revokes the granted permissions and starts a
 * new login; on error it clears the current token and asks again.
 */
package com.galledex.manager.activities;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.galledex.manager.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivitys {


    /**
     * Permission name for the user's email, listed next to the literal permission strings below.
     */
    private static final String EMAIL = "email";
    /**
     * Assigned by SignInActivity_ViewBinding from the layout id; it is null until bound and again
     * after unbind.
     */
    @BindView(R.id.facebookLogin_button)
    LoginButton facebookLogin_button;

    /**
     * Layout resource handed to BaseActivitys; it must contain R.id.facebookLogin_button, or the
     * required-view lookup in the binding throws.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.activity_signin;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set the initial permissions to request from the user while logging in
        CallbackManager callbackManager = CallbackManager.Factory.create();
        // The button is used right after super.onCreate, so it must already be bound by then.
        // Permissions must be set before the user taps the button, or they are not part of that
        // login request.
        facebookLogin_button.setPermissions(Arrays.asList(
                "public_profile",
                EMAIL,
                "user_birthday"
                , "user_friends"));

        // Register a callback to respond to the user

        facebookLogin_button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("applog", "facebook success: LoginResult");


                // newMeRequest targets the user who owns this login's token; the callback receives
                // the parsed JSON body once the request finishes.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                Log.e("applog", "facebook success: JSONObject");
                                try {
                                    // toString(4) pretty-prints with a four-space indent and, like
                                    // getString, can throw JSONException, which the catch below
                                    // handles.
                                    Log.e("applog json = ", object.toString(4));

                                    // getString throws when "email" is absent, for example when
                                    // the user declined the email permission, so the email log
                                    // line is skipped.
                                    String email = object.getString("email");

                                    Log.e("applog", "email = " + email);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                Bundle parameters = new Bundle();
                // The fields parameter asks for exactly these five keys; without it the me
                // endpoint returns only a small default set.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                // executeAsync returns at once; onCompleted runs later with the response.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error only log, so the button stays on screen for another attempt.
                Log.e("applog", "facebook canceled");
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                Log.e("applog", "facebook error");
            }
        });
    }


    /**
     * Creates a fresh CallbackManager on each call and registers a new callback on the shared
     * LoginManager singleton.
     */
    private void facebookLogin() {
        CallbackManager callbackManager;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.e("applog", "onSuccess");
                // getUserId reads the id stored in the token itself, with no network call.
                Log.e("ONSUCCESS", "User ID: "
                        + loginResult.getAccessToken().getUserId());

                // Each optional field is read in its own try, so a missing key skips only that
                // read. The outer try covers "name", and if that key is absent every later read is
                // skipped.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e("applog", "onCompleted1");
                        try {
                            Log.e("object", object.toString());
                            object.getString("name");
                            try {
                                object.getString("email");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                object.getString("id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                object.getString("birthday");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // "location" is a nested object; the place name sits under its own
                                // "name" key.
                                object.getJSONObject("location").getString("name");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (Exception e) {

                        }
                    }

                });
                Log.e("applog", "onSuccess");
                Bundle parameters = new Bundle();
                // Same request shape as in onCreate, with "location" added to the field list.
                parameters.putString("fields", "id, name, email,gender,birthday,location");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {

                // With no current token there is nothing to revoke, so the method returns.
                if (AccessToken.getCurrentAccessToken() == null) {
                    return; // already logged out
                }

                // DELETE on /me/permissions/ revokes the app's permissions for this user. Whatever
                // the result, the callback logs out, starts a fresh read-permission login from
                // this activity, and calls facebookLogin to register a new callback.
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse graphResponse) {
                                LoginManager.getInstance().logOut();
                                LoginManager.getInstance().logInWithReadPermissions(SignInActivity.this, Arrays.asList("public_profile,email"));
                                facebookLogin();

                            }
                        }).executeAsync();

            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("ON ERROR", "Login attempt failed.");
                // Clearing the token first means the next login does not reuse the failed session.
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logInWithReadPermissions(SignInActivity.this, Arrays.asList("public_profile,email,user_birthday"));

            }

        });
    }


}
