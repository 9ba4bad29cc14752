package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for the Tencent map SDK's Polygon: a filled area drawn on the map, made by
 * TencentMap.addPolygon and kept in the map's polygon list. Nothing reads its corners or colours,
 * so it holds nothing.
 */
public class Polygon {
}
