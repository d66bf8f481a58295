/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): why a load failed.
 */
package com.facebook.ads;

/**
 * Holds only a message; the SDK's AdError also carries an error code, read with getErrorCode.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
