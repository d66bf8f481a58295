/*
 * Stand-in for the Tapjoy offerwall SDK (com.tapjoy): a purchase or reward request from content.
 */
package com.tapjoy;

public interface TJActionRequest {
}
