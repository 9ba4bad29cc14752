/*
 * Splash screen that shows advert images passed in by the caller and then moves on to
 * MainActivity. onCreate records the current version code, reads the advert list from the intent
 * and hands it to initBanner. With adverts, the banner loads their images, and the first load that
 * succeeds or fails starts the delayed jump; without adverts the jump is scheduled at once. The
 * close button opens MainActivity immediately and sets skipped, so a delayed jump still pending
 * does nothing.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.AdveriseBean;
import com.dalribex.template.util.DataUtils;
import com.lixin.androidapp.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalleria.library.util.AppInfo;
import com.zalleria.library.util.AppManager;
import com.zalleria.library.tools.sharedata.ShareData;
import com.zalleria.library.view.gallery.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cleared by the first image callback that acts. Every later callback sees false and schedules
     * nothing, so the banner starts at most one delayed jump.
     */
    boolean waitingForImage = true;

    private ViewPager guidePager;
    private TextView closeButton;
    private LinearLayout shapesLayout;
    @BindView(R.id.ll_image_shaps)
    LinearLayout llImageShaps;
    @BindView(R.id.one_splash)
    RelativeLayout oneSplash;
    @BindView(R.id.banner)
    BannerLayout banner;
    private List<ImageView> imageViews;
    private List<Fragment> fragments = null;

    /**
     * Set only by the close button, and read when the delayed jump fires, so a skipped splash does
     * not open MainActivity a second time.
     */
    boolean skipped = false;

    /**
     * Filled from the "AdveriseBean" intent extra, and null when the caller supplies no such
     * extra.
     */
    public List<AdveriseBean.DataBean.ListBean> adverts;

    private List<String> imageUrls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Registers this screen with the AppManager singleton, the same one whose
        // finishAllActivity the password screen calls.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        findViews();
        // ShareData must be initialised with this context before the write on the next line, which
        // stores the installed version code under "spi_first_open" on every start of this screen.
        ShareData.init(this);
        ShareData.setShareIntData("spi_first_open", AppInfo.getVersionCode(this));
        setToolBarVisible(View.GONE);
        // At runtime the cast checks only that the extra is a List, not the type of its elements.
        adverts = (List<AdveriseBean.DataBean.ListBean>) getIntent().getSerializableExtra("AdveriseBean");
        initBanner();

    }

    /**
     * Both lists are rebuilt on each call. Every advert adds one ImageView, but only adverts with
     * a non-empty image path add a URL, so three adverts with one missing path give three views
     * and two URLs.
     */
    private void initBanner() {
        imageUrls = new ArrayList<>();
        imageViews = new ArrayList<>();

        if ((adverts != null) && (adverts.size() > 0)) {
            oneSplash.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            int len = adverts.size();
            for (int i = 0; i < len; i++) {
                String imgUrl = adverts.get(i).getImagesPath();
                if (isNotEmpty(imgUrl)) {
                    imageUrls.add(imgUrl);
                }
                ImageView advertImageView = new ImageView(this);
                imageViews.add(advertImageView);
            }

            banner.setOnImageLisnter(new BannerLayout.OnImageListener() {
                @Override
                public void onSetImage(String imageUrl, ImageView imageView, int position) {
                    // the jump to the main screen is scheduled once the first image has loaded or failed
                    if (adverts.size() == 1) {
                        // Both branches load the image through DataUtils with the same options and
                        // an equivalent listener. Only the failure and completion callbacks act,
                        // and they do the same thing.
                        DataUtils.displayImageWithListener(imageUrl, imageView, DataUtils.BITMAP_OPTIONS, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                if (waitingForImage) {
                                    scheduleJump();
                                    waitingForImage = false;
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (waitingForImage) {
                                    scheduleJump();
                                    waitingForImage = false;
                                }

                            }

                            // A cancelled load leaves waitingForImage set, so only a later failure
                            // or completion can still schedule the jump.
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                    } else {
                        DataUtils.displayImageWithListener(imageUrl, imageView, DataUtils.BITMAP_OPTIONS, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                if (waitingForImage) {
                                    scheduleJump();
                                    waitingForImage = false;
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (waitingForImage) {
                                    scheduleJump();
                                    waitingForImage = false;
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                    }
                }
            });
            banner.setViewUrls(imageUrls);

        } else {
            // With no adverts, both splash views are hidden and the jump is scheduled at once, so
            // the screen leaves after the 2500 ms delay without waiting for any image.
            oneSplash.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            scheduleJump();
        }
    }

    public void findViews() {
        // shapesLayout is looked up by the same id that ButterKnife binds to llImageShaps, so both
        // fields hold the same view.
        guidePager = (ViewPager) findViewById(R.id.guide_viewpage);
        closeButton = (TextView) findViewById(R.id.btn_close);
        shapesLayout = (LinearLayout) findViewById(R.id.ll_image_shaps);
        // closeButton is found by hand rather than bound, so its tap arrives in onClick(View)
        // below.
        closeButton.setOnClickListener(this);
    }

    /**
     * Taps on the single splash view are bound here and have no effect.
     */
    @OnClick(R.id.one_splash)
    public void onClick() {
    }

    /**
     * Waits 2500 ms on a Handler created on the calling thread, which here is the main thread. The
     * skipped and finishing checks run when the delay ends, not when it is scheduled, so a splash
     * left with Back opens nothing.
     */
    public void scheduleJump() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!skipped && !isFinishing())
                    goToMain();
            }
        }, 2500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                skipped = true;
                goToMain();
                break;
            default:
                break;
        }
    }

    /**
     * Finishing the splash after starting MainActivity means Back from the main screen does not
     * return here.
     */
    public void goToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
