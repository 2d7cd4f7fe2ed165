/*
 * Declares the roles of the activity introduction screen. The model loads the details for an
 * actId, and the presenter forwards either the loaded bean or an error message to the view.
 */
package com.elledor.webtv.module_microvideo.shortvideo.introduction;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoIntroductionBean;

public interface ShortVideoIntroductionContract {
    interface ShortVideoIntroductionView {
        void showIntroduction(ShortVideoIntroductionBean introduction);

        void showError(String error);
    }

    interface ShortVideoIntroductionPresenter {
        void loadIntroduction(String actId);

        void showIntroduction(ShortVideoIntroductionBean introduction);

        void showError(String error);
    }

    interface ShortVideoIntroductionModel {
        void loadIntroduction(String actId);
    }
}
