/*
 * Downloads one file from a URL into a directory on two threads and then opens the package
 * installer for it. startDownload parses the URL and starts DownloadThread, which requests the
 * file, names the save file, posts a progress notification, starts WriteThread and then reads the
 * body into blocks of about 50 KB queued on a shared vector. WriteThread waits on a shared lock,
 * writes each queued block to the file and updates the notification; at 100 percent the
 * notification is cancelled and the installer opened. The atomic run flag gates both threads:
 * stopDownload, an error or the final block clears it, and both loops then end.
 */
package com.vallanor.edotmcht.function;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.android.libs.util.LogUtils;
import com.android.libs.util.SDCardUtils;
import com.android.libs.util.StreamUtils;
import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class VersionDownloader {

    /**
     * Action of the broadcast sent when the notification is tapped.
     */
    private static final String DOWNLOAD_ACTION = "download";
    /**
     * The read buffer size; bytes accumulate until WRITE_SIZE is reached, so every block handed to
     * the writer holds at least 50 KB except the final remainder.
     */
    private static final int READ_SIZE = 50 * 1024;
    private static final int WRITE_SIZE = 50 * 1024;

    /**
     * One fixed id, so each notify or cancel acts on the same notification entry.
     */
    private static final int NOTIFY_ID = 0x1234;

    private String mUrl;
    private URI mUri;
    private File mSaveFile;
    /**
     * Request attempts; an exception moves to the next attempt, while any received status code
     * ends the loop.
     */
    private int mMaxRetry = 3;
    /**
     * Read by the caller, reader and writer threads; true from startDownload until a stop, a
     * failure or the final block.
     */
    private AtomicBoolean mRun = new AtomicBoolean(false);
    private File mDownloadDir;
    /**
     * Filled by the reader and drained in order by the writer; mDataBlockLock is the monitor the
     * writer waits on.
     */
    private Vector<DataBlock> mDataBlockList = new Vector<DataBlock>(5);
    private Object mDataBlockLock = new Object();
    private Notification mNotification;
    private NotificationManager mNotificationManager;

    public VersionDownloader(String url) {
        mUrl = url;
        mDownloadDir = SDCardUtils.getSDCardDirectory();
        mNotificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates the directory if it is absent; it takes effect only for downloads started
     * afterwards.
     */
    public void setDownloadDir(String path) {
        mDownloadDir = new File(path);

        if (!mDownloadDir.exists()) {
            mDownloadDir.mkdirs();
        }
    }

    public void setMaxRetryCount(int count) {
        mMaxRetry = count;
    }

    public void startDownload() {
        // A second call while a download is running is ignored.
        if (mRun.get()) {
            return;
        }
        if (!SDCardUtils.isSDCardEnabled()) {
            App.showToast("存储卡未挂载，不能下载");
            return;
        }
        try {
            // A malformed URL is logged and aborts before any state changes.
            mUri = new URI(mUrl);
        } catch (URISyntaxException e) {
            LogUtils.e(e);
            return;
        }
        // The old notification and any leftover blocks are removed before the flag is raised, so
        // the new threads start with an empty queue.
        mNotificationManager.cancel(NOTIFY_ID);
        mDataBlockList.clear();
        mRun.set(true);
        new DownloadThread().start();
    }

    /**
     * Only lowers the flag; the reader throws at its next loop check and the writer exits once
     * woken.
     */
    public void stopDownload() {
        mRun.set(false);
    }

    /**
     * Posts the notification with the custom layout showing the file name; tapping it sends the
     * download broadcast.
     */
    private void createNotification(String filename) {
        mNotificationManager.cancel(NOTIFY_ID);

        mNotification = new Notification();
        Intent intent = new Intent(DOWNLOAD_ACTION);
        mNotification.contentIntent = PendingIntent.getBroadcast(App.getInstance(), -19, intent, 0);
        mNotification.icon = R.drawable.ic_launcher;
        RemoteViews rv = new RemoteViews(App.getInstance().getPackageName(), R.layout.notification_download);
        mNotification.contentView = rv;
        mNotification.contentView.setTextViewText(R.id.text_download_filename, filename);
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Each call swaps in a fresh layout holding only the bar and the percent text, then reposts
     * under the same id.
     */
    private void updateProgress(int percent) {
        if (mNotification != null) {
            RemoteViews rv = new RemoteViews(App.getInstance().getPackageName(), R.layout.notification_download);
            mNotification.contentView = rv;
            mNotification.contentView.setProgressBar(R.id.progressbar, 100, percent, false);
            mNotification.contentView.setTextViewText(R.id.progress_text, String.valueOf(percent));
            mNotificationManager.notify(NOTIFY_ID, mNotification);
            if (percent == 100) {
                mNotificationManager.cancel(NOTIFY_ID);
                installApk();
            }
        }
    }

    private void installApk() {
        Intent i = new Intent();  
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        i.setAction(Intent.ACTION_VIEW);  
        // The saved file is opened with the APK MIME type so the system installer handles it.
        i.setDataAndType(Uri.fromFile(mSaveFile), "application/vnd.android.package-archive");  
        App.getInstance().startActivity(i);
    }

    private void clear() {
        mRun.set(false);
    }

    /**
     * One chunk of the body; isEnd marks the chunk that completes it.
     */
    class DataBlock {
        byte[] data;
        boolean isEnd;
    }

    private class DownloadThread extends Thread {

        @Override
        public void run() {
            // Each attempt uses a new client; for example with mMaxRetry 3 and three connection
            // exceptions, the loop ends and clear runs below.
            for (int i = 0; i < mMaxRetry; i++) {
                HttpClient httpClient = null;
                try {
                    httpClient = new DefaultHttpClient();
                    HttpGet get = new HttpGet();
                    get.setURI(mUri);
                    HttpContext httpContext = new BasicHttpContext();
                    HttpResponse response = httpClient.execute(get, httpContext);
                    switch (response.getStatusLine().getStatusCode()) {
                    case HttpStatus.SC_OK: // 不使用Range下载时状态码是200
                    case HttpStatus.SC_PARTIAL_CONTENT: // 使用Range下载时状态码是206（部分内容）
                        String filename = getDownloadFileName(response);
                        mSaveFile = new File(mDownloadDir, filename);
                        // An older file of the same name is removed before the writer creates it
                        // again.
                        if (mSaveFile.exists()) {
                            mSaveFile.delete();
                        }
                        createNotification(filename);
                        // Returns once reading ends; the writer may still be flushing queued
                        // blocks. A failure shows a toast and removes the notification.
                        if (!dealResponse(response)) {
                            App.showToast("下载发生错误");
                            mNotificationManager.cancel(NOTIFY_ID);
                        }
                        return;
                    default:
                        App.showToast("下载发生错误");
                        // Any other status ends the download without another attempt.
                        clear();
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                } finally {
                    if (httpClient != null) {
                        // Runs after readData has consumed the body on this thread, releasing the
                        // connection of each attempt.
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            }
            clear();
        }

        /**
         * Takes the filename parameter of the first Content-Disposition header, otherwise the last
         * path segment of the URL, for example v2.apk for a URL ending in /app/v2.apk.
         */
        private String getDownloadFileName(HttpResponse response) {
            String filename = null;
            if (response.containsHeader("Content-Disposition")) {
                Header header = response.getFirstHeader("Content-Disposition");
                HeaderElement he = header.getElements()[0];
                NameValuePair nvp = he.getParameterByName("filename");
                filename = nvp.getValue();
            } else {
                filename = new File(mUrl).getName();
            }
            // Keeping only the last segment strips any directory part, so "../../x.apk" becomes
            // "x.apk" and the file stays in mDownloadDir; an empty, "." or ".." result falls back
            // to the URL name.
            filename = new File(filename).getName();
            if (filename.length() == 0 || ".".equals(filename) || "..".equals(filename)) {
                filename = new File(mUrl).getName();
            }
            return filename;
        }

        private boolean dealResponse(HttpResponse response) throws IOException {
            HttpEntity entity = response.getEntity();
            // Without a length (a chunked answer) the body is read whole first, which gives it one.
            if (entity.getContentLength() < 0) {
                entity = new BufferedHttpEntity(entity);
            }
            // This length is what the writer divides by to compute the percent.
            long totalSize = entity.getContentLength();

            // The writer starts before reading and waits on the lock until the first block
            // arrives.
            WriteThread t = new WriteThread(totalSize);
            t.start();

            return readData(entity);

        }

        /**
         * Reads until done reaches the total length; if each read fills the buffer, a 120000-byte
         * body gives blocks of 51200, 51200 and 17600 bytes, only the last with isEnd true.
         */
        private boolean readData(HttpEntity entity) {
            long total = entity.getContentLength();
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            byte[] buf = new byte[READ_SIZE];
            int size = -1;
            int done = 0;
            int bufferSize = 0;
            boolean success = true;
            try {
                is = entity.getContent();
                baos = new ByteArrayOutputStream();
                while ((done < total)) {
                    if (!mRun.get()) {
                        // A stop request surfaces as an exception, handled by the catch below.
                        throw new IOException("Download stopped");
                    }
                    size = is.read(buf);
                    if (size != -1) {
                        done += size;
                        bufferSize += size;
                        baos.write(buf, 0, size);
                        if (bufferSize >= WRITE_SIZE) {
                            addDataBlock(baos.toByteArray(), done >= total);
                            // A new stream per block keeps the next block from repeating the bytes
                            // just queued.
                            baos = new ByteArrayOutputStream();
                            bufferSize = 0;
                        }
                    } else {
                        throw new IOException("Unexpected end of stream");
                    }
                }

                // The remainder below WRITE_SIZE left when the loop ends.
                if (bufferSize > 0) {
                    addDataBlock(baos.toByteArray(), done >= total);
                }
            } catch (Exception e) {
                LogUtils.e(e);
                mRun.set(false);
                // The caller treats false as a failed download and removes the notification.
                success = false;
                // wake the writer so it can see the stop flag
                synchronized (mDataBlockLock) {
                    mDataBlockLock.notifyAll();
                }
            } finally {
                StreamUtils.closeStream(is);
                StreamUtils.closeStream(baos);
            }

            return success;
        }

        /**
         * Appends under the lock and wakes the writer if it is waiting on an empty queue.
         */
        private void addDataBlock(byte[] data, boolean isEnd) {
            DataBlock dataBlock = new DataBlock();
            dataBlock.data = data;
            dataBlock.isEnd = isEnd;
            synchronized (mDataBlockLock) {
                mDataBlockList.add(dataBlock);
                mDataBlockLock.notifyAll();
            }
        }

    }

    /**
     * Consumes the block queue on its own thread so disk writes don't stall network reads.
     */
    private class WriteThread extends Thread {

        private long mTotalSize;

        public WriteThread(long total) {
            mTotalSize = total;
        }

        @Override
        public void run() {
            int writeSize = 0;
            FileOutputStream fos = null;
            try {
                // If the file can't be opened, fos stays null and the loop below breaks at once,
                // so nothing is written.
                fos = new FileOutputStream(mSaveFile);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            while (mRun.get()) {
                if (fos == null) {
                    break;
                }
                // Waits only while the queue is empty; woken by addDataBlock or by the reader's
                // failure path.
                synchronized (mDataBlockLock) {
                    try {
                        if (mDataBlockList.isEmpty()) {
                            mDataBlockLock.wait();
                        }
                    } catch (InterruptedException e) {
                        LogUtils.e(e);
                    }
                }
                // Drains every queued block, rechecking the flag so a stop halts mid-queue.
                while (!mDataBlockList.isEmpty() && mRun.get()) {
                    DataBlock block = mDataBlockList.remove(0);
                    if (block == null || block.data == null || block.data.length <= 0) {
                        continue;
                    }
                    try {
                        fos.write(block.data);
                        writeSize += block.data.length;
                        // The 100L makes the product a long; for 102400 of 120000 bytes it gives
                        // 10240000 / 120000 = 85.
                        int percent = (int) (writeSize * 100L / mTotalSize);
                        updateProgress(percent);
                        // The final block ends both loops; updateProgress has already opened the
                        // installer at 100.
                        if (block.isEnd) {
                            mRun.set(false);
                            break;
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        mRun.set(false);
                    }
                }
            }
            // Closes the file and lowers the flag however the loop ended.
            StreamUtils.closeStream(fos);
            clear();
        }

    }

}
