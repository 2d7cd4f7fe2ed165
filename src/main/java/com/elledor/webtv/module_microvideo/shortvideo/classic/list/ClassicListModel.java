/*
 * Requests one page of a category's programs with an HTTP GET that passes cateId and page as
 * parameters. Every reply goes to the presenter with isLoadMore set to whether page differs from
 * "1". For example, "3" gives true and "1" gives false. Error code 202 and a null or empty success
 * both report "暂无任何服务队！". For a first page this shows the empty state, and for later pages the
 * view only ends the footer. Other errors send a generic failure message.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.list;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ClassicListModel implements ClassicListContract.ClassicListModel {
    private ClassicListPresenter presenter;

    public ClassicListModel(ClassicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPrograms(String cateId, String page) {
        EasyHttp.get(VideoUrl.programListUrl)
                .params("cateId", cateId)
                .params("page", page)
                .execute(new SimpleCallBack<List<ClassicProgramBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            // page is compared as text, so only exactly "1" counts as a first-page
                            // reply.
                            presenter.showError("暂无任何服务队！", !page.equals("1"));
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ClassicProgramBean> result) {
                        // Only a list with at least one entry reaches showPrograms, so page is
                        // advanced only when rows really arrive.
                        if (result != null && result.size() > 0) {
                            presenter.showPrograms(result, !page.equals("1"));
                        } else {
                            presenter.showError("暂无任何服务队！", !page.equals("1"));
                        }
                    }
                });
    }
}
