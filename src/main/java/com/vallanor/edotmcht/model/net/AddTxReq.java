/*
 * Builds the request that submits a batch of transaction records to the merchant cash endpoint.
 * Callers add _JSONArray entries to the public list, and contentToJson places that list under the
 * key "JSONArray". Each entry serializes its own nine fields through its toJson. The top-level
 * toJson is overridden to return the inherited toSimpleJsonArray result, and the reply is parsed
 * as AddTxRes.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.IRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddTxReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    /**
     * Created empty by the constructor, so callers append entries instead of assigning a list.
     */
    public ArrayList<_JSONArray> JSONArray;

    public AddTxReq() {
        JSONArray = new ArrayList<_JSONArray>();
    }

    @Override
    public String getUrl() {
        return super.getUrl() + "/mchtTxn/mchtCash.do";
    }

    public static class _JSONArray implements IRequest {
        private static final long serialVersionUID = 1L;
        public String txnDate;
        public String txnTime;

        public String sysSeqNum;
        public String pan;
        public String mchtNo;
        public String termId;
        public String txnAmt;
        public String feeAmt;
        public String imgId;

        @Override
        public JSONObject toJson() throws Exception {
            JSONObject json = new JSONObject();
            ServerJsonUtils.put(json, "txnDate", txnDate);
            ServerJsonUtils.put(json, "txnTime", txnTime);
            ServerJsonUtils.put(json, "sysSeqNum", sysSeqNum);
            ServerJsonUtils.put(json, "pan", pan);
            ServerJsonUtils.put(json, "mchtNo", mchtNo);
            ServerJsonUtils.put(json, "termId", termId);
            ServerJsonUtils.put(json, "txnAmt", txnAmt);
            ServerJsonUtils.put(json, "feeAmt", feeAmt);
            ServerJsonUtils.put(json, "imgId", imgId);
            return json;
        }
    }

    @Override
    public Class<AddTxRes> getResponseType() {
        return AddTxRes.class;
    }

    @Override
    public JSONObject contentToJson() throws Exception {
        JSONObject json = new JSONObject();
        ServerJsonUtils.put(json, "JSONArray", JSONArray);
        return json;
    }

    @Override
    public String toJson() throws Exception {
        return toSimpleJsonArray();
    }
}
