/*
 * Message record parsed by Gson, with the JSON "id" mapped to msgId and the message body held in a
 * nested ContentData.
 */
package com.lanvonix.im.bean.net_bean;

import com.google.gson.annotations.SerializedName;

public class ImMsg_new {
    @SerializedName("id")
    public long msgId;
    public long topicId;
    public long senderId;
    public String reqId;
    public long sendTime;
    public int contentType;
    public ContentData contentData;

    /**
     * Body fields of a message: text, view URL, thumbnail, plus width and height.
     */
    public static class ContentData {
        public String msg;
        public String viewUrl;
        public String thumbnail;
        public int width;
        public int height;

    }


}
