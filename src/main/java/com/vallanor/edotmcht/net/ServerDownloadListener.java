/*
 * Fixes HttpListener's result type to raw byte arrays and adds no methods.
 */
package com.vallanor.edotmcht.net;

import com.android.libs.net.HttpListener;

public interface ServerDownloadListener extends HttpListener<byte[]> {
}
