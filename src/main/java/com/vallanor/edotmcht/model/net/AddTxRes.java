/*
 * Reply to the cash submission; its contentFromJson ignores the payload and stores nothing.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;

public class AddTxRes extends BaseResponse {
    private static final long serialVersionUID = 1L;

    @Override
    public void contentFromJson(Object content) throws Exception {
    }
}
