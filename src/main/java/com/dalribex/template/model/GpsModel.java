/*
 * Request model for looking up the city of a latitude and longitude. The base class posts to the
 * path returned by getPath and uses the parser from createParser on the JSON reply. Callers pass
 * their listener, request data and maptag.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GpsCityBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 根据经纬度获取所在城市
 */
public class GpsModel extends AbstractStrPostModel {

    public GpsModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/city/gpsCity";
    }

    @Override
    public ResponseParser createParser() {
        return new GpsResponseParser();
    }


    private class GpsResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // The reply is mapped onto GpsCityBean through getBean with the given Gson.
            return getBean(loadStrJson, gson, GpsCityBean.class);
        }
    }
}
