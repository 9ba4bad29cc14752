package com.dalribex.template.bean;

import java.util.List;

/**
 * Reply of /carRental/findParkinglot: the return and parking areas of a city.
 */
public class GetCityCarInfoParBean {

    private String code;
    private List<ParkLocationsEntity> parkLocations;

    public String getCode() {
        return code;
    }

    public List<ParkLocationsEntity> getParkLocations() {
        return parkLocations;
    }

    /**
     * One area: type 1 is a circle of radius metres round the first point, types 2 and 3 are
     * polygons through all points.
     */
    public static class ParkLocationsEntity {

        private int type;
        private String radius;
        private List<CarRangelistEntity> carRangelist;

        public int getType() {
            return type;
        }

        public String getRadius() {
            return radius;
        }

        public List<CarRangelistEntity> getCarRangelist() {
            return carRangelist;
        }

        public static class CarRangelistEntity {

            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
