/*
 * Routes a tapped push notification to the matching screen. onReceive reads the serialized
 * PushBean extra and switches on its numeric type. The branches that build their own Intent add
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-activity
 * Context, and they pass the bean's objectId as the key extra. Resource pushes first fetch the
 * resource detail over HTTP and pick a web view or attachment handler from the reply. Homework and
 * IM pushes fall back to WelcomeActivity with the whole bean when no main activity is reported. A
 * missing bean or an unlisted type does nothing.
 */
package com.lanvonix.gphone.faceshow.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvonix.gphone.faceshow.business.course.activity.CourseDetailActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.EvaluationActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.VoteActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.WelcomeActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn.CheckInDetailActivity;
import com.lanvonix.gphone.faceshow.business.notification.activity.NotificationDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskHomeworkDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.common.webView.WebViewForResourceActivity;
import com.lanvonix.gphone.faceshow.http.resource.ResourceDetailRequest;
import com.lanvonix.gphone.faceshow.http.resource.ResourceDetailResponse;
import com.lanvonix.gphone.faceshow.util.ActivityManagerUtil;
import com.lanvonix.gphone.faceshow.util.AffixUtil;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lanvonix.im.business.msglist.activity.ImMsgListActivity;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

/**
 * @ClassName LanvonixPushReceiver
 * @Description 推送点击消息接收, 点击跳转至对应的界面
 */
public class LanvonixPushReceiver extends BroadcastReceiver {

    /**
     * This boolean extra key is set to true on the MainActivity intent for type 130 pushes.
     */
    public static final String IS_TO_FIRST_FRAGMENT = "isToFirstFragment";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is null when the intent lacks the pushBean extra, and then nothing happens.
        PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBean");
        if (pushBean != null) {
            // Types 100 to 103 share one handler that switches on the type again. 221001 is the
            // same IM type that LanvonixPushMsgTestReceiver suppresses in the foreground.
            switch (pushBean.getType()) {
                case 100://签到
                case 101://互动问卷
                case 102://学生评论
                case 103://课程记录
                    toEvaluationActivity(context, pushBean);
                    break;
                case 104:
                    toHomeworkDetail(context, pushBean);
                    break;
                case 120:
                    toNotificationDetailActivity(context, pushBean);
                    break;
                case 130:
                    toMainActivity(context);
                    break;
                case 131://资源
                    toResourceDetailActivity(context, pushBean);
                    break;
                case 140:
                    toCourseActivity(context, pushBean);
                    break;
                case 221001:
                    imMessage(context, pushBean);
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * push 跳转到 签到页面,同时可以跳转到互动问卷/学生评价/课程记录
     * @param context
     * @param pushBean
     */
    private void toEvaluationActivity(Context context, PushBean pushBean) {
        // Only types 100, 101 and 102 build an Intent here, and all three then share the stepid
        // extra and start below.
        Intent intent = null;
        switch (pushBean.getType()) {
            case 100:
                intent = new Intent(context, CheckInDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 101:
                intent = new Intent(context, VoteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 102:
                intent =  new Intent(context, EvaluationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            // Type 103 starts its screen through pushInvoke as an evaluation; intent stays null, so
            // the shared extra and start below are skipped.
            case 103://跳转到 课程记录表
                EvaluationActivity.pushInvoke(context, pushBean.getObjectId(), TaskUtil.EVALUATION);
                break;
        }
        if(null == intent){
            return ;
        }
        // String.valueOf turns a null objectId into the text "null" rather than leaving the extra
        // null.
        intent.putExtra("stepid", String.valueOf(pushBean.getObjectId()));
        context.startActivity(intent);
    }

    private void toNotificationDetailActivity(Context context, PushBean pushBean) {
        // The detail screen receives the objectId under the notification_id key.
        Intent notificationIntent = new Intent(context, NotificationDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("notification_id", pushBean.getObjectId());
        context.startActivity(notificationIntent);
    }

    private void toMainActivity(Context context) {
        // The main screen is started with the first-fragment flag set to true.
        Intent main = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.putExtra(IS_TO_FIRST_FRAGMENT, true);
        context.startActivity(main);
    }

    /**
     * push 跳转到 资源详情页面
     * @param context
     * @param pushBean
     */
    private void toResourceDetailActivity(final Context context, PushBean pushBean) {
        // The objectId goes into resId, and id is left unset. Only a reply with code 0 and
        // non-null data reaches setResourceDetailIntent; every other outcome ends in a toast.
        final ResourceDetailRequest request = new ResourceDetailRequest();
        request.resId = pushBean.getObjectId();
        request.startRequest(ResourceDetailResponse.class, new IYXHttpCallback<ResourceDetailResponse>() {

            @Override
            public void onRequestCreated(Request r) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ResourceDetailResponse ret) {
                if (ret != null) {
                    // Code 0 matches ResponseConfig.INT_SUCCESS. A non-zero code or null data
                    // shows the server's error message if it is non-empty, and otherwise a generic
                    // data-error toast.
                    if (ret.getCode() == 0 && ret.getData() != null) {
                        setResourceDetailIntent(context, ret.getData());
                    } else if (ret.getError() != null && !TextUtils.isEmpty(ret.getError().getMessage())) {
                        YXToastUtil.showToast(ret.getError().getMessage());
                    } else {
                        YXToastUtil.showToast("数据异常");
                    }
                } else {
                    YXToastUtil.showToast("数据异常");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // Any request failure shows a fixed network-error toast and makes no retry.
                YXToastUtil.showToast("网络异常");
            }
        });
    }

    /**
     * Chooses the screen by resource type. Type "1" with a non-empty URL opens the web view, and
     * type "0" passes the attachment info to AffixUtil. Anything else, including type "1" with an
     * empty URL, shows a data-error toast.
     */
    public void setResourceDetailIntent(Context context, ResourceDetailResponse.ResourceDetailBean resourceDetailBean) {
        if (TextUtils.equals(resourceDetailBean.getType(), "1") && !TextUtils.isEmpty(resourceDetailBean.getUrl())) {
            Intent intent = new Intent(context, WebViewForResourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", resourceDetailBean.getUrl());
            context.startActivity(intent);

        } else if (TextUtils.equals(resourceDetailBean.getType(), "0")) {
            AffixUtil.invoke(context, resourceDetailBean.getAi());

        } else {
            YXToastUtil.showToast("数据异常");
        }
    }


    private void toCourseActivity(Context context, PushBean pushBean) {
        Intent courseIntent = new Intent(context, CourseDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The course screen receives the objectId under the courseId key.
        courseIntent.putExtra("courseId", pushBean.getObjectId());
        context.startActivity(courseIntent);
    }

    /**
     * push 跳转到 task 详情中的 作业
     * @param context
     * @param pushBean
     */
    private void toHomeworkDetail(Context context, PushBean pushBean) {
        // When ActivityManagerUtil reports a main activity, a TaskBean with only stepId set opens
        // the homework detail directly. Otherwise the whole PushBean goes to WelcomeActivity.
        if (ActivityManagerUtil.hasMainActivity()) {
            TaskBean bean = new TaskBean();
                bean.setStepId(pushBean.getObjectId());
            TaskHomeworkDetailActivity.pushInvoke(context, bean);
        } else {
            WelcomeActivity.invoke(context, pushBean);
        }
    }

    /**
     * 跳转到 IM消息页, Main存在,则直接跳转,否则进入Welcome页面
     * @param context
     * @param pushBean
     */
    private void imMessage(Context context, PushBean pushBean) {
        // This uses the same fallback as toHomeworkDetail: WelcomeActivity receives the PushBean
        // whenever no main activity is reported.
        if (ActivityManagerUtil.hasMainActivity()) {
            ImMsgListActivity.invokeByPush(context, pushBean.getObjectId(), 17);
        } else {
            WelcomeActivity.invoke(context, pushBean);
        }
    }
}
