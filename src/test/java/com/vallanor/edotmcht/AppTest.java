/*
 * Tests App's start-up wiring on its own, without the harness's per-test server: the built-in
 * host, the debug properties file sending every request to another host, a non-debuggable build
 * ignoring that file, and the crash handler writing a log before passing the exception on. Tests
 * that start a server stop it themselves, and the crash test puts the earlier default handler back
 * when it ends.
 */
package com.vallanor.edotmcht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.model.net.LoginRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import merchant.MerchantServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void debugFileSendsEveryRequestToItsHost() throws Exception {
        // No debug file has been written yet, so the host is still the built-in constant.
        assertEquals(Constant.SERVER_HOST, App.getInstance().mHost);

        MerchantServer server = new MerchantServer();
        // Port 0 lets the server take any free local port; getHost then reports the real address.
        server.start(0);
        try {
            AppHarness.pointAppAt(server.getHost());
            assertEquals(server.getHost(), App.getInstance().mHost);
            assertTrue(App.getInstance().mDebug);

            AtomicReference<LoginRes> res = new AtomicReference<LoginRes>();
            // A real login against the local server shows that requests follow mHost; the reply
            // comes back off the main thread, hence the wait below.
            ServerApi.login(AppHarness.T1_ACCOUNT, AppHarness.PASSWORD, response -> res.set((LoginRes) response));
            AppHarness.waitUntil(() -> res.get() != null);
            assertEquals("青禾餐厅", res.get().mchtNm);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop();
        }
    }

    @Test
    public void releaseBuildIgnoresTheDebugFile() throws Exception {
        // Clearing FLAG_DEBUGGABLE makes onCreate treat the app as a release build, so the debug
        // file written next must leave both the host and mDebug unchanged.
        App.getInstance().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        AppHarness.pointAppAt("http://localhost:8090/MerApp");
        assertEquals(Constant.SERVER_HOST, App.getInstance().mHost);
        assertFalse(App.getInstance().mDebug);
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
        // This recording handler becomes the previous handler that the one installed by
        // App.onCreate is expected to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
        try {
            App.getInstance().onCreate();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            });
            crashing.start();
            crashing.join();

            assertEquals("boom in worker", handedOn.get().getMessage());
            File[] logs = new File(App.LOG_DIR).listFiles();
            assertNotNull(logs);
            // One crash must give exactly one log file.
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            assertTrue(log.contains("java.lang.IllegalStateException: boom in worker"));
            assertSame(ExceptionHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // Putting the earlier handler back stops the recording lambda from catching crashes in
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
