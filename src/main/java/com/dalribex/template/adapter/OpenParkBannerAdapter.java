/*
 * Feeds open-park images into a banner strip; the shared gallery adapter does all view work, and
 * this subclass only returns each item's image path.
 */
package com.dalribex.template.adapter;

import android.content.Context;

import com.dalribex.template.bean.OpenParkBean;

import java.util.List;

public class OpenParkBannerAdapter extends ImageGalleryAdapter<OpenParkBean.DataBean.ListBean> {

    public OpenParkBannerAdapter(Context context, List<OpenParkBean.DataBean.ListBean> items) {
        super(context, items);
    }

    @Override
    public String getImageUrl(OpenParkBean.DataBean.ListBean item) {
        return item.getImage();
    }

}
