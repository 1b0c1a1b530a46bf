/*
 * Parses one page of cash review progress rows. contentFromJson takes a JSON array and passes it
 * to ServerJsonUtils.fromList with _List.class, which fills _list. Each _List then reads thirteen
 * named fields in its fromJson.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.IResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryTxCheckProgressPageListRes extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Created empty by the constructor, so callers can iterate without a null check.
     */
    public ArrayList<_List> _list;

    public QueryTxCheckProgressPageListRes() {
        _list = new ArrayList<_List>();
    }

    public static class _List implements IResponse {
        private static final long serialVersionUID = 1L;

        public String txnDate;
        public String txnTime;
        public String cashTime;
        public String cashPatch;
        public String mchtNo;
        public String termId;
        public String sysSeqNum;
        public String pan;
        public String txnAmt;
        public String feeAmt;
        public String feeRate;
        /**
         * A string code: CashStatusEnum.getDesc("3"), for instance, yields the rejected label, and
         * unknown codes yield an empty string.
         */
        public String cashStatus;
        public String errDesc;


        @Override
        public void fromJson(JSONObject json) throws Exception {
            txnDate = ServerJsonUtils.getString(json, "txnDate");
            txnTime = ServerJsonUtils.getString(json, "txnTime");
            cashTime = ServerJsonUtils.getString(json, "cashTime");
            cashPatch = ServerJsonUtils.getString(json, "cashPatch");
            mchtNo = ServerJsonUtils.getString(json, "mchtNo");
            termId = ServerJsonUtils.getString(json, "termId");
            sysSeqNum = ServerJsonUtils.getString(json, "sysSeqNum");
            pan = ServerJsonUtils.getString(json, "pan");
            txnAmt = ServerJsonUtils.getString(json, "txnAmt");
            feeAmt = ServerJsonUtils.getString(json, "feeAmt");
            feeRate = ServerJsonUtils.getString(json, "feeRate");
            cashStatus = ServerJsonUtils.getString(json, "cashStatus");
            errDesc = ServerJsonUtils.getString(json, "errDesc");
        }
    }

    @Override
    public void contentFromJson(Object content) throws Exception {
        // Any other payload shape is skipped, leaving _list unchanged.
        if (content instanceof JSONArray) {
            JSONArray json = (JSONArray) content;
            ServerJsonUtils.fromList(json, _list, _List.class);
        }
    }
}
