/*
 * loadThisAct puts url and title into the intent and starts the screen. onCreate reads them back,
 * sets the title and loads the page with JavaScript enabled.
 */
package com.lanvonix.gphone.faceshow.common.webView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;

/**
 * Loads the "url" extra in a WebView that keeps followed links inside; the title bar shows the
 * "title" extra, or "资源详情" when there is none.
 */
public class WebViewActivity extends FaceShowBaseActivity {

    public static void loadThisAct(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Outside an Activity, the new-task flag is required for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        // Only a null title falls back to "资源详情"; an empty string shows an empty title.
        setBackTitle(title == null ? "资源详情" : title);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, followed links would open outside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
