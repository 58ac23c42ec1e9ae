/*
 * Member record filled by Gson, where the JSON key "id" is mapped onto imId instead of a field
 * named id.
 */
package com.lanvonix.im.bean.net_bean;

import com.google.gson.annotations.SerializedName;

public class ImMember_new {
    @SerializedName("id")
    public long imId;
    public long userId;
    public int state;
    public String avatar;
    public String memberName;
    public int memberType;

}
