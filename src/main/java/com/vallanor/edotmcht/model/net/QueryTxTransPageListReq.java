/*
 * Builds the paged query for transactions still open for cash-out. It posts merchant number and a
 * row range to getCanCashTxn.do and names QueryTxTransPageListRes as the reply type.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

/**
 * 可提现交易信息分页查询-请求参数
 */
public class QueryTxTransPageListReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public String mchtNo; // 商户号
	public String startRowNum; // 起始记录
	public String endRowNum; // 结束记录

	@Override
	public String getUrl() {
		return super.getUrl() + "/mchtTxn/getCanCashTxn.do";
	}

	@Override
	public Class<QueryTxTransPageListRes> getResponseType() {
		return QueryTxTransPageListRes.class;
	}

	@Override
	public JSONObject contentToJson() throws Exception {
		JSONObject jsonObject = new JSONObject();
		ServerJsonUtils.put(jsonObject, "mchtNo", mchtNo);
		// The row bounds are plain strings; put sends them unchanged unless they are null or equal
		// to the no-value constant, in which case they go as empty strings.
		ServerJsonUtils.put(jsonObject, "startRowNum", startRowNum);
		ServerJsonUtils.put(jsonObject, "endRowNum", endRowNum);
		return jsonObject;
	}
}
