/*
 * Review states of a request, each pairing its string code with a display label.
 */
package com.vallanor.edotmcht.model.enums;

public enum  CashStatusEnum {
    WAIT_CHECK("1","申请待审核"),
    CHECK_PASS("2","审核成功"),
    CHECK_REJECT("3","审核拒绝");
    public String value;
    public String desc;

    CashStatusEnum(String value,String desc){
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans the constants in order and matches the code exactly; an unknown or null code returns
     * an empty string, never null.
     */
    public static String getDesc(String value){
        CashStatusEnum[] values = CashStatusEnum.values();
        for(CashStatusEnum p:values){
            if(p.value.equals(value)){
                return p.desc;
            }
        }
        return "";
    }
}
