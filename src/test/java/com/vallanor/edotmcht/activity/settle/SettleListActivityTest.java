/*
 * Drives the settlement list as a T+1 merchant. It opens the list from the home screen and checks
 * today's three rows. It opens the first row's detail and checks it against that row. It then
 * filters to yesterday and checks the reloaded list.
 */
package com.vallanor.edotmcht.activity.settle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.weldera.widget.pulltorefresh.PtrPageListView;

import org.junit.Test;

import java.time.LocalDate;

public class SettleListActivityTest extends AppHarness {

    @Test
    public void showsTodaysSettlementsTheirDetailAndFiltersByDate() {
        loginAs(T1_ACCOUNT);
        SettleListActivity activity = openFromHome("清算明细");
        PtrPageListView list = activity.findViewById(R.id.listView);
        assertEquals(3, rowCount(list));
        String today = LocalDate.now().toString();
        assertEquals(today, text(row(list, 0), R.id.tv_settle_date));

        clickRow(list, 0);
        Activity detail = open(nextStarted(activity));
        assertEquals(today, detail(detail, R.id.inc_settle_date));
        assertEquals("898440353110002", detail(detail, R.id.inc_shop_no));
        // The detail screen shows the row's consumed amount with 元 appended, so the row text plus
        // 元 must match.
        assertEquals(text(row(list, 0), R.id.tv_txn_amt_02) + "元", detail(detail, R.id.inc_consume_amount));

        filter(activity, cond -> pickDate(cond, R.id.inc_settle_date, LocalDate.now().minusDays(1)));
        // Filtering reloads the list, and waiting for the loading flag to clear keeps the count
        // from being read too early.
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(2, rowCount(list));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(row(list, 1), R.id.tv_settle_date));
    }
}
