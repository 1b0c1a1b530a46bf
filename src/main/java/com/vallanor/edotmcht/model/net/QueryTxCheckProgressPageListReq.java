/*
 * Requests one page of cash review records for a merchant, filtered by txnDate, cashPatch and
 * cashStatus, and names QueryTxCheckProgressPageListRes as the reply type.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class QueryTxCheckProgressPageListReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    public String mchtNo;
    public String txnDate;
    public String cashPatch;
    /**
     * Sent as whatever string is set; a null is handed to ServerJsonUtils.put like any other unset
     * field.
     */
    public String cashStatus;
    /**
     * Row bounds for the page are kept as strings and passed through unchanged.
     */
    public String startRowNum;
    public String endRowNum;

    public QueryTxCheckProgressPageListReq() {
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/mchtTxn/getCashTxnDeatil.do";
    }

    @Override
    public Class<QueryTxCheckProgressPageListRes> getResponseType() {
        return QueryTxCheckProgressPageListRes.class;
    }

    @Override
    public JSONObject contentToJson() throws Exception {
        JSONObject json = new JSONObject();
        ServerJsonUtils.put(json, "mchtNo", mchtNo);
        ServerJsonUtils.put(json, "txnDate", txnDate);
        ServerJsonUtils.put(json, "cashPatch", cashPatch);
        ServerJsonUtils.put(json, "cashStatus", cashStatus);
        ServerJsonUtils.put(json, "startRowNum", startRowNum);
        ServerJsonUtils.put(json, "endRowNum", endRowNum);
        return json;
    }
}
