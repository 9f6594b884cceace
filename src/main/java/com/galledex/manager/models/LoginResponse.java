/*
 * Holds a login reply's orders_left count, payment_check value and pushy_token, readable only
 * after construction. The no-argument constructor leaves them 0, 0 and null.
 */
package com.galledex.manager.models;

public class LoginResponse {
    private int orders_left;
    private int payment_check;
    private String pushy_token;

    public LoginResponse(int orders_left, int payment_check, String pushy_token) {
        this.orders_left = orders_left;
        this.payment_check = payment_check;
        this.pushy_token = pushy_token;
    }

    public LoginResponse() {
    }

    public int getOrders_left() {
        return orders_left;
    }

    public int getPayment_check() {
        return payment_check;
    }

    public String getPushy_token() {
        return pushy_token;
    }
}
