/*
 * An unchecked exception carrying an optional message or wrapped cause; as a RuntimeException it
 * can be thrown without a throws clause.
 */
package com.android.libs.net;

/**
 * 网络响应异常
 */
public class NetResponseException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public NetResponseException()
    {

    }

    /**
     * @param detailMessage
     */
    public NetResponseException(String detailMessage)
    {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public NetResponseException(Exception throwable)
    {
        super(throwable);
    }

}
