/*
 * Runs the HttpConnectionServer client against the local test server. It checks a login that
 * succeeds, a login refused for a wrong password, a plain GET through the client's proxy and a
 * login made after the server is stopped. The login helper turns the asynchronous callback into a
 * return value by polling.
 */
package com.vallanor.edotmcht.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.libs.net.HttpConnectionProxy;
import com.android.libs.net.HttpRequestParams;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.model.net.LoginReq;
import com.vallanor.edotmcht.model.net.LoginRes;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class HttpConnectionServerTest extends AppHarness {

    /**
     * The AtomicReference carries the callback's response to the test thread; waitUntil returns
     * once any response has arrived, whether success, refusal or connection error.
     */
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
        // A refused login still arrives as a parsed response, with code 01 and the server's
        // message.
        assertEquals("01", refused.respCode);
        assertEquals("账号或密码错误", refused.getErrMsg());
    }

    @Test
    public void getThroughTheProxyReadsTheAnswer() throws Exception {
        HttpRequestParams params = new HttpRequestParams();
        params.addParameter("versionCode", "1");
        HttpConnectionProxy proxy = new HttpConnectionServer().getHttpProxy();
        // The version query goes through doGet with its parameters, and the answer is checked on
        // its raw JSON text.
        proxy.doGet(server.getHost() + "/mchtInfo/getVersion.do", params);
        assertTrue(proxy.getResponseString().contains("\"version_num\":\"1.0\""));
    }

    @Test
    public void refusedConnectionIsAConnectionError() {
        // With the server stopped, the request cannot connect, and the response carries the fixed
        // connection-error message instead of a server code.
        server.stop();
        BaseResponse res = login(PASSWORD);
        assertTrue(res.isConnectionError());
        assertEquals(BaseResponse.ERR_MSG_CONNECT, res.getErrMsg());
    }
}
