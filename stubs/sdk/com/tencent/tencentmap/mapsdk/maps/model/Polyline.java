package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent map SDK's Polyline: a line drawn on the map. TencentMap.addPolyline
 * makes it and keeps it in the map's polyline list until remove() is called.
 */
public class Polyline {

    private final List<Polyline> polylines;
    private final List<LatLng> points;

    /** Called by TencentMap.addPolyline with the map's polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> polylines) {
        this.polylines = polylines;
        this.points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Takes the line off the map. */
    public void remove() {
        polylines.remove(this);
    }
}
