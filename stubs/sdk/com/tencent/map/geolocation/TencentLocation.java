package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK's TencentLocation: one position fix.
 */
public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** Metres. */
    float getAccuracy();

    /** The city the fix lies in, or null when it is not known. */
    String getCity();
}
