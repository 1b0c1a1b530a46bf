/*
 * Tests the version update path: a higher version code on the server makes opening home show a
 * VersionDialog, and accepting it downloads the file and starts an install intent on the
 * application context. A download that fails can be started again until one succeeds, including a
 * chunked transfer. An equal version shows no dialog.
 */
package com.vallanor.edotmcht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.function.VersionDownloader;
import com.vallanor.edotmcht.widget.VersionDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class VersionUpdateTest extends AppHarness {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Raising versionCode to 2 makes the server's version newer than the app's.
        server.data.getJSONObject("version").put("versionCode", 2).put("versionNum", "1.1").put("versionData", "修复若干问题");
        open(HomeActivity.class);
        waitUntil(() -> lastDialog() instanceof VersionDialog);
        VersionDialog dialog = (VersionDialog) lastDialog();
        assertEquals("1.1", text(dialog.getWindow().getDecorView(), R.id.tv_version_name));
        assertEquals("修复若干问题", text(dialog.getWindow().getDecorView(), R.id.tv_version_desc));

        dialog.findViewById(R.id.btn_ok).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The install intent is started from the application, not from an activity, so the test
        // polls the application's started activities.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("edotmcht.apk", apk.getName());
        // The downloaded file must have the full 120000 bytes the server sends.
        assertEquals(120000, apk.length());
    }

    @Test
    public void failedDownloadCanStartAgainAndAChunkedOneInstalls() throws Exception {
        // With chunked on and fileSize removed from the server data, the first download ends with
        // the error toast.
        JSONObject version = server.data.getJSONObject("version").put("versionCode", 2).put("chunked", true);
        Object fileSize = version.remove("fileSize");
        VersionDownloader downloader = new VersionDownloader(server.getHost() + "/download/edotmcht.apk");
        downloader.startDownload();
        waitUntil(() -> "下载发生错误".equals(lastToast()));
        // Pauses 100 ms of real time before the next start.
        Thread.sleep(100);

        version.put("fileSize", fileSize);
        // A directory created at the download's target path is in the way of the second start; it
        // is removed after 300 ms.
        File inTheWay = new File(Environment.getExternalStorageDirectory(), "edotmcht.apk/in-the-way");
        inTheWay.mkdirs();
        downloader.startDownload();
        Thread.sleep(300);
        inTheWay.delete();
        inTheWay.getParentFile().delete();

        Application app = RuntimeEnvironment.getApplication();
        // Each poll without an install intent calls startDownload again, so repeated starts must
        // be allowed until one download completes.
        waitUntil(() -> {
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return true;
            }
            downloader.startDownload();
            return false;
        });
        assertEquals(120000, new File(shadowOf(app).getNextStartedActivity().getData().getPath()).length());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        open(HomeActivity.class);
        // Real time lets the version check finish, then the looper runs so any dialog would be
        // showing.
        Thread.sleep(500);
        idleFor(100);
        assertNull(lastDialog());
    }
}
