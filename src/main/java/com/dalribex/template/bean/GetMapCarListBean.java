/*
 * Read-only holder of the map car reply: a code and a data wrapper listing only the id,
 * coordinates and isOpenEvent of each car, far fewer fields than the full rentable car list.
 */
package com.dalribex.template.bean;

import java.util.List;

/**
 * Reply of /vehicle/canRentCars: the positions of the rentable cars for the map.
 */
public class GetMapCarListBean {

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

        public static class ListBean {

            private String id;
            private String latitude;
            private String longitude;
            /**
             * isOpenEvent is an int here, while the car and park replies keep the field of the
             * same name as a string.
             */
            private int isOpenEvent;

            public String getId() {
                return id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getIsOpenEvent() {
                return isOpenEvent;
            }
        }
    }
}
