package com.tencent.lbssearch.object.param;

/**
 * Stand-in for the Tencent search SDK's SearchParam: the keyword and the city TencentSearch.search
 * looks for places in.
 */
public class SearchParam {

    /** The area of a place search: a city by name. */
    public static class Region {

        private String poi;

        public Region poi(String cityName) {
            this.poi = cityName;
            return this;
        }

        /** The search never leaves the city, so this changes nothing. */
        public Region autoExtend(boolean autoExtend) {
            return this;
        }

        public String getPoi() {
            return poi;
        }
    }

    private String keyword;
    private Region boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getBoundary() {
        return boundary;
    }
}
