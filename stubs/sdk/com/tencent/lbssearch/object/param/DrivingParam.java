package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent search SDK's DrivingParam: asks TencentSearch.getDirection for a
 * driving route through the given waypoints.
 */
public class DrivingParam extends RoutePlanningParam {

    private final List<Location> wayPoints = new ArrayList<>();

    public DrivingParam addWayPoints(Iterable<Location> wayPoints) {
        for (Location wayPoint : wayPoints) {
            this.wayPoints.add(wayPoint);
        }
        return this;
    }

    /** Every route is a straight line, so the policy changes nothing. */
    public DrivingParam policy(DrivingPolicy policy) {
        return this;
    }

    public List<Location> getWayPoints() {
        return wayPoints;
    }
}
