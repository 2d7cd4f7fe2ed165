/*
 * Fetches the shop home data. Each load method posts a siteId from CommonUtils to one ShopUrl
 * endpoint via EasyHttp and passes the parsed list to the presenter given in the constructor.
 * Results come back through callbacks, so calls return before data arrives and the five requests
 * can finish in any order. Failures are not handled alike: messages, shops and rush lists report
 * null to their show method, while adverts and shop types call showError with an empty string.
 */
package com.elledor.shop.shop;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopAdvSpaceBean;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopMessageBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopTypeBean;

import java.util.List;

public class ShopHomeModel implements ShopHomeContract.ShopHomeModel {
    /**
     * The only target of every callback; the model keeps no other state.
     */
    private ShopHomePresenter presenter;

    public ShopHomeModel(ShopHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMessages() {
        // siteId is sent as text: prefixing "" turns whatever getSiteId returns into its string
        // form, so 42 becomes "42".
        EasyHttp.post(ShopUrl.shopMsgListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<ShopMessageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request shows up as the same null that a missing body gives, so
                        // the view cannot tell the two apart.
                        presenter.showMessages(null);
                    }


                    @Override
                    public void onSuccess(List<ShopMessageBean> t) {
                        // Both branches pass t on unchanged, so a null body reaches the view as
                        // null and showMessages must accept it.
                        if (t != null) {
                            presenter.showMessages(t);
                        } else {
                            presenter.showMessages(null);
                        }
                    }
                });
    }

    @Override
    public void loadAdvSpaces() {
        EasyHttp.post(ShopUrl.advUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<ShopAdvSpaceBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Advert failures go to showError with an empty message instead of to
                        // showAdvSpaces.
                        presenter.showError("");
                    }


                    @Override
                    public void onSuccess(List<ShopAdvSpaceBean> t) {
                        if (t != null) {
                            presenter.showAdvSpaces(t);
                        } else {
                            presenter.showAdvSpaces(null);
                        }
                    }
                });
    }

    @Override
    public void loadShops() {
        EasyHttp.post(ShopUrl.newlyShopUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<ShopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure yields null, matching the null-body case below.
                        presenter.showShops(null);
                    }


                    @Override
                    public void onSuccess(List<ShopListBean> t) {
                        if (t != null) {
                            presenter.showShops(t);
                        } else {
                            presenter.showShops(null);
                        }
                    }
                });
    }

    @Override
    public void loadRushList() {
        // Besides siteId, this request sends the user name from CommonUtils as phoneNum, so the
        // result depends on the current user.
        EasyHttp.post(ShopUrl.giftListInProcessUrl)
                .params("phoneNum", CommonUtils.getInstance().getUserName())
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<ShopRushListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showRushList(null);
                    }


                    @Override
                    public void onSuccess(List<ShopRushListBean> t) {
                        if (t != null) {
                            presenter.showRushList(t);
                        } else {
                            presenter.showRushList(null);
                        }
                    }
                });
    }

    @Override
    public void loadShopTypes() {
        EasyHttp.post(ShopUrl.shopTypeListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<ShopTypeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // As with adverts, a shop type failure reports an empty error message.
                        presenter.showError("");
                    }


                    @Override
                    public void onSuccess(List<ShopTypeBean> t) {
                        if (t != null) {
                            presenter.showShopTypes(t);
                        } else {
                            presenter.showShopTypes(null);
                        }
                    }
                });
    }


}
