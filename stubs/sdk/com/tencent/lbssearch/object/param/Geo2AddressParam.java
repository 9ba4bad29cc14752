package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/**
 * Stand-in for the Tencent search SDK's Geo2AddressParam: the point TencentSearch.geo2address
 * looks up the address of.
 */
public class Geo2AddressParam {

    private Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    /** The answer carries no places around the point either way. */
    public Geo2AddressParam get_poi(boolean getPoi) {
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
