/*
 * Asks the server for the window in which cash can be requested; the reply is parsed as
 * GetTxTimeRes.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;

import org.json.JSONObject;

public class GetTxTimeReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    public GetTxTimeReq() {
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/mchtTxn/getCanCashTime.do";
    }

    @Override
    public Class<GetTxTimeRes> getResponseType() {
        return GetTxTimeRes.class;
    }

    @Override
    public JSONObject contentToJson() throws Exception {
        // The request has no parameters of its own, so its content is an empty object.
        JSONObject json = new JSONObject();
        return json;
    }
}
