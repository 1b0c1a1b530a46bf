/*
 * Holds merchant details from the info lookup: name, branch, settlement bank and account, phone,
 * address and a reserved field. contentFromJson copies each value by a key written as a literal
 * equal to the field name, so renaming a field here does not change which key is read.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class GetUserRes extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public String mchtNo;
	public String mchtNm;
	public String brhId;
	public String brhName;
	public String settleBankNo;
	public String settleBankNm;
	public String settleAcctNm;
	public String settleAcct;
	public String commTel;
	public String addr;
	public String reserved;

	@Override
	public void contentFromJson(Object content) throws Exception {
		// Only a JSON object is read; any other content shape leaves every field null rather than
		// raising an error.
		if(content instanceof JSONObject) {
			JSONObject json = (JSONObject)content;
			mchtNo = ServerJsonUtils.getString(json, "mchtNo");
			mchtNm = ServerJsonUtils.getString(json, "mchtNm");
			brhId = ServerJsonUtils.getString(json, "brhId");
			brhName = ServerJsonUtils.getString(json, "brhName");
			settleBankNo = ServerJsonUtils.getString(json, "settleBankNo");
			settleBankNm = ServerJsonUtils.getString(json, "settleBankNm");
			settleAcctNm = ServerJsonUtils.getString(json, "settleAcctNm");
			settleAcct = ServerJsonUtils.getString(json, "settleAcct");
			commTel = ServerJsonUtils.getString(json, "commTel");
			addr = ServerJsonUtils.getString(json,"addr");
			reserved = ServerJsonUtils.getString(json,"reserved");

		}
	}
}
