package com.vallanor.edotmcht.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.model.net.LoginReq;
import com.vallanor.edotmcht.model.net.LoginRes;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class HttpConnectionServerTest extends AppHarness {

    private static BaseResponse login(String password) {
        LoginReq req = new LoginReq();
        req.oprId = T1_ACCOUNT;
        req.oprPwd = password;
        AtomicReference<BaseResponse> res = new AtomicReference<BaseResponse>();
        new HttpConnectionServer().request(req, res::set);
        waitUntil(() -> res.get() != null);
        return res.get();
    }

    @Test
    public void loginGoesThroughHttpUrlConnection() {
        LoginRes res = (LoginRes) login(PASSWORD);
        assertTrue(res.isSuccess());
        assertEquals("青禾餐厅", res.mchtNm);
        assertEquals("1", res.settleType);

        BaseResponse refused = login("bad");
        assertTrue(refused.isFailure());
        assertEquals("01", refused.respCode);
        assertEquals("账号或密码错误", refused.getErrMsg());
    }

    @Test
    public void refusedConnectionIsAConnectionError() {
        server.stop();
        BaseResponse res = login(PASSWORD);
        assertTrue(res.isConnectionError());
        assertEquals(BaseResponse.ERR_MSG_CONNECT, res.getErrMsg());
    }
}
