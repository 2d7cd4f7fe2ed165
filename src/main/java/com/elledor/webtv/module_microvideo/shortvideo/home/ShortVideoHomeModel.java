/*
 * Asks the server for one page of works for an activity and turns the outcome into presenter
 * calls. The page string decides the load-more flag: any value other than "1" counts as load-more.
 * Code 202 and a null or empty success both become the same no-content message, which the view
 * shows with the empty image. Every other error gets a generic retry message.
 */
package com.elledor.webtv.module_microvideo.shortvideo.home;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ShortVideoHomeModel implements ShortVideoHomeContract.ShortVideoHomeModel {
    private ShortVideoHomePresenter presenter;

    ShortVideoHomeModel(ShortVideoHomePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void loadVideoList(String actId, String page) {
        EasyHttp.get(VideoUrl.worksListByTimeUrl)
                .params("actId", actId)
                .params("page", page)
                .execute(new SimpleCallBack<List<ShortVideoBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as no content rather than as a failure.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        } else {
                            presenter.showError("请求出错，请重新获取！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShortVideoBean> videos) {
                        // An empty page is reported as an error. During load-more that only stops
                        // the footer, and the list keeps its items.
                        if (videos != null && videos.size() > 0) {
                            presenter.showVideos(videos, !page.equals("1"));
                        } else {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        }
                    }
                });
    }
}
