/*
 * Request model for uploading an image. It pairs the upload path with a parser that maps the reply
 * into an UploaderImageBean. The constructor adds nothing beyond the base model's arguments.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.UploaderImageBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 上传图片
 */
public class UploadImageModel extends AbstractStrPostModel {

    public UploadImageModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/upload/uploadImage";
    }

    @Override
    public ResponseParser createParser() {
        return new UploadImageResponseParser();
    }


    /**
     * Holds no state. It delegates to getBean with UploaderImageBean as the class.
     */
    private class UploadImageResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, UploaderImageBean.class);
        }
    }
}
