package com.tencent.tencentmap.mapsdk.maps;

/**
 * Stand-in for the Tencent map SDK's UiSettings: which controls and gestures the map offers.
 * Nothing is drawn and no gesture is read, so the settings are taken and left.
 */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleViewPosition(int position) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
