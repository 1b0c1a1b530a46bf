/*
 * Requests one page of settlement details for a merchant and settlement date, bounded by a start
 * and end row number; the reply is parsed as QuerySettlePageListRes.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class QuerySettlePageListReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    public String mchtNo;
    public String settleDate;
    /**
     * Row bounds are held as strings and sent as given; nothing here checks that the start comes
     * before the end.
     */
    public String startRowNum;
    public String endRowNum;

    public QuerySettlePageListReq() {
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/mchtTxn/getMchtSettleTxnDetail.do";
    }

    @Override
    public Class<QuerySettlePageListRes> getResponseType() {
        return QuerySettlePageListRes.class;
    }

    @Override
    public JSONObject contentToJson() throws Exception {
        JSONObject json = new JSONObject();
        ServerJsonUtils.put(json, "mchtNo", mchtNo);
        ServerJsonUtils.put(json, "settleDate", settleDate);
        ServerJsonUtils.put(json, "startRowNum", startRowNum);
        ServerJsonUtils.put(json, "endRowNum", endRowNum);
        return json;
    }
}
