/*
 * Relays between TaskCenterActivity and TaskCenterModel: the view's requests go straight to the
 * model, and the model's results come back here and go straight to the view. It creates its own
 * model and passes itself in, so the model's callbacks arrive at this instance. Errors with code 0
 * become a snackbar with a settings action, and other codes become a toast.
 */
package com.elledor.cloud.webtv.module_integral.taskcenter;

import com.elledor.webtv.commonlib.entity.intergral.SignBean;
import com.elledor.webtv.commonlib.entity.intergral.TaskCenterBean;

public class TaskCenterPresenter implements TaskCenterContract.TaskCenterPresenter {
    private TaskCenterModel model;
    private TaskCenterActivity view;

    public TaskCenterPresenter(TaskCenterActivity view) {
        this.view = view;
        model = new TaskCenterModel(this);
    }

    @Override
    public void showTaskData(TaskCenterBean taskCenterBean) {
        view.showTaskData(taskCenterBean);
    }

    @Override
    public void handleSignError(int code, String message) {
        if (code == 0) {
            view.showSnackbar(message);
        } else {
            view.showErrorToast(message);
        }
    }


    @Override
    public void handleTaskError(int code, String message) {
        if (code == 0) {
            view.showSnackbar(message);
        } else {
            view.showToast(message);
        }
    }

    @Override
    public void signIn(String userName) {
        model.signIn(userName);
    }

    @Override
    public void loadTaskCenter(String userName) {
        model.loadTaskCenter(userName);
    }

    @Override
    public void showSignInDialog(SignBean signBean) {
        view.showSignInDialog(signBean);
    }
}
