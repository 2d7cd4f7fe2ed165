/*
 * Sends the network requests of the activity details screen and reports each outcome to the
 * presenter given in the constructor. Details loading and collect flagging check connectivity
 * first and, when offline, report a fixed message without sending a request; the apply request is
 * sent without that check. Replies to apply and collect come back as raw strings that are parsed
 * into ApiResult, where code 200 means success.
 */
package com.elledor.module_activities.act.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elledor.module_activities.R;
import com.elledor.module_activities.app.ActivitiesApplication;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;

public class ActNewDetailsModel implements ActNewDetailsContract.ActDetailsModel {
    private ActNewDetailsContract.ActDetailsPresenter presenter;

    public ActNewDetailsModel(ActNewDetailsContract.ActDetailsPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void submitApply(String actId) {
        String userName = CommonUtils.getInstance().getUserName();

        EasyHttp.post(ActUrl.playerIsSignUrl)
                .params("userName",userName)
                .params("actId",actId)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // -1 marks a transport failure, keeping it apart from the server codes
                        // passed on below.
                        presenter.showApplyError(-1);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        // The body is parsed by hand with a new Gson because the callback is typed
                        // String; any code other than 200 is handed on unchanged.
                        ApiResult result = gson.fromJson(s, ApiResult.class);
                        if(result.getCode() == 200){
                            presenter.showApplySuccess();
                        }else {
                            presenter.showApplyError(result.getCode());
                        }
                    }
                });
    }

    @Override
    public void loadDetails(int actId,int type) {
        if (NetUtil.isNetworkAvailable(ActivitiesApplication.getAppContext())) {
            // When no user name is stored, the text 1 is sent as phone in its place.
            String phone = CommonUtils.getInstance().getUserName();

            EasyHttp.get(ActUrl.actDetailsUrl)
                    .params("actId", String.valueOf(actId))
                    .params("phone", TextUtils.isEmpty(phone) ? "1" : phone)
                    .execute(new SimpleCallBack<ActDetailsBean>() {
                        @Override
                        public void onError(ApiException e) {
                            if(type == 0){
                                presenter.showError(1, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                            }else {
                                presenter.showError(2,ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                            }
                        }

                        @Override
                        public void onSuccess(ActDetailsBean actDetails) {
                            presenter.onDetailsLoaded(actDetails);
                        }
                    });

        } else {
            if(type == 0){
                presenter.showError(1,"无网络连接，请检查您的网络...");
            }else {
                presenter.showError(2,"无网络连接，请检查您的网络...");
            }
        }
    }

    @Override
    public void submitFlag(String id, String flag) {
        if (NetUtil.isNetworkAvailable(ActivitiesApplication.getAppContext())) {
            // Unlike loadDetails, this sends phone even when it is empty, with no placeholder.
            String phone = CommonUtils.getInstance().getUserName();
            EasyHttp.get(ActUrl.actCollectionUrl)
                    .params("phone", phone)
                    .params("actId", id)
                    .params("flag", flag)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Any transport error is shown as a generic busy message rather than
                            // its details.
                            presenter.showMessage("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onSuccess(String s) {
                            Gson gson = new Gson();
                            ApiResult result = gson.fromJson(s, ApiResult.class);
                            if(result.getCode() == 200){
                                //收藏状态已更新
                                presenter.showCollectSuccess();
                            }else {
                                // A failed collect request is shown as "code--message".
                                presenter.showMessage(result.getCode()+"--"+result.getMessage());
                            }
                        }
                    });
        } else {
            presenter.showMessage("无网络连接，请检查您的网络...");
        }
    }
}
