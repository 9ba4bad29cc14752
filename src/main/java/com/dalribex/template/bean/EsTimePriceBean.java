/*
 * Holds only data, whose orderPrice is a string; there is no code field, so success cannot be
 * checked from this bean.
 */
package com.dalribex.template.bean;

/**
 * Reply of /interface/order/estimatePrice: the estimated order price.
 */
public class EsTimePriceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderPrice;

        public String getOrderPrice() {
            return orderPrice;
        }
    }
}
