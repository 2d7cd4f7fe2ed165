/*
 * Sends the detail, like and question requests with EasyHttp and turns each asynchronous reply
 * into either the parsed bean or a fixed message for the presenter. No method returns a result;
 * each one arrives later through a presenter show method, which forwards it to the view.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

public class ClassicDetailModel implements ClassicDetailContract.ClassicDetailModel {

    /**
     * Set by the constructor and read by every callback, so each request reports back to the
     * presenter that created this model.
     */
    private ClassicDetailPresenter presenter;

    ClassicDetailModel(ClassicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载数据
     */
    @Override
    public void requestDetail(String programId) {
        EasyHttp.get(VideoUrl.programDetailUrl)
                .params("proId", programId)
                .execute(new SimpleCallBack<ClassicProgramBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error code of 202 gets its own message and any other failure a
                        // generic retry message; both go through showMessage, not through the
                        // submit callbacks.
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何内容！");
                        } else {
                            presenter.showMessage("请求出错，请重新获取！");
                        }
                    }

                    @Override
                    public void onSuccess(ClassicProgramBean object) {
                        // The bean is passed on unchanged; the view stores it and builds its tabs
                        // from its flags.
                        presenter.showProgramDetail(object);
                    }
                });
    }

    /**
     * 点赞
     */
    @Override
    public void requestLike(String programId) {
        EasyHttp.get(VideoUrl.loveUrl)
                .params("proId", programId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Only a message string is reported and the response body is not read, so
                        // the badge count the view shows is its own local count, not a server
                        // value.
                        presenter.showLikeResult("点赞失败！");
                    }

                    @Override
                    public void onSuccess(String object) {
                        presenter.showLikeResult("点赞成功！");
                    }
                });
    }

    /**
     * 提交提问
     */
    @Override
    public void submitQuestion(String name, String mobile, String question, String programId) {
        // siteId comes from the shared CommonUtils instance and is made a string by joining it to
        // ""; the other fields are sent as given, so the caller must check for empty input first,
        // as the activity does for the question text.
        EasyHttp.post(VideoUrl.putQuestionUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("name", name)
                .params("phone", mobile)
                .params("question", question)
                .params("proId", programId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure and success use separate callbacks so the view can dismiss its
                        // loading dialog in both cases and clear the input only on success.
                        presenter.showSubmitFailure("提问失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(String object) {
                        presenter.showSubmitSuccess("提问成功，请等待回复！");
                    }
                });
    }
}
