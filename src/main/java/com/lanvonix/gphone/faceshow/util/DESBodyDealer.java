/*
 * Response-body handler that returns the given body DES-decrypted through SysEncryptUtil, passing
 * the literal "DES" alongside it.
 */
package com.lanvonix.gphone.faceshow.util;

import com.lanvonix.lib.yx_basic_library.network.IYXResponseBodyDealer;

public class DESBodyDealer implements IYXResponseBodyDealer {
    @Override
    public String dealWithBody(String body) {
        return SysEncryptUtil.decryptDES(body, "DES");
    }
}
