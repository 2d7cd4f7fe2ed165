/*
 * Fetches the section list for a catalog with a single GET request and reports back only through
 * the presenter that created it.
 */
package com.elledor.webtv.module_news.luckydraw;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class LuckDrawModel implements LuckDrawContract.LuckDrawModel {
    private LuckDrawPresenter presenter;

    public LuckDrawModel(LuckDrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestSections(String catalogId, String isHome) {
        // menuId carries catalogId and menuSecType carries the caller's "1" or "2". menuType is
        // always "1", and the site name and id come from CommonUtils.
        EasyHttp.get(NewsUrl.getMenuSecListUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("menuId", catalogId)
                .params("menuSecType", isHome)
                .params("menuType", "1")
                .execute(new SimpleCallBack<List<SectionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 counts as no content, like an empty list, so it leads to the
                        // default page; every other failure becomes code 1.
                        if (e.getCode() == 202) {
                            presenter.onError(2, "暂无任何内容！");
                        } else {
                            presenter.onError(1, "解析出错，数据加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<SectionBean> newsListBean) {
                        if (newsListBean == null || newsListBean.size() <= 0) {
                            presenter.onError(2, "暂无任何内容！");
                        } else {
                            presenter.onSectionsLoaded(newsListBean);
                        }
                    }
                });
    }
}
