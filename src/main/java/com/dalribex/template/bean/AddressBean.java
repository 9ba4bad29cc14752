package com.dalribex.template.bean;

/**
 * One address of the estimate screen's route (start, pass point or end).
 */
public class AddressBean {

    private String adress;
    private String lat;
    private String lng;

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
