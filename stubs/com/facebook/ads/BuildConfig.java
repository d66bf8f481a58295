/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): the SDK's build flags, a release build.
 */
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
