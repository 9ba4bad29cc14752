/*
 * Frame layout that holds a ViewPager it creates itself. setViewUrls builds one ImageView per
 * address, hands each one to the image listener straight away, and installs an adapter over that
 * fixed list. The page-change and click listeners are read when an event happens, so they can be
 * set at any time. The image listener is read only inside setViewUrls, so it has to be set first.
 * Calling setViewUrls again replaces the adapter and all pages.
 */
package com.zalleria.library.view.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页的图片横幅：每个地址一页ImageView，图片由OnImageListener加载。
 * 位置都是地址列表里的下标。
 */
public class BannerLayout extends FrameLayout {

    private final ViewPager pager;
    private OnImageListener imageListener;
    private OnPageChangeListener pageChangeListener;
    private OnBannerItemClickListener itemClickListener;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only page selection is forwarded. Scrolling and scroll-state events are ignored.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChangeListener(position);
                }
            }
        });
    }

    public void setOnImageLisnter(OnImageListener listener) {
        // Affects only later setViewUrls calls. Existing pages are not reloaded.
        this.imageListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 每个地址建一页，建好就交给OnImageListener加载图片，所以要先设置它
     */
    public void setViewUrls(List<String> urls) {
        // Final so the adapter below can read it. It is not changed once the adapter is set.
        final List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Each click handler keeps its own copy of the index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            views.add(imageView);
            if (imageListener != null) {
                // Called synchronously during the loop. Without a listener the pages stay blank.
                imageListener.onSetImage(urls.get(i), imageView, i);
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty address list gives a count of 0 and an empty pager.
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // The same ImageView is reused whenever the pager rebuilds a page. destroyItem
                // detaches it first, so it has no parent when it is added again.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface OnImageListener {
        void onSetImage(String url, ImageView imageView, int position);
    }

    public interface OnPageChangeListener {
        void onPageChangeListener(int position);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
