/*
 * Three-outcome callback: success and error deliver a typed ServerResponse, while a timeout brings
 * only a String.
 */
package com.galledex.manager.network;

public interface ServerCallback<T> {

    void onSuccess(ServerResponse<T> response);

    void onErr(ServerResponse<T> error);

    void onTimeout(String error);
}
