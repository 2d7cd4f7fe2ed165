/*
 * Relays between the home activity and its model: getData goes to a model created with this
 * presenter as its callback target, and results go straight to the concrete activity rather than
 * the view interface.
 */
package com.elledor.question.question;

import com.elledor.webtv.commonlib.entity.question.QuestionHomeBean;

public class QuestionHomePresenter implements QuestionHomeContract.QuestionHomePresenter{
    private QuestionHomeActivity activity;
    private QuestionHomeModel model;

    QuestionHomePresenter(QuestionHomeActivity activity){
        this.activity = activity;
        model = new QuestionHomeModel(this);
    }

    @Override
    public void showHomeInfo(QuestionHomeBean bean) {
        activity.showHomeInfo(bean);
    }

    @Override
    public void showError(String errorInfo) {
        activity.showError(errorInfo);
    }

    @Override
    public void getData() {
        model.getData();
    }
}
