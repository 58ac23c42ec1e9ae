/*
 * End-to-end tests of the vote, questionnaire and discussion screens reached from the task list on
 * home. Each test signs in, picks a task type in the home grid, taps the named row and follows the
 * started intent. It then submits on the opened screen and checks the toast and what StandInServer
 * recorded for that step. It also checks that the screen locks and that the home list marks the
 * task finished. The tall screen qualifier gives the lists room so their rows are laid out as
 * children.
 */
package com.lanvonix.gphone.faceshow.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.course.activity.CourseDiscussActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.EvaluationActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.VoteActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Task rows of the home task tab open their screens; what is submitted there reaches the backend and the list. */
@Config(qualifiers = "h1000dp")
public class TaskScreensJobTest extends JobTestSupport {
    /**
     * The home task list, kept so waitForFinished can watch it after the task screen has opened.
     */
    private RecyclerView list;

    /** Signs in, picks the type at the given grid position on home and taps the named task row. */
    private <T extends Activity> T openTask(int type, String name) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = main.findViewById(R.id.rv_task_type);
        list = main.findViewById(R.id.recyclerView);
        // All six type cells must be laid out before one is tapped by its position.
        waitFor(() -> types.getChildCount() == 6);
        click(types.getChildAt(type));
        waitFor(() -> texts(list).contains(name));
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches only when its first text equals the name, so a longer name that merely
            // starts with it is not tapped; with no match, startNext fails.
            if (texts(list.getChildAt(i)).startsWith(name + "|")) {
                click(list.getChildAt(i));
            }
        }
        return startNext(main);
    }

    /** The home list, reloaded on the screen's refresh event, shows the task as finished. */
    private void waitForFinished(String name) {
        // Matches the task name, any single text, then 已完成, each followed by a bar, anywhere in
        // the list's texts.
        waitFor(() -> texts(list).matches(".*" + name + "\\|[^|]*\\|已完成\\|.*"));
    }

    private static void waitForToast(String text) {
        // The latest toast is polled because it appears only after the reply lands.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voteRowTakesOneChoice() {
        VoteActivity vote = openTask(0, "下次活动时间投票");
        RadioGroup options = vote.findViewById(R.id.rg_vote_options);
        waitFor(() -> options.getChildCount() == 3);
        View screen = vote.getWindow().getDecorView();
        assertTrue(texts(screen).contains("|下次线下活动安排在哪天？|周六上午 (1)|周日上午 (0)|工作日晚上 (0)|提交|"));
        click(options.getChildAt(1));
        click(vote.findViewById(R.id.tv_vote_submit));
        waitForToast("投票成功");
        // The test server keeps the step's votes keyed by 9001, and the chosen option's id must be
        // stored there.
        assertEquals("300202", server.step("3002").getAsJsonObject("votes").get("9001").getAsString());
        // The chosen option's bracketed number goes from 0 to 1 once the reply is shown.
        waitFor(() -> texts(screen).contains("周日上午 (1)|"));
        // After submitting, the choice stays checked, the options are disabled and the submit
        // button is hidden.
        assertTrue(((RadioButton) options.getChildAt(1)).isChecked());
        assertFalse(options.getChildAt(1).isEnabled());
        assertFalse(vote.findViewById(R.id.tv_vote_submit).isShown());
        waitForFinished("下次活动时间投票");
    }

    @Test
    public void questionnaireRowNeedsEveryAnswer() {
        EvaluationActivity form = openTask(2, "课前调查问卷");
        ViewGroup questions = form.findViewById(R.id.ll_questions);
        waitFor(() -> questions.getChildCount() == 5);
        assertEquals("问卷", ((TextView) form.findViewById(R.id.title_layout_title)).getText());
        List<RadioGroup> groups = new ArrayList<>();
        for (int i = 0; i < questions.getChildCount(); i++) {
            // Only RadioGroup children are collected as answerable questions; the other children
            // of the container are skipped.
            if (questions.getChildAt(i) instanceof RadioGroup) {
                groups.add((RadioGroup) questions.getChildAt(i));
            }
        }
        click(groups.get(0).getChildAt(2));
        click(form.findViewById(R.id.tv_evaluation_submit));
        // Submitting with only one group answered is refused with a toast.
        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());
        click(groups.get(1).getChildAt(0));
        click(form.findViewById(R.id.tv_evaluation_submit));
        waitForToast("提交成功");
        // Both answers are stored under 9001 as option ids in question order.
        assertEquals("[\"3005103\",\"3005201\"]", server.step("3005").getAsJsonObject("answers").get("9001").toString());
        // After submitting, the options of the question at child 2 are disabled and its third
        // option stays checked.
        waitFor(() -> !((ViewGroup) questions.getChildAt(2)).getChildAt(0).isEnabled());
        assertTrue(((RadioButton) ((ViewGroup) questions.getChildAt(2)).getChildAt(2)).isChecked());
        assertFalse(form.findViewById(R.id.tv_evaluation_submit).isShown());
        waitForFinished("课前调查问卷");
    }

    @Test
    public void discussionRowListsAndPostsComments() {
        CourseDiscussActivity discuss = openTask(1, "课堂提问策略讨论");
        View comments = discuss.findViewById(R.id.lv_discuss);
        waitFor(() -> texts(comments).contains("留足等待时间"));
        assertEquals("课堂提问策略讨论", ((TextView) discuss.findViewById(R.id.title_layout_title)).getText());
        // Sending with an empty box is refused with a toast.
        click(discuss.findViewById(R.id.tv_discuss_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(discuss, R.id.edt_discuss, "先让学生独立思考再举手");
        click(discuss.findViewById(R.id.tv_discuss_send));
        // Waits until the list has reloaded after the post; the posted text is then expected among
        // the comments.
        waitFor(() -> texts(comments).startsWith("林晓雨 · "));
        assertTrue(texts(comments).contains("|先让学生独立思考再举手|陈静 · 2018-06-01 10:20:00|"));
        // The input box is emptied after a successful post.
        assertEquals("", ((TextView) discuss.findViewById(R.id.edt_discuss)).getText().toString());
        // The posted text reached the backend's record for step 3003.
        assertTrue(server.step("3003").toString().contains("先让学生独立思考再举手"));
        waitForFinished("课堂提问策略讨论");
    }
}
