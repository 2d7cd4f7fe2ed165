/*
 * Relays between TaskCenterActivity and TaskCenterModel: requests pass straight to the model, and
 * results come back to the activity. It creates its own model and hands it itself as the callback
 * target. Both error paths split on the code: 0 goes to the view's getNetError, and any other code
 * goes to the matching error method.
 */
package com.ixnevex.cloud.webtv.yunshang.user.taskcenter;

import com.ixnevex.cloud.webtv.yunshang.entity.SignBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TaskCenterBean;

public class TaskCenterPresenter implements TaskCenterContract.TaskCenterPresenter {
    private TaskCenterModel mModel;
    private TaskCenterActivity mView;

    public TaskCenterPresenter(TaskCenterActivity mView) {
        this.mView = mView;
        mModel = new TaskCenterModel(this);
    }

    @Override
    public void getTaskCenterInfo(String name) {
        mModel.getTaskCenterInfo(name);
    }

    @Override
    public void doSign(String name) {
        mModel.doSign(name);
    }

    @Override
    public void getSuccess(TaskCenterBean taskCenterBean) {
        mView.getSuccess(taskCenterBean);
    }

    @Override
    public void getError(int code, String msg) {
        // code 0 marks a network failure
        if (code == 0) {
            mView.getNetError(msg);
        } else {
            mView.getError(msg);
        }
    }

    @Override
    public void doSignSuccess(SignBean signBean) {
        mView.doSignSuccess(signBean);
    }

    @Override
    public void doSignFailure(int code, String msg) {
        // Same split as getError. A code 0 from a transport failure shows the network message,
        // while a server code such as 500 goes to doSignFailure with its message.
        if (code == 0) {
            mView.getNetError(msg);
        } else {
            mView.doSignFailure(msg);
        }
    }
}
