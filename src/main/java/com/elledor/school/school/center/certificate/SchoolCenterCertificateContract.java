package com.elledor.school.school.center.certificate;

import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;

/**
 * @desc   : 中心学生记者证展示契约类
 */
public interface SchoolCenterCertificateContract {
    /**
     * Model side: starts the card request for one user; results come back through the presenter.
     */
    interface SchoolCenterCertificateModel{
        /**
         * 获取中心记者证信息
         * @param username
         */
        void loadCertificate(String username);
    }

    /**
     * The view gets either the bean or an error message, never both for one request.
     */
    interface SchoolCenterCertificateView {
        /**
         * 显示记者证信息
         * @param bean
         */
        void showCertificate(SchoolCertificateBean bean);

        /**
         * 显示错误提示信息
         * @param msg
         */
        void  showError(String msg);
    }

    /**
     * Relays calls both ways between the view and the model.
     */
    interface SchoolCenterCertificatePresenter {
        /**
         * 显示记者证信息
         * @param bean
         */
        void showCertificate(SchoolCertificateBean bean);

        /**
         * 显示错误提示信息
         * @param msg
         */
        void  showError(String msg);

        /**
         * 获取中心记者证信息
         * @param username
         */
        void loadCertificate(String username);
    }
}
