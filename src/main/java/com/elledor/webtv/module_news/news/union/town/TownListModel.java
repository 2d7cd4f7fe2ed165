/*
 * Fetches the town list for the current site with an HTTP GET and reports the outcome to the
 * presenter. The query carries the site id, the site name as tagName, a fixed type of "0" and the
 * caller's setions value. Every outcome becomes either showUnions with a non-empty list, or
 * showStatus with 2 for no content or 1 for a failed load.
 */
package com.elledor.webtv.module_news.news.union.town;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class TownListModel implements TownListContract.TownListModel {
    private TownListPresenter presenter;

    /**
     * Every result is reported to this presenter. The model keeps no other state.
     */
    public TownListModel(TownListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(String setions) {
        EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() +"")
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .params("type","0")
                .params("setions",setions)
                .execute(new SimpleCallBack<List<UnionBean>>() {

            @Override
            public void onError(ApiException e) {
                // Code 202 is treated like an empty result and shows the no-content page. Any
                // other error shows the load-failure message.
                if (e.getCode() == 202){
                    presenter.showStatus(2,"暂无任何内容！");
                }else
                    presenter.showStatus(1,"解析出错，加载失败！");
            }

            @Override
            public void onSuccess(List<UnionBean> data) {
                // A null or empty list both lead to the empty page, so showUnions is never called
                // with zero items.
                if (data != null && data.size() > 0) {
                    presenter.showUnions(data);
                } else {
                    presenter.showStatus(2, "暂无任何内容！");
                }
            }
        });
    }
}
