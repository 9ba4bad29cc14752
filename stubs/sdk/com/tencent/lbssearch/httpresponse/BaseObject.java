package com.tencent.lbssearch.httpresponse;

/**
 * Stand-in for the Tencent search SDK's BaseObject: the common type of every search result the
 * SDK hands to a HttpResponseListener.
 */
public class BaseObject {
}
