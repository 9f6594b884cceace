/*
 * Three-outcome callback like ServerCallback, except that each outcome delivers a plain String.
 */
package com.galledex.manager.network;

public interface ServerStringCallback<T> {

    void onSuccess(String response);

    void onErr(String error);

    void onTimeout(String error);
}
