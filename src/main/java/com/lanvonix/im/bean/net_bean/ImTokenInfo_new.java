/*
 * Holds an IM token string together with an ImMember_new record.
 */
package com.lanvonix.im.bean.net_bean;

public class ImTokenInfo_new {
    public String imToken;
    public ImMember_new imMember;
}
