/*
 * End-to-end tests of the class study screens: the progress and score tabs opened from home, and
 * their ranking lists. They also check how each page reacts to an expired token, an empty ranking
 * and a reply without a body. Pages are found by fragment class in the activity's fragment
 * manager, and their contents are compared through the bar-joined texts helper. The ranking tests
 * page through 21 rows, 20 of them on the first page, and check that a refresh goes back to the
 * first page.
 */
package com.lanvonix.gphone.faceshow.business.classstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.classstudy.activity.ClassStudyActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.activity.ClassStudyRankingActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyProgressFragment;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyProgressRankingFragment;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyScoreFragment;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyScoreRankingFragment;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class ClassStudyJobTest extends JobTestSupport {

    /**
     * Returns the view of the first attached fragment of the given class, and fails with the class
     * name when none is attached.
     */
    private static View page(FragmentActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private static TextView text(View page, int id) {
        return (TextView) page.findViewById(id);
    }

    private static int tab(FragmentActivity a) {
        // Position of the selected tab, used to check which tab a ranking screen opened on.
        return ((TabLayout) a.findViewById(R.id.tab_layout)).getSelectedTabPosition();
    }

    private FragmentActivity openClassStudy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_my_class_study));
        return startNext(main);
    }

    @Test
    public void drawerShowsProgressAndScoreTabsAndTabChangeReloads() {
        signIn();
        FragmentActivity study = openClassStudy();
        View progress = page(study, ClassStudyProgressFragment.class);
        View score = page(study, ClassStudyScoreFragment.class);
        // Both tabs fill without being selected, so the test waits until each total field has text
        // before comparing.
        waitFor(() -> text(progress, R.id.tv_class_total).length() > 0 && text(score, R.id.tv_class_total).length() > 0);
        // texts adds a bar after each TextView, so joining the total and the ranking gives
        // "40%|班级排名：第2名|".
        assertEquals("40%|班级排名：第2名|", texts(text(progress, R.id.tv_class_total)) + texts(text(progress, R.id.tv_class_ranking)));
        assertEquals("投票|1/2|", texts(((RecyclerView) progress.findViewById(R.id.rv_task_progress)).getChildAt(0)));
        assertEquals("24|班级排名：第2名|", texts(text(score, R.id.tv_class_total)) + texts(text(score, R.id.tv_class_ranking)));
        assertEquals("投票|每个2分|2分|", texts(((RecyclerView) score.findViewById(R.id.rv_class_score)).getChildAt(0)));

        // Clearing both totals means the waits below pass only if selecting a tab reloads it, not
        // if the old text remains.
        text(score, R.id.tv_class_total).setText("");
        text(progress, R.id.tv_class_total).setText("");
        ((TabLayout) study.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> "24".equals(text(score, R.id.tv_class_total).getText().toString()));
        ((TabLayout) study.findViewById(R.id.tab_layout)).getTabAt(0).select();
        waitFor(() -> "40%".equals(text(progress, R.id.tv_class_total).getText().toString()));
    }

    @Test
    public void serverErrorsShowTheServersMessage() {
        signIn();
        // With a bad token the backend answers with an error, and every page must show the
        // server's message text.
        UserInfoManager.getInstance().setToken("expired");
        FragmentActivity study = Robolectric.buildActivity(ClassStudyActivity.class).setup().get();
        FragmentActivity ranking = Robolectric.buildActivity(ClassStudyRankingActivity.class).setup().get();
        // Each loop pass has its own page variable, so each lambda waits on that page.
        for (View page : new View[]{page(study, ClassStudyProgressFragment.class), page(study, ClassStudyScoreFragment.class),
                page(ranking, ClassStudyScoreRankingFragment.class)}) {
            waitFor(() -> texts(page).contains("登录已失效，请重新登录"));
        }
    }

    /** Ranking opened from a class study tab: a first page, the rest on reaching the end, a pull starts over. */
    private static void pageThrough(View page) throws Exception {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_ranking);
        // The first page holds 20 rows; scrolling to the last one must trigger a load-more that
        // adds the 21st row.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        rv.scrollToPosition(19);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollToPosition(20);
        // After scrolling to position 20, the last laid-out child must be the 21st row, whose
        // texts begin with its rank 21.
        waitFor(() -> texts(rv.getChildAt(rv.getChildCount() - 1)).startsWith("21|学员18|0"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
        // read and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        rv.scrollToPosition(0);
        // Waits until row 0 is laid out again before the refresh.
        waitFor(() -> texts(rv.getChildAt(0)).startsWith("1|"));
        // setRefreshing(true) does not call the listener, so the state is set by hand to mimic a
        // pull and is cleared when the reload finishes.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // The refresh drops the 21st row and reloads only the first 20, so the list starts over
        // rather than appending.
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    @Test
    public void rankingsLoadMoreUntilAllRowsAndRefreshFromStart() throws Exception {
        signIn();
        FragmentActivity study = openClassStudy();
        // The ranking arrow on the progress page opens the ranking screen on tab 0; the one on the
        // score page opens it on tab 1.
        click(page(study, ClassStudyProgressFragment.class).findViewById(R.id.iv_go_ranking));
        FragmentActivity ranking = startNext(study);
        assertEquals("班级排名|", texts(ranking.findViewById(R.id.title_layout_title)));
        assertEquals(0, tab(ranking));
        pageThrough(page(ranking, ClassStudyProgressRankingFragment.class));

        click(page(study, ClassStudyScoreFragment.class).findViewById(R.id.iv_go_ranking));
        ranking = startNext(study);
        assertEquals(1, tab(ranking));
        pageThrough(page(ranking, ClassStudyScoreRankingFragment.class));
    }

    @Test
    public void emptyClassRankingShowsNoData() {
        signIn();
        // Every app call now gets this empty success reply, so the score ranking shows its no-data
        // text.
        appServerAnswers("{\"code\":0,\"data\":{\"clazsUserScore\":{\"elements\":[]},\"userRank\":{\"elements\":[]}}}");
        FragmentActivity ranking = Robolectric.buildActivity(ClassStudyRankingActivity.class).setup().get();
        View page = page(ranking, ClassStudyScoreRankingFragment.class);
        waitFor(() -> texts(page).contains("无数据"));
    }

    @Test
    public void repliesWithoutBodyShowErrorViews() {
        signIn();
        // An empty body is sent with no content and parses to null: three pages show the
        // empty-data message and the progress ranking shows the network error.
        appServerAnswers("");
        FragmentActivity study = Robolectric.buildActivity(ClassStudyActivity.class).setup().get();
        FragmentActivity ranking = Robolectric.buildActivity(ClassStudyRankingActivity.class).setup().get();
        for (View page : new View[]{page(study, ClassStudyProgressFragment.class), page(study, ClassStudyScoreFragment.class),
                page(ranking, ClassStudyScoreRankingFragment.class)}) {
            waitFor(() -> texts(page).contains("暂无数据"));
        }
        View progressRanking = page(ranking, ClassStudyProgressRankingFragment.class);
        waitFor(() -> texts(progressRanking).contains("网络异常"));
    }
}
