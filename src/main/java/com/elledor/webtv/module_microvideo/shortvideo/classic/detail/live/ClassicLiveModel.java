/*
 * Fetches the notices of one program with an HTTP GET that passes proId as a parameter, and
 * reports the outcome to ClassicLivePresenter. An error with code 202 and a successful but null or
 * empty result both turn into the same "暂无任何内容！" message. The view uses that message to show its
 * empty state instead of a request failure. Any other error sends a generic retry message.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.live;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ClassicLiveModel implements ClassicLiveContract.ClassicLiveModel {
    private ClassicLivePresenter presenter;

    ClassicLiveModel(ClassicLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNotices(String proId) {
        EasyHttp.get(VideoUrl.programNoticeUrl)
                .params("proId", proId)
                .execute(new SimpleCallBack<List<ClassicProgramNoticeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is handled like an empty list, so the view shows the empty
                        // image rather than the failure image.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("请求出错，请重新获取！");
                        }
                    }

                    @Override
                    public void onSuccess(List<ClassicProgramNoticeBean> result) {
                        // A null or empty list is never passed to showNotices. The view's list
                        // therefore only receives at least one entry, and the last-entry check in
                        // showNotices has something to read.
                        if (result == null || result.size() <= 0) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showNotices(result);
                        }
                    }
                });
    }
}
