/*
 * Supplies parking-spot thumbnails to the shared image gallery adapter, which builds the views;
 * this subclass returns each item's image path to load.
 */
package com.dalribex.template.adapter;

import android.content.Context;

import com.dalribex.template.bean.OpenParkBean;

import java.util.List;

/**
 * Description: 停车位图片适配器
 */
public class OpenParkThumbAdapter extends ImageGalleryAdapter<OpenParkBean.DataBean.ListBean> {

    public OpenParkThumbAdapter(Context context, List<OpenParkBean.DataBean.ListBean> items) {
        super(context, items);
    }

    @Override
    public String getImageUrl(OpenParkBean.DataBean.ListBean item) {
        return item.getImage();
    }
}
