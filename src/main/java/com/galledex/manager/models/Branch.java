package com.galledex.manager.models;

/**
 * A branch the manager can switch to, as listed by getManagerBranches and getRestActiveBranches.
 * An id of 0 in the branch picker means logout.
 */
public class Branch {

    /**
     * 0 is taken by the picker's logout entry, so a real branch must not have id 0.
     */
    private int id;
    private String display_name;
    private int sum_orders;
    private String logo_url;

    public int getId() {
        return id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public int getSum_orders() {
        return sum_orders;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
