// Stand-in for the Facebook SDK's GraphRequest (com.facebook); Facebook's servers cannot be
// reached. executeAsync answers on the main thread: a /me request with the stand-in account's id,
// name and email ("Stand-in User", standin@example.com) as a JSONObject, any other request with
// an empty GraphResponse.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public static final String STAND_IN_NAME = "Stand-in User";
    public static final String STAND_IN_EMAIL = "standin@example.com";

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mToken;
    private final Callback mCallback;
    private GraphJSONObjectCallback mMeCallback;
    private Bundle mParameters;

    /**
     * Path, method and parameters are ignored, unlike the SDK, which sends them to the Graph API.
     */
    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        mToken = token;
        mParameters = parameters;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(token, "me", null, HttpMethod.GET, null);
        request.mMeCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mMeCallback != null) {
                mMeCallback.onCompleted(me(), new GraphResponse());
            } else if (mCallback != null) {
                mCallback.onCompleted(new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        try {
            return new JSONObject()
                    .put("id", mToken.getUserId())
                    .put("name", STAND_IN_NAME)
                    .put("email", STAND_IN_EMAIL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
