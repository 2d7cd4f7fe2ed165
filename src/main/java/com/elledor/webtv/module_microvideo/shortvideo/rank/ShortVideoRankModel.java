/*
 * Fetches one page of a short-video rank for an activity with a GET request and reports the
 * outcome to the presenter it was built with. The rank type picks the endpoint. The page string
 * decides whether the result counts as load-more.
 */
package com.elledor.webtv.module_microvideo.shortvideo.rank;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ShortVideoRankModel implements ShortVideoRankContract.ShortVideoRankModel {

    private ShortVideoRankPresenter presenter;

    /**
     * Package-private; the presenter passed here receives every onError and onSuccess call.
     */
    ShortVideoRankModel(ShortVideoRankPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * 获取排行
     * @param type 排行类型
     * @param activityId 活动id
     * @param page 页码
     */
    @Override
    public void requestRank(int type,String activityId,String page) {
        // The day URL is the default: type 2 and any type other than 6 or 7 use it, 6 uses the
        // weekly URL and 7 the all-time URL.
        String url = VideoUrl.worksDayRankingUrl;
        switch (type) {
            case 2:
                url = VideoUrl.worksDayRankingUrl;
                break;
            case 6:
                url = VideoUrl.worksWeekRankingUrl;
                break;
            case 7:
                url = VideoUrl.worksRankingUrl;
                break;
        }
        // The activity id and page are sent as the query parameters "actId" and "page".
        EasyHttp.get(url)
                .params("actId", activityId)
                .params("page", page)
                .execute(new SimpleCallBack<List<ShortVideoBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported with the empty message, any other code with a
                        // generic failure message. isLoadMore is true for every page except "1";
                        // for example, page "3" gives true.
                        if (e.getCode() == 202) {
                            presenter.onError("暂无任何内容！",!page.equals("1"));
                        } else {
                            presenter.onError("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShortVideoBean> response) {
                        // A null or empty list is reported as an error with the same empty message
                        // as code 202, not as a success with no rows.
                        if (response!=null&&response.size()>0){
                            presenter.onSuccess(response,!page.equals("1"));
                        } else {
                            presenter.onError("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }

}
