/*
 * Holds the reply to submitting an airport order: a code, a message and a DataEntity whose one
 * field, the new order's id, is kept as a String.
 */
package com.dalribex.template.bean;

/**
 * Reply of /interface/flyOrder/submitFlyOrder: the new airport order.
 */
public class SubmitFlyBean {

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
