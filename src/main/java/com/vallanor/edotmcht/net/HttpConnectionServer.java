/*
 * Same request flow as the HttpClient-based server, but over HttpConnectionProxy. The result of
 * doPost is not used; the body is read back from the proxy with the no-argument getResponseString.
 * One proxy, configured in the constructor, serves every call made on this server.
 */
package com.vallanor.edotmcht.net;

import com.android.libs.net.HttpConnectionProxy;
import com.android.libs.net.HttpListener;
import com.android.libs.net.HttpRequestParams;
import com.android.libs.net.HttpTask;
import com.android.libs.util.LogUtils;
import com.vallanor.edotmcht.Constant;

public class HttpConnectionServer implements Server {

	private HttpConnectionProxy mProxy;

	public HttpConnectionServer() {
		this.mProxy = new HttpConnectionProxy();
		this.mProxy.setEncoding(Constant.SERVER_CHARSET);
		this.mProxy.setConnectionTimeout(Constant.SERVER_CONNECTION_TIMEOUT);
		// The read timeout is fixed at 10,000 ms here instead of coming from Constant like the
		// other settings.
		this.mProxy.setReadTimeout(10 * 1000);
	}

	public HttpConnectionProxy getHttpProxy() {
		return this.mProxy;
	}

	@Override
	public HttpTask<?, ?> request(final BaseRequest request, ServerListener serverListener) {
		final String url = request.getUrl();
		final Class<? extends BaseResponse> responseType = request.getResponseType();
		HttpTask<HttpRequestParams, BaseResponse> httpTask = null;

		HttpListener<BaseResponse> httpListener = ServerUtils.createHttpListener(request, serverListener);

		try {
			HttpRequestParams requestParams = request.toHttpRequestParams();

			httpTask = new HttpTask<HttpRequestParams, BaseResponse>(httpListener) {
				@Override
				protected BaseResponse onBackground(HttpRequestParams requestParams) throws Exception {
					HttpConnectionProxy httpProxy = HttpConnectionServer.this.getHttpProxy();
					httpProxy.doPost(url, requestParams);
					String content = httpProxy.getResponseString();
					BaseResponse baseResponse = ServerUtils.getResponse(content, responseType);
					httpProxy.shutdown();
					return baseResponse;
				}
			};

			// execute passes requestParams on to onBackground, whose parameter of the same name
			// shadows this local.
			httpTask.execute(requestParams);
		} catch (Exception ex) {
			LogUtils.e(ex);
		}

		return httpTask;
	}
}
