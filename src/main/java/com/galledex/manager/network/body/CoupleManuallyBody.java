package com.galledex.manager.network.body;

/**
 * Form fields of coupleManually; each field is sent under its own name.
 */
public class CoupleManuallyBody {

    /**
     * Every value is a String, so ids and flags are passed already formatted as text.
     */
    public String bm_id;
    public String order_id_array;
    public String path_order;
    public String runner_id;
    public String couple_or_calc;
    public String is_forced;
}
