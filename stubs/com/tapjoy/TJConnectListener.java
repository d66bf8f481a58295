/*
 * Stand-in for the Tapjoy offerwall SDK (com.tapjoy): the connect result.
 */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
