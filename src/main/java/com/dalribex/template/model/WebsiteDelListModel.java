/*
 * Request model for one site message's detail, fetched from the message detail path. The reply is
 * parsed into a WebsiteLetterDetailBean. The constructor forwards its arguments unchanged to the
 * base model.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.WebsiteLetterDetailBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 站内信详情
 */
public class WebsiteDelListModel extends AbstractStrPostModel {

    public WebsiteDelListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/message/detail";
    }

    @Override
    public ResponseParser createParser() {
        return new WebsiteDelListResponseParser();
    }


    /**
     * Holds no state. It delegates to getBean with WebsiteLetterDetailBean as the class.
     */
    private class WebsiteDelListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, WebsiteLetterDetailBean.class);
        }
    }
}
