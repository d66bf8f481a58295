/*
 * Stand-in for the Adjoe offerwall SDK (io.adjoe.sdk): the offerwall's opening and closing.
 */
package io.adjoe.sdk;

public interface AdjoeOfferwallListener {
    void onOfferwallOpened(String type);

    void onOfferwallClosed(String type);
}
