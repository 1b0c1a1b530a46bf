/*
 * Tests the payout-progress list opened from home: today's three payouts, a row's detail with the
 * merchant and bank, and a date filter chosen on the condition screen.
 */
package com.vallanor.edotmcht.activity.progress;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.weldera.widget.pulltorefresh.PtrPageListView;

import org.junit.Test;

import java.time.LocalDate;

public class TxOutProgressListActivityTest extends AppHarness {

    @Test
    public void showsTodaysPayoutsTheirDetailAndFiltersByDate() {
        loginAs(D0_ACCOUNT);
        TxOutProgressListActivity activity = openFromHome("出款进度");
        PtrPageListView list = activity.findViewById(R.id.listView);
        assertEquals(3, rowCount(list));
        assertEquals("出款失败", text(row(list, 0), R.id.tv_txn_status));

        clickRow(list, 0);
        Activity detail = open(nextStarted(activity));
        assertEquals("P10000002", detail(detail, R.id.inc_cash_patch));
        assertEquals("蓝湾便利店", detail(detail, R.id.inc_mcht_nm));
        assertEquals("工商银行城东支行", detail(detail, R.id.inc_bank_nm));

        // Two days back holds a single payout, the timed-out one.
        filter(activity, cond -> pickDate(cond, R.id.inc_txn_date, LocalDate.now().minusDays(2)));
        waitUntil(() -> !activity.isShowLoading());
        assertEquals(1, rowCount(list));
        assertEquals("出款超时", text(row(list, 0), R.id.tv_txn_status));
    }
}
