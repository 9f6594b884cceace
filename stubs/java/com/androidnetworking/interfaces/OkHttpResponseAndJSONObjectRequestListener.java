// Replacement of the Fast Android Networking library (com.androidnetworking), written for this
// project: only what the app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Like JSONObjectRequestListener, but also hands over the OkHttp response (for its headers; its
 * body is already read).
 */
public interface OkHttpResponseAndJSONObjectRequestListener {

    void onResponse(Response okHttpResponse, JSONObject response);

    void onError(ANError anError);
}
