/*
 * Models the order-list reply as nested holders: the reply has a code and a DataEntity, which
 * holds a list of ListEntity, one per order. Every field is private with a getter only, so nothing
 * in these classes writes a value. Statuses, types and cost stay Strings, so orderstatus 10 is the
 * text "10" and is compared as text. PriceLogEntity is only nested inside ListEntity as a type,
 * and PriceDetailBean reuses it for its price lines.
 */
package com.dalribex.template.bean;

import java.util.List;

/**
 * Reply of /order/getOrderList: the user's orders.
 */
public class OrderBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Stays null unless filled; no empty list is put in its place.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One order. reserveOrder "0" is hourly, "1" airport, "2" weekly; orderstatus 0 waiting
         * for pick-up, 10 in use, 20 and 30 to pay, 40 cancelled, 50 done.
         */
        public static class ListEntity {

            private String id;
            private String orderstatus;
            private String reserveOrder;
            private String ordercost;
            private String modelname;
            private String plateNumber;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getOrderstatus() {
                return orderstatus;
            }

            public String getReserveOrder() {
                return reserveOrder;
            }

            public String getOrdercost() {
                return ordercost;
            }

            public String getModelname() {
                return modelname;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public String getImgurl() {
                return imgurl;
            }

            /**
             * One line of an order's price: what it is for and its amount.
             */
            public static class PriceLogEntity {

                private String typeText;
                private String price;

                public String getTypeText() {
                    return typeText;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
