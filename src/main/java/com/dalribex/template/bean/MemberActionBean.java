package com.dalribex.template.bean;

/**
 * Reply of the member status call: data 0 means the deposit is not paid.
 */
public class MemberActionBean {

    private String code;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
