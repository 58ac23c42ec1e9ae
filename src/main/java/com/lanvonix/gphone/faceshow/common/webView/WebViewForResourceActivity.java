package com.lanvonix.gphone.faceshow.common.webView;

/**
 * Web view for link resources opened from a push; it is started without a title.
 */
public class WebViewForResourceActivity extends WebViewActivity {
}
