/*
 * Displays one url in a WebView under a toolbar whose title comes from the launching intent; start
 * packs the url and title as extras. Links followed inside the page load in the same WebView. Back
 * steps through the WebView's history before closing, and the activity's pause, resume and destroy
 * calls are passed on to the WebView.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

public class WebActivity extends ModelToolbarActivity {
    WebView webView ;
    String pageUrl;

    public static void start(Context from,String url,String title){
        Intent intent = new Intent(from,WebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        from.startActivity(intent);

    }
    private void setupWebView() {
        webView.getSettings().setDefaultTextEncodingName(
                "utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setNeedInitialFocus(false);
        wSet.setSupportZoom(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setLoadsImagesAutomatically(true);

        WebViewClient client = new WebViewClient(){

            // Loading the url here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true  ;
            }


        };
        webView.setWebViewClient(client);
    }

    /**
     *
     * 退出时,回退到上一次"浏览过" 的页面
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setupToolbar() ;
        pageUrl = getIntent().getStringExtra("url");
        setTitle(getIntent().getStringExtra("title"));
        // The view is found and configured before loadUrl, so the client and settings already
        // apply to the first page.
        webView = (WebView) findViewById(R.id.web);
        setupWebView() ;
        webView.loadUrl(pageUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing pause and resume on suspends and restarts the WebView's extra processing
        // together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
