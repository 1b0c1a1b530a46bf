/*
 * Parses the reply to the cash-out progress query into a list of records. BaseResponse.fromJson
 * passes the respMsg value to contentFromJson when it is a JSON object or array. Only the array
 * case is read here, and each element becomes one _List filled field by field.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.IResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易提现进度查詢-应答参数 
 */
public class QueryTxOutProgressPageListRes extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty and is only appended to by fromList, so a second contentFromJson call on the
	 * same object adds its rows after the first batch.
	 */
	public ArrayList<_List> _list = new ArrayList<_List>(); // 提现进度查询信息列表

	@Override
	public void contentFromJson(Object content) throws Exception {
		// Object content is ignored and leaves the list empty; fromList also does nothing for a
		// null array.
		if (content instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) content;
			ServerJsonUtils.fromList(jsonArray, _list, _List.class);
		}
	}

	/**
	 * 提现进度查询信息列表
	 */
	public static class _List implements IResponse {
		private static final long serialVersionUID = 1L;

		public String cashPatch; // 提现梯队
		public String txnDate; // POS交易日期
		public String txnTime; // POS交易时间
		public String txnId; // 流水号
		public String mchtNo; // 商户号
		public String mchtNm; // 商户名称
		public String txnAmt; // 交易金额
		public String cashAmt; // 提现金额
		public String feeAmt; // 手续费
		public String tranFeeAmt; // 通道手续费
		public String settleAmt; // 结算金额
		public String acctNm; // 收款人姓名
		public String acctNo; // 收款账号
		public String bankNm; // 开户行
		public String bankCode; // 开户行CODE
		public String txnStatus; // 交易状态
		public String errDesc; // 错误描述

		@Override
		public void fromJson(JSONObject jsonObject) throws Exception {
			cashPatch = ServerJsonUtils.getString(jsonObject, "cashPatch"); 
			txnDate = ServerJsonUtils.getString(jsonObject, "txnDate"); 
			txnTime = ServerJsonUtils.getString(jsonObject, "txnTime"); 
			txnId = ServerJsonUtils.getString(jsonObject, "txnId"); 
			mchtNo = ServerJsonUtils.getString(jsonObject, "mchtNo"); 
			mchtNm = ServerJsonUtils.getString(jsonObject, "mchtNm"); 
			txnAmt = ServerJsonUtils.getString(jsonObject, "txnAmt"); 
			cashAmt = ServerJsonUtils.getString(jsonObject, "cashAmt"); 
			feeAmt = ServerJsonUtils.getString(jsonObject, "feeAmt"); 
			tranFeeAmt = ServerJsonUtils.getString(jsonObject, "tranFeeAmt"); 
			settleAmt = ServerJsonUtils.getString(jsonObject, "settleAmt"); 
			acctNm = ServerJsonUtils.getString(jsonObject, "acctNm"); 
			acctNo = ServerJsonUtils.getString(jsonObject, "acctNo"); 
			bankNm = ServerJsonUtils.getString(jsonObject, "bankNm"); 
			bankCode = ServerJsonUtils.getString(jsonObject, "bankCode"); 
			txnStatus = ServerJsonUtils.getString(jsonObject, "txnStatus"); 
			errDesc = ServerJsonUtils.getString(jsonObject, "errDesc"); 
		}
	}
}
