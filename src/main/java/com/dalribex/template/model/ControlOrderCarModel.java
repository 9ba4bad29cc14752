/*
 * Gives AbstractStrPostModel the /operation/lock endpoint and a parser that reads the reply as a
 * StatusBean, the same result type used by the cancel, invoice and coupon-exchange models.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class ControlOrderCarModel extends AbstractStrPostModel {

    /**
     * All three arguments go to the base class untouched; nothing else is done at construction.
     */
    public ControlOrderCarModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/operation/lock";
    }

    @Override
    public ResponseParser createParser() {
        return new ControlOrderCarResponseParser();
    }


    private class ControlOrderCarResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
