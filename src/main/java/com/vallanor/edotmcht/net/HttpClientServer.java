/*
 * Sends a BaseRequest as an HTTP POST through one HttpClientProxy set up with the app charset and
 * timeouts. request builds the parameters on the calling thread. It then runs the post, body read
 * and parse inside an HttpTask whose listener comes from ServerUtils.createHttpListener. The same
 * proxy instance is used by every call made on this server.
 */
package com.vallanor.edotmcht.net;

import com.android.libs.net.HttpClientProxy;
import com.android.libs.net.HttpListener;
import com.android.libs.net.HttpRequestParams;
import com.android.libs.net.HttpTask;
import com.android.libs.util.LogUtils;
import com.vallanor.edotmcht.Constant;

import org.apache.http.HttpResponse;

public class HttpClientServer implements Server {

	private HttpClientProxy mProxy;

	public HttpClientServer() {
		this.mProxy = new HttpClientProxy();
		this.mProxy.setEncoding(Constant.SERVER_CHARSET);
		this.mProxy.setConnectionTimeout(Constant.SERVER_CONNECTION_TIMEOUT);
		this.mProxy.setSocketTimeout(Constant.SERVER_SOCKET_TIMEOUT);
	}

	public HttpClientProxy getHttpProxy() {
		return this.mProxy;
	}

	@Override
	public HttpTask<?, ?> request(final BaseRequest request, ServerListener serverListener) {
		final String url = request.getUrl();
		// Url and reply type are captured in finals before the task starts, so the background code
		// does not call back into the request.
		final Class<? extends BaseResponse> responseType = request.getResponseType();
		HttpTask<HttpRequestParams, BaseResponse> httpTask = null;

		HttpListener<BaseResponse> httpListener = ServerUtils.createHttpListener(request, serverListener);

		try {
			// If building the parameters throws, the exception is only logged, no task is created
			// and null is returned.
			HttpRequestParams requestParams = request.toHttpRequestParams();

			httpTask = new HttpTask<HttpRequestParams, BaseResponse>(httpListener) {
				@Override
				protected BaseResponse onBackground(HttpRequestParams requestParams) throws Exception {
					HttpClientProxy httpProxy = HttpClientServer.this.getHttpProxy();
					HttpResponse response = httpProxy.doPost(url, requestParams);
					String content = httpProxy.getResponseString(response);
					BaseResponse baseResponse = ServerUtils.getResponse(content, responseType);
					httpProxy.shutdown();
					return baseResponse;
				}
			};

			httpTask.execute(requestParams);
		} catch (Exception ex) {
			LogUtils.e(ex);
		}

		return httpTask;
	}
}
