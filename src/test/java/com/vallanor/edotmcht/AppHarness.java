package com.vallanor.edotmcht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.vallanor.edotmcht.activity.HomeActivity;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.LoginRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.weldera.widget.pulltorefresh.PtrPageListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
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

    /** Opens the home screen, taps the menu entry and waits until the screen it opens has loaded. */
    public static <T extends BaseActivity> T openFromHome(String label) {
        Activity home = open(HomeActivity.class);
        tapMenu(home, label);
        T screen = open(nextStarted(home));
        waitUntil(() -> !screen.isShowLoading());
        return screen;
    }

    /** Taps the home menu entry with the label. */
    public static void tapMenu(Activity home, String label) {
        GridView grid = home.findViewById(R.id.gv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text(grid.getChildAt(i), R.id.textView).equals(label)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** Rows of a list screen's data adapter, without the list's own header and footer views. */
    public static int rowCount(PtrPageListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    public static View row(PtrPageListView list, int position) {
        ListView listView = list.getRefreshableView();
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getView(position, null, listView);
    }

    public static void clickRow(PtrPageListView list, int position) {
        ListView listView = list.getRefreshableView();
        listView.performItemClick(row(list, position), position + listView.getHeaderViewsCount(), position);
    }

    /** The value shown in an include_detail_row. */
    public static String detail(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.tv_value);
    }

    /** Opens the date row's wheel dialog, checks that OK shows, turns the wheels to the date and presses OK. */
    public static void pickDate(Activity activity, int rowId, LocalDate date) {
        activity.findViewById(rowId).findViewById(R.id.value).performClick();
        Dialog dialog = lastDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = dialog.findViewById(R.id.btn_ok);
        int[] okAt = new int[2];
        ok.getLocationInWindow(okAt);
        assertTrue("OK lies outside the dialog", okAt[1] + ok.getHeight() <= dialog.getWindow().getDecorView().getHeight());
        ((AbstractWheel) dialog.findViewById(R.id.year)).setCurrentItem(date.getYear() - LocalDate.now().getYear() + 10);
        ((AbstractWheel) dialog.findViewById(R.id.month)).setCurrentItem(date.getMonthValue() - 1);
        ((AbstractWheel) dialog.findViewById(R.id.day)).setCurrentItem(date.getDayOfMonth() - 1);
        ok.performClick();
    }

    /** Opens a list's filter screen (查询), lets the test choose, presses OK and hands back the result. */
    public static void filter(Activity list, java.util.function.Consumer<Activity> choose) {
        list.findViewById(R.id.header_right_button).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        Activity cond = open(forResult.intent);
        choose.accept(cond);
        cond.findViewById(R.id.btn_ok).performClick();
        assertTrue(cond.isFinishing());
        shadowOf(list).receiveResult(forResult.intent, shadowOf(cond).getResultCode(), shadowOf(cond).getResultIntent());
    }

    /** Logs the operator in from another device, straight at the stand-in. */
    public void loginElsewhere(String account) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getHost() + "/oprInfo/login.do").openConnection();
        connection.setDoOutput(true);
        String paramData = "{\"oprId\":\"" + account + "\",\"oprPwd\":\"" + PASSWORD + "\"}";
        connection.getOutputStream().write(("deviceId=other-device&versionCode=1&paramData="
                + URLEncoder.encode(paramData, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
