/*
 * Shows the page whose address arrives in the "url" intent extra, with JavaScript enabled and a
 * progress bar that follows loading. The views are bound by ButterKnife after the layout is set,
 * and the web view clients are attached before the page is loaded.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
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

/**
 * 网页
 */
public class WebActivity extends BaseActivity {
    /**
     * Both fields are filled by ButterKnife.bind, so they stay null until after setContentView and
     * bind have run.
     */
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progress) ProgressBar progress;

    /**
     * Opens url in this screen's WebView.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must come after setContentView, because binding looks the ids up in the layout that was
        // just set.
        ButterKnife.bind(this);

        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again and sets it, so at 40
                // the bar is visible at 40.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra loads nothing, and the WebView stays blank.
        if (isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
