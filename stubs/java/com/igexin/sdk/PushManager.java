// Stand-in for the push SDK's manager (com.igexin.sdk.PushManager). No push service is attached:
// the alias is only recorded and cleared. Pushes are simulated with the local broadcast
// com.lanvonix.push.test.msg (LanvonixPushMsgTestReceiver).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static PushManager instance;
    private String alias;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Only records the alias; the real SDK binds it with the push service.
     */
    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        this.alias = null;
        return true;
    }
}
