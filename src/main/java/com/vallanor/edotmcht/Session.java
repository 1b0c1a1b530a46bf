/*
 * Holds merchant number, name, account and settlement type as public, mutable, uninitialized
 * String fields.
 */
package com.vallanor.edotmcht;

public class Session {

    /** 商户编号 */
    public String mchtNo;

    /** 商户名称 */
    public String mchtName;

    /** 账号 */
    public String account;
    
    
    public String settleType;
}
