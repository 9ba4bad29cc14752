package com.dalribex.template.bean;

/**
 * Reply of the order's car position call for the order map.
 */
public class OrderCarBean {

    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
