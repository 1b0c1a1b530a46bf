/*
 * Both methods wrap android.util.Base64 with NO_WRAP, so encoded text has no line breaks; decrypt
 * returns raw bytes and leaves any charset conversion to the caller.
 */
package com.android.libs.function.crypto;

import java.nio.charset.Charset;

/**
 * Base64 编码: encrypt 把字符串(UTF-8)编成 Base64 文本, decrypt 还原出原来的字节
 */
public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String text) {
        return android.util.Base64.encodeToString(text.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }

    public static byte[] decrypt(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }
}
