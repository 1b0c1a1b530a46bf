/*
 * Tests the review-progress list against the local server's data: today's three applications, a
 * row's detail screen, and filtering by status or date. Filters are chosen on the condition
 * screen, whose result is fed back to the list, and the list then reloads. Also covered are a
 * batch number passed in the launch intent, clearing conditions, the empty-day text, reloading
 * after a connection error and the server's refusal message.
 */
package com.vallanor.edotmcht.activity.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.weldera.widget.pulltorefresh.PtrPageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import merchant.MerchantServer;

public class TxCheckProgressListActivityTest extends AppHarness {

    /**
     * Waits until the screen's first load has finished, then hands the screen back.
     */
    private static TxCheckProgressListActivity loaded(TxCheckProgressListActivity activity) {
        waitUntil(() -> !activity.isShowLoading());
        return activity;
    }

    private static PtrPageListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /**
     * Taps the status row's value to open its choice dialog, then clicks the entry at the
     * position.
     */
    private static void chooseStatus(Activity cond, int position) {
        cond.findViewById(R.id.inc_cash_status).findViewById(R.id.value).performClick();
        ListView statuses = lastDialog().findViewById(R.id.listView);
        statuses.performItemClick(statuses.getAdapter().getView(position, null, statuses), position, position);
    }

    @Test
    public void showsTodaysApplicationsTheirDetailAndFiltersByStatus() {
        loginAs(D0_ACCOUNT);
        TxCheckProgressListActivity activity = openFromHome("审核进度");
        PtrPageListView list = list(activity);
        // Today's data holds three applications, and the first row is the refused one.
        assertEquals(3, rowCount(list));
        assertEquals("审核拒绝", text(row(list, 0), R.id.tv_cash_status));

        clickRow(list, 0);
        Activity detail = open(nextStarted(activity));
        assertEquals("P20000002", detail(detail, R.id.inc_cash_patch));
        assertEquals("审核拒绝", detail(detail, R.id.inc_cash_status));
        assertEquals("凭证不清晰", detail(detail, R.id.inc_err_desc));

        // Position 1 in the status dialog leaves one row.
        filter(activity, cond -> chooseStatus(cond, 1));
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(1, rowCount(list));
        assertEquals("审核成功", text(row(list, 0), R.id.tv_cash_status));
    }

    @Test
    public void batchPassedInNarrowsTheList() {
        loginAs(D0_ACCOUNT);
        // The launch intent carries batch P20000001, which narrows the list to two rows; the
        // second row shows that batch.
        TxCheckProgressListActivity activity = loaded(Robolectric.buildActivity(TxCheckProgressListActivity.class,
                TxCheckProgressListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "P20000001")).setup().get());
        assertEquals(2, rowCount(list(activity)));
        assertEquals("P20000001", text(row(list(activity), 1), R.id.tv_cash_patch));
    }

    @Test
    public void clearedConditionsShowTheWholeListAgain() {
        loginAs(D0_ACCOUNT);
        TxCheckProgressListActivity activity = loaded(open(TxCheckProgressListActivity.class));
        filter(activity, cond -> chooseStatus(cond, 1));
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(1, rowCount(list(activity)));

        // Choosing position 0 fills the status value; the header's right button on the condition
        // screen then clears it to an empty string, so OK sends no status and the full three rows
        // return.
        filter(activity, cond -> {
            chooseStatus(cond, 0);
            assertEquals("申请待审核", text(cond.findViewById(R.id.inc_cash_status), R.id.value));
            cond.findViewById(R.id.header_right_button).performClick();
            assertEquals("", text(cond.findViewById(R.id.inc_cash_status), R.id.value));
        });
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(3, rowCount(list(activity)));
    }

    @Test
    public void emptyDayShowsItsText() {
        loginAs(D0_ACCOUNT);
        TxCheckProgressListActivity activity = loaded(open(TxCheckProgressListActivity.class));
        // Five days back holds no applications, so the list's empty view shows with its own text.
        filter(activity, cond -> pickDate(cond, R.id.inc_txn_date, LocalDate.now().minusDays(5)));
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(0, rowCount(list(activity)));
        View empty = list(activity).getRefreshableView().getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("这天没有审核记录", text(empty, R.id.textView));
    }

    @Test
    public void connectionErrorOffersReload() throws Exception {
        loginAs(D0_ACCOUNT);
        int port = Integer.parseInt(server.getHost().replaceAll(".*:(\\d+)/.*", "$1"));
        // With the server stopped, the first load fails and the reload view appears.
        server.stop();
        TxCheckProgressListActivity activity = loaded(open(TxCheckProgressListActivity.class));
        View reload = activity.findViewById(R.id.reload);
        waitUntil(() -> reload.isShown());

        server = new MerchantServer();
        // The new server must use the old port because the app still points at the old host.
        server.start(port);
        reload.performClick();
        waitUntil(() -> !activity.isShowLoading());
        // A successful reload hides the reload view and fills the list.
        assertTrue(!reload.isShown());
        assertEquals(3, rowCount(list(activity)));
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        loginAs(D0_ACCOUNT);
        // A login from another device makes the server refuse the next request from this one.
        loginElsewhere(D0_ACCOUNT);
        TxCheckProgressListActivity activity = loaded(open(TxCheckProgressListActivity.class));
        waitUntil(() -> "您的账号已在其他终端登录".equals(lastToast()));
        // The refused load never set an adapter on the list.
        assertNull(list(activity).getRefreshableView().getAdapter());
    }
}
