/*
 * Carries one homework save or submission as a POST. The presenter has already joined the image
 * and attachment keys into single strings.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

public class TaskDoHomeworkRequest extends FaceShowBaseRequest {

    public String stepId;
    public String title;
    public String content;
    //0表示保存草稿，1表示提交
    public String finishStatus;

    //图片：一个或者多个资源标识以逗号分隔；
    public String resourceKey;
    //附件：一个或者多个附件资源标识以逗号分隔；
    public String attachment2;
    /**
     * Names the server operation. No shown code changes it, so saves and submissions call the same
     * operation and differ only by finishStatus.
     */
    public String method = "interact.submitUserHomework";

    @Override
    protected YXRequestBase.HttpType httpType() {
        return YXRequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
