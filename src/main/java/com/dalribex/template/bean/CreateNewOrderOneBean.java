/*
 * Holds only the reply's status code, read through getCode.
 */
package com.dalribex.template.bean;

/**
 * Reply of interface/orderNew/createNewOrder.
 */
public class CreateNewOrderOneBean {

    private String code;

    public String getCode() {
        return code;
    }
}
