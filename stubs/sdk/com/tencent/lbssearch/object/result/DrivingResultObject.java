package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent search SDK's DrivingResultObject: the driving routes found.
 */
public class DrivingResultObject extends RoutePlanningObject {

    public static class DrivingResult {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        /** The points of the route, start first. */
        public List<Location> polyline = new ArrayList<>();
        /** Metres. */
        public float distance;
        /** Minutes. */
        public float duration;
    }

    public DrivingResult result = new DrivingResult();
}
