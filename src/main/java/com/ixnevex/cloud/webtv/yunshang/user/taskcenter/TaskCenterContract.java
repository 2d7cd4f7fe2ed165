/*
 * Defines the three roles of the task center screen: a model that sends requests, a presenter that
 * relays results, and a view that shows them. The presenter's error callbacks carry a numeric
 * code, while the view's take only a message. This lets the presenter choose between the view's
 * network-error method and its ordinary error methods.
 */
package com.ixnevex.cloud.webtv.yunshang.user.taskcenter;

import com.ixnevex.cloud.webtv.yunshang.entity.SignBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TaskCenterBean;

public interface TaskCenterContract {

    interface TaskCenterModel {

        void getTaskCenterInfo(String name);

        void doSign(String name);
    }

    interface TaskCenterView {

        void getSuccess(TaskCenterBean taskCenterBean);

        void getError(String msg);

        void getNetError(String msg);

        void doSignSuccess(SignBean signBean);

        void doSignFailure(String msg);

    }

    interface TaskCenterPresenter {

        void getTaskCenterInfo(String name);

        void doSign(String name);

        void getSuccess(TaskCenterBean taskCenterBean);

        void getError(int code, String msg);

        void doSignSuccess(SignBean signBean);

        void doSignFailure(int code, String msg);

    }
}
