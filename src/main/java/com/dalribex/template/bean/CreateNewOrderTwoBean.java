/*
 * Read-only holder of the order submission reply: code, message and data, whose single field is
 * the new order's id as a string.
 */
package com.dalribex.template.bean;

/**
 * Reply of /order/submitNewOrder: the new hourly order.
 */
public class CreateNewOrderTwoBean {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
