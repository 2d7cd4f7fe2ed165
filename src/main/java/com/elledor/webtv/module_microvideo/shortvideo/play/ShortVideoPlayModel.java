/*
 * Sends the screen's HTTP GET requests with EasyHttp, for a list page, a share record, a work's
 * detail and a like, and passes each result to the presenter. Every response arrives
 * asynchronously in a SimpleCallBack, and success and error each lead to one presenter callback or
 * to nothing. The only state is the presenter reference set in the constructor.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ShortVideoPlayModel implements ShortVideoPlayContract.ShortVideoPlayModel {

    private ShortVideoPlayPresenter presenter;

    ShortVideoPlayModel(ShortVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadVideoList(String activityId, String page, int type) {
        String url;
        switch (type) {
            case 1:
                url = VideoUrl.worksListByTagUrl;
                break;

            case 2:
                url = VideoUrl.worksDayRankingUrl;
                break;

            case 3:
                url = VideoUrl.worksListByTimeUrl;
                break;

            case 4:
                url = VideoUrl.worksListByUserUrl;
                break;

            case 5:
                url = VideoUrl.worksUserRankingUrl;
                break;

            case 6:
                url = VideoUrl.worksWeekRankingUrl;
                break;

            case 7:
                url = VideoUrl.worksRankingUrl;
                break;

            case 8:
                url = VideoUrl.worksTimeUrl;
                break;

            case 0:
                url = "";
                break;

            default:
                url = VideoUrl.worksRankingUrl;
                break;
        }
        // The same activityId is sent as actId, tagId and phone, together with the page number as
        // a string.
        EasyHttp.get(url)//
                .params("actId", activityId)//
                .params("tagId", activityId)//
                .params("phone", activityId)//
                .params("page", page)//
                .execute(new SimpleCallBack<List<ShortVideoBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 gets its own message, the same one used for an empty
                        // result; every other error gets an empty message.
                        if (e.getCode() == 202) {
                            presenter.onLoadFailed("\u6682\u65e0\u66f4\u591a\u5185\u5bb9\uff01");
                        } else {
                            presenter.onLoadFailed("");
                        }
                    }

                    @Override
                    public void onSuccess(List<ShortVideoBean> responses) {
                        // A null or empty page counts as a failure, so the footer closes and the
                        // activity does not advance page.
                        if (responses != null && responses.size() > 0) {
                            presenter.onMoreLoaded(responses);
                        } else {
                            presenter.onLoadFailed("\u6682\u65e0\u66f4\u591a\u5185\u5bb9\uff01");
                        }
                    }
                });
    }

    @Override
    public void recordShare(String workId) {
        EasyHttp.get(VideoUrl.worksShareUrl)//
                .params("workId", workId)//
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        // The body is parsed into ApiResult by hand; only code 200 passes the data
                        // on as a string, and errors or other codes produce no callback.
                        ApiResult result = new Gson().fromJson(json, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.showShareCount(result.getData().toString());
                        } else {
                            String code = result.getCode() + "";
                        }
                    }
                });
    }

    @Override
    public void loadDetail(String workId, String phone) {
        EasyHttp.get(VideoUrl.worksDetailUrl)//
                .params("workId", workId)//
                .params("phone", phone)//
                .execute(new SimpleCallBack<ShortVideoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onDetailFailed("");
                    }

                    @Override
                    public void onSuccess(ShortVideoBean t) {
                        // A null detail is reported as a failure, so the activity still starts
                        // playback from its list entry.
                        if (t != null) {
                            presenter.onDetailLoaded(t);
                        } else {
                            presenter.onDetailFailed("");
                        }
                    }
                });
    }

    @Override
    public void likeVideo(String workId, String phone) {
        EasyHttp.get(VideoUrl.worksLikeUrl)//
                .params("workId", workId)//
                .params("phone", phone)//
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage("");
                    }

                    @Override
                    public void onSuccess(String json) {
                        ApiResult result = new Gson().fromJson(json, ApiResult.class);
                        // Code 200 means the like succeeded, 205 is ignored without a message, and
                        // any other code or network error shows a message.
                        if (result.getCode() == 200) {
                            presenter.onLikeSucceeded();
                        } else if (result.getCode() != 205) {
                            presenter.showMessage("");
                        }
                    }
                });
    }
}
