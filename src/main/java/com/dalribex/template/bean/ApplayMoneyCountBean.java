package com.dalribex.template.bean;

/**
 * Reply of /customerInvoice/invoiceSurplus: the amount still open for invoices.
 */
public class ApplayMoneyCountBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String surplus;

        public String getSurplus() {
            return surplus;
        }
    }
}
