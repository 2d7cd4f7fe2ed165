/*
 * Relays between the view and the model without changing anything. Requests go to the model that
 * the constructor creates, and the model's results are passed on unchanged to the view.
 */
package com.elledor.question.question.rank;

import com.elledor.webtv.commonlib.entity.question.QuestionRankBean;

import java.util.List;

public class QuestionRankPresenter implements QuestionRankContract.QuestionRankPresenter {
    private QuestionRankContract.QuestionRankView view;
    private QuestionRankModel model;

    QuestionRankPresenter(QuestionRankContract.QuestionRankView view) {
        this.view = view;
        // The model gets this presenter so that its network callbacks come back here and then to
        // the view.
        this.model = new QuestionRankModel(this);
    }
    @Override
    public void requestRankList(String subjectId,String range,String sortType, String lastPhonenum,String lastCorrectNum,String lastTimes) {
        model.requestRankList(subjectId,range,sortType,lastPhonenum,lastCorrectNum,lastTimes);
    }

    @Override
    public void showError(String errorMsg, boolean isLoadMore) {
        view.showError(errorMsg,isLoadMore);
    }

    @Override
    public void showRankList(List<QuestionRankBean> rankBeans, boolean isLoadMore) {
        view.showRankList(rankBeans,isLoadMore);
    }
}
