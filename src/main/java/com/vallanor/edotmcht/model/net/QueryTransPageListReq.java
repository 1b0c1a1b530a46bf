/*
 * Requests one page of a merchant's transaction details for a given transaction date, limited by
 * start and end row numbers, and names QueryTransPageListRes as the reply type.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class QueryTransPageListReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    public String mchtNo;
    public String txnDate;
    public String startRowNum;
    public String endRowNum;

    public QueryTransPageListReq() {
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/mchtTxn/getMchtTxnDetail.do";
    }

    @Override
    public Class<QueryTransPageListRes> getResponseType() {
        return QueryTransPageListRes.class;
    }

    @Override
    public JSONObject contentToJson() throws Exception {
        // All four parameters are strings sent as set, and a field left unset is passed to
        // ServerJsonUtils.put as null.
        JSONObject json = new JSONObject();
        ServerJsonUtils.put(json, "mchtNo", mchtNo);
        ServerJsonUtils.put(json, "txnDate", txnDate);
        ServerJsonUtils.put(json, "startRowNum", startRowNum);
        ServerJsonUtils.put(json, "endRowNum", endRowNum);
        return json;
    }
}
