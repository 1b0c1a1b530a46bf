package com.vallanor.edotmcht.net;

import android.text.TextUtils;

import com.android.libs.net.HttpListener;
import com.android.libs.net.HttpTask;
import com.android.libs.util.LogUtils;
import com.vallanor.edotmcht.util.ClassUtils;

import org.json.JSONObject;

/**
 * 连接服务器的工具类, 功能都做成静态的
 *
 */
public class ServerUtils {

    public static HttpTask<?, ?> request(BaseRequest request, ServerListener listener) {
        // A new HttpClientServer is created for every call, so no server object is shared between
        // requests.
        Server server = new HttpClientServer();
        return server.request(request, listener);
    }

    /**
     * 将服务器响应的字符串解析成Response对象. <br/>
     * 如果解析过程中发生异常, errtype为-300, errmsg为"服务器出现故障", 并返回一个新创建的Response对象.<br/>
     *
     * @param strResponse 服务器响应的字符串, 完整的Response
     * @param clazz       响应对象的类
     * @param <T>         响应对象的类
     * @return clazz类型的响应对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseResponse> T getResponse(String strResponse, Class<T> clazz) {
        T response;                 // 返回的响应对象
        try {
            // If the response type cannot be instantiated, null is returned with no error code, so
            // callers must check for null before reading errType.
            response = ClassUtils.newInstance(clazz);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }

        try {
            JSONObject jsonResp = new JSONObject(strResponse);
            response.fromJson(jsonResp);
            // ERR_OK here means only that the text parsed as JSON into the response object. The
            // business result is still carried in respCode.
            response.setErrType(BaseResponse.ERR_OK);
            response.setErrMsg("");
        } catch (Exception e) {
            // 解析过程出现异常
            response.setErrType(BaseResponse.ERR_PARSE);
            response.setErrMsg(BaseResponse.ERR_MSG_PARSE);
            LogUtils.e(e);
        }
        return response;
    }

    /**
     * 返回HTTP连接的监听器
     *
     * @param request  请求类
     * @param listener 监听器
     * @return 监听器
     */
    protected static HttpListener<BaseResponse> createHttpListener(final BaseRequest request,
                                                                   final ServerListener listener) {
        return new HttpListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) throws Exception {
                if (null != listener) {
                    // Parse failures (ERR_PARSE) skip this mapping and reach the listener with
                    // their own message.
                    if (result.getErrType() == BaseResponse.ERR_OK) {
                        // 成功连接, 根据返回结果设置错误
                        if (!("00".equals(result.respCode)
                                || TextUtils.isEmpty(result.respCode))) {
                            // Only "00" or an empty respCode count as success. Any other code
                            // becomes ERR_FAILURE, and the server's code stays in respCode.
                            result.setErrType(BaseResponse.ERR_FAILURE);
                        }
                        // Code "02" replaces the server message with a fixed text. Otherwise a
                        // null respMsg becomes "", so errMsg is never null on this path.
                        if ("02".equals(result.respCode)) {
                            result.setErrMsg("服务器出了点小问题，请稍后再试");
                        } else {
                            result.setErrMsg(result.respMsg == null ? "" : result.respMsg);
                        }
                    }
                    listener.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (null != listener) {
                    // 连接失败
                    try {
                        // The failure result is built from the request's response type so the
                        // listener can cast it like a normal response. If that fails, the listener
                        // is never called.
                        BaseResponse result = ClassUtils.newInstance(request.getResponseType());
                        result.setErrType(BaseResponse.ERR_CONNECT);
                        result.setErrMsg(BaseResponse.ERR_MSG_CONNECT);
                        listener.onCompleted(result);
                    } catch (Exception e1) {
                        LogUtils.e(e1);
                    }
                }
            }
        };
    }

}
