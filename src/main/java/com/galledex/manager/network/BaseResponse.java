package com.galledex.manager.network;

/**
 * Base of server reply types; ErrorResponse is its only subclass and it adds nothing shared.
 */
public class BaseResponse {
}
