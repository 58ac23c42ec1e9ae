/*
 * Makes every request's response body pass through UnescapeHtmlUtil.dealHtml, which decodes HTML
 * entities in its JSON string values, before any other body dealer sees it.
 */
package com.lanvonix.lib.yx_basic_library.network;

import com.lanvonix.lib.yx_basic_library.util.UnescapeHtmlUtil;

public abstract class FaceShowAppBaseRequest extends YXRequestBase {
    /**
     * Installs the unescape step as the default dealer, so it applies even if no dealer is ever
     * set.
     */
    public FaceShowAppBaseRequest() {
        super.setmBodyDealer(new IYXResponseBodyDealer() {
            @Override
            public String dealWithBody(String responseBody) {
                return UnescapeHtmlUtil.dealHtml(responseBody);
            }
        });
    }

    @Override
    public final void setmBodyDealer(final IYXResponseBodyDealer mBodyDealer) {
        super.setmBodyDealer(new IYXResponseBodyDealer() {
            @Override
            public String dealWithBody(String responseBody) {
                String handledString = UnescapeHtmlUtil.dealHtml(responseBody);
                if(null!=mBodyDealer){
                    handledString=mBodyDealer.dealWithBody(handledString);
                }

                return handledString;
            }
        });
    }
}
