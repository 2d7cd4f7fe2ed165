/*
 * Declares the model, presenter and view roles for the QR screen. The view only receives a detail
 * or an error, while the presenter both starts loading and relays those two results.
 */
package com.elledor.module_practice.newhome.code;

import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

public interface PracticeQRCodeContract {
    interface PracticeQRCodeModel{
        void loadDetail(String volId);
    }

    interface PracticeQRCodePresenter{
        void showDetail(PracticeVolunteerDetailBean practiceVolunteerDetailBean);
        void showError(String errorMsg);
        void loadDetail(String volId);
    }

    interface PracticeQRCodeView{
        void showDetail(PracticeVolunteerDetailBean practiceVolunteerDetailBean);
        void showError(String errorMsg);
    }
}
