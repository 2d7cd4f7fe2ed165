/*
 * Links the activity and the model: request methods pass straight to the model, and show methods
 * pass the model's results straight to the view, with no state or checks of their own. The
 * constructor creates the model with this presenter as its callback target, so results always
 * reach the view given at construction.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;

public class ClassicDetailPresenter implements ClassicDetailContract.ClassicDetailPresenter {

    private ClassicDetailContract.ClassicDetailView view;
    private ClassicDetailModel model;

    ClassicDetailPresenter(ClassicDetailContract.ClassicDetailView view) {
        this.view = view;
        // The model is built with this presenter, so its network callbacks come back here.
        model = new ClassicDetailModel(this);
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadDetail(String programId) {
        model.requestDetail(programId);
    }

    /**
     * 点赞
     */
    @Override
    public void likeProgram(String programId) {
        model.requestLike(programId);
    }

    /**
     * 提交提问
     */
    @Override
    public void submitQuestion(String name, String mobile, String question, String programId) {
        model.submitQuestion(name, mobile, question, programId);
    }

    /**
     * 返回点赞结果
     */
    @Override
    public void showLikeResult(String msg) {
        view.showLikeResult(msg);
    }

    /**
     * 返回提问失败信息
     */
    @Override
    public void showSubmitFailure(String msg) {
        view.showSubmitFailure(msg);
    }

    /**
     * 返回节目详情
     */
    @Override
    public void showProgramDetail(ClassicProgramBean programBean) {
        view.showProgramDetail(programBean);
    }

    /**
     * 返回提问成功信息
     */
    @Override
    public void showSubmitSuccess(String msg) {
        view.showSubmitSuccess(msg);
    }

}
