/*
 * Login reply: the merchant number, merchant name and settlement type code, read from a JSON
 * object.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class LoginRes extends BaseResponse {
    private static final long serialVersionUID = 1L;
    public String mchtNo;
    public String mchtNm;
    public String settleType;

    @Override
    public void contentFromJson(Object content) throws Exception {
        // settleType is stored as the raw code string, and any other content shape leaves all
        // three fields null.
        if (content instanceof JSONObject) {
            JSONObject json = (JSONObject) content;
            mchtNo = ServerJsonUtils.getString(json, "mchtNo");
            mchtNm = ServerJsonUtils.getString(json, "mchtNm");
            settleType = ServerJsonUtils.getString(json, "settleType");
        }

    }
}
