package com.tencent.lbssearch.object.param;

/**
 * Stand-in for the Tencent search SDK's WalkingParam: asks TencentSearch.getDirection for a
 * walking route.
 */
public class WalkingParam extends RoutePlanningParam {
}
