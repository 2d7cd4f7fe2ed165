/*
 * Declares the home screen's three roles: view and presenter share showHomeInfo and showError so
 * results pass through unchanged, while getData runs presenter to model.
 */
package com.elledor.question.question;

import com.elledor.webtv.commonlib.entity.question.QuestionHomeBean;

public interface QuestionHomeContract {

    interface QuestionHomeView{
        void showHomeInfo(QuestionHomeBean bean);

        void showError(String errorInfo);
    }
    interface QuestionHomePresenter{
        void showHomeInfo(QuestionHomeBean bean);

        void showError(String errorInfo);

        void getData();
    }
    interface QuestionHomeModel{
        void getData();
    }
}
