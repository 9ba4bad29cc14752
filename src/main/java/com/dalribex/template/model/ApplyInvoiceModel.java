/*
 * Ties the invoice-add endpoint to a StatusBean result: the getPath override fixes the endpoint,
 * and createParser returns a parser that reads the reply as a StatusBean through the inherited
 * getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 申请一个发票
 */
public class ApplyInvoiceModel extends AbstractStrPostModel {

    public ApplyInvoiceModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customerInvoice/invoiceAdd";
    }

    @Override
    public ResponseParser createParser() {
        return new ApplyInvoiceResponseParser();
    }


    private class ApplyInvoiceResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // StatusBean is also the result type of CancelOrderModel, ControlOrderCarModel,
            // ExchangeCouponModel and both password models in this package.
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
