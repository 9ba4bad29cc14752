/*
 * Maps the /advertisement/advertisementList endpoint to AdveriseBean for AbstractStrPostModel:
 * getPath names the endpoint, and createParser supplies a parser that passes the received string
 * and Gson to getBean with that bean class.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.AdveriseBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class AdveriseModel extends AbstractStrPostModel {

    /**
     * Listener, request object and map tag go straight to the base class; no state is kept here.
     */
    public AdveriseModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/advertisement/advertisementList";
    }

    @Override
    public ResponseParser createParser() {
        return new AdveriseResponseParser();
    }


    private class AdveriseResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, AdveriseBean.class);
        }
    }
}
