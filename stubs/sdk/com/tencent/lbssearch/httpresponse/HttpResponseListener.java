package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

/**
 * Stand-in for the Tencent search SDK's HttpResponseListener: TencentSearch answers each request
 * through one of these two calls, on the main thread.
 */
public interface HttpResponseListener {

    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
