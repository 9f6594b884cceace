// Replacement of the Fast Android Networking library (com.androidnetworking), written for this
// project: only what the app calls.
package com.androidnetworking.common;

/**
 * Request priority; accepted and ignored.
 */
public enum Priority {
    /**
     * Only HIGH; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
