/*
 * Holds a payment reply: a code, a server message and a DataEntity with what a payment channel
 * needs to start. One DataEntity type serves every channel, so a reader takes the fields of the
 * channel in use and leaves the others, which may be null. Every value, amounts and timestamps
 * included, is a String with a getter only.
 */
package com.dalribex.template.bean;

/**
 * Reply of the payment calls (/consumption/doPayment, /consumption/payBalance and the deposit):
 * what the chosen payment channel needs to start.
 */
public class OrderPayMentBean {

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

    /**
     * WeChat uses appid to wx_package, UnionPay tn, Alipay sign (the whole order string).
     */
    public static class DataEntity {

        private String appid;
        /**
         * Text, not a number; a reader that shows or compares it must parse it first.
         */
        private String amount;
        private String noncestr;
        private String orderId;
        private String orderSn;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        private String wx_package;
        private String tn;

        public String getAppid() {
            return appid;
        }

        public String getAmount() {
            return amount;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getWx_package() {
            return wx_package;
        }

        public String getTn() {
            return tn;
        }
    }
}
