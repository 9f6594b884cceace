package com.galledex.manager.network.body;

/**
 * JSON body of completeRunnerActiveDeliveries. That call has no caller, so no field is known.
 */
public class RunnerAndBranch {
}
