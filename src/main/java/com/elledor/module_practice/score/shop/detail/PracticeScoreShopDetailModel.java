/*
 * Performs the two network calls behind the item screen and reports each outcome back to the
 * presenter. loadDetail issues a GET with the item id and hands the presenter either the parsed
 * item or a load error. exchange issues a POST and turns both transport failures and non-200
 * response codes into integer codes for the presenter to translate.
 */
package com.elledor.module_practice.score.shop.detail;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;

public class PracticeScoreShopDetailModel implements PracticeScoreShopDetailContract.PracticeScoreShopDetailModel{
    private PracticeScoreShopDetailPresenter presenter;

    PracticeScoreShopDetailModel(PracticeScoreShopDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String itemId) {
        EasyHttp.get(PracticeUrl.shopDetailsUrl)

                .params("itemId", itemId).execute(new SimpleCallBack<PracticeShopListBean>() {
            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 202) {
                    presenter.showLoadError("");
                } else {
                    presenter.showLoadError("");
                }
            }

            @Override
            public void onSuccess(PracticeShopListBean result) {
                presenter.showDetail(result);
            }
        });
    }

    @Override
    public void exchange(String itemId, String points,String userName ) {
        // The site id comes from the shared CommonUtils instance, and the user name is sent as the
        // phone parameter.
        EasyHttp.post(PracticeUrl.shopExchangeUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("itemId", itemId)
                .params("", points)
                .params("phone", userName)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport or HTTP failures carry no server code here, so they map to -1,
                        // which the presenter shows as a try-again-later message.
                        presenter.handleExchangeError(-1);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The body arrives as a raw string and is parsed as ApiResult. Code 200
                        // means success. Any other code, such as 302, goes to handleExchangeError,
                        // which shows the insufficient-points message.
                        ApiResult apiResult = new Gson().fromJson(result, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            //兑换成功，刷新积分
                            presenter.showExchangeSuccess("兑换成功，请在我兑换的商品中查收！");
                        } else {
                            presenter.handleExchangeError(apiResult.getCode());
                        }
                    }
                });
    }
}
