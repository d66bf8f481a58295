/*
 * Stand-in for the Adjoe offerwall SDK (io.adjoe.sdk): an SDK failure.
 */
package io.adjoe.sdk;

public class AdjoeException extends Exception {
    public AdjoeException(String message) {
        super(message);
    }
}
