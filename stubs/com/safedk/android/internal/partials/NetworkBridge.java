/*
 * Stand-in for SafeDK's runtime network map (com.safedk.android.internal.partials.NetworkBridge):
 * the SDK and URL of each tagged request, keyed by object identity.
 */
package com.safedk.android.internal.partials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkBridge {
    public static final Map<Integer, RequestInfo> b = new ConcurrentHashMap<>();

    public static class RequestInfo {
        private final String sdk;
        private volatile String url;

        public RequestInfo(String sdk, String url) {
            this.sdk = sdk;
            this.url = url;
        }

        /** Records the request's newest URL. */
        public void a(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "RequestInfo{sdk=" + sdk + ", url=" + url + "}";
        }
    }
}
