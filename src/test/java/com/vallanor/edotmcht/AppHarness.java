package com.vallanor.edotmcht;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.model.net.LoginRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import merchant.MerchantServer;

/**
 * Each test gets a fresh merchant server stand-in on a free local port. The SD card is mounted and
 * edotmcht_debug.properties points debug.host at the stand-in; App.onCreate then reads it, as it
 * does when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    public static final String D0_ACCOUNT = "13800000001";
    public static final String T1_ACCOUNT = "13900000002";
    public static final String PASSWORD = "123456";

    protected MerchantServer server;

    @Before
    public void startServer() throws Exception {
        server = new MerchantServer();
        server.start(0);
        pointAppAt(server.getHost());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void pointAppAt(String host) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File debugFile = new File(Environment.getExternalStorageDirectory(), App.DEBUG_FILE);
        try (FileWriter writer = new FileWriter(debugFile)) {
            writer.write("debug.host=" + host + "\n");
        }
        App.getInstance().onCreate();
    }

    /** Runs the main looper until the condition holds; background HTTP work needs real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets delayed messages and animations of the main looper run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in through ServerApi.login and App.login, as LoginActivity does. */
    public static void loginAs(final String account) {
        ServerApi.login(account, PASSWORD, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                App.login(account, PASSWORD, (LoginRes) response, true);
            }
        });
        waitUntil(() -> account.equals(App.getInstance().mSession.account));
    }

    public static <T extends Activity> T open(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Starts the activity the given intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
