/*
 * Stand-in for the Adjoe offerwall SDK (io.adjoe.sdk): a call that needs init came before it.
 */
package io.adjoe.sdk;

public class AdjoeNotInitializedException extends AdjoeException {
    public AdjoeNotInitializedException(String message) {
        super(message);
    }
}
