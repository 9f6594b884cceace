/*
 * Drives the sign-in and registration flow. It keeps LiveData holders for the shown fragment, the
 * validation flags, the loading state, the form body and the login result, and makes two server
 * calls. Login first clears all stored preferences and then sends only the username from the
 * register body, while registerServerReq sends the whole body. On success both calls go through
 * onLoginSuccess. If the server reports the app as outdated, it opens the app store; otherwise it
 * copies the returned account fields into preferences, identifies the user to Crashlytics and
 * Intercom, and publishes a LoginResponse last. A wrong-username error on login switches the
 * current fragment to UserDetailsFragment.
 */
package com.galledex.manager.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galledex.manager.R;
import com.galledex.manager.fragments.PhoneVerificationFragment;
import com.galledex.manager.fragments.UserDetailsFragment;
import com.galledex.manager.models.LoginResponse;
import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public class SignInViewModel extends ViewModel {

    private MutableLiveData<String> verificationId;
    private MutableLiveData<Fragment> currentFragment;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Boolean> phoneValid;
    private MutableLiveData<Boolean> nameValid;
    private MutableLiveData<Boolean> phoneVerified;
    /**
     * Starts as a default LoginResponse. A populated one is set only at the very end of a
     * successful onLoginSuccess, after all preferences have been written.
     */
    private MutableLiveData<LoginResponse> loginResponse;
    public MutableLiveData<RegisterBody> registerBody;
    /**
     * Login's error callback compares this with the server message by exact, case-sensitive
     * equality.
     */
    public static final String WRONG_USERNAME_OR_PASSWORD = "wrong username or password";
    /**
     * onLoginSuccess checks this against the message of a successful response to decide whether to
     * redirect to the store.
     */
    public static final String APP_NOT_UPDATED = "your app is not updated";

    public MutableLiveData<RegisterBody> getRegisterBody() {
        if (registerBody == null) {
            registerBody = new MutableLiveData<>();
            registerBody.setValue(new RegisterBody());
        }
        return registerBody;
    }

    /**
     * A null body is ignored, so the previous form contents stay in place.
     */
    public void setRegisterBody(RegisterBody body) {
        if (body != null) {
            getRegisterBody().setValue(body);
        }
    }

    public MutableLiveData<Fragment> getCurrentFragment() {
        if (currentFragment == null) {
            currentFragment = new MutableLiveData<>();
            // Seeded with PhoneVerificationFragment, so the flow starts at phone verification
            // unless another fragment has been set.
            currentFragment.setValue(new PhoneVerificationFragment());
        }
        return currentFragment;
    }

    public MutableLiveData<String> getVerificationId() {
        if (verificationId == null) {
            verificationId = new MutableLiveData<>();
            verificationId.setValue("");
        }
        return verificationId;
    }

    public MutableLiveData<Boolean> isPhoneValid() {
        if (phoneValid == null) {
            phoneValid = new MutableLiveData<>();
            phoneValid.setValue(false);
        }
        return phoneValid;
    }

    public MutableLiveData<Boolean> isLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
            loading.setValue(false);
        }
        return loading;
    }

    public MutableLiveData<Boolean> isPhoneVerified() {
        if (phoneVerified == null) {
            phoneVerified = new MutableLiveData<>();
            phoneVerified.setValue(false);
        }
        return phoneVerified;
    }

    public MutableLiveData<Boolean> isNameValid() {
        if (nameValid == null) {
            nameValid = new MutableLiveData<>();
            nameValid.setValue(false);
        }
        return nameValid;
    }

    public MutableLiveData<LoginResponse> getLoginResponse() {
        if (loginResponse == null) {
            loginResponse = new MutableLiveData<>();
            loginResponse.setValue(new LoginResponse());
        }
        return loginResponse;
    }

    public void setPhoneValid(Boolean b) {
        isPhoneValid().setValue(b);
    }

    public void setCurrentFragment(Fragment fragment) {
        getCurrentFragment().setValue(fragment);
    }


    public void registerServerReq(final Context context) {
        isLoading().setValue(true);
        // Sends the current register body as it is. If nothing filled it, the body is the default
        // RegisterBody created by the getter.
        NetworkDefaultImpl.getDefaultImpl(context, false).register(getRegisterBody().getValue(), new ServerCallback<JsonElement>() {
            @Override
            public void onSuccess(ServerResponse<JsonElement> r) {
                Log.e("devtagd", "registration success");
                isLoading().setValue(false);
                // Registration success reuses the login path, so a new account gets the same
                // preference setup and LoginResponse as a returning user.
                onLoginSuccess(r, context);
                Intercom.client().logEvent("registration success");
            }

            @Override
            public void onErr(ServerResponse r) {
                isLoading().setValue(false);
                // The try wraps the message lookup, the toast and the Intercom call, and any
                // exception thrown there is only printed.
                try {
                    // Falls back to the generic server error string when the response carries no
                    // message.
                    String msg = context.getString(R.string.server_error);
                    if (r.getMsg() != null) {
                        msg = r.getMsg();
                    }
                    Log.e("devtagd", "register failed: " + msg);
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Intercom.client().logEvent("registration failed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimeout(String msg) {
                // A timeout only clears loading and shows no message.
                isLoading().setValue(false);
            }
        });
    }

    private void onLoginSuccess(ServerResponse<JsonElement> r, Context context) {
        Log.e("devtagd", "onLoginSuccess");
        // Any exception while reading the response ends in the outer catch, which shows the server
        // error toast. This covers a null message or a missing field. Preferences written before
        // the failure stay written, and no LoginResponse is set.
        try {
            // A successful response can still carry the outdated-app message. In that case no
            // account data is stored and no LoginResponse is posted.
            if (r.getMsg().equals(APP_NOT_UPDATED)) {
                String appPackageName = context.getPackageName();
                Toast.makeText(context, "Update Galledex To Continue", Toast.LENGTH_SHORT).show();
                try {
                    // Tries the store app's market scheme first and falls back to the web store
                    // page when no activity can handle it.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            } else {
                // Each field is written through its own editor and apply call. JsonObject.get
                // returns null for a missing key, so the following getAs call throws and the
                // method ends in the outer catch.
                Prefs.with(context).edit().putFloat("center_branch_lat", r.getData().getAsJsonObject().get("latitude").getAsFloat()).apply();
                Prefs.with(context).edit().putFloat("center_branch_long", r.getData().getAsJsonObject().get("longitude").getAsFloat()).apply();
                Prefs.with(context).edit().putString("branch_id", r.getData().getAsJsonObject().get("branch_id").getAsString()).apply();
                Prefs.with(context).edit().putString("branch_manager_id", r.getData().getAsJsonObject().get("branch_manager_id").getAsString()).apply();
                Prefs.with(context).edit().putString("network_impl", r.getData().getAsJsonObject().get("network_impl").getAsString()).apply();
                Prefs.with(context).edit().putString("id", r.getData().getAsJsonObject().get("id").getAsString()).apply();
                Prefs.with(context).edit().putInt("type", r.getData().getAsJsonObject().get("type").getAsInt()).apply();
                String m_name = r.getData().getAsJsonObject().get("m_name").getAsString();
                Prefs.with(context).edit().putString("m_name", m_name).apply();
                // toString gives the element's JSON text rather than its string value. A string id
                // abc is therefore kept as "abc" with its quotes, unlike the getAsString reads
                // above.
                String user_id = r.getData().getAsJsonObject().get("user_id").toString();
                // The Crashlytics id and the two country fields sit in their own try, so a missing
                // country does not stop the rest of the login.
                try {
                    FirebaseCrashlytics.getInstance().setUserId(user_id);
                    Prefs.with(context).edit().putString("country", r.getData().getAsJsonObject().get("country").getAsString()).apply();
                    Prefs.with(context).edit().putString("country_code", r.getData().getAsJsonObject().get("country_code").getAsString()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Prefs.with(context).edit().putString("logo_url", r.getData().getAsJsonObject().get("logo_url").getAsString()).apply();
                String display_name = r.getData().getAsJsonObject().get("display_name").getAsString();
                Prefs.with(context).edit().putString("display_name", display_name).apply();

                // area and time_window are handed to Prefs as the raw JSON text of their elements,
                // whatever their JSON type.
                String area = r.getData().getAsJsonObject().get("area").toString();
                if (area != null)
                    Prefs.with(context).setArea(area);
                String time_window = r.getData().getAsJsonObject().get("time_window").toString();
                if (time_window != null)
                    Prefs.with(context).setTimeWindow(time_window);

                // sum_branches is optional and is stored only when the key is present.
                if (r.getData().getAsJsonObject().get("sum_branches") != null) {
                    int sum_branches = r.getData().getAsJsonObject().get("sum_branches").getAsInt();
                    Prefs.with(context).edit().putInt("sum_branches", sum_branches).apply();
                }
                Gson gson = new Gson();
                // The whole payload is also saved as JSON so Prefs can rebuild the Manager model,
                // which the log line below reads back.
                Prefs.with(context).setManager(gson.toJson(r.getData()));
                Log.e("devtag", gson.toJson(r.getData()));
                Log.e("devtag", Prefs.with(context).getManager().getM_name() + " --==--");
                // Both values default to 0. If orders_left is present and payment_check is
                // missing, orders_left keeps its read value and payment_check stays 0. If
                // orders_left itself fails, payment_check is never read.
                int orders_left = 0;
                int payment_check = 0;
                try {
                    orders_left = r.getData().getAsJsonObject().get("orders_left").getAsInt();
                    payment_check = r.getData().getAsJsonObject().get("payment_check").getAsInt();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Uses the form's username as the Intercom email, so the register body must still
                // hold the username that was sent.
                Registration registration = Registration.create().withEmail(getRegisterBody().getValue().getUsername());

                // The country attribute is read back from preferences and falls back to "-" when
                // the inner try did not store it.
                UserAttributes userAttributes = new UserAttributes.Builder()
                        .withCustomAttribute("user_status", "user")
                        .withCustomAttribute("user_entity", "manager")
                        .withCustomAttribute("user_id", user_id)
                        .withCustomAttribute("orders_left", orders_left)
                        .withCustomAttribute("branch_id", r.getData().getAsJsonObject().get("branch_id").getAsString())
                        .withCustomAttribute("country", Prefs.with(context).getString("country", "-"))
                        .build();

                // The attributes are pushed with updateUser and also attached to the registration
                // before the identified user is registered.
                Intercom.client().updateUser(userAttributes);
                registration.withUserAttributes(userAttributes);
                Intercom.client().registerIdentifiedUser(registration);
                Log.e("devtagd", "login success activity 0");

                // Set last, so observers receive the result only after every preference and
                // Intercom step has succeeded. The empty third argument is passed as it stands.
                getLoginResponse().setValue(new LoginResponse(orders_left, payment_check, ""));

            }

        } catch (Exception e) {
            // Any failure above shows only this generic toast. Loading was already cleared by the
            // caller.
            Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Clears every stored preference before the request. Values from an earlier session,
     * branch_manager_id among them, are therefore gone even if this login fails.
     */
    public void Login(final Context context) {
        isLoading().setValue(true);
        Prefs.with(context).edit().clear().apply();
        // Sends only the username from the register body, with a fixed "1" as the second argument.
        NetworkDefaultImpl.getDefaultImpl(context, false).managerLogin(getRegisterBody().getValue().getUsername(), "1",
                new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> r) {
                        Log.e("devtagd", "onLoginSuccess");
                        isLoading().setValue(false);
                        onLoginSuccess(r, context);
                    }

                    @Override
                    public void onErr(ServerResponse<JsonElement> r) {
                        // Loading is cleared before the message check. A null message makes equals
                        // throw, and that exception is swallowed silently, but the spinner has
                        // already been stopped.
                        try {
                            isLoading().setValue(false);
                            Log.e("devtagd", "failed");
                            // Only the exact wrong-username message moves the flow to
                            // UserDetailsFragment. Any other error leaves the current fragment
                            // shown.
                            if (r.getMsg().equals(WRONG_USERNAME_OR_PASSWORD))
                                getCurrentFragment().setValue(new UserDetailsFragment());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onTimeout(String msg) {
                        // A timeout only clears loading and leaves the fragment and login result
                        // unchanged.
                        isLoading().setValue(false);
                    }
                });
    }


}
