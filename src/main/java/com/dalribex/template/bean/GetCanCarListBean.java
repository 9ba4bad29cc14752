/*
 * Read-only holder of the rentable car list reply: a code and a data wrapper with one entry per
 * car. Each car carries category fields, carNum, car life, colour, prices, position fields and two
 * lists of the shared ServiceEnty type, one for insurances and one for services. Cars compare by
 * car life, so sorting a list of them with Collections.sort orders it by that value, lowest first.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /vehicle/canRentCarList: the cars that can be rented, with their prices, insurances
 * and services.
 */
public class GetCanCarListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One car. The natural order is by car life (remaining range); a missing or non-numeric
         * value counts as 0.
         */
        public static class ListBean implements Serializable, Comparable<ListBean> {

            private String id;
            private String categoryId;
            private String categoryName;
            private String categoryImg;
            private String carNum;
            /**
             * carLife is the only field that compareTo reads; it is parsed there, not when it is
             * stored.
             */
            private String carLife;
            private String dianliang;
            private String carColor;
            /**
             * Prices, coordinates and isOpenEvent are strings as received; isOpenEvent is a string
             * here, while GetMapCarListBean keeps it as an int.
             */
            private String minutePrice;
            private String kmsPrice;
            private String isOpenEvent;
            private String nondeductiblePrice;
            private String driverInsurancePrice;
            private String latitude;
            private String longitude;
            private String carAddress;
            private String vehiclePositionImgUrl;
            /**
             * Insurances and services share ServiceEnty, so both lists expose insuranceName and
             * insuranceMoney, even for services.
             */
            private List<ServiceEnty> insuranceList;
            private List<ServiceEnty> serviceList;

            public String getId() {
                return id;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryImg() {
                return categoryImg;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCarLife() {
                return carLife;
            }

            public String getDianliang() {
                return dianliang;
            }

            public String getCarColor() {
                return carColor;
            }

            public String getMinutePrice() {
                return minutePrice;
            }

            public String getKmsPrice() {
                return kmsPrice;
            }

            public String getIsOpenEvent() {
                return isOpenEvent;
            }

            public String getNondeductiblePrice() {
                return nondeductiblePrice;
            }

            public String getDriverInsurancePrice() {
                return driverInsurancePrice;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getCarAddress() {
                return carAddress;
            }

            public String getVehiclePositionImgUrl() {
                return vehiclePositionImgUrl;
            }

            public List<ServiceEnty> getInsuranceList() {
                return insuranceList;
            }

            public List<ServiceEnty> getServiceList() {
                return serviceList;
            }

            @Override
            public int compareTo(ListBean another) {
                // Compares the parsed values with Integer.compare, which avoids the overflow that
                // subtracting them could give. For example, "120" against "80" gives a positive
                // result, so an ascending sort puts the 80 car first.
                return Integer.compare(lifeOf(carLife), lifeOf(another.carLife));
            }

            /**
             * Integer.valueOf throws NumberFormatException on null, empty or non-numeric text such
             * as "12.5". The catch turns each of those into 0, so such a car sorts as if its life
             * were 0.
             */
            private static int lifeOf(String life) {
                try {
                    return Integer.valueOf(life);
                } catch (Exception e) {
                    return 0;
                }
            }
        }
    }

    /**
     * One insurance or optional service of a car.
     */
    public static class ServiceEnty implements Serializable {

        /**
         * insuranceMoney is a string. The type holds no flag telling an insurance from a service;
         * only the list it sits in shows which it is.
         */
        private String id;
        private String insuranceName;
        private String insuranceMoney;

        public String getId() {
            return id;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getInsuranceMoney() {
            return insuranceMoney;
        }
    }
}
