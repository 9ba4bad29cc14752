/*
 * Read-only holder of the city list reply: a code plus data, whose list holds one entry per city
 * with id, name and coordinates as strings. There are no setters, and both the data wrapper and
 * each city are Serializable.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /city/getAllCity: the cities the service runs in.
 */
public class CityBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * MyApplication.cityList holds a list of these entries. The coordinates stay strings, so a
         * caller must parse them and handle a null or malformed value itself.
         */
        public static class ListEntity implements Serializable {

            private String id;
            private String cityName;
            private String cityLatitude;
            private String cityLongitude;

            public String getId() {
                return id;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCityLatitude() {
                return cityLatitude;
            }

            public String getCityLongitude() {
                return cityLongitude;
            }
        }
    }
}
