/*
 * Transaction type codes, such as consume, balance query, pre-authorization and return, each
 * paired with a display label.
 */
package com.vallanor.edotmcht.model.enums;

public enum TxnNumEnum {
    CONSUME_T1("1101", "T+1消费"),
    QUERY_BALANCE("1161", "余额查询"),
    PRE_AUTH("1011", "预授权"),
    PRE_AUTH_COMPLETED("1091", "预授权完成"),
    PRE_AUTH_CORRECT("2011", "预授权冲正"),
    RETURN("5151", "退货");
    public String value;
    public String desc;

    TxnNumEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Matches by exact string: "1101" gives the T+1 consume label, while "01101" or null gives an
     * empty string.
     */
    public static String getDesc(String value) {
        TxnNumEnum[] values = TxnNumEnum.values();
        for (TxnNumEnum p : values) {
            if (p.value.equals(value)) {
                return p.desc;
            }
        }
        return "";
    }
}
