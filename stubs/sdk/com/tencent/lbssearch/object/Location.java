package com.tencent.lbssearch.object;

/**
 * Stand-in for the Tencent search SDK's Location: a latitude/longitude pair in degrees, as the
 * search SDK takes and gives points.
 */
public class Location {

    public float lat;
    public float lng;

    public Location() {
    }

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}
