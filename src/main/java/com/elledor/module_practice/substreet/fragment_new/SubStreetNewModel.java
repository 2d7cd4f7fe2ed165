/*
 * Sends the HTTP requests for the list screen through EasyHttp and reports each outcome to the
 * presenter, either as a list to append or show or as an error message. Paged loads and searches
 * are separate requests. For paged loads, the page string decides whether a result counts as
 * load-more: any value other than "1" does.
 */
package com.elledor.module_practice.substreet.fragment_new;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSearchBean;

import java.util.List;

public class SubStreetNewModel implements SubStreetNewContract.SubStreetNewModel {
    private SubStreetNewPresenter presenter;

    SubStreetNewModel(SubStreetNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(final String instId, String type, final String page) {
        // Only type "3" selects insListUrl; every other value uses streetListUrl. Types other than
        // empty, "0" and "3" are sent as "1" or "2". Example: "5" becomes "2".
        String url = "";
        if (StringUtils.isEmpty(type)) {
            url = PracticeUrl.streetListUrl;
        } else {
            if (type.equals("0")) {
                url = PracticeUrl.streetListUrl;
            } else if (type.equals("3")) {
                url = PracticeUrl.insListUrl;
            } else {
                if (type.equals("1")) {
                    type = "1";
                } else {
                    type = "2";
                }
                url = PracticeUrl.streetListUrl;
            }
        }

        EasyHttp.get(url)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("instId", instId)
                .params("type", type)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported with the 暂无 text so the view shows its
                        // empty-content image instead of a failure.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        } else {
                            presenter.showError("获取详情失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeListBean> list) {
                        // A null or empty page is also reported as empty. On load-more this only
                        // stops the footer and adds nothing.
                        if (list != null && list.size() > 0) {
                            presenter.appendList(list, !page.equals("1"));
                        } else {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void search(String key, String type) {
        // Search sends no page parameter. Its results always go to showList, and its errors are
        // never treated as load-more.
        EasyHttp.get(PracticeUrl.streetSearchUrl)
                .params("key", key)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("type", type)
                .execute(new SimpleCallBack<PracticeSearchBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("网络异常，搜索失败！", false);
                    }

                    @Override
                    public void onSuccess(PracticeSearchBean bean) {
                        // Only the inst list of the search result is used. When it is null or
                        // empty, the view shows the empty state.
                        if (bean.getInst() != null && bean.getInst().size() > 0) {
                            presenter.showList(bean.getInst());
                        } else {
                            presenter.showError("暂无任何相关内容！", false);
                        }
                    }
                });
    }
}
