/*
 * Request model for the customer's invoice list. The base class posts to getPath, and createParser
 * turns the reply into an InvoiceListBean. InvoiceFragment passes its layout id as maptag and
 * matches that value in loadNetData.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.InvoiceListBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 我的发票列表
 */
public class InvoiceListModel extends AbstractStrPostModel {

    public InvoiceListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customerInvoice/invoiceList";
    }

    @Override
    public ResponseParser createParser() {
        return new InvoiceListResponseParser();
    }


    private class InvoiceListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // The whole reply is mapped onto InvoiceListBean.
            return getBean(loadStrJson, gson, InvoiceListBean.class);
        }
    }
}
