/*
 * Lets a RequestInfo entry, keyed in NetworkBridge.b by an object's identity hash code, follow
 * okhttp3 traffic. okhttp3CallEnqueue files an entry under the Request before it enqueues the
 * call. okhttp3Response_body moves an entry from a Response to its ResponseBody. The bookkeeping
 * in both methods sits in try blocks that only log failures, so the wrapped okhttp3 call and its
 * result go through regardless.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdJoeNetworkBridge {
    public static void okhttp3CallEnqueue(Call targetInstance, Callback responseCallback) {
        Logger.d("AdJoeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdJoeNetworkBridge;->okhttp3CallEnqueue(Lokhttp3/Call;Lokhttp3/Callback;)V");
        try {
            Request request = targetInstance.request();
            // The key is the identity hash of this Request object, not its hashCode, so an equal
            // but distinct Request gets its own entry.
            int requestId = System.identityHashCode(request);
            String urlString = request.url().toString();
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.get(requestId);
            // An unseen Request gets a new entry tagged "io.adjoe.protection" with the URL; an
            // existing entry is instead given the URL through a.
            if (requestInfo == null) {
                requestInfo = new NetworkBridge.RequestInfo("io.adjoe.protection", urlString);
            } else {
                requestInfo.a(urlString);
            }
            // The entry is put back even when it was found, which leaves the same object under the
            // same key.
            NetworkBridge.b.put(requestId, requestInfo);
            Logger.d("SafeDKNetwork", "retrofitokhttp3Call_enqueue request id:" + requestId + ", RequestInfo:" + requestInfo);
        } catch (Throwable th) {
            Logger.d("SafeDKNetwork", "retrofit|okhttp3.Call enqueue error " + th.getMessage());
        }
        // The enqueue call is outside the try, so the request is sent even if the tracking above
        // threw.
        targetInstance.enqueue(responseCallback);
    }

    // Moves the tracked request info from the response to its body
    public static ResponseBody okhttp3Response_body(Response targetInstance) {
        Logger.d("AdJoeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdJoeNetworkBridge;->okhttp3Response_body(Lokhttp3/Response;)Lokhttp3/ResponseBody;");
        // The body is read before the try, so the caller always gets it, even when moving the
        // entry fails.
        ResponseBody responseBody = targetInstance.body();
        try {
            int responseId = System.identityHashCode(targetInstance);
            // Removing before re-adding keeps the entry under only one key at a time; a Response
            // with no entry adds nothing under its body.
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.remove(responseId);
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body response id " + responseId + ", info " + requestInfo);
            if (requestInfo != null) {
                int responseBodyId = System.identityHashCode(responseBody);
                NetworkBridge.b.put(responseBodyId, requestInfo);
                Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body, removing response Id:" + responseId + ", adding  responseBodyId:" + responseBodyId + ", RequestInfo:" + requestInfo);
            }
        } catch (Throwable th) {
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body error " + th.getMessage());
        }
        return responseBody;
    }
}
