/*
 * Checks that AdJoeNetworkBridge's wrappers around OkHttp's Call.enqueue and Response.body record
 * request details in NetworkBridge.b. That map is static and keyed by System.identityHashCode of
 * the request, response or body object. Requests go to a local MockWebServer, so the calls run
 * without outside network access.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdJoeNetworkBridgeTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
        // b is static and outlives each test in this class; without clearing it, an entry left by
        // one test could be found under a reused identity hash in the next.
        NetworkBridge.b.clear();
    }

    /**
     * Blocks until the callback runs: onResponse completes the future with the body text and
     * onFailure completes it with the error. The ten-second limit on get makes a lost callback
     * fail the test instead of hanging it.
     */
    private String enqueue(Request request) throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        Call call = new OkHttpClient().newCall(request);
        AdJoeNetworkBridge.okhttp3CallEnqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.body().string());
            }
        });
        return body.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void enqueueTagsTheRequestAndSendsIt() throws Exception {
        server.enqueue(new MockResponse().setBody("offers"));
        Request request = new Request.Builder().url(server.url("/offers")).build();
        assertEquals("offers", enqueue(request));
        // The entry is keyed by the Request object's identity, not by its URL, and a newly made
        // entry names io.adjoe.protection as its sdk.
        assertEquals("RequestInfo{sdk=io.adjoe.protection, url=" + server.url("/offers") + "}",
                NetworkBridge.b.get(System.identityHashCode(request)).toString());
    }

    @Test
    public void enqueueUpdatesAnExistingEntry() throws Exception {
        server.enqueue(new MockResponse().setBody("again"));
        Request request = new Request.Builder().url(server.url("/again")).build();
        // An entry already under this request's key is kept as the same object and only its url is
        // replaced, so its sdk stays other.sdk.
        NetworkBridge.RequestInfo existing = new NetworkBridge.RequestInfo("other.sdk", "http://old/");
        NetworkBridge.b.put(System.identityHashCode(request), existing);
        assertEquals("again", enqueue(request));
        assertSame(existing, NetworkBridge.b.get(System.identityHashCode(request)));
        assertEquals("RequestInfo{sdk=other.sdk, url=" + server.url("/again") + "}", existing.toString());
    }

    @Test
    public void responseBodyTakesOverTheResponsesEntry() {
        Request request = new Request.Builder().url("http://localhost/").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create("x", null)).build();
        // With no entry under the response's key, body() is passed through unchanged and nothing
        // is added to the map.
        assertSame(response.body(), AdJoeNetworkBridge.okhttp3Response_body(response));
        assertTrue(NetworkBridge.b.isEmpty());

        NetworkBridge.RequestInfo info = new NetworkBridge.RequestInfo("io.adjoe.protection", "http://localhost/");
        // Once the response has an entry, the same RequestInfo is found under the body's key, and
        // a size of 1 shows the response's key was dropped as the body's key was added.
        NetworkBridge.b.put(System.identityHashCode(response), info);
        ResponseBody body = AdJoeNetworkBridge.okhttp3Response_body(response);
        assertSame(response.body(), body);
        assertSame(info, NetworkBridge.b.get(System.identityHashCode(body)));
        assertEquals(1, NetworkBridge.b.size());
    }
}
