/*
 * Parses one page of transaction records. contentFromJson accepts only a JSON array and lets
 * ServerJsonUtils.fromList build one _List per element into _list. Each _List copies thirteen
 * fields by name in its fromJson.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.IResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryTransPageListRes extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Allocated in the constructor so it is present even when the reply carries no rows.
     */
    public ArrayList<_List> _list;

    public QueryTransPageListRes() {
        _list = new ArrayList<_List>();
    }

    public static class _List implements IResponse {
        private static final long serialVersionUID = 1L;

        /**
         * Field names match the JSON keys read in fromJson. txnNum holds a type code that
         * TxnNumEnum.getDesc can turn into a label, for example "5151" to the return label.
         */
        public String instDate;
        public String sysSeqNum;
        public String termSsn;
        public String authrIdResp;
        public String pan;
        public String cardAccpId;
        public String cardAccpName;
        public String cardAccpTermId;
        public String retrivlRef;
        public String amtTrans;
        public String acqInstIdCode;
        public String txnNum;
        public String respCode;


        @Override
        public void fromJson(JSONObject json) throws Exception {
            instDate = ServerJsonUtils.getString(json, "instDate");
            sysSeqNum = ServerJsonUtils.getString(json, "sysSeqNum");
            termSsn = ServerJsonUtils.getString(json, "termSsn");
            authrIdResp = ServerJsonUtils.getString(json, "authrIdResp");
            pan = ServerJsonUtils.getString(json, "pan");
            cardAccpId = ServerJsonUtils.getString(json, "cardAccpId");
            cardAccpName = ServerJsonUtils.getString(json, "cardAccpName");
            cardAccpTermId = ServerJsonUtils.getString(json, "cardAccpTermId");
            retrivlRef = ServerJsonUtils.getString(json, "retrivlRef");
            amtTrans = ServerJsonUtils.getString(json, "amtTrans");
            acqInstIdCode = ServerJsonUtils.getString(json, "acqInstIdCode");
            txnNum = ServerJsonUtils.getString(json, "txnNum");
            respCode = ServerJsonUtils.getString(json, "respCode");
        }
    }

    @Override
    public void contentFromJson(Object content) throws Exception {
        // Any other content type is ignored, leaving _list unchanged.
        if (content instanceof JSONArray) {
            JSONArray json = (JSONArray) content;
            ServerJsonUtils.fromList(json, _list, _List.class);
        }

    }
}
