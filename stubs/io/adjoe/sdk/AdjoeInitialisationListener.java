/*
 * Stand-in for the Adjoe offerwall SDK (io.adjoe.sdk): the init result.
 */
package io.adjoe.sdk;

public interface AdjoeInitialisationListener {
    void onInitialisationFinished();

    void onInitialisationError(Exception exception);
}
