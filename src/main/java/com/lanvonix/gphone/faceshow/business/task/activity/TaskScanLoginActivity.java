/*
 * Handles the code decoded by the base scan screen: the callback sends it, with the launching
 * intent's "bizId" extra, to the presenter, which replies through scanSuccess or scanFail. Success
 * opens the result screen and failure toasts the message; either way this activity finishes.
 */
package com.lanvonix.gphone.faceshow.business.task.activity;

import com.lanvonix.gphone.faceshow.base.PublicScanActivity;
import com.lanvonix.gphone.faceshow.business.task.interfaces.TaskScanLoginContract;
import com.lanvonix.gphone.faceshow.business.task.presenter.TaskScanLoginPresenter;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

public class TaskScanLoginActivity extends PublicScanActivity<TaskScanLoginContract.IPresenter>
	implements TaskScanLoginContract.IView
{
	@Override
	protected PublicScanActivity.CodeCallBack initCodeCallback()
	{
		return new CodeCallBack()
		{
			@Override
			public void callBack(String uuid)
			{
				String bizId = getIntent().getStringExtra("bizId");
				mPresenter.submitScan(uuid,bizId);
			}
		};
	}

	@Override
	protected TaskScanLoginContract.IPresenter initPresenterImpl()
	{
		return new TaskScanLoginPresenter(this);
	}

	@Override
	public void scanSuccess()
	{
		TaskScanResultActivity.invoke(this);
		finish();
	}

	@Override
	public void scanFail(String msg)
	{
		YXToastUtil.showToast(msg);
		finish();
	}
}
