package com.galledex.manager.models;

/**
 * A delivery area of the branch, from the login data. toString is the filter chip label.
 */
public class Area {

    private int id;
    private String name;
    /**
     * Filter screen state, not sent by the server.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // The chip label is the raw name, null when none was set.
        return name;
    }
}
