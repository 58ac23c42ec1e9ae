/*
 * Shows one course, its title, a lecturer, time and description text, and its list of steps,
 * loaded from the server by the id in the intent. onCreate only wires the views and the adapter.
 * The first load and every later reload start in onResume through getCourse. A response with code
 * 0 goes to showCourse, which rewrites the text and replaces the adapter's rows. Any other code,
 * or a failed request, only shows a toast and leaves whatever was shown before.
 */
package com.lanvonix.gphone.faceshow.business.course.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.recycler_view.OnRecyclerViewItemClickListener;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.course.net.GetCourseDetailRequest;
import com.lanvonix.gphone.faceshow.business.course.net.GetCourseDetailResponse;
import com.lanvonix.gphone.faceshow.business.homepage.adapter.ProjectTaskAdapter;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

/**
 * A course (extra "courseId") with its steps; a step opens like a task row. Reloads on every
 * resume so finished steps show as such after returning.
 */
public class CourseDetailActivity extends FaceShowBaseActivity {

    /**
     * Read once in onCreate and sent unchanged on every reload; it is null if the intent has no
     * "courseId" extra.
     */
    private String mCourseId;
    private TextView mTitleView;
    private TextView mCourseInfoView;
    private ProjectTaskAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        mCourseId = getIntent().getStringExtra("courseId");
        setBackTitle("");
        mTitleView = (TextView) findViewById(R.id.title_layout_title);
        mCourseInfoView = (TextView) findViewById(R.id.tv_course_info);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows, so the list stays empty until the first successful
        // response reaches showCourse.
        mAdapter = new ProjectTaskAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<TaskBean>() {
            @Override
            public void onItemClick(View itemView, TaskBean data, int position) {
                // The tapped row's TaskBean goes to TaskUtil.taskInvoke unchanged, so what opens
                // depends only on that bean.
                TaskUtil.taskInvoke(CourseDetailActivity.this, data);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCourse();
    }

    private void getCourse() {
        GetCourseDetailRequest request = new GetCourseDetailRequest();
        request.courseId = mCourseId;
        request.startRequest(GetCourseDetailResponse.class, new IYXHttpCallback<GetCourseDetailResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetCourseDetailResponse ret) {
                // Only code 0 counts as success; otherwise the message comes from getError(), so
                // an error object is expected whenever the code is not 0.
                if (ret.getCode() == 0) {
                    showCourse(ret.getData());
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Expects data and its course to be non-null. Any null text field prints as "null" through
     * string concatenation. For example, lecturer X, times 9:00 and 10:00, and description D give
     * three lines: "讲师：X", "时间：9:00 - 10:00" and "D".
     */
    private void showCourse(GetCourseDetailResponse.DataBean data) {
        GetCourseDetailResponse.CourseBean course = data.getCourse();
        mTitleView.setText(course.getCourseName());
        mCourseInfoView.setText("讲师：" + course.getLecturer()
                + "\n时间：" + course.getStartTime() + " - " + course.getEndTime()
                + "\n" + course.getDescription());
        // ProjectTaskAdapter.setData does not redraw by itself.
        mAdapter.setData(data.getSteps());
        mAdapter.notifyDataSetChanged();
    }
}
