// Replacement of the Fast Android Networking library (com.androidnetworking), written for this
// project: only what the app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Called on the main thread with the reply text, or with the error.
 */
public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
