/*
 * Application class that runs LitePal's own startup and adds nothing else.
 */
package com.lanvonix.im;

import org.litepal.LitePalApplication;

public class ImApplication extends LitePalApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
