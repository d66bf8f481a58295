/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): what every ad answers.
 */
package com.facebook.ads;

/**
 * Declares only getPlacementId; the SDK's Ad also declares methods such as destroy and
 * isAdInvalidated.
 */
public interface Ad {
    String getPlacementId();
}
