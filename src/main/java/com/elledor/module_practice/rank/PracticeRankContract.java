/*
 * Declares the model, view and presenter roles for loading one ranking by instId and type, with
 * results reported as a PracticeRankBean or an error message.
 */
package com.elledor.module_practice.rank;

import com.elledor.webtv.commonlib.entity.civilized.PracticeRankBean;

public interface PracticeRankContract {
    interface PracticeRankModel{
        void loadRank(String instId, int type);
    }

    interface PracticeRankView {
        void showError(String message);

        void showRank(PracticeRankBean bean);
    }

    interface PracticeRankPresenter {
        void showError(String message);

        void loadRank(String instId, int type);

        void showRank(PracticeRankBean bean);
    }
}
