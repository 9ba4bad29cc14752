/*
 * Shows a fee description page in a WebView whose address comes from the server. onCreate sends a
 * request for the advertisement list with imagesType "3" and configures the WebView. When the
 * reply has code "10000", loadNetData takes the image path of the first list entry, appends it to
 * a fixed host and loads the result. A nested WebChromeClient keeps the progress bar in step with
 * page loading and hides the bar once the page reaches 100.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.AdveriseBean;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.AdveriseModel;
import com.lixin.androidapp.R;

import commonlibrary.callback.ErrorCallback;
import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 费用说明
 */
public class FeeInfoActivity extends BaseActivity implements ErrorCallback, NetDataListener {
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progress) ProgressBar progress;

    public static final void launch(Activity mActivity) {
        Intent intent = new Intent(mActivity, FeeInfoActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task by finishing the
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        loadAdvertise();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (url != null && url.startsWith("http://")) {

                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The token is computed over the path and the map after imagesType is added, so it is put
     * last. Request code 1 routes the reply to loadNetData.
     */
    private void loadAdvertise() {
        RequestMap map = new RequestMap();
        map.put("imagesType", "3");
        String secretStr = Md5Util.signRequest("/advertisement/advertisementList", map);
        map.put("token", secretStr);
        new AdveriseModel(this, map, 1);
    }

    /**
     * At 100 the bar is hidden. Any lower value makes the bar visible again if needed and sets it,
     * so a new page load brings the bar back.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progress.setVisibility(View.GONE);
            } else {
                if (progress.getVisibility() == View.GONE) {
                    progress.setVisibility(View.VISIBLE);
                }
                progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Adds nothing to the base class handling of request errors.
     */
    @Override public void onErrorCallBack(String errorCode, String errorMessage, int requestCode) {
        super.onErrorCallBack(errorCode, errorMessage, requestCode);
    }

    @Override public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case 1:
                AdveriseBean advertise = (AdveriseBean) data;
                // Only the first list entry is used. A non-success code, a null or empty list, or
                // an empty path leaves the WebView blank with no message.
                if (advertise.getCode().equals("10000")) {
                    List<AdveriseBean.DataBean.ListBean> listBeen = advertise.getData().getList();
                    if (listBeen != null && listBeen.size() > 0) {
                        AdveriseBean.DataBean.ListBean listBean = listBeen.get(0);
                        String advertisePath = listBean.getImagesPath();
                        if (isNotEmpty(advertisePath)) {
                            // The server's path is appended directly to the host string, so it is
                            // expected to begin with its own slash.
                            String webPath = "https://app.host.example" + advertisePath;
                            webView.loadUrl(webPath);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
