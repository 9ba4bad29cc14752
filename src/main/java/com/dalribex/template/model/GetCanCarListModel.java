/*
 * Binds /vehicle/canRentCarList to GetCanCarListBean: the getPath override names the endpoint, and
 * createParser returns a parser that reads the received string into that bean through getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetCanCarListBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class GetCanCarListModel extends AbstractStrPostModel {

    /**
     * Forwards its three arguments to the base unchanged; the class keeps no state of its own.
     */
    public GetCanCarListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/vehicle/canRentCarList";
    }

    @Override
    public ResponseParser createParser() {
        return new GetCanCarListResponseParser();
    }


    private class GetCanCarListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, GetCanCarListBean.class);
        }
    }
}
