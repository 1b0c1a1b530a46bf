/*
 * Payout states (in progress, success, failure, timeout), each pairing a string code with a
 * display label.
 */
package com.vallanor.edotmcht.model.enums;

public enum TxnStatusEnum {
    TXNING("0", "出款中"),
    TXN_SUCCESS("1", "出款成功"),
    TXN_FAILED("2", "出款失败"),
    TXN_TIMEOUT("3", "出款超时"),
    ;
    public String value;
    public String desc;

    TxnStatusEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Unmatched codes, for example "4" or null, fall through the scan and return an empty string.
     */
    public static String getDesc(String value) {
        TxnStatusEnum[] values = TxnStatusEnum.values();
        for (TxnStatusEnum p : values) {
            if (p.value.equals(value)) {
                return p.desc;
            }
        }
        return "";
    }
}
