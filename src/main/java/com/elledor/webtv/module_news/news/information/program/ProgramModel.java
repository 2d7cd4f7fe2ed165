/*
 * Runs the two requests behind the program screen through EasyHttp and reports each outcome to the
 * presenter. Both GET calls send the site name and site id from CommonUtils. fetchSections adds
 * menuId and menuType, and fetchNews adds the comma-joined catalog ids. A failed or empty section
 * result becomes a status for the view. A failed or empty news result only hides the news block
 * and leaves the sections on screen.
 */
package com.elledor.webtv.module_news.news.information.program;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class ProgramModel implements ProgramContract.ProgramModel{

    /**
     * The presenter that created this model; every callback goes back through it.
     */
    private ProgramPresenter presenter;

    public ProgramModel(ProgramPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchNews(String catalogID) {
        EasyHttp.get(NewsUrl.showNewsUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("catalogID", catalogID)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.hideNews();
                    }

                    @Override
                    public void onSuccess(List<NewsBean> list) {
                        // Only a non-empty list is shown. A null or empty list hides news rather
                        // than raising a failure state.
                        if (list != null && list.size() > 0) {
                            presenter.showNews(list);
                        } else {
                            presenter.hideNews();
                        }
                    }
                });
    }

    @Override
    public void fetchSections(String menuId,String menuType) {
        EasyHttp.get(NewsUrl.getMenuSecListUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("menuId",menuId)
                .params("menuType", menuType)
                .execute(new SimpleCallBack<List<SectionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 is reported as the empty state (2); every other error
                        // code is reported as a load error (1).
                        if (e.getCode() == 202) {
                            presenter.showStatus(2, "暂无任何内容！");
                        } else {
                            presenter.showStatus(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<SectionBean> list) {
                        // A null or empty list is treated as no content, the same outcome as code
                        // 202.
                        if (list != null && list.size() > 0) {
                            presenter.showSections(list);
                        } else {
                            presenter.showStatus(2, "暂无任何内容！");
                        }

                    }
                });
    }
}
