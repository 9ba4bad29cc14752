package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

/**
 * Stand-in for the Tencent search SDK's Geo2AddressResultObject: the address of a point and the
 * city it lies in.
 */
public class Geo2AddressResultObject extends BaseObject {

    public static class ReverseAddressResult {

        public static class AdInfo {
            public String city;
        }

        public String address;
        public AdInfo ad_info = new AdInfo();
    }

    public ReverseAddressResult result;
}
