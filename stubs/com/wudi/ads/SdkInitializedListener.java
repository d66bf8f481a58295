/*
 * Stand-in for the Wudi ad SDK (com.wudi.ads): the end of init.
 */
package com.wudi.ads;

public interface SdkInitializedListener {
    void onInitialized();
}
