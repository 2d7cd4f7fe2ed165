/*
 * Fetches one page of winning records for the current site and a phone number with a GET request,
 * then turns the reply into a call on the presenter. Whether lastId is "0" decides first page
 * versus follow-up page. That choice selects the presenter code on failure and the append flag on
 * success.
 */
package com.elledor.webtv.module_news.luckydraw.detail;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class LuckDrawWinnerDetailModel implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailModel {

    /**
     * Back-reference used only to deliver results; the presenter creates this model and passes
     * itself in.
     */
    private LuckDrawWinnerDetailPresenter presenter;

    public LuckDrawWinnerDetailModel(LuckDrawWinnerDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * lastId inside the callback is the value passed to this call. The first-page checks therefore
     * match the request that was sent, even if the activity has moved its cursor since.
     */
    @Override
    public void requestWinners(String phoneNum, String lastId) {
        EasyHttp.get(NewsUrl.winnerUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", phoneNum)
                .params("lastId", lastId)
                .execute(new SimpleCallBack<List<LuckDrawInfoBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Server code 202 is treated as no data. Example: 202 with lastId "0"
                        // sends code 2 and shows the empty view. 202 with lastId "57" sends code
                        // 3, which only ends load-more and keeps the rows shown.
                        if (e.getCode() == 202) {// 无数据
                            if ("0".equals(lastId)) {
                                // 空视图
                                presenter.dispatchStatus(2, "暂无任何中奖信息！");
                            } else {
                                // 没有更多数据
                                presenter.dispatchStatus(3, "没有更多中奖信息！");
                            }
                        } else {
                            // Any other failure on the first page sends code 4, the full error
                            // view. On later pages it sends code 5, which only shows a toast over
                            // the existing list.
                            if ("0".equals(lastId)) {
                                // 首页加载失败
                                presenter.dispatchStatus(4, "查询失败！");
                            } else {
                                // 加载更多失败
                                presenter.dispatchStatus(5, "查询失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<LuckDrawInfoBean> list) {
                        // An empty success list is handled the same way as code 202. So
                        // showLuckDrawList is only reached with at least one item, which the
                        // activity needs in order to read the last id.
                        if (list.size() > 0) {
                            if ("0".equals(lastId)) {
                                presenter.showLuckDrawList(false, list);
                            } else {
                                presenter.showLuckDrawList(true, list);
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                presenter.dispatchStatus(2, "暂无任何中奖信息！");
                            } else {
                                presenter.dispatchStatus(3, "没有更多中奖信息！");
                            }
                        }
                    }

                });
    }
}
