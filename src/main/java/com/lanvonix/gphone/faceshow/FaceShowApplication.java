/*
 * Application object that publishes itself through a static getter and then initialises the shared
 * toast, system, URL and download helpers with itself as context.
 */
package com.lanvonix.gphone.faceshow;

import com.lanvonix.im.ImApplication;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.test.lanvonix.common_base.utils.downloads.DownloadUtils;
import com.test.yanxiu.common_base.utils.UrlRepository;

public class FaceShowApplication extends ImApplication {
    /**
     * Null until onCreate runs, so getInstance must not be used before the application is created.
     */
    private static FaceShowApplication instance;

    public static FaceShowApplication getInstance() {
        return instance;
    }

    /**
     * The instance is set first, because UserInfoSpManager opens its preferences through it.
     */
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // These helpers run after ImApplication's own setup, in the order shown.
        YXToastUtil.init(this);
        YXSystemUtil.init(this);
        UrlRepository.getInstance().init(this);
        DownloadUtils.init(this);
    }
}
