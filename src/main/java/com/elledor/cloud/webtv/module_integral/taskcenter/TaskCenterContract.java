/*
 * Declares the three roles of the task center screen. The view renders data, messages and the
 * sign-in dialog; the model issues the load and sign-in requests; the presenter relays between
 * them. The presenter also takes the model's results and errors and passes them on to the view.
 */
package com.elledor.cloud.webtv.module_integral.taskcenter;

import com.elledor.webtv.commonlib.entity.intergral.SignBean;
import com.elledor.webtv.commonlib.entity.intergral.TaskCenterBean;

public interface TaskCenterContract {
    interface TaskCenterView {
        void showTaskData(TaskCenterBean taskCenterBean);

        void showSnackbar(String title);

        void showToast(String message);
        void showSignInDialog(SignBean signBean);
        void showErrorToast(String message);
    }

    interface TaskCenterPresenter {
        void loadTaskCenter(String userName);

        void showTaskData(TaskCenterBean taskCenterBean);

        void signIn(String userName);
        void showSignInDialog(SignBean signBean);
        void handleTaskError(int errorCode, String message);
        void handleSignError(int errorCode, String message);
    }

    interface TaskCenterModel {
        void loadTaskCenter(String userName);

        void signIn(String userName);
    }
}
