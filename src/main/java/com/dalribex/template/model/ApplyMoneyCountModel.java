/*
 * Pairs the /customerInvoice/invoiceSurplus endpoint with ApplayMoneyCountBean:
 * AbstractStrPostModel gets the path from getPath and a fresh parser from createParser, which
 * reads the reply into that bean through getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.ApplayMoneyCountBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 计算发票余额
 */
public class ApplyMoneyCountModel extends AbstractStrPostModel {

    public ApplyMoneyCountModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customerInvoice/invoiceSurplus";
    }

    @Override
    public ResponseParser createParser() {
        // Each call builds a new parser; as a non-static inner class, it holds a reference to this
        // model.
        return new ApplyMoneyCountResponseParser();
    }


    private class ApplyMoneyCountResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, ApplayMoneyCountBean.class);
        }
    }
}
