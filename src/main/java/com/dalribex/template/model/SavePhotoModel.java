/*
 * Request model for saving the customer's head image. Its parser reads the reply as a plain
 * StatusBean. The listener, request object and tag are handed unchanged to the base constructor.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 保存头像
 */
public class SavePhotoModel extends AbstractStrPostModel {

    public SavePhotoModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/saveHeadImg";
    }

    @Override
    public ResponseParser createParser() {
        return new SavePhotoResponseParser();
    }


    /**
     * Holds no state. Only a StatusBean is read from the reply, through getBean.
     */
    private class SavePhotoResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
