/*
 * Requests one page of the current site's shop items from the item-list endpoint and reports the
 * result to TeleTextShopListPresenter. The site id comes from CommonUtils and is sent as a string
 * with the page. The load-more flag passed back is false only when the page is "1".
 */
package com.elledor.webtv.module_live.teletext.detail.popview.activity;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class TeleTextShopListModel implements TeleTextShopListContract.TeleTextShopListModel{
    private TeleTextShopListPresenter presenter;

    public TeleTextShopListModel(TeleTextShopListPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void loadShops(final String page){
        EasyHttp.get(LiveUrl.itemListUrl).params("siteId",CommonUtils.getInstance().getSiteId()+"")
                .params("page",page)
                .execute(new SimpleCallBack<List<ShoppingListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202, like an empty success, becomes the "暂无" message, which the
                        // view shows as empty content rather than as an error.
                        if (e.getCode()==202){
                            presenter.showLoadError("暂无任何内容！",!page.equals("1"));
                        }else {
                            presenter.showLoadError("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShoppingListBean> shoppingListBeans) {
                        // An empty list counts as an error here, so showShopList always gets at
                        // least one item and never advances the page on an empty result.
                        if (shoppingListBeans!=null&&shoppingListBeans.size()>0){
                            presenter.showShopList(shoppingListBeans,!page.equals("1"));
                        }else {
                            presenter.showLoadError("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }
}
