/*
 * Reuses the text-and-image editor for editing homework, optionally prefilled from a
 * TaskHomeworkData passed in the arguments bundle.
 */
package com.lanvonix.gphone.faceshow.business.task.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;

public class TaskHomeworkEditFragment extends EditAndSelectImagesFragment {

    private TextWatcher mTextWatcher;

    private static final String INTENT_DATA="data";

    public static TaskHomeworkEditFragment newInstace(TaskHomeworkBean.TaskHomeworkData data){
        TaskHomeworkEditFragment taskHomeworkEditFragment=new TaskHomeworkEditFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable(INTENT_DATA,data);
        taskHomeworkEditFragment.setArguments(bundle);
        return taskHomeworkEditFragment;
    }

    /**
     * Without arguments, onCreateView skips prefilling and the editor starts empty.
     */
    public static TaskHomeworkEditFragment newInstace(){
        TaskHomeworkEditFragment taskHomeworkEditFragment=new TaskHomeworkEditFragment();
        return taskHomeworkEditFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent must run first, because it binds et_content and creates the mAdapter used
        // below.
        View view=super.onCreateView(inflater,container,savedInstanceState);
        Bundle bundle=getArguments();
        et_content.setHint("内容:");
        if (bundle != null) {
            TaskHomeworkBean.TaskHomeworkData data = (TaskHomeworkBean.TaskHomeworkData) bundle.getSerializable(INTENT_DATA);
            updateData(data,true);
        }
        // The watcher is attached after prefilling, so the initial setText is not reported to it.
        // setEditWatcher must be called before the view is created for the watcher to be attached.
        et_content.addTextChangedListener(mTextWatcher);
        return view;
    }

    public void setEditWatcher(TextWatcher textWatcher){
        mTextWatcher = textWatcher;
    }

    public void updateData(TaskHomeworkBean.TaskHomeworkData data,boolean refreshUi){
        if (null != data) {
            if (refreshUi){
                et_content.setText(data.getDescription());
            }
            // Attachments are replaced only when the data carries a list; with refreshUi false the
            // typed text is kept, but the images are still cleared and rebuilt.
            if (null != data.getAttachmentInfos()) {
                mAdapter.clear();
                mAdapter.addAttachmentData(data.getAttachmentInfos(),refreshUi);
            }
        }
    }

}
