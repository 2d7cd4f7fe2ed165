/*
 * Declares the three roles of the compare screen: a model that starts server calls, a presenter
 * that both forwards those calls and relays their outcomes, and a view that displays the outcomes.
 * Because every method is void, results never come back as return values; they travel model to
 * presenter to view through the show methods.
 */
package com.elledor.party.party.test.compare;

import com.elledor.webtv.commonlib.entity.party.PartyCompareBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;

public interface PartyCompareContract{
    /**
     * Request side only: each method starts one server call, and its outcome is delivered later
     * through the presenter's show methods.
     */
    interface PartyCompareModel{

        void requestCompare(String token);

        void submitAnswer(String token,
                          int pkRecordId,
                          int questionId,
                          String answer,
                          int seconds);

        void loadUserInfo();
        void loadRecord(String token,int pkRecordId);


    }
    /**
     * The presenter covers both directions. Its request methods mirror the model's, and its show
     * methods receive the model's callbacks and mirror the view's, except showToast, which the
     * implementation routes to the view's showMessage.
     */
    interface PartyComparePresenter{

        void showToast(String message);
        void showWarning(String message);
        void showRecord(PartyCompareBean hintBean);
        void showError(String error);
        void showAnswerResult(PartyCompareBean bean);
        void loadRecord(String token,int pkRecordId);

        void showCompareResult(PartyCompareBean bean);
        void requestCompare(String token);
        void submitAnswer(String token,
                          int pkRecordId,
                          int questionId,
                          String answer,
                          int seconds);
        void loadUserInfo();
        void showHint(String message);
        void showUserInfo(PartyLoginBean bean);
    }

    /**
     * Display side only; with no request methods declared, a view reaches the server through its
     * presenter.
     */
    interface PartyCompareView{
        void showCompareResult(PartyCompareBean bean);
        void showRecord(PartyCompareBean hintBean);
        void showError(String error);
        void showAnswerResult(PartyCompareBean bean);
        void showWarning(String message);
        void showMessage(String message);
        void showUserInfo(PartyLoginBean bean);
        void showHint(String message);
    }
    
}
