/*
 * Shared response constants: the success code as an int and as a string, a no-network message, a
 * missing-parameter code, and two QR-related error codes.
 */
package com.lanvonix.gphone.faceshow.http.base;

public class ResponseConfig {

    public static final int    INT_SUCCESS                    = 0;
    public static final String SUCCESS                        = "0";
    public static final String NET_ERROR                      = "当前无网络";
    /**
     * 参数不存在
     */
    public static final int    ERROR_PARAMS_NOT_PRESENT       = 100;
    //错误码
    public static final int    ERROR_QR_VERIFYCODE_INVAID     = 111106;
    public static final int    ERROR_QR_HAS_JOINED_CLASS     = 210309;

}
