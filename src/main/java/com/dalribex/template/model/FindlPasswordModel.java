/*
 * Pairs the interface/ucenter/findPassword path with a StatusBean parser for AbstractStrPostModel.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * findpassword
 */
public class FindlPasswordModel extends AbstractStrPostModel {

    /**
     * Only subclasses or code in this package can call this, and it always passes a null listener,
     * a null object and tag 0 to the base.
     */
    protected FindlPasswordModel(){
        super(null, null, 0);
    }

    @Override
    public String getPath() {
        return "interface/ucenter/findPassword";
    }

    @Override
    public ResponseParser createParser() {
        return new FindlPasswordResponseParser();
    }


    private class FindlPasswordResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
