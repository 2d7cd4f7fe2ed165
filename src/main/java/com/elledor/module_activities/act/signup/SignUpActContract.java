/*
 * Defines the three roles of the sign-up screen. The view renders results, the model issues
 * network requests, and the presenter sits between them, forwarding requests down to the model and
 * results and errors back up to the view. Model requests return nothing; each one answers later
 * through a presenter callback.
 */
package com.elledor.module_activities.act.signup;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.ActivityViewBean;
import com.elledor.webtv.commonlib.entity.act.ActivityViewOptionBean;
import com.elledor.webtv.commonlib.entity.act.PlayerResultBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;

import java.util.HashMap;
import java.util.List;

public interface SignUpActContract {
    interface SignUpActView {
        void showViews(List<ActivityViewBean> viewBeans);

        void onError(String message);

        /**
         * Read while building a submission to pick which image entry gets isShow set to 2.
         */
        int getSelectedViewId();

        void onSubmitSuccess();

        void onJoinSuccess();

        void showError(String message);

        void showEmptyView();

        /**
         * The showLoading flag given to fetchUpToken comes back here unchanged, or through
         * showLoading if the request fails.
         */
        void onUpTokenReceived(UpTokenBean upTokenBean, boolean showLoading);

        void showLoading(boolean showLoading);

        void onSignUpError(int code, String message);
    }

    interface SignUpActModel {
        void loadActivityViews(int actId);

        void submitWork(HashMap<String, String> map);

        void joinActivity(String actId);

        void fetchUpToken(boolean showLoading);

    }

    interface SignUpActPresenter {
        void showError(String message);


        void onRequestError(int code, String message);

        void onSubmitSuccess();

        void onViewsLoaded(List<ActivityViewBean> views);

        void loadActivityViews(int actId);

        /**
         * Returns the ids of options whose names are selected, each followed by a comma.
         */
        String getOptionIds(List<String> optionNames, List<ActivityViewOptionBean> viewBeans);

        String joinStrings(List<String> stringList);

        void onSignUpError(int code, String message);

        /**
         * resultBeans is filled in by this call, and the other arguments become fields of the
         * posted form.
         */
        void submitSignUp(List<PlayerResultBean> resultBeans, List<UploadBean> workBeanList, int actId, String workName, String workDesc, String phone, String workNameVideo, String workDescVideo);

        void joinActivity(String actId);

        void onUpTokenReceived(UpTokenBean upTokenBean, boolean showLoading);

        void showLoading(boolean showLoading);

        void fetchUpToken(boolean showLoading);

        void onJoinSuccess();
    }
}
