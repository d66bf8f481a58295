/*
 * Stand-in for the Tapjoy offerwall SDK (com.tapjoy): the answer to setUserID.
 */
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}
