/*
 * Sends the three network requests behind the comment screen and turns each answer into exactly
 * one presenter callback. Requests run asynchronously through EasyHttp, so callers learn the
 * outcome only through the presenter, which passes it on to the activity. Failures are never
 * thrown onward: each failure path is mapped either to a fixed message or to a null volunteer.
 */
package com.elledor.module_practice.activity.detail.comment;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeCommentBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeActCommentModel implements PracticeActCommentContract.PracticeActCommentModel {

    /**
     * Receives every result. It is set once by the constructor, which the presenter calls with
     * itself.
     */
    private PracticeActCommentPresenter presenter;

    PracticeActCommentModel(PracticeActCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submitComment(String actId, String userPhone, String commentContent) {
        // The reply is taken as a raw string and parsed with Gson into ApiResult. Only code 200
        // counts as success, so a delivered reply with any other code is still reported as a
        // failure.
        EasyHttp.post(PracticeUrl.commentAddUrl)
                .params("actId", actId)
                .params("phone", userPhone)
                .params("content", commentContent)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("评论失败，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (new Gson().fromJson(s, ApiResult.class).getCode() == 200) {
                            presenter.showSubmitSuccess("评论成功！");
                        } else {
                            presenter.showError("评论失败，请稍后重试!");
                        }
                    }
                });
    }

    @Override
    public void queryVolunteer(String userPhone) {
        // The search uses the current site id and page 1, so only the first page of matches is
        // seen, and of those only the first entry is used.
        EasyHttp.post(PracticeUrl.volSearchByPhoneUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phone", userPhone)
                .params("page", "1")
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onVolunteerLoaded(null);
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> volunteers) {
                        // An empty reply and an error both give null, so the submit chain always
                        // goes on to onVolunteerLoaded.
                        if (volunteers != null && volunteers.size() > 0) {
                            presenter.onVolunteerLoaded(volunteers.get(0));
                        } else {
                            presenter.onVolunteerLoaded(null);
                        }
                    }
                });
    }

    @Override
    public void loadComments(String actId, String pageNo) {
        EasyHttp.get(PracticeUrl.commentListUrl)
                .params("actId", actId)
                .params("page", pageNo)
                .execute(new SimpleCallBack<List<PracticeCommentBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // 202 表示暂无数据
                        if (e.getCode() == 202) {
                            // The load-more flag comes from the page string: "1" gives false and
                            // anything else gives true. For example, page "3" with code 202 leads
                            // the activity to show a toast rather than the empty mask.
                            presenter.showLoadError("暂无更多评论！", !pageNo.equals("1"));
                        } else {
                            presenter.showLoadError("获取列表失败，请稍后再试！", !pageNo.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeCommentBean> models) {
                        // An empty or null list is reported the same way as code 202, with the
                        // same message.
                        if (models != null && models.size() > 0) {
                            presenter.showComments(models, !pageNo.equals("1"));
                        } else {
                            presenter.showLoadError("暂无更多评论！", !pageNo.equals("1"));
                        }
                    }
                });
    }

}
