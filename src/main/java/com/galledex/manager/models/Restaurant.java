package com.galledex.manager.models;

/**
 * A restaurant (pickup point) of the branch, as listed by getBranchRests.
 */
public class Restaurant {

    /**
     * Only id and name are kept from each listed restaurant.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
