package com.test.lanvonix.common_base.utils.downloads;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Adds no behaviour of its own; onChange keeps ContentObserver's default.
 */
public class DownloadObserver extends ContentObserver {

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public DownloadObserver(Handler handler) {
        super(handler);
    }
}
