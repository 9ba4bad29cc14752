/*
 * Links the /city/getAllCity endpoint to CityBean: getPath returns the fixed endpoint, and
 * createParser returns a parser whose parserData gives the received string and Gson to getBean
 * with CityBean as the target class.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CityBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class CityModel extends AbstractStrPostModel {

    /**
     * Unlike the protected no-argument models here, this constructor is public and forwards the
     * caller's listener, object and tag.
     */
    public CityModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/city/getAllCity";
    }

    @Override
    public ResponseParser createParser() {
        return new CityResponseParser();
    }


    private class CityResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, CityBean.class);
        }
    }
}
