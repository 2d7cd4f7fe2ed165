/*
 * Sends the detail screen's four network requests through EasyHttp and turns each reply into a
 * presenter call, mapping failures to user-facing messages. Each request is asynchronous, so its
 * result reaches the presenter later through a SimpleCallBack override. The callbacks keep no
 * state beyond the presenter reference given at construction. The user info and order requests
 * also send the current site id as a decimal string.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.detail;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingUserInfoBean;
import com.elledor.webtv.module_live.common.LiveUrl;

public class TeleTextShopDetailModel implements TeleTextShopDetailContract.TeleTextShopDetailModel {
    private TeleTextShopDetailPresenter presenter;

    public TeleTextShopDetailModel(TeleTextShopDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUserInfo(String phone) {
        EasyHttp.get(LiveUrl.orderScoreInfoUrl)
                .params("phone", phone)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<ShoppingUserInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed user info lookup goes through showError, which switches the pop
                        // view's loading layout to its error state rather than opening a dialog.
                        presenter.showError("获取用户信息失败！");
                    }

                    @Override
                    public void onSuccess(ShoppingUserInfoBean data) {
                        presenter.onUserInfoLoaded(data);
                    }
                });
    }

    @Override
    public void placeOrder(String name, String phone, String itemId, String ticketNum) {
        // ticketNum is sent as the number parameter; the pop view always orders "1".
        EasyHttp.post(LiveUrl.orderPurchaseUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("name", name)
                .params("phone", phone)
                .params("itemId", itemId)
                .params("number", ticketNum)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        //303--积分不足  304--库存不足
                        if (e.getCode() == 303) {
                            presenter.showOrderError("积分不足！");
                        } else if (e.getCode() == 304) {
                            presenter.showOrderError("库存不足！");
                        } else {
                            presenter.showOrderError("下单出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The body arrives as a raw string and is parsed here into ApiResult. Its
                        // data field holds the order id, and an empty id is reported as out of
                        // stock rather than as success.
                        ApiResult<String> result = new Gson().fromJson(data, ApiResult.class);
                        if (StringUtils.isEmpty(result.getData())) {
                            presenter.showOrderError("库存不足！");
                        } else {
                            presenter.showOrderSuccess(result.getData());
                        }
                    }
                });
    }

    @Override
    public void loadItemDetail(String itemId) {
        EasyHttp.get(LiveUrl.itemDetailsUrl)
                .params("itemId", itemId)
                .execute(new SimpleCallBack<ShoppingListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 yields a message containing "暂无", which showError uses to pick
                        // the empty-content image instead of the error image.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("请求失败，请重新获取！");
                        }
                    }

                    @Override
                    public void onSuccess(ShoppingListBean data) {
                        presenter.showItemDetail(data);
                    }
                });
    }

    @Override
    public void loadStock(String itemId) {
        EasyHttp.get(LiveUrl.itemStockUrl)
                .params("itemId", itemId)
                .execute(new SimpleCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed stock query is reported as zero stock, so the view treats it as
                        // sold out: it shows the out-of-stock toast and reloads the item detail
                        // instead of ordering.
                        presenter.onStockLoaded(0);
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        presenter.onStockLoaded(data);
                    }
                });
    }
}
