/*
 * Carries three strings: a message, a restaurant name and a runner name. The fields have package
 * access, so code in this package can bypass the getters, and no getter replaces null.
 */
package com.galledex.manager.models;

public class PushDetails {
    String message;
    String rest_name;
    String runner_name;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public String getRunner_name() {
        return runner_name;
    }

    public void setRunner_name(String runner_name) {
        this.runner_name = runner_name;
    }
}
