/*
 * Parses the reply listing transactions available for cash-out. Only a JSON array in respMsg is
 * read, and each element becomes a _List whose fields are copied as strings. Any other content
 * type leaves the list empty.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.IResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可提现交易信息分页查询-应答参数 
 */
public class QueryTxTransPageListRes extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled in the server's order by fromList; entries are only added here, never cleared.
	 */
	public ArrayList<_List> _list = new ArrayList<_List>(); // 提现交易列表

	@Override
	public void contentFromJson(Object content) throws Exception {
		if (content instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) content;
			ServerJsonUtils.fromList(jsonArray, _list, _List.class);
		}
	}

	/**
	 * 提现交易信息列表
	 */
	public static class _List implements IResponse {
		private static final long serialVersionUID = 1L;

		public String txnDate; // POS交易日期
		public String txnTime; // POS交易时间
		public String mchtNo; // 商户号
		public String termId; // 终端号
		public String sysSeqNum; // 流水号
		public String pan; // 主账号
		public String txnAmt; // 交易金额
		public String feeAmt; // 总手续费
		public String cashAmt; // 可提现金额
		public String feeRate; // 手续费费率

		@Override
		public void fromJson(JSONObject jsonObject) throws Exception {
			txnDate = ServerJsonUtils.getString(jsonObject, "txnDate");
			txnTime = ServerJsonUtils.getString(jsonObject, "txnTime");
			mchtNo = ServerJsonUtils.getString(jsonObject, "mchtNo");
			termId = ServerJsonUtils.getString(jsonObject, "termId");
			sysSeqNum = ServerJsonUtils.getString(jsonObject, "sysSeqNum");
			pan = ServerJsonUtils.getString(jsonObject, "pan");
			txnAmt = ServerJsonUtils.getString(jsonObject, "txnAmt");
			feeAmt = ServerJsonUtils.getString(jsonObject, "feeAmt");
			cashAmt = ServerJsonUtils.getString(jsonObject, "cashAmt");
			feeRate = ServerJsonUtils.getString(jsonObject, "feeRate");
		}
	}
}
