package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

/**
 * Stand-in for the Tencent search SDK's RoutePlanningObject: the common type of the walking and
 * driving route results.
 */
public class RoutePlanningObject extends BaseObject {
}
