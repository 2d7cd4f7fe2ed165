/*
 * Sends the like and cancel-like requests for one list item. Each method builds a GET with the
 * current user name and the item id under borkeId, runs it asynchronously, and on reply parses the
 * body into ApiResult and reads its code. Neither method calls back into the presenter on success
 * or failure. The item view has already updated its count and button before calling in, and that
 * display stays as it was set.
 */
package com.elledor.webtv.module_broke.scoop.itemview;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_broke.common.BrokeUrl;

public class ScoopItemModel implements ScoopItemContract.ScoopItemModel {


    /**
     * Stored but not used by either request method.
     */
    private ScoopItemPresenter presenter;

    public ScoopItemModel(ScoopItemPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void like(String id) {
        String userName = CommonUtils.getInstance().getUserName();
        GetRequest getRequest = EasyHttp.get(BrokeUrl.attentionAddUrl);
        getRequest.params("userName", userName);
        getRequest.params("borkeId", id);
        getRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                // The code is read, but nothing is done with it, so a non-200 reply leaves the
                // list item showing the state the view already set.
                Gson gson = new Gson();
                ApiResult result = gson.fromJson(s, ApiResult.class);
                result.getCode();
            }
        });
    }

    @Override
    public void cancelLike(String id) {
        String userName = CommonUtils.getInstance().getUserName();
        // Same request shape as like, but sent to the unsubscribe URL.
        GetRequest getRequest = EasyHttp.get(BrokeUrl.attentionUnsubscribeUrl);
        getRequest.params("userName", userName);
        getRequest.params("borkeId", id);
        getRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ApiResult result = gson.fromJson(s, ApiResult.class);
                result.getCode();
            }
        });
    }

}
