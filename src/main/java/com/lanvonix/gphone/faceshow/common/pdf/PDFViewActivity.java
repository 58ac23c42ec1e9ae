/*
 * invoke packs a PdfBean and the download switch into the intent. onCreate reads the bean back,
 * titles the screen with its name and loads its url into the WebView. Tapping "下载" hands resId and
 * downloadUrl on to DownloadInfoActivity.
 */
package com.lanvonix.gphone.faceshow.common.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.DownloadInfoActivity;
import com.lanvonix.gphone.faceshow.common.pdf.bean.PdfBean;

/**
 * Shows a document's preview url in a WebView; with canDownload the title bar offers "下载".
 */
public class PDFViewActivity extends FaceShowBaseActivity {

    private PdfBean mPdfBean;

    public static void invoke(Context context, PdfBean pdfBean, String unused, boolean canDownload) {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.putExtra("pdf", pdfBean);
        intent.putExtra("canDownload", canDownload);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must come before initTitle and loadUrl, which both read mPdfBean; a missing "pdf" extra
        // leaves it null.
        mPdfBean = (PdfBean) getIntent().getSerializableExtra("pdf");
        initTitle();
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mPdfBean.getUrl());
    }

    private void initTitle() {
        setBackTitle(mPdfBean.getName());
        // Without the extra, the default of false keeps the download text hidden.
        if (getIntent().getBooleanExtra("canDownload", false)) {
            TextView downloadView = (TextView) findViewById(R.id.title_layout_right_txt);
            downloadView.setVisibility(View.VISIBLE);
            downloadView.setText("下载");
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PDFViewActivity.this, DownloadInfoActivity.class);
                    intent.putExtra("resId", mPdfBean.getResId());
                    intent.putExtra("url", mPdfBean.getDownloadUrl());
                    startActivity(intent);
                }
            });
        }
    }
}
