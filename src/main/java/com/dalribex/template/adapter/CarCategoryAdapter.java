/*
 * Shows car category images in the shared gallery layout; ImageGalleryAdapter builds each view,
 * and this subclass supplies only the category image path, which is appended to the image base
 * URL.
 */
package com.dalribex.template.adapter;

import android.content.Context;

import com.dalribex.template.bean.GetCanCarListBean;

import java.util.List;

/**
 * Description: 车型适配器
 */
public class CarCategoryAdapter extends ImageGalleryAdapter<GetCanCarListBean.DataBean.ListBean> {

    public CarCategoryAdapter(Context context, List<GetCanCarListBean.DataBean.ListBean> items) {
        super(context, items);
    }

    @Override
    public String getImageUrl(GetCanCarListBean.DataBean.ListBean item) {
        return item.getCategoryImg();
    }
}
