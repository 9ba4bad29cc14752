/*
 * Base class for horizontal image strips: a subclass names each item's image path, and getView
 * loads the base URL plus that path into a new ImageView sized for a Gallery. The row count comes
 * from the imageViews array, and the constructor and setItems both size it to the list, which
 * keeps the count matched to the items.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalribex.template.util.DataUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import commonlibrary.config.ApiConfig;

import java.util.List;

public abstract class ImageGalleryAdapter<T> extends BaseAdapter {
    private Context context;
    public List<T> items;
    private int itemWidth;
    private ImageView[] imageViews;

    public ImageGalleryAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;

        int screenWidth = DataUtils.getScreenWidth(context);
        // For example, a 1080-pixel-wide screen gives 1080 / 4 - 20 = 250 pixels per item, so
        // about four items fit across.
        int width = screenWidth / 4;
        itemWidth = width - 20;
        // The count follows the list's size, here and in setItems; a null list throws here.
        imageViews = new ImageView[items.size()];
    }


    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public Object getItem(int position) {
        return imageViews[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T entity = items.get(position);
        // convertView is ignored, so each call builds a new view and starts a new image load.
        ImageView imageView = new ImageView(context);
        ImageLoader.getInstance().displayImage(ApiConfig.IMAGE_BASE_URL + getImageUrl(entity), imageView, DataUtils.BITMAP_OPTIONS);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 图片等比缩放后居中显示，不超出view
        // The int form of setAlpha takes 0 to 255, so 70 draws each image mostly transparent.
        imageView.setAlpha(70);
        imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, Gallery.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    public abstract String getImageUrl(T entity);


    public void setItems(List<T> items) {
        this.items = items;
        imageViews = new ImageView[items.size()];
        notifyDataSetChanged();
    }
}
