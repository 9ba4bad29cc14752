package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK's PolygonOptions: the corners and colours of a filled area.
 * Nothing reads them, so they are taken and left.
 */
public class PolygonOptions {

    public PolygonOptions add(LatLng... points) {
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        return this;
    }

    public PolygonOptions strokeWidth(float strokeWidth) {
        return this;
    }
}
