/*
 * Read-only holder of the park reply: an int code and a list of parks, each with id, name, detail
 * location, coordinates, type and a list of car types. Parks and car types are Serializable, so a
 * chosen park can be handed on together with its offer. Unlike most replies, data is the list
 * itself rather than a wrapper around it.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /carRental/openPark: the parks of a city and the car types each offers. Unlike the
 * other replies, code is a number here.
 */
public class OpenParkBean {

    /**
     * Being an int, code stays 0 if nothing sets it, where a string code would stay null.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One park. type "1" is an airport park.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String parkName;
        private String detailLocation;
        /**
         * The coordinates are strings and need parsing before they can place the park on a map.
         */
        private String parkLatitude;
        private String parkLongitude;
        /**
         * type is a string, so the airport test is a text comparison with "1".
         */
        private String type;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getParkName() {
            return parkName;
        }

        public String getDetailLocation() {
            return detailLocation;
        }

        public String getParkLatitude() {
            return parkLatitude;
        }

        public String getParkLongitude() {
            return parkLongitude;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One car type offered at the park.
         */
        public static class ListBean implements Serializable {

            /**
             * goodsId identifies the car type, not a single car; no car id exists at this level.
             */
            private String goodsId;
            private String categoryName;
            private String introduction;
            private String image;
            private String minutePrice;
            private String kmsPrice;
            /**
             * batteryLife, the prices and isOpenEvent are strings as received; isOpenEvent matches
             * GetCanCarListBean's string form, not GetMapCarListBean's int.
             */
            private String batteryLife;
            private String categoryColor;
            private String isOpenEvent;
            private String eventName;
            private String driverInsurancePrice;
            private String nondeductiblePrice;

            public String getGoodsId() {
                return goodsId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getImage() {
                return image;
            }

            public String getMinutePrice() {
                return minutePrice;
            }

            public String getKmsPrice() {
                return kmsPrice;
            }

            public String getBatteryLife() {
                return batteryLife;
            }

            public String getCategoryColor() {
                return categoryColor;
            }

            public String getIsOpenEvent() {
                return isOpenEvent;
            }

            public String getEventName() {
                return eventName;
            }

            public String getDriverInsurancePrice() {
                return driverInsurancePrice;
            }

            public String getNondeductiblePrice() {
                return nondeductiblePrice;
            }
        }
    }
}
