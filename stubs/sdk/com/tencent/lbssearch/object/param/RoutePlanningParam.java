package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/**
 * Stand-in for the Tencent search SDK's RoutePlanningParam: the start and end of a route request
 * for TencentSearch.getDirection.
 */
public abstract class RoutePlanningParam {

    public enum DrivingPolicy {
        LEAST_DISTANCE
    }

    private Location from;
    private Location to;

    public RoutePlanningParam from(Location from) {
        this.from = from;
        return this;
    }

    public RoutePlanningParam to(Location to) {
        this.to = to;
        return this;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }
}
