/*
 * Network payload holding a request id, an event code and a topic message list.
 */
package com.lanvonix.im.bean.net_bean;

import java.util.List;

public class ImDataForMsg_new {
    public String reqId;
    public long imEvent;
    public List<ImMsg_new> topicMsg;
}
