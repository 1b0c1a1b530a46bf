/*
 * Transport contract both HTTP servers implement: start the call and return its task.
 */
package com.vallanor.edotmcht.net;

import com.android.libs.net.HttpTask;

public interface Server {
	HttpTask<?, ?> request(BaseRequest request, ServerListener serverListener);
}
