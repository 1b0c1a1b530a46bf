/*
 * An unchecked exception with no-argument, message and cause constructors; as a RuntimeException
 * it can be thrown without a throws clause.
 */
package com.android.libs.net;

/**
 * 网络请求异常
 */
public class NetRequestException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public NetRequestException()
    {

    }

    /**
     * @param detailMessage
     */
    public NetRequestException(String detailMessage)
    {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public NetRequestException(Exception throwable)
    {
        super(throwable);
    }

}
