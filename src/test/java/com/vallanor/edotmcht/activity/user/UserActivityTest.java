/*
 * Checks the merchant profile screen in two cases. It compares the D+0 merchant's fields with the
 * server's data. It also recovers from a first load that fails while the server is down, by
 * restarting the server on the same port and tapping reload.
 */
package com.vallanor.edotmcht.activity.user;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;

import org.junit.Test;

import merchant.MerchantServer;

public class UserActivityTest extends AppHarness {

    @Test
    public void showsTheMerchantsDetails() {
        loginAs(D0_ACCOUNT);
        UserActivity user = openFromHome("我");
        assertEquals("898440353110001", detail(user, R.id.inc_mcht_no));
        assertEquals("蓝湾便利店", detail(user, R.id.inc_mcht_nm));
        assertEquals("D+0", detail(user, R.id.inc_settle_type));
        assertEquals("6222020000000001234", detail(user, R.id.inc_settle_acct_no));
        assertEquals("城东区滨河路18号", detail(user, R.id.inc_addr));
    }

    @Test
    public void reloadsAfterAConnectionError() throws Exception {
        loginAs(T1_ACCOUNT);
        int port = Integer.parseInt(server.getHost().replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        UserActivity user = open(UserActivity.class);
        View reload = user.findViewById(R.id.reload);
        waitUntil(reload::isShown);

        server = new MerchantServer();
        server.start(port);
        reload.performClick();
        waitUntil(() -> "青禾餐厅".equals(detail(user, R.id.inc_mcht_nm)));
        assertEquals("T+1", detail(user, R.id.inc_settle_type));
    }
}
