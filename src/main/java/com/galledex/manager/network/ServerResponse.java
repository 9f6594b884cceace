/*
 * Pairs a message with a typed data payload; the fields are package-private, with getters only.
 */
package com.galledex.manager.network;

public class ServerResponse<T> {

    String msg;
    T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
