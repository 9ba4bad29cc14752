/*
 * Read-only holder of the invoice list reply: a code and a data wrapper listing invoices, each
 * with money, address, isopen, inname, mobile, postal code and contacts. Only the entries are
 * Serializable, so an entry can be handed on without its wrappers.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the invoice list: the user's invoice applications.
 */
public class InvoiceListBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One invoice. isopen "0" means still being applied for, anything else issued.
         */
        public static class ListEntity implements Serializable {

            /**
             * money stays a string, so summing amounts needs parsing first.
             */
            private String money;
            private String address;
            /**
             * isopen is compared as text, so a null or "00" value falls on the issued side of the
             * "0" test.
             */
            private String isopen;
            private String inname;
            private String mobile;
            private String postalCode;
            private String contacts;

            public String getMoney() {
                return money;
            }

            public String getAddress() {
                return address;
            }

            public String getIsopen() {
                return isopen;
            }

            public String getInname() {
                return inname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public String getContacts() {
                return contacts;
            }
        }
    }
}
