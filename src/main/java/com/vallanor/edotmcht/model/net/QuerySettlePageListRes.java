/*
 * Parses one page of settlement detail rows. The server content is expected to be a JSON array,
 * which contentFromJson hands to ServerJsonUtils.fromList. That call fills _list with _List
 * entries, and each entry reads its own thirteen string fields in fromJson.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.IResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuerySettlePageListRes extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Created in the constructor, so readers can iterate it even when no rows arrive.
	 */
	public ArrayList<_List> _list;

	public QuerySettlePageListRes() {
		_list = new ArrayList<_List>();
	}

	public static class _List implements IResponse {
		private static final long serialVersionUID = 1L;
		public String priKey;
		public String mchntCd;
		public String termId;
		public String settleDate;
		public String retrivlRef;
		public String txnAmt02;
		public String discCd;
		public String discRate;
		public String stlmAmt02;
		public String txnFee02;
		public String txnAmt03;
		public String txnFee03;
		public String stlmAmt03;

		@Override
		public void fromJson(JSONObject json) throws Exception {
			priKey = ServerJsonUtils.getString(json, "priKey");
			mchntCd=ServerJsonUtils.getString(json, "mchntCd");
			termId = ServerJsonUtils.getString(json, "termId");
			settleDate = ServerJsonUtils.getString(json, "settleDate");
			retrivlRef = ServerJsonUtils.getString(json, "retrivlRef");
			txnAmt02 = ServerJsonUtils.getString(json, "txnAmt02");
			discCd = ServerJsonUtils.getString(json, "discCd");
			discRate = ServerJsonUtils.getString(json,"discRate");
			stlmAmt02 = ServerJsonUtils.getString(json, "stlmAmt02");
			txnFee02 = ServerJsonUtils.getString(json, "txnFee02");
			txnAmt03 = ServerJsonUtils.getString(json, "txnAmt03");
			txnFee03 = ServerJsonUtils.getString(json, "txnFee03");
			stlmAmt03 = ServerJsonUtils.getString(json, "stlmAmt03");
		}
	}
	
	@Override
	public void contentFromJson(Object content) throws Exception {
		// A non-array payload, such as an object, is skipped and leaves _list as it was.
		if(content instanceof JSONArray) {
			JSONArray json = (JSONArray)content;
			ServerJsonUtils.fromList(json, _list, _List.class);
		}
	}
}
