package com.dalribex.template;

import com.dalribex.template.bean.CityBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zalleria.library.tools.sharedata.ShareData;

import java.util.List;

import commonlibrary.application.BaseApplication;

/**
 * The application: installs the crash handler and sets up the shared preferences and the image
 * loader at start, and holds the values the screens share.
 */
public class MyApplication extends BaseApplication {

    private static MyApplication instance;

    /** The served cities, as the home screen last loaded them. */
    public static List<CityBean.DataEntity.ListEntity> cityList;
    /** The name of the city the map is in. */
    public static String cityName;
    /** The last position the location service reported. */
    public static LatLng currentLatLng;
    /** Raised just before the deposit's WeChat payment request is sent; WXPayEntryActivity clears it. */
    public static boolean wxPayStarted;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        ShareData.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
