/*
 * Runs HttpUtils and HttpConnectionProxy against a loopback HttpServer started fresh for each
 * test. Its /echo context answers with the request method, the raw query and the body.
 * Asynchronous calls report through a Recorder: run starts a call, waits until the Recorder holds
 * a body or a failure, and returns the body. The tests compare that body with the exact text the
 * server should echo.
 */
package com.android.libs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vallanor.edotmcht.AppHarness;

import org.apache.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer mEcho;
    private String mUrl;
    /**
     * One client per test instance, shared by every call and by Recorder to read the response
     * text.
     */
    private final HttpClientProxy mClient = new HttpClientProxy();

    /** A local endpoint that answers with the method, the query and the body it got. */
    @Before
    public void startEcho() throws Exception {
        // Port 0 lets the system pick a free port, read back when mUrl is built; a backlog of 0
        // means the system default.
        mEcho = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mEcho.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // A GET has no body, so its answer ends right after the newline; with no query string
            // getRawQuery gives null, which concatenation prints as null.
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + "\n"
                    + new String(body, StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        mEcho.start();
        mUrl = "http://127.0.0.1:" + mEcho.getAddress().getPort() + "/echo";
        mClient.setEncoding("UTF-8");
    }

    @After
    public void stopEcho() {
        mEcho.stop(0);
    }

    private static class Recorder implements HttpListener<HttpResponse> {
        final AtomicReference<String> body = new AtomicReference<String>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        HttpClientProxy client;

        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            // Asserts that success callbacks are delivered on the main looper.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            body.set(client.getResponseString(response));
        }

        @Override
        public void onFailure(Exception e) {
            failure.set(e);
        }
    }

    private String run(java.util.function.Consumer<Recorder> call) {
        Recorder recorder = new Recorder();
        recorder.client = mClient;
        call.accept(recorder);
        AppHarness.waitUntil(() -> recorder.body.get() != null || recorder.failure.get() != null);
        // The body stays null when only a failure arrived, so the caller's equality check then
        // fails on null.
        return recorder.body.get();
    }

    @Test
    public void eachCallReachesTheEndpointAndAnswersOnTheMainThread() throws Exception {
        HttpRequestParams params = new HttpRequestParams();
        params.addParameter("a", "1");
        params.addParameter("b", "x y");

        // Parameters go into the query form-encoded, with the space in x y becoming +; POST sends
        // the same encoding as the body.
        assertEquals("GET a=1&b=x+y\n", run(r -> HttpUtils.doGet(mClient, mUrl, params, r)));
        assertEquals("POST null\na=1&b=x+y", run(r -> HttpUtils.doPost(mClient, mUrl, params, r)));
        // The expected text shows that the string arrives unchanged as the body, with the
        // non-ASCII character intact under the UTF-8 encoding set in startEcho.
        assertEquals("POST null\n{\"k\":\"值\"}", run(r -> HttpUtils.doBytesPost(mClient, mUrl, "{\"k\":\"值\"}", r)));

        File file = File.createTempFile("part", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("file content");
        }
        // Adding a File makes the request multipart; the checks below expect text parts to arrive
        // raw, x y with a space, not form-encoded.
        params.addParameter("upload", file);
        String multipart = run(r -> HttpUtils.doMultipartPost(mClient, mUrl, params, r));
        assertTrue(multipart.contains("name=\"b\""));
        assertTrue(multipart.contains("\r\n\r\nx y\r\n"));
        assertTrue(multipart.contains("filename=\"" + file.getName() + "\""));
        assertTrue(multipart.contains("file content"));
    }

    @Test
    public void connectionMultipartSendsTextAsItIs() throws Exception {
        HttpRequestParams params = new HttpRequestParams();
        params.addParameter("b", "x y 值");
        HttpConnectionProxy proxy = new HttpConnectionProxy();
        proxy.setEncoding("UTF-8");
        proxy.doMultipartPost(mUrl, params);
        assertTrue(proxy.getResponseString().contains("name=\"b\"\r\n\r\nx y 值\r\n"));
    }

    @Test
    public void failureReachesOnFailure() {
        // Stopping the server first makes the connection fail, so only onFailure can end the wait.
        mEcho.stop(0);
        Recorder recorder = new Recorder();
        recorder.client = mClient;
        HttpUtils.doPost(mClient, mUrl, new HttpRequestParams(), recorder);
        AppHarness.waitUntil(() -> recorder.failure.get() != null);
        assertNotNull(recorder.failure.get());
    }
}
