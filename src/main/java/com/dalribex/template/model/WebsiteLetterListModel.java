/*
 * Request model for the list of site messages. The message list path is paired with a parser
 * producing a WebsiteLetterBean. The constructor passes its three arguments straight to the base
 * model.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.WebsiteLetterBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 站内信列表
 */
public class WebsiteLetterListModel extends AbstractStrPostModel {

    public WebsiteLetterListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/message/list";
    }

    @Override
    public ResponseParser createParser() {
        return new WebsiteLetterListResponseParser();
    }


    /**
     * A stateless parser. It delegates to getBean with WebsiteLetterBean as the class.
     */
    private class WebsiteLetterListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, WebsiteLetterBean.class);
        }
    }
}
