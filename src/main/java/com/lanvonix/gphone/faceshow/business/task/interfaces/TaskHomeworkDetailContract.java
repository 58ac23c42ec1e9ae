/*
 * Defines the view and presenter pair that loads one step's homework and shows it, or shows an
 * error.
 */
package com.lanvonix.gphone.faceshow.business.task.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;

public class TaskHomeworkDetailContract {

    public interface IView extends IBaseView<IPresenter> {

        void showLoading();

        void hideLoading();

        /**
         * msg may be null when the server reply carries no error object.
         */
        void showError(String msg);

        void showHomework(TaskHomeworkBean data);
    }

    public interface IPresenter extends IBasePresenter {

        void getHomework(String stepId);
    }
}
