/*
 * Tracks whether the signed-in user has a usable IM login, held in one static flag that init sets
 * and clear resets.
 */
package com.lanvonix;

import android.text.TextUtils;

import com.lanvonix.im.bean.net_bean.ImTokenInfo_new;

/**
 * IM login state of the signed-in user. Initialised only with a non-empty IM token and an IM
 * member id above 0. No IM client runs, so the client type is not kept.
 */
public class ImConfig {

    public enum ClientType {
        StudentClient
    }

    private static boolean hasInitialazed;

    public static void init(ImTokenInfo_new info, long userId, String appToken) {
        // The flag is recomputed on every call, so a later init with a missing token or an imId of
        // 0 turns it back to false.
        hasInitialazed = info != null && !TextUtils.isEmpty(info.imToken)
                && info.imMember != null && info.imMember.imId > 0;
    }

    public static void setClientType(ClientType type) {
    }

    public static void clear() {
        hasInitialazed = false;
    }

    public static boolean isHasInitialazed() {
        return hasInitialazed;
    }
}
