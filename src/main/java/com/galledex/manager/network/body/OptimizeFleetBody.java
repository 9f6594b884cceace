package com.galledex.manager.network.body;

import java.util.List;

/**
 * JSON body of optimizeFleet: the orders to share out and the runners to share them among.
 */
public class OptimizeFleetBody {

    /**
     * The array and the list are kept as given, not copied, so a change made to them before
     * sending changes what is sent.
     */
    private int[] order_ids;
    private List<Integer> runner_ids;

    /**
     * Either argument may be null; nothing here checks them.
     */
    public OptimizeFleetBody(int[] order_ids, List<Integer> runner_ids) {
        this.order_ids = order_ids;
        this.runner_ids = runner_ids;
    }
}
