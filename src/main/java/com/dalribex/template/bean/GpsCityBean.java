/*
 * Read-only holder of the city lookup reply: a code and data with the city's id and name, without
 * the coordinates that CityBean's entries carry.
 */
package com.dalribex.template.bean;

/**
 * Reply of /city/gpsCity: the served city at a position.
 */
public class GpsCityBean {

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
        private String cityName;

        public String getId() {
            return id;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
