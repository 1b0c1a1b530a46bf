/*
 * Covers the cash-withdrawal application screen for a D+0 merchant. It uploads a receipt photo for
 * a row and checks that only rows with a receipt can be ticked. It submits through the success
 * screen to the check-progress list. It also checks a closed withdrawal window, an empty
 * submission, an upload the server refuses and a session ended by a login elsewhere. The helpers
 * share picking a photo from the album and read upload state from the app's camera folder and from
 * the drawable the receipt image was created from.
 */
package com.vallanor.edotmcht.activity.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.LoginActivity;
import com.vallanor.edotmcht.activity.SuccessActivity;
import com.vallanor.edotmcht.activity.progress.TxCheckProgressListActivity;
import com.vallanor.edotmcht.widget.MessageDialog;
import com.weldera.widget.pulltorefresh.PtrPageListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives real bitmaps, so the test can compress the photo and measure the size
 * of the image the app shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxTransListActivityTest extends AppHarness {

    private TxTransListActivity openFromHome() {
        loginAs(D0_ACCOUNT);
        return openFromHome("申请提现");
    }

    private static PtrPageListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /** Taps the row's receipt, picks the album and answers with a photo the test makes. */
    private static void choosePhoto(TxTransListActivity activity, int position) throws Exception {
        row(list(activity), position).findViewById(R.id.iv_receipt).performClick();
        lastDialog().findViewById(R.id.btn_from_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 2400x1800 image is large enough that the app has to subsample it when it shows the
        // image.
        Bitmap photo = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        // The photo is written under external storage as an album file, and its file Uri is handed
        // back as the picker's answer.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/receipt.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK with the file Uri for the pending pick intent plays the album
        // returning the chosen photo.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Counts receipt_* files in the app's camera folder; when the folder is missing, list()
     * returns null, which counts as zero.
     */
    private static int receipts() {
        String[] names = new File(App.CAMERA_DIR).list((dir, name) -> name.startsWith("receipt_"));
        return names == null ? 0 : names.length;
    }

    /**
     * Reports which drawable resource the receipt image was created from, which tells the
     * uploading and failed icons apart.
     */
    private static int createdFrom(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_receipt)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void applicationGoesFromReceiptToCheckProgress() throws Exception {
        TxTransListActivity activity = openFromHome();
        // With the server's cash window untouched, the screen shows an all-day window, so every
        // row can take a receipt.
        assertEquals("提现时间：00:00:00 - 23:59:59", text(activity, R.id.tv_tx_time));
        PtrPageListView list = list(activity);
        assertEquals(20, rowCount(list));

        int receipts = receipts();
        choosePhoto(activity, 0);
        // Right after the pick, before the upload has answered, the receipt shows the uploading
        // icon.
        assertEquals(R.drawable.btn_uploading, createdFrom(row(list, 0)));
        // A finished upload ticks the row's checkbox without a tap.
        waitUntil(() -> ((CheckBox) row(list, 0).findViewById(R.id.checkButton)).isChecked());
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(list, 0).findViewById(R.id.iv_receipt)).getDrawable()).getBitmap();
        // 2400x1800 is sampled down by 4 to stay within the pixel limit
        assertEquals(600 * 450, shown.getWidth() * shown.getHeight());
        // Exactly one new receipt_ file in the camera folder shows the app kept its own copy of
        // the photo.
        assertEquals(receipts + 1, receipts());

        // Row 1 has no receipt, so ticking it is refused with a toast and the box stays unticked.
        CheckBox other = row(list, 1).findViewById(R.id.checkButton);
        other.performClick();
        idleFor(100);
        assertEquals("请先上传交易凭证", lastToast());
        assertFalse(other.isChecked());

        // Submitting the ticked row starts SuccessActivity for a result; the wait peeks until the
        // next started activity is that screen.
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null && SuccessActivity.class.getName()
                .equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult success = shadowOf(activity).getNextStartedActivityForResult();
        SuccessActivity successActivity = open(success.intent);
        assertEquals("申请提现", text(successActivity, R.id.header_title));
        // Going back from the success screen sets RESULT_OK, and that result is then fed to the
        // list screen.
        successActivity.findViewById(R.id.header_back_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(successActivity).getResultCode());

        // Receiving the result makes the list screen finish and open the check-progress list,
        // where the single new batch awaits review and its batch number starts with P.
        shadowOf(activity).receiveResult(success.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        TxCheckProgressListActivity progress = open(nextStarted(activity));
        waitUntil(() -> !progress.isShowLoading());
        PtrPageListView batch = progress.findViewById(R.id.listView);
        assertEquals(1, rowCount(batch));
        assertEquals("申请待审核", text(row(batch, 0), R.id.tv_cash_status));
        assertTrue(text(row(batch, 0), R.id.tv_cash_patch).startsWith("P"));
    }

    @Test
    public void closedWindowLeavesReceiptsUntappable() throws Exception {
        // Setting start and end both to midnight before the screen opens leaves no window, so rows
        // offer no receipt tap and hide their checkbox.
        server.data.getJSONObject("cashWindow").put("startTime", "00:00:00").put("endTime", "00:00:00");
        TxTransListActivity activity = openFromHome();
        View row = row(list(activity), 0);
        assertFalse(row.findViewById(R.id.iv_receipt).hasOnClickListeners());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.checkButton).getVisibility());
    }

    @Test
    public void submitWithNothingTickedSendsNothing() throws Exception {
        loginAs(D0_ACCOUNT);
        TxTransListActivity activity = open(TxTransListActivity.class);
        waitUntil(() -> !activity.isShowLoading());
        // The server's application count is taken before the click so the test can show none was
        // added.
        int applications = server.data.getJSONArray("cashApplications").length();
        activity.findViewById(R.id.btn_ok).performClick();
        idleFor(100);
        assertEquals("请选择要申请提现的交易", lastToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(applications, server.data.getJSONArray("cashApplications").length());
    }

    @Test
    public void refusedUploadShowsTheFailure() throws Exception {
        TxTransListActivity activity = openFromHome();
        // The pull-to-refresh list wraps the app's adapter in a HeaderViewListAdapter, so the
        // first row's sequence number is read through the wrapped adapter.
        String sysSeqNum = ((TxTransListAdapter) ((android.widget.HeaderViewListAdapter) list(activity).getRefreshableView()
                .getAdapter()).getWrappedAdapter()).getItem(0).sysSeqNum;
        // applied for meanwhile from elsewhere
        server.data.getJSONArray("cashApplications").put(new JSONObject().put("cashPatch", "P9").put("sysSeqNum", sysSeqNum)
                .put("date", "2000-01-01").put("cashTime", "10:00:00").put("cashStatus", "1").put("errDesc", ""));

        // With an application already on the server for that transaction, the upload is refused:
        // the icon turns to the failure drawable, the server's message is toasted and the row
        // stays unticked.
        choosePhoto(activity, 0);
        waitUntil(() -> createdFrom(row(list(activity), 0)) == R.drawable.btn_upload_fail);
        assertEquals("交易不存在或已申请提现", lastToast());
        assertFalse(((CheckBox) row(list(activity), 0).findViewById(R.id.checkButton)).isChecked());
    }

    @Test
    public void loginElsewhereLogsOutToTheLoginScreen() throws Exception {
        loginAs(D0_ACCOUNT);
        // A second login for the same account leaves this session outdated. The list's first
        // request then ends in a message dialog, and its OK logs out, finishes the screen and
        // opens the login screen.
        loginElsewhere(D0_ACCOUNT);
        TxTransListActivity activity = open(TxTransListActivity.class);
        waitUntil(() -> lastDialog() instanceof MessageDialog);
        lastDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(App.isLogin());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
