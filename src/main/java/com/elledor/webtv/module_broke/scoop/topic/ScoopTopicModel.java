/*
 * Requests one page of the scoop list for a user, plate and the current site, and reports the
 * outcome to the presenter as list data or as a status code. A brokeId of "0" marks the first
 * page, and that one check decides every outcome: empty versus no-more, error view versus
 * load-more failure, and the flag passed with a loaded list. The request is asynchronous, and the
 * model holds no state besides the presenter it was built with.
 */
package com.elledor.webtv.module_broke.scoop.topic;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.module_broke.common.BrokeUrl;

import java.util.List;

public class ScoopTopicModel implements ScoopTopicContract.ScoopTopicModel{

    /**
     * Receives every result of fetchScoopList; it is set once by the constructor.
     */
    private ScoopTopicPresenter presenter;

    public ScoopTopicModel(ScoopTopicPresenter presenter){
        this.presenter = presenter;
    }


    @Override
    public void fetchScoopList(String userName, String brokeId, String plateId) {
        String scoopListUrl = BrokeUrl.brokeListUrl;
        EasyHttp.get(scoopListUrl)
                .params("userName", userName)
                .params("brokeId", brokeId)
                .params("plateId", plateId)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<List<ScoopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A 202 code is treated as "no data" rather than as a failure, so it
                        // reaches the same status calls as an empty successful list below.
                        if (e.getCode() == 202) {
                            // "0".equals is null-safe, so a null brokeId counts as a later page
                            // here and in every branch below.
                            if ("0".equals(brokeId)) {
                                presenter.showStatus(ScoopTopicPresenter.EMPTY_SCOOP_CODE, "暂无任何相关内容！");
                            } else {
                                presenter.showStatus(ScoopTopicPresenter.NO_MORE_CODE, "no more");
                            }
                        } else {
                            // Other errors on the first page show the network error view; on a
                            // later page they use LOAD_MORE_FAILED_CODE, which the presenter maps
                            // to the load-failed view.
                            if ("0".equals(brokeId)) {
                                presenter.showStatus(ScoopTopicPresenter.NETWORK_ERROR_CODE, "解析出错，加载失败！");
                            } else {
                                presenter.showStatus(ScoopTopicPresenter.LOAD_MORE_FAILED_CODE, "解析出错，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ScoopListBean> scoopListBeans) {
                        if (scoopListBeans != null && scoopListBeans.size() > 0) {
                            if ("0".equals(brokeId)) {
                                // The second argument is false for the first page and true for
                                // later pages; the presenter passes it to the view unchanged.
                                presenter.onListLoaded(scoopListBeans, false);
                            } else {
                                presenter.onListLoaded(scoopListBeans, true);
                            }
                        } else {
                            if ("0".equals(brokeId)) {
                                presenter.showStatus(ScoopTopicPresenter.EMPTY_SCOOP_CODE, "暂无任何相关内容！");
                            } else {
                                presenter.showStatus(ScoopTopicPresenter.NO_MORE_CODE, "no more");
                            }
                        }
                    }
                });
    }
}
