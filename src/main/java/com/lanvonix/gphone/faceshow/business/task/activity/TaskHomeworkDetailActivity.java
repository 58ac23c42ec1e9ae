/*
 * Shows one homework task in one of two modes, chosen by the "from" extra. Opened from a task
 * (invoke or pushInvoke), it reads the step id and title from a TaskBean, hides the content and
 * asks the presenter to load the homework. The presenter answers through showHomework, which shows
 * either the user's submitted answer with the head teacher's evaluation or the bare requirement
 * with a do-homework button. The toolbar's right-hand "作业要求" link reopens this same activity in
 * requirement mode with the loaded TaskHomeworkBean, and that mode only renders the requirement
 * and loads nothing. When the do-homework screen returns RESULT_OK, the view is refreshed from the
 * returned bean or reloaded.
 */
package com.lanvonix.gphone.faceshow.business.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.test.yanxiu.common_base.ui.toolbar.GenericToolbar;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;
import com.lanvonix.gphone.faceshow.business.task.fragment.HomeworkContentFragment;
import com.lanvonix.gphone.faceshow.business.task.interfaces.TaskHomeworkDetailContract;
import com.lanvonix.gphone.faceshow.business.task.presenter.TaskHomeworkDetailPresenter;
import com.lanvonix.gphone.faceshow.util.TaskUtil;

public class TaskHomeworkDetailActivity extends BaseActivity<TaskHomeworkDetailContract.IPresenter>
	implements TaskHomeworkDetailContract.IView
{
	/**
	 * Intent extra keys. FROM_REQUIRE is the INTENT_FROM value that selects requirement-only mode;
	 * any other or absent value selects task mode.
	 */
	private static final String INTENT_TASK_DATA      = "task";
	private static final String INTENT_HOMEWORK_DATA = "homework";
	private static final String INTENT_FROM     = "from";
	private static final String FROM_REQUIRE   = "from_homework_require";

	public static void invoke(Context context, TaskBean taskBean)
	{
		Intent intent = new Intent(context, TaskHomeworkDetailActivity.class);
		intent.putExtra(INTENT_TASK_DATA, taskBean);
		context.startActivity(intent);
	}

	/**
	 * Same as invoke but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
	 * started from a non-Activity context.
	 */
	public static void pushInvoke(Context context, TaskBean taskBean) {
		Intent intent = new Intent(context, TaskHomeworkDetailActivity.class);
		intent.putExtra(INTENT_TASK_DATA, taskBean);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	/**
	 * Private entry for requirement mode, used only by the toolbar's right text; it hands over the
	 * already-loaded bean so the new instance sends no request.
	 */
	private static void invoke(Activity activity, TaskHomeworkBean data)
	{
		Intent intent = new Intent(activity, TaskHomeworkDetailActivity.class);
		intent.putExtra(INTENT_FROM, FROM_REQUIRE);
		intent.putExtra(INTENT_HOMEWORK_DATA, data);
		activity.startActivity(intent);
	}

	@Override
	public void initData(@NonNull Bundle bundle)
	{
		// mFrom is null for task-mode launches, so calling equals on the constant keeps each mode
		// check null-safe.
		mFrom = bundle.getString(INTENT_FROM);
		if (FROM_REQUIRE.equals(mFrom)) {
			// In requirement mode the bean must be present because its title is read at once; mId
			// stays null here.
			mData = (TaskHomeworkBean) bundle.getSerializable(INTENT_HOMEWORK_DATA);
			mTitle = mData.getHomework().getTitle();
		} else {
			// In task mode mId is the step id later sent to the presenter and passed to the
			// do-homework screen.
			mTaskBean = (TaskBean) bundle.getSerializable(INTENT_TASK_DATA);
			mId = mTaskBean.getStepId();
			mTitle = mTaskBean.getInteractName();
		}
	}

	@Override
	public int bindLayout()
	{
		return R.layout.task_activity_homework_detail;
	}

	@Override
	protected void initTitle()
	{
		super.initTitle();
		// Only task mode stores the toolbar in mToolbar, which showHomework later uses to set the
		// title and toggle the right text.
		if (FROM_REQUIRE.equals(mFrom)) {
			getDefaultStyleBackToolbar().addTitleText(mTitle).apply();
		} else {
			mToolbar = getDefaultStyleBackToolbar().addTitleText(mTitle)
					.setRightTextColorRes(R.color.color_1da1f2)
					.addRightText(TAG_RIGHT, "作业要求", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TaskHomeworkDetailActivity.invoke(TaskHomeworkDetailActivity.this, mData);
						}
					}).apply();
			// The requirement link starts hidden; showHomework shows it only once the loaded
			// homework is finished.
			mToolbar.getViewByTag(TAG_RIGHT).setVisibility(View.GONE);
		}
	}

	@Override
	public void initView(Bundle savedInstanceState, View contentView)
	{
		btn_do_homework = (Button) findViewById(R.id.btn_do_homework);
		scroll_view_homework_detail = (NestedScrollView) findViewById(R.id.scroll_view_homework_detail);
		tv_homework_answer_title = (TextView) findViewById(R.id.tv_homework_answer_title);
		tv_teacher_evaluation = (TextView) findViewById(R.id.tv_teacher_evaluation);
		fragment_homework_content = (HomeworkContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_homework_content);
	}

	@Override
	public void initListener()
	{
		btn_do_homework.setOnClickListener(this);
	}

	@Override
	public void doBusiness()
	{
		// Requirement mode renders the passed-in requirement directly, while task mode hides the
		// content and button and waits for the presenter to call showHomework.
		if (FROM_REQUIRE.equals(mFrom)) {
			scroll_view_homework_detail.setVisibility(View.VISIBLE);
			tv_homework_answer_title.setVisibility(View.GONE);
			tv_teacher_evaluation.setVisibility(View.GONE);
			btn_do_homework.setVisibility(View.GONE);

			fragment_homework_content.init(mData.getHomework());
		} else {
			btn_do_homework.setVisibility(View.GONE);
			scroll_view_homework_detail.setVisibility(View.GONE);

			mPresenter.getHomework(mId);
		}
	}

	@Override
	public void onWidgetClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_do_homework:
				// REQUEST_CODE lets onActivityResult pick out this screen's result; mData is the
				// bean loaded by showHomework.
				TaskDoHomeworkActivity.invoke(this, mId, mData, REQUEST_CODE);
				break;
			default:
				break;
		}
	}

	@Override
	protected TaskHomeworkDetailContract.IPresenter initPresenterImpl()
	{
		return new TaskHomeworkDetailPresenter(this);
	}

	@Override
	public void showHomework(TaskHomeworkBean data)
	{
		mData = data;
		scroll_view_homework_detail.setVisibility(View.VISIBLE);
		mToolbar.setTitle(data.getHomework().getTitle());
		// A finished homework shows the answer title, the evaluation and the user's own content;
		// an unfinished one shows the requirement and the do-homework button.
		if (TaskUtil.isHomeworkFinish(data)) {
			tv_homework_answer_title.setVisibility(View.VISIBLE);
			tv_teacher_evaluation.setVisibility(View.VISIBLE);

			TaskHomeworkBean.TaskHomeworkData userHomework = mData.getUserHomework();
			// With attachments, a space and an "<attachment>" placeholder are appended and an
			// ImageSpan covers the placeholder so an icon shows in its place; e.g. title "Plan"
			// gives "Plan <attachment>", startIndex 5 and a span over 5 to 17.
			if(userHomework.getAttachmentInfos2()!=null && userHomework.getAttachmentInfos2().size()>0){
				//此处是占位图 用于图片 spantext
				ImageSpan imgSpan = new ImageSpan(this, R.drawable.task_homework_attachment, ImageSpan.ALIGN_BASELINE);
				StringBuffer sb = new StringBuffer(userHomework.getTitle());
				sb.append(" ");
				int startIndex = sb.length();
				sb.append("<attachment>");
				SpannableString spannableString = new SpannableString(sb);
				spannableString.setSpan(imgSpan, startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_homework_answer_title.setText(spannableString);
			}else {
				tv_homework_answer_title.setText(userHomework.getTitle());
			}

			String assess = userHomework.getAssess();
			// An empty assessment shows "暂无" and offers a "修改" button to edit the answer; once
			// assessed, the button is hidden.
			if (TextUtils.isEmpty(assess)) {
				tv_teacher_evaluation.setText(Html.fromHtml(String.format("班主任评价: <font color='#f56f5d'>暂无</font>")));
				btn_do_homework.setText("修改");
				btn_do_homework.setVisibility(View.VISIBLE);
			} else {
				tv_teacher_evaluation.setText(Html.fromHtml(String.format("班主任评价: <font color='#f56f5d'>%s</font>", assess)));

				btn_do_homework.setVisibility(View.GONE);
			}

			fragment_homework_content.init(userHomework);
			// The link to the requirement appears only here, since the content fragment now holds
			// the user's answer.
			mToolbar.getViewByTag(TAG_RIGHT).setVisibility(View.VISIBLE);
		} else {
			fragment_homework_content.init(data.getHomework());

			tv_homework_answer_title.setVisibility(View.GONE);
			tv_teacher_evaluation.setVisibility(View.GONE);
			btn_do_homework.setVisibility(View.VISIBLE);

			mToolbar.getViewByTag(TAG_RIGHT).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A returned "data" bean is shown directly; without one, doBusiness reloads it through the
		// presenter with mId.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			TaskHomeworkBean homeworkBean = (TaskHomeworkBean) data.getSerializableExtra("data");
			if (homeworkBean != null) {
				showHomework(homeworkBean);
			}else {
				doBusiness();
			}
		}
	}

	private GenericToolbar mToolbar;
	private Button btn_do_homework;
	private NestedScrollView scroll_view_homework_detail;
	private TextView tv_homework_answer_title;
	private TextView tv_teacher_evaluation;
	private HomeworkContentFragment fragment_homework_content;

	private TaskBean mTaskBean;
	private String mId;
	private String mTitle;
	private TaskHomeworkBean mData;
	private String mFrom;
	private static final int REQUEST_CODE = 1000;
	/**
	 * View.generateViewId gives a tag that does not clash with other generated ids, used to find
	 * the right text view again.
	 */
	private static final int TAG_RIGHT = View.generateViewId();
}
