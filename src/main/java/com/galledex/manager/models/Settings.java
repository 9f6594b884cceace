/*
 * Holds four integer settings, algoActive, pushOnNewDelivery, pushOnAutoAssign and receive_orders,
 * each with a plain getter and setter and no checks, so any int is accepted. No constructor is
 * declared, so the implicit one leaves all four at 0 until they are set.
 */
package com.galledex.manager.models;

public class Settings {

    private int algoActive;
    private int pushOnNewDelivery;
    private int pushOnAutoAssign;
    private int receive_orders;

    public int getReceive_orders() {
        return receive_orders;
    }

    public void setReceive_orders(int receive_orders) {
        this.receive_orders = receive_orders;
    }

    public int getAlgoActive() {
        return algoActive;
    }

    public void setAlgoActive(int algoActive) {
        this.algoActive = algoActive;
    }

    public int getPushOnNewDelivery() {
        return pushOnNewDelivery;
    }

    public void setPushOnNewDelivery(int pushOnNewDelivery) {
        this.pushOnNewDelivery = pushOnNewDelivery;
    }

    public int getPushOnAutoAssign() {
        return pushOnAutoAssign;
    }

    public void setPushOnAutoAssign(int pushOnAutoAssign) {
        this.pushOnAutoAssign = pushOnAutoAssign;
    }
}
