/*
 * Network payload holding a request id, event code, topic info string and topic list.
 */
package com.lanvonix.im.bean.net_bean;

import java.util.List;

public class ImDataForTopic_new {
    public String reqId;
    public long imEvent;
    public String topicMsge; //话题信息
    public List<ImTopic_new> topic;
}
