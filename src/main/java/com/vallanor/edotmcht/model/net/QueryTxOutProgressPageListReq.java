/*
 * Builds the paged cash-out progress query. getUrl appends getCashTxnLog.do to the host from
 * BaseRequest, and getResponseType names QueryTxOutProgressPageListRes as the reply to parse.
 * contentToJson packs merchant number, date and row range into the JSON body that BaseRequest
 * sends as paramData.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

/**
 * 交易提现进度查詢-请求参数
 */
public class QueryTxOutProgressPageListReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public String mchtNo; // 商户号
	public String txnDate; // 交易日期
	public String startRowNum; // 起始记录
	public String endRowNum; // 结束记录

	@Override
	public String getUrl() {
		return super.getUrl() + "/mchtTxn/getCashTxnLog.do";
	}

	@Override
	public Class<QueryTxOutProgressPageListRes> getResponseType() {
		return QueryTxOutProgressPageListRes.class;
	}

	@Override
	public JSONObject contentToJson() throws Exception {
		JSONObject jsonObject = new JSONObject();
		// put writes a null field, or one whose text equals Constant.SERVER_NO_VALUE, as an empty
		// string, so every key is present in the body.
		ServerJsonUtils.put(jsonObject, "mchtNo", mchtNo);
		ServerJsonUtils.put(jsonObject, "txnDate", txnDate);
		ServerJsonUtils.put(jsonObject, "startRowNum", startRowNum);
		ServerJsonUtils.put(jsonObject, "endRowNum", endRowNum);
		return jsonObject;
	}
}
