/*
 * Declares the three roles of the program-detail screen: a view that renders results, a model that
 * sends network requests, and a presenter between them. Requests go view to presenter to model,
 * and results come back model to presenter to view through show methods of matching names.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;

public interface ClassicDetailContract {

    interface ClassicDetailView {

        void showMessage(String msg);

        void showLikeResult(String msg);

        void showProgramDetail(ClassicProgramBean programBean);

        void showSubmitSuccess(String msg);

        void showSubmitFailure(String msg);
    }

    interface ClassicDetailModel {

        void requestDetail(String programId);

        void requestLike(String programId);

        void submitQuestion(String name, String mobile, String question, String programId);
    }

    /**
     * Repeats the view's show methods so the model can report results without holding the view.
     */
    interface ClassicDetailPresenter {

        void showMessage(String msg);

        void loadDetail(String programId);

        void likeProgram(String programId);

        void submitQuestion(String name, String mobile, String question, String programId);

        void showProgramDetail(ClassicProgramBean programBean);

        void showLikeResult(String msg);

        void showSubmitSuccess(String msg);

        void showSubmitFailure(String msg);

    }
}
