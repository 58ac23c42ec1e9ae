/*
 * Defines the view and presenter pair for writing homework. The view triggers saveDraft or
 * submitHomework; the presenter answers through loading, toast and success callbacks. Both success
 * callbacks get the homework as reloaded from the server, not the values the user typed.
 */
package com.lanvonix.gphone.faceshow.business.task.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;

import java.util.List;

public class TaskDoHomeworkContract {

    public interface IView extends IBaseView<IPresenter> {

        void showLoading();

        void hideLoading();

        void showToastError(String msg);

        void onException(String msg);

        /**
         * Called only by the pre-upload save branch, when the title, text and local images are all
         * empty. No request is sent.
         */
        void onEmptyHomework();

        /**
         * from is the value the caller passed to saveDraft, returned unchanged so the view knows
         * which save finished.
         */
        void saveDraftSuccess(TaskHomeworkBean data, int from);

        /**
         * Receives the homework detail fetched again after the submission was accepted.
         */
        void submitSuccess(TaskHomeworkBean data);
    }

    public interface IPresenter extends IBasePresenter {

        /**
         * 提交作业
         *
         * @param stepId           stepId
         * @param title            作文标题
         * @param content          正文内容
         * @param localImagePaths  已添加未上传的图片
         * @param remoteImagesKey  已上传的图片
         * @param attachment2ResId 已添加的附件
         */
        void submitHomework(String stepId, String title, String content, List<String> localImagePaths, List<String> remoteImagesKey, List<String> attachment2ResId);

        /**
         * 保存草稿
         *
         * @param stepId           stepId
         * @param title            作文标题
         * @param content          正文内容
         * @param localImagePaths  已添加未上传的图片
         * @param remoteImagesKey  已上传的图片
         * @param attachment2ResId 已添加的附件
         * @param from             是否是提交的时候的保存草稿
         */
        void saveDraft(String stepId, String title, String content, List<String> localImagePaths, List<String> remoteImagesKey, List<String> attachment2ResId, int from);
    }
}
