/*
 * Read-only holder of the coupon count reply: code, message and data, whose single count field is
 * kept as a string, not a number.
 */
package com.dalribex.template.bean;

/**
 * Reply of /coupon/count.
 */
public class CouponCountBean {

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

        private String count;

        public String getCount() {
            return count;
        }
    }
}
