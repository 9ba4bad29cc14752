package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK's Circle: a circle drawn on the map, made by
 * TencentMap.addCircle and kept in the map's circle list. Only its radius is read; the centre and
 * colours are taken and left.
 */
public class Circle {

    private double radius;

    /** Called by TencentMap.addCircle. */
    public Circle(CircleOptions options) {
        this.radius = options.getRadius();
    }

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    public void setFillColor(int fillColor) {
    }

    public void setStrokeColor(int strokeColor) {
    }
}
