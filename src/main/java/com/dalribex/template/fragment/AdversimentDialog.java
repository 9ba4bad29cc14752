/*
 * Shows an advertisement dialog whose banner pages come from a list of ad items passed in through
 * the fragment arguments. newInstance stores the list, and onCreateView reads it back and keeps
 * only the items whose image URL passes isUrlValid. It gives their URLs to the banner and narrows
 * bannerItems to the same items in the same order. The page-change listener and the click listener
 * can therefore index bannerItems by banner position. The caption follows the current page, a page
 * with a non-empty link opens WebActivity, and both tv_know and ll_catenter dismiss the dialog.
 */
package com.dalribex.template.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.bean.AdveriseBean;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.ui.activity.WebActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.BaseFragmentDialog;
import com.zalleria.library.view.gallery.BannerLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdversimentDialog extends BaseFragmentDialog implements View.OnClickListener{

    private Drawable grayDrawable;
    private Drawable redDrawable;
    private ArrayList<ImageView> imageViews;
    /**
     * After onCreateView this holds only the items that got a page, in page order, so index i is
     * the item behind banner page i.
     */
    private List<AdveriseBean.DataBean.ListBean> bannerItems;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.ll_add_image)
    LinearLayout llAddImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    @BindView(R.id.ll_catenter)
    LinearLayout llCatenter;


    /**
     * The list is stored under the key adversiment0. The cast needs the runtime list to be
     * Serializable, such as an ArrayList, or it throws ClassCastException.
     */
    public static final AdversimentDialog newInstance(Activity activity, List<AdveriseBean.DataBean.ListBean> list)
    {
        AdversimentDialog adversimentDialog = new AdversimentDialog();
        Bundle b = new Bundle();
        b.putSerializable("adversiment0", (Serializable) list);
        adversimentDialog.setArguments(b);
        return adversimentDialog;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_adversiment, null);
        // Binding must come before any use of banner, tvTitle, tvKnow or llCatenter below; until
        // then those fields are null.
        ButterKnife.bind(this, view);
        grayDrawable = getResources().getDrawable(R.drawable.round_gray);
        redDrawable = getResources().getDrawable(R.drawable.round_red);
        // Null when the argument is absent. The banner block is then skipped and only the two
        // dismiss listeners are wired.
        bannerItems = (List<AdveriseBean.DataBean.ListBean>) getArguments().getSerializable("adversiment0");

        List<String> config = new ArrayList<>();
        imageViews = new ArrayList<ImageView>();
        if (bannerItems != null && bannerItems.size()>0){
            List<AdveriseBean.DataBean.ListBean> shownItems = new ArrayList<>();
            int size = bannerItems.size();
            for (int i = 0; i < size; i++) {
                String imageurl = bannerItems.get(i).getImagesPath();
                // An item whose URL fails isUrlValid is left out of the pages, and bannerItems
                // keeps only the items shown, so a page position indexes its own item.
                if (isUrlValid(imageurl)) {
                    config.add(imageurl);
                    shownItems.add(bannerItems.get(i));
                    ImageView imageView = new ImageView(getActivity());
                    imageViews.add(imageView);
                }
            }
            bannerItems = shownItems;
            banner.setOnImageLisnter(new BannerLayout.OnImageListener() {
                @Override
                public void onSetImage(String url, ImageView iv, int vid) {
                    // Every page is loaded through DataUtils.displayImage with CENTER_INSIDE, so
                    // the whole image fits inside the page without cropping.
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    DataUtils.displayImage(url, iv, DataUtils.BITMAP_OPTIONS);
                }
            });

            // Sets page 0's caption up front. The check covers the case where every URL failed
            // isUrlValid and shownItems came out empty.
            if (bannerItems != null && bannerItems.size() > 0) {
                AdveriseBean.DataBean.ListBean advesitebean = bannerItems.get(0);
                String imageTitle = advesitebean.getImagesCaption();
                tvTitle.setText(imageTitle);
            }
            // The URLs were added in the same loop and order as shownItems, which keeps
            // config.get(i) and bannerItems.get(i) on the same ad.
            banner.setViewUrls(config);
            banner.setOnPageChangeListener(new BannerLayout.OnPageChangeListener() {
                @Override
                public void onPageChangeListener(int position) {
                    if (bannerItems != null) {
                        AdveriseBean.DataBean.ListBean advesitebean = bannerItems.get(position);
                        if (advesitebean != null) {
                            if (tvTitle != null) {
                                String imageTitle = advesitebean.getImagesCaption();
                                tvTitle.setText(imageTitle);
                            }
                        }
                    }
                }
            });

            banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The link is a path appended to a fixed base address, and a null or empty
                    // link makes the click do nothing.
                    String webView_url = bannerItems.get(position).getImglink();
                    if (!TextUtils.isEmpty(webView_url)){
                        webView_url = "http://rental.example" + webView_url;
                        WebActivity.start(getActivity(), webView_url);
                    }
                }
            });
        }
        tvKnow.setOnClickListener(this);
        llCatenter.setOnClickListener(this);
            return  view;

        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Both the tv_know text and the ll_catenter layout close the dialog the same way.
        switch (v.getId()){
            case R.id.tv_know:
                dismiss();
                break;
            case R.id.ll_catenter:
                dismiss();
                break;
        }
    }
}
