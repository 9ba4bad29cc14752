/*
 * Connects /carRental/findParkinglot to GetCityCarInfoParBean, giving AbstractStrPostModel the
 * endpoint through getPath and, through createParser, a parser that decodes the reply with
 * getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetCityCarInfoParBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class GetCityCarInfoModel extends AbstractStrPostModel {

    /**
     * Public constructor: listener, object and map tag go to the base class as given.
     */
    public GetCityCarInfoModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/carRental/findParkinglot";
    }

    @Override
    public ResponseParser createParser() {
        return new GetCityCarInfoResponseParser();
    }


    private class GetCityCarInfoResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, GetCityCarInfoParBean.class);
        }
    }
}
