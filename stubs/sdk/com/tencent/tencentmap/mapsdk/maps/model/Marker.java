package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/**
 * Stand-in for the Tencent map SDK's Marker: a point drawn on the map. TencentMap.addMarker makes
 * it and keeps it in the map's marker list until remove() is called.
 */
public class Marker {

    private final List<Marker> markers;
    private LatLng position;
    private final String title;
    private boolean clickable = true;

    /** Called by TencentMap.addMarker with the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Nothing is drawn, so the icon is taken and left. */
    public void setIcon(BitmapDescriptor icon) {
    }

    public String getTitle() {
        return title;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** Nothing is drawn, so the info window and the rotation are taken and left. */
    public void setInfoWindowEnable(boolean enable) {
    }

    public void showInfoWindow() {
    }

    public void setRotation(float rotation) {
    }

    /** Takes the marker off the map. */
    public void remove() {
        markers.remove(this);
    }
}
