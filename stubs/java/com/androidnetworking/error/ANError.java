// Replacement of the Fast Android Networking library (com.androidnetworking), written for this
// project: only what the app calls.
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * A failed request: a network error (code 0, no body), a non-2xx reply, or a reply that could not
 * be parsed (the body and status code are kept in both cases).
 */
public class ANError extends Exception {

    private final String errorDetail;
    private final int errorCode;
    private final String errorBody;
    private final Response response;

    public ANError(String errorDetail, int errorCode, String errorBody, Response response, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.response = response;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public Response getResponse() {
        return response;
    }
}
