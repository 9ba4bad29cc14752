/*
 * Holds one order's detail reply as a code and a single flat DataEntity rather than a list. As in
 * the other replies, every field is a String with a getter only, so numbers, flags and times need
 * parsing or a text comparison by the reader. reserveOrder carries the same three codes as in
 * OrderBean.
 */
package com.dalribex.template.bean;

/**
 * Reply of /order/getOrderDetail: one order with its car, times, codes and prices.
 */
public class OrderDetailBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String id;
        private String orderstatus;
        /**
         * Kept as text, so a reader that counts down must parse it first; Integer.parseInt throws
         * on null or empty text.
         */
        private String countdown;
        private String platenumber;
        /**
         * A flag held as a String, not a boolean, so it is tested by comparing text; isevent works
         * the same way.
         */
        private String isFirstUnLock;
        /**
         * carlat and carlon are separate Strings, and each must be parsed before it is used as a
         * number.
         */
        private String carlat;
        private String carlon;
        /**
         * chargingstartdate, createdate, returnvehicledate and paymentdate are unparsed text; this
         * class does not fix their format.
         */
        private String chargingstartdate;
        private String strordertime;
        private String isevent;
        private String rentParkPosition;
        private String rentbranchname;
        private String controlpassword;
        /**
         * discountminmoney, discountmileagemoney, orderprice and minutemoney are amounts as text,
         * so "12.50" must be parsed to 12.5 before any sum.
         */
        private String discountminmoney;
        private String discountmileagemoney;
        private String orderprice;
        private String modelname;
        private String vehicleid;
        private String minutemoney;
        private String imgurl;
        private String couponId;
        private String createdate;
        private String returnvehicledate;
        private String paymentdate;
        /** "0" hourly, "1" airport, "2" weekly. */
        private String reserveOrder;

        public String getId() {
            return id;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getCountdown() {
            return countdown;
        }

        public String getPlatenumber() {
            return platenumber;
        }

        public String getIsFirstUnLock() {
            return isFirstUnLock;
        }

        public String getCarlat() {
            return carlat;
        }

        public String getCarlon() {
            return carlon;
        }

        public String getChargingstartdate() {
            return chargingstartdate;
        }

        public String getStrordertime() {
            return strordertime;
        }

        public String getIsevent() {
            return isevent;
        }

        public String getRentParkPosition() {
            return rentParkPosition;
        }

        public String getRentbranchname() {
            return rentbranchname;
        }

        public String getControlpassword() {
            return controlpassword;
        }

        public String getDiscountminmoney() {
            return discountminmoney;
        }

        public String getDiscountmileagemoney() {
            return discountmileagemoney;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getModelname() {
            return modelname;
        }

        public String getVehicleid() {
            return vehicleid;
        }

        public String getMinutemoney() {
            return minutemoney;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getReturnvehicledate() {
            return returnvehicledate;
        }

        public String getPaymentdate() {
            return paymentdate;
        }

        public String getReserveOrder() {
            return reserveOrder;
        }
    }
}
