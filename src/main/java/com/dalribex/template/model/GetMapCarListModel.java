/*
 * Ties /vehicle/canRentCars to GetMapCarListBean: getPath supplies the endpoint, and createParser
 * supplies a new parser that passes the reply and Gson to getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetMapCarListBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class GetMapCarListModel extends AbstractStrPostModel {

    /**
     * All three arguments reach the base constructor untouched; this class adds no fields.
     */
    public GetMapCarListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/vehicle/canRentCars";
    }

    @Override
    public ResponseParser createParser() {
        return new GetMapCarListResponseParser();
    }


    private class GetMapCarListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, GetMapCarListBean.class);
        }
    }
}
