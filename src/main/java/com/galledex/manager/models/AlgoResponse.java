/*
 * Carries a runner id, an order id, a list of strings named pathAndOrdersJson and a chosen path of
 * RunnerPathDetails entries. The setters store, and the getters return, the same list references
 * without copying. Both lists stay null until their setters are called.
 */
package com.galledex.manager.models;

import java.util.ArrayList;

public class AlgoResponse {
    private int runnerId;
    private int orderId;
    private ArrayList<String> pathAndOrdersJson;
    private ArrayList<RunnerPathDetails> chosenPath;

    public int getRunnerId() {
        return runnerId;
    }

    public void setRunnerId(int runnerId) {
        this.runnerId = runnerId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public ArrayList<String> getPathAndOrdersJson() {
        return pathAndOrdersJson;
    }

    public void setPathAndOrdersJson(ArrayList<String> pathAndOrdersJson) {
        this.pathAndOrdersJson = pathAndOrdersJson;
    }

    public ArrayList<RunnerPathDetails> getChosenPath() {
        return chosenPath;
    }

    public void setChosenPath(ArrayList<RunnerPathDetails> chosenPath) {
        this.chosenPath = chosenPath;
    }
}
