/*
 * Request model for the open-park endpoint under carRental. The constructor passes the listener,
 * request object and tag straight to the base model. The parser maps the reply into an
 * OpenParkBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OpenParkBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 开放网点
 */
public class OpenParkModel extends AbstractStrPostModel {

    public OpenParkModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/carRental/openPark";
    }

    @Override
    public ResponseParser createParser() {
        return new OpenParkResponseParser();
    }


    /**
     * Holds no state of its own. Parsing is delegated to getBean with OpenParkBean as the target
     * class.
     */
    private class OpenParkResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, OpenParkBean.class);
        }
    }
}
