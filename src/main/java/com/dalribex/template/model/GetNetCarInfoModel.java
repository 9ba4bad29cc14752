/*
 * Supplies AbstractStrPostModel with the /carRental/findBranch endpoint and a parser that reads
 * the reply into GetNetCarInfoBean through getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetNetCarInfoBean;
import com.google.gson.Gson;

import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class GetNetCarInfoModel extends AbstractStrPostModel {

    /**
     * Protected with no arguments: only subclasses or same-package code can create it, and the
     * base always gets a null listener, a null object and tag 0.
     */
    protected GetNetCarInfoModel(){
        super(null, null, 0);
    }

    @Override
    public String getPath() {
        return "/carRental/findBranch";
    }

    @Override
    public ResponseParser createParser() {
        return new GetNetCarInfoResponseParser();
    }


    private class GetNetCarInfoResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, GetNetCarInfoBean.class);
        }
    }
}
