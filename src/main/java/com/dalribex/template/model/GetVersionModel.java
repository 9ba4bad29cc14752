/*
 * Maps /version/channelClient to GetVersionBean: the getPath override fixes the endpoint, and the
 * parser from createParser hands the received string and Gson to getBean with that bean class.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetVersionBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class GetVersionModel extends AbstractStrPostModel {

    /**
     * Listener, request object and map tag go straight to the base class; nothing else happens at
     * construction.
     */
    public GetVersionModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/version/channelClient";
    }

    @Override
    public ResponseParser createParser() {
        return new GetVersionResponseParser();
    }


    private class GetVersionResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, GetVersionBean.class);
        }
    }
}
