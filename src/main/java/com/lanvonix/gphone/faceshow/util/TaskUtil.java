/*
 * Maps a task's interact-type code ("3" to "8") to the screen that opens it and to its list and
 * tab icons, and reads "1" flags for draft and finished states. taskInvoke dispatches on
 * getInteractType and sends questionnaires and evaluations to the same screen, passing the type
 * along. The two icon setters share the same codes, but only the item icon has a fallback for
 * unknown codes.
 */
package com.lanvonix.gphone.faceshow.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.course.activity.CourseDiscussActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.EvaluationActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.VoteActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn.CheckInDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskHomeworkDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;

public class TaskUtil {
    /**
     * 讨论
     */
    public static final String DISCUSS = "4";
    /**
     * 投票
     */
    public static final String VOTE = "3";
    /**
     * 问卷
     */
    public static final String QUESTIONNAIRES = "5";
    /**
     * 签到
     */
    public static final String CHECK_IN = "6";
    /**
     * 评价
     */
    public static final String EVALUATION = "7";
    /**
     * 作业
     */
    public static final String HOMEWORK = "8";

    /**
     * 打开任务
     * @param context
     * @param bean
     */
    public static void taskInvoke(Context context,TaskBean bean){
        // A string switch throws NullPointerException on a null type; an unknown type opens
        // nothing.
        switch (bean.getInteractType()) {
            case VOTE:
                VoteActivity.invoke(context,bean.getStepId());
                break;
            case CHECK_IN:
                CheckInDetailActivity.toThisAct(context,bean.getStepId());
                break;
            case QUESTIONNAIRES://问卷
            case EVALUATION://评价
                // Questionnaire and evaluation share EvaluationActivity, with the type code as the
                // third argument, e.g. "5" for a questionnaire and "7" for an evaluation.
                EvaluationActivity.invoke(context,bean.getStepId(),bean.getInteractType());
                break;
            case DISCUSS:
                // The discussion and homework screens receive the whole bean rather than only the
                // step id.
                CourseDiscussActivity.invoke(context,bean);
                break;
            case HOMEWORK:
                TaskHomeworkDetailActivity.invoke(context,bean);
                break;
        }
    }

    /**
     * 设置任务Item图标
     * @param imageView
     * @param type
     */
    public static void setTaskItemIcon(ImageView imageView, String type) {
        // type must not be null, since a string switch on null throws; any other unknown code
        // shows the unknown icon.
        switch (type) {
            case DISCUSS:
                imageView.setImageResource(R.drawable.task_icon_discuss);
                break;
            case VOTE:
                imageView.setImageResource(R.drawable.coursedetail_vote);
                break;
            case QUESTIONNAIRES:
                imageView.setImageResource(R.drawable.coursedetail_questionnaires);
                break;
            case CHECK_IN:
                imageView.setImageResource(R.drawable.coursedetail_check_in);
                break;
            case EVALUATION:
                imageView.setImageResource(R.drawable.task_icon_evaluate);
                break;
            case HOMEWORK:
                imageView.setImageResource(R.drawable.task_icon_homework);
                break;
            default:
                imageView.setImageResource(R.drawable.ic_do_not_know);
                break;
        }
    }

    /**
     * 设置任务类型图标(选项卡)
     * @param imageView
     * @param type
     */
    public static void setTaskTypeIcon(ImageView imageView, String type) {
        // Unlike setTaskItemIcon there is no default branch, so an unknown code leaves the view's
        // current image unchanged.
        switch (type) {
            case DISCUSS:
                imageView.setImageResource(R.drawable.task_discuss_icon_selector);
                break;
            case VOTE:
                imageView.setImageResource(R.drawable.task_vote_icon_selector);
                break;
            case QUESTIONNAIRES:
                imageView.setImageResource(R.drawable.task_questionnaires_icon_selector);
                break;
            case CHECK_IN:
                imageView.setImageResource(R.drawable.task_checkin_icon_selector);
                break;
            case EVALUATION:
                imageView.setImageResource(R.drawable.task_evaluation_icon_selector);
                break;
            case HOMEWORK:
                imageView.setImageResource(R.drawable.task_homework_icon_selector);
                break;
        }
    }

    /**
     * 是否草稿状态
     * @param bean
     * @return
     */
    public static boolean isDraft(TaskBean bean) {
        // Only the exact string "1" means draft; null, "0" or any other value means not draft.
        return TextUtils.equals(bean.getDraft(), "1");
    }

    /**
     * 单个任务是否已完成
     * @param bean
     * @return
     */
    public static boolean isTaskFinish(TaskBean bean) {
        // The same "1" rule applies to stepFinished; null counts as not finished.
        return TextUtils.equals(bean.getStepFinished(), "1");
    }

    /**
     * 作业是否已完成(含有userhomework)
     * @param bean
     * @return
     */
    public static boolean isHomeworkFinish(TaskHomeworkBean bean) {
        // A homework with no userHomework record counts as unfinished; otherwise its finishStatus
        // must be "1".
        return bean.getUserHomework() != null && TextUtils.equals(bean.getUserHomework().getFinishStatus(),"1");
    }

    /**
     * 作业是否已完成(按完成状态)
     * @return
     */
    public static boolean isHomeworkFinish(String finishStatus) {
        // The same check, for a status string already in hand.
        return TextUtils.equals(finishStatus,"1");
    }
}
