/*
 * Sends an operator id and password to the login endpoint and names LoginRes as the reply type.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class LoginReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    public String oprId;
    public String oprPwd;

    public LoginReq() {
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/oprInfo/login.do";
    }

    @Override
    public Class<LoginRes> getResponseType() {
        return LoginRes.class;
    }

    @Override
    public JSONObject contentToJson() throws Exception {
        // Both credentials are put into the content exactly as the caller set them; this class
        // adds no hashing or checks of its own.
        JSONObject json = new JSONObject();
        ServerJsonUtils.put(json, "oprId", oprId);
        ServerJsonUtils.put(json, "oprPwd", oprPwd);
        return json;
    }
}
