/*
 * Builds the upload of cash-out order images. Each _List item turns itself into a JSON object, and
 * contentToJson wraps them as an array under the key "list". toJson is overridden to strip that
 * wrapper, so paramData carries the bare array.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.IRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传提现交易订单图片-请求参数
 */
public class UploadTxImgReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public ArrayList<_List> list = new ArrayList<_List>(); // 提现订单信息列表

	@Override
	public String getUrl() {
		return super.getUrl() + "/mchtTxn/cashImgUpload.do";
	}

	@Override
	public Class<UploadTxImgRes> getResponseType() {
		return UploadTxImgRes.class;
	}

	@Override
	public String toJson() throws Exception {
		return toSimpleJsonArray();
	}

	@Override
	public JSONObject contentToJson() throws Exception {
		JSONObject jsonObject = new JSONObject();
		// The List overload of put is chosen, which calls toJson on each IRequest item to build
		// the array.
		ServerJsonUtils.put(jsonObject, "list", list);
		return jsonObject;
	}

	/**
	 * 提现交易订单列表
	 */
	public static class _List implements IRequest {
		private static final long serialVersionUID = 1L;

		public String txnDate; // POS交易日期
		public String txnTime; // POS交易时间
		public String mchtNo; // 商户号
		public String sysSeqNum; // 流水号
		public String imgData; // 提现图片
		/**
		 * Separate from the inherited phoneType "2" in the outer parameters; this one is sent per
		 * item and is empty unless set.
		 */
		public String phoneType; // 手机类型

		@Override
		public JSONObject toJson() throws Exception {
			JSONObject jsonObject = new JSONObject();
			ServerJsonUtils.put(jsonObject, "txnDate", txnDate);
			ServerJsonUtils.put(jsonObject, "txnTime", txnTime);
			ServerJsonUtils.put(jsonObject, "mchtNo", mchtNo);
			ServerJsonUtils.put(jsonObject, "sysSeqNum", sysSeqNum);
			ServerJsonUtils.put(jsonObject, "imgData", imgData);
			ServerJsonUtils.put(jsonObject, "phoneType", phoneType);
			return jsonObject;
		}
	}
}
