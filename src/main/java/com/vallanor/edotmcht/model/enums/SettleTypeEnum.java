/*
 * Settlement cycle codes, each with a display label; code "N" marks the not-applicable case.
 */
package com.vallanor.edotmcht.model.enums;

public enum SettleTypeEnum {
    T_0("0", "T+0"),
    T_1("1", "T+1"),
    D_1("2", "D+1"),
    D_0("3", "D+0"),
    N("N", "不适用"), ;

    public String value;
    public String desc;

    SettleTypeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Returns the label for a code, or an empty string when nothing matches, including null.
     */
    public static String getDesc(String value) {
        for (SettleTypeEnum p : values()) {
            if (p.value.equals(value)) {
                return p.desc;
            }
        }
        return "";
    }

}
