/*
 * Confirms a scan login. An optional "content" extra replaces the description text, and both the
 * toolbar's back icon and the system back key open MainActivity with the "homework" extra set to
 * true. It has no presenter and no view logic beyond this.
 */
package com.lanvonix.gphone.faceshow.business.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;

public class TaskScanResultActivity extends BaseActivity
{

	public static void invoke(Context context)
	{
		Intent intent = new Intent(context, TaskScanResultActivity.class);
		context.startActivity(intent);
	}

	public static void invoke(Context context, String content)
	{
		Intent intent = new Intent(context, TaskScanResultActivity.class);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	@Override
	public void initData(@Nullable Bundle bundle)
	{
		String content = bundle.getString("content");
		// invoke(Context) passes no content, so getString yields null, isEmpty is true and the
		// layout's own text stays.
		if (!TextUtils.isEmpty(content))
		{
			TextView contentTv = (TextView) findViewById(R.id.describe_text);
			contentTv.setText("" + content);
		}

	}

	@Override
	public int bindLayout()
	{
		return R.layout.task_activity_scan_result;
	}

	@Override
	public void initView(Bundle savedInstanceState, View contentView)
	{

	}

	@Override
	public void initListener()
	{

	}

	@Override
	public void doBusiness()
	{

	}

	@Override
	public void onWidgetClick(View view)
	{

	}

	@Override
	protected IBasePresenter initPresenterImpl()
	{
		// No presenter, as this screen sends no requests.
		return null;
	}

	@Override
	protected void initTitle()
	{
		super.initTitle();
		getDefaultStyleToolbar()
				.addTitleText("登录成功")
				.addLeftIcon(View.generateViewId(), R.drawable.selector_back, 30, 30, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Routes the icon through the overridden onBackPressed so both back paths
						// behave the same.
						onBackPressed();
					}
				})
				.apply();
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so back starts MainActivity rather than the default
		// back handling.
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("homework",true);
		startActivity(intent);
	}
}
