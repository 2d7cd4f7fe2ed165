/*
 * Fetches one page of shop items for a scene from the live item-list endpoint and reports the
 * outcome to the presenter. The presenter asks for a page as a string, and the asynchronous
 * callback calls back either showShopList or showLoadError. The flag it passes is false only when
 * the page is "1", so the view can tell a first-page refresh from a load-more.
 */
package com.elledor.webtv.module_live.teletext.detail.popview;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class TeleTextShopModel implements TeleTextShopContract.TeleTextShopModel {
    private TeleTextShopPresenter presenter;

    public TeleTextShopModel(TeleTextShopPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void loadShoppingList(final String scentId,final String page){
        EasyHttp.get(LiveUrl.sceneItemListUrl).params("scentId",scentId)
                .params("page",page)
                .execute(new SimpleCallBack<List<ShoppingListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 and an empty or null success body give the same "暂无"
                        // empty-content message, which the view tells apart from other errors by
                        // that substring.
                        if (e.getCode()==202){
                            // For example, page "1" gives false (refresh), and page "3" gives true
                            // (load more).
                            presenter.showLoadError("暂无任何内容！",!page.equals("1"));
                        }else {
                            presenter.showLoadError("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShoppingListBean> shoppingListBeans) {
                        if (shoppingListBeans!=null&&shoppingListBeans.size()>0){
                            presenter.showShopList(shoppingListBeans,!page.equals("1"));
                        }else {
                            presenter.showLoadError("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }
}
