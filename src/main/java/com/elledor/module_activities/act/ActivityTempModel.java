/*
 * Fetches activity lists for one activity id from three endpoints and reports each outcome to the
 * presenter given at construction. Every request first checks connectivity through NetUtil. When
 * offline, it reports error code 1 with a fixed message and sends nothing. A failed request
 * reports code 2 with the R.string.error_str text. Replies all parse as List<ActivityListTempBean>
 * and go unchanged to onDataLoaded. The site list is keyed by the site id from CommonUtils, while
 * the collection and user lists are keyed by the stored phone number.
 */
package com.elledor.module_activities.act;

import com.elledor.module_activities.R;
import com.elledor.module_activities.app.ActivitiesApplication;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActivityListTempBean;

import java.util.List;

/**
 * Sends three activity requests and reports each result to the presenter, so the presenter always
 * gets onDataLoaded or onLoadError for every call.
 */
public class ActivityTempModel implements ActivityTempContract.ActivityTempModel {

    /**
     * Set once in the constructor and read later from the asynchronous callbacks, so it must be
     * non-null before any request method runs.
     */
    private ActivityTempContract.ActivityTempPresenter presenter;

    public ActivityTempModel(ActivityTempContract.ActivityTempPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestList(int actId) {
        if (NetUtil.isNetworkAvailable(ActivitiesApplication.getAppContext())) {
            // Ids go out as strings by appending an empty string, so site 7 and actId 42 are sent
            // as "7" and "42".
            EasyHttp.get(ActUrl.actListBySiteUrl)
                    .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                    .params("actId", actId + "")
                    .execute(new SimpleCallBack<List<ActivityListTempBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            // Code 2 separates a request failure from code 1 for no connection.
                            // The text is read through the context held by ContextUtilts, so no
                            // view is needed here.
                            presenter.onLoadError(2, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                        }

                        @Override
                        public void onSuccess(List<ActivityListTempBean> data) {
                            presenter.onDataLoaded(data);
                        }
                    });
        } else {
            // Reported synchronously, before this method returns, whereas the network outcomes
            // arrive later in the callbacks.
            presenter.onLoadError(1, "无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void requestCollectionList(int actId) {
        if (NetUtil.isNetworkAvailable(ActivitiesApplication.getAppContext())) {
            // The stored phone number identifies the user for this list, where requestList uses
            // the site id instead.
            String phone = CommonUtils.getInstance().getPhoneNum();

            EasyHttp.get(ActUrl.actCollectionListUrl)
                    .params("phone", phone)
                    .params("actId", actId + "")
                    .execute(new SimpleCallBack<List<ActivityListTempBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            presenter.onLoadError(2, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                        }

                        @Override
                        public void onSuccess(List<ActivityListTempBean> data) {
                            presenter.onDataLoaded(data);
                        }
                    });
        } else {
            presenter.onLoadError(1, "无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void requestUserList(int actId) {
        if (NetUtil.isNetworkAvailable(ActivitiesApplication.getAppContext())) {
            String phone = CommonUtils.getInstance().getPhoneNum();

            // User-list replies use the same list type and the same onDataLoaded path as the site
            // and collection lists, so the view cannot tell which request answered.
            EasyHttp.get(ActUrl.actUserListUrl)
                    .params("phone", phone)
                    .params("actId", actId + "")
                    .execute(new SimpleCallBack<List<ActivityListTempBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            presenter.onLoadError(2, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                        }

                        @Override
                        public void onSuccess(List<ActivityListTempBean> data) {
                            presenter.onDataLoaded(data);
                        }
                    });
        } else {
            presenter.onLoadError(1, "无网络连接，请检查您的网络...");
        }
    }

}
