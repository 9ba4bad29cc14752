package com.dalribex.template.bean;

/**
 * Reply of /customer/isCompanyCustomer: whether the user rents for a company, and which.
 */
public class IsCompanyBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String isCompanyCustomer;
        private String companyName;

        public String getIsCompanyCustomer() {
            return isCompanyCustomer;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
