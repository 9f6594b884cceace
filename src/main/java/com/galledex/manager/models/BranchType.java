package com.galledex.manager.models;

/**
 * Branch type codes; the fields are not final, so code can change these values at run time.
 */
public class BranchType {

    /**
     * this branch's orders should be picked up at their source rest and then dropped off at
     * the destination
     */
    public static int SINGLE_PICKUP_ON_DEMAND = 3;
    /**
     * this branch's orders should be picked up at a pre-set location
     */
    public static int PRE_SET = 2;
    /**
     * this branch's orders should be picked up at multiple different rests in an on demand
     * basis
     */
    public static int MULTI_PICKUP_ON_DEMAND = 1;
}
