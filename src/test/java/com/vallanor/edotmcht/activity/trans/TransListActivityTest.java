/*
 * Exercises the transaction list as a D+0 merchant. One test opens the list from the home screen
 * and checks the first page, one row's detail and a date filter. The other walks through
 * load-more, a load-more past the last page and pull-to-refresh. authCodeOf takes the expected
 * auth code from the server's own transaction records, so the detail check holds whichever
 * transaction sits in row 3.
 */
package com.vallanor.edotmcht.activity.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.weldera.widget.pulltorefresh.PtrPageListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

public class TransListActivityTest extends AppHarness {

    /**
     * Scans the server's transactions array for the matching sequence number and returns its
     * authrIdResp; an unknown number fails the test with that number as the message instead of
     * returning null.
     */
    private String authCodeOf(String sysSeqNum) throws Exception {
        JSONArray txns = server.data.getJSONArray("transactions");
        for (int i = 0; i < txns.length(); i++) {
            JSONObject txn = txns.getJSONObject(i);
            if (txn.getString("sysSeqNum").equals(sysSeqNum)) {
                return txn.getString("authrIdResp");
            }
        }
        throw new AssertionError(sysSeqNum);
    }

    @Test
    public void homeEntryOpensRecordsWithDetailAndDateFilter() throws Exception {
        loginAs(D0_ACCOUNT);
        TransListActivity activity = openFromHome("交易记录");
        PtrPageListView list = activity.findViewById(R.id.listView);
        assertEquals(20, rowCount(list));

        clickRow(list, 3);
        Activity detail = open(nextStarted(activity));
        String sysSeqNum = detail(detail, R.id.inc_sys_seq_num);
        assertEquals(authCodeOf(sysSeqNum), detail(detail, R.id.inc_authr_id_resp));
        assertEquals("48450000", detail(detail, R.id.inc_acq_inst_id_code));

        filter(activity, cond -> pickDate(cond, R.id.inc_txn_date, LocalDate.now().minusDays(2)));
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(4, rowCount(list));
    }

    @Test
    public void pagingLoadsTheNextPageAndStopsAtTheLast() {
        loginAs(D0_ACCOUNT);
        TransListActivity activity = open(TransListActivity.class);
        waitUntil(() -> !activity.isShowLoading());
        PtrPageListView list = activity.findViewById(R.id.listView);
        assertEquals(20, rowCount(list));

        // The footer count is taken before paging so its drop can be measured: 20 rows on the
        // first page and 25 after one load-more means the second page holds 5 rows and is the
        // last.
        int footers = list.getRefreshableView().getFooterViewsCount();
        list.onLastItemVisible();
        waitUntil(() -> rowCount(list) == 25);
        // the load-more footer leaves on the last page
        assertEquals(footers - 1, list.getRefreshableView().getFooterViewsCount());

        // A load-more past the last page must add nothing; idling 300 ms gives any stray load time
        // to land before the count is checked.
        list.onLastItemVisible();
        idleFor(300);
        assertEquals(25, rowCount(list));

        // Pull-down refresh starts over from the first page, so the count falls back to 20 and
        // loading has ended.
        list.onPullDownToRefresh(list);
        waitUntil(() -> rowCount(list) == 20);
        assertFalse(activity.isShowLoading());
    }
}
