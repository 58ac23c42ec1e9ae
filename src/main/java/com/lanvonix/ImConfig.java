package com.lanvonix;

import android.text.TextUtils;

import com.lanvonix.im.bean.net_bean.ImTokenInfo_new;

/**
 * IM login state of the signed-in user. Initialised only with a non-empty IM token and an IM
 * member id above 0.
 */
public class ImConfig {

    public enum ClientType {
        StudentClient
    }

    private static boolean hasInitialazed;
    private static ImTokenInfo_new imTokenInfo;
    private static long userId;
    private static String appToken;
    private static ClientType clientType;

    public static void init(ImTokenInfo_new info, long userId, String appToken) {
        ImConfig.imTokenInfo = info;
        ImConfig.userId = userId;
        ImConfig.appToken = appToken;
        hasInitialazed = info != null && !TextUtils.isEmpty(info.imToken)
                && info.imMember != null && info.imMember.imId > 0;
    }

    public static void setClientType(ClientType type) {
        clientType = type;
    }

    public static void clear() {
        hasInitialazed = false;
        imTokenInfo = null;
        userId = 0;
        appToken = null;
    }

    public static boolean isHasInitialazed() {
        return hasInitialazed;
    }
}
