/*
 * Request model for deleting a site message. It pairs the message delete path with a parser that
 * reads just a StatusBean. The constructor forwards the listener, request object and tag to the
 * base model.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 删除站内信
 */
public class WebsiteLetterDelModel extends AbstractStrPostModel {

    public WebsiteLetterDelModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/message/delete";
    }

    @Override
    public ResponseParser createParser() {
        return new WebsiteLetterDelResponseParser();
    }


    /**
     * A stateless parser. The reply is mapped into StatusBean by getBean.
     */
    private class WebsiteLetterDelResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
