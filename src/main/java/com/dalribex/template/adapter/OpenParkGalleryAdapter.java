/*
 * Feeds open-park images into a gallery strip; the shared base adapter builds the views, and this
 * subclass returns each item's image path.
 */
package com.dalribex.template.adapter;

import android.content.Context;

import com.dalribex.template.bean.OpenParkBean;

import java.util.List;

public class OpenParkGalleryAdapter extends ImageGalleryAdapter<OpenParkBean.DataBean.ListBean> {

    public OpenParkGalleryAdapter(Context context, List<OpenParkBean.DataBean.ListBean> items) {
        super(context, items);
    }

    @Override
    public String getImageUrl(OpenParkBean.DataBean.ListBean item) {
        return item.getImage();
    }

}
