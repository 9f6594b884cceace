// Replacement of the Fast Android Networking library (com.androidnetworking), written for this
// project: only what the app calls, built on OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

/**
 * Entry point: each method starts a request builder for one URL.
 */
public class AndroidNetworking {

    /**
     * Nothing to set up; requests share one OkHttp client.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder("POST", url);
    }
}
