/*
 * Defines the three roles in submitting the donation form. The view receives result messages, the
 * model performs the submit, and the presenter both forwards submit calls and relays results. Each
 * submit method takes all fields as strings, in the same order.
 */
package com.elledor.module_practice.donate.detail;

public interface PracticeDonateDetailContract {


    interface PracticeDonateDetailView {
        void onSubmitError(String info);

        void onSubmitSuccess(String info);
    }

    interface PracticeDonateDetailModel {
        void submit(String donateId, String name, String address, String phone, String postNum,
                    String content, String remark);
    }

    interface PracticeDonateDetailPresenter {
        void submit(String donateId, String name, String address, String phone, String postNum,
                    String content, String remark);

        void onSubmitError(String info);

        void onSubmitSuccess(String info);
    }
}
