package com.vallanor.edotmcht;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanor.edotmcht.api.SpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import merchant.MerchantServer;

/**
 * Starts the app as Android would, against the merchant server stand-in: App from the manifest
 * (Robolectric creates it), debug.host pointed at the stand-in, an operator remembered from an
 * earlier login, then the launcher activity. It prints the texts of the screen that auto-login
 * reaches and saves a screenshot of it as target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MerchantServer server = new MerchantServer();
        server.start(0);
        AppHarness.pointAppAt(server.getHost());
        SpApi.setUserAccount(AppHarness.D0_ACCOUNT);
        SpApi.setUserPassword(AppHarness.PASSWORD);
        SpApi.setUserAutoLogin(true);

        App app = App.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = AppHarness.open(launch);
        AppHarness.idleFor(1000);
        AppHarness.waitUntil(welcome::isFinishing);
        Activity screen = AppHarness.open(AppHarness.nextStarted(welcome));
        AppHarness.idleFor(500);

        View root = screen.getWindow().getDecorView();
        System.out.println("Merchant server stand-in: " + server.getHost());
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
