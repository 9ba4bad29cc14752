/*
 * Shows the user agreement page from IConfig.AGREEMENT in a WebView with a progress bar above it.
 * The WebChromeClient drives the bar's visibility and value from the page's load progress.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.IConfig;

/**
 * 用户协议
 */
public class AgreeMentActivity extends BaseActivity {
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progress) ProgressBar progress;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same page layout as the fee explanation.
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        // The agreement page is loaded with JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the agreement stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again with that value, for
                // example when a link starts a new load at 10 after the first page finished.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(IConfig.AGREEMENT);
    }
}
