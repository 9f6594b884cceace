package com.galledex.manager.network.body;

/**
 * Form fields of createSubscription. That call has no caller, so no field is known.
 */
public class CreditCardDetails {
}
