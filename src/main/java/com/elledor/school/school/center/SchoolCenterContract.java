/*
 * Groups the three roles of the user center screen. The model issues the user-home and
 * reporter-card requests. The presenter starts them and relays their results, and the view
 * receives those results as toasts, load errors, a certificate or profile data.
 */
package com.elledor.school.school.center;

import com.elledor.webtv.commonlib.entity.school.SchoolCenterBean;
import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;

public interface SchoolCenterContract {

    interface SchoolCenterView {

        void showToast(String message);

        void showLoadError(String message);

        void showCertificate(SchoolCertificateBean wrap);

        void showCenterInfo(SchoolCenterBean wrap);
    }

    interface SchoolCenterModel {

        void requestUserHome(String username);

        void requestReporterCard(String username);
    }

    /**
     * Repeats the view's four result methods so the model can report through the presenter without
     * holding the view.
     */
    interface SchoolCenterPresenter {

        void showToast(String message);

        void showLoadError(String message);

        void loadUserHome(String username);

        void loadReporterCard(String username);

        void showCertificate(SchoolCertificateBean wrap);

        void showCenterInfo(SchoolCenterBean wrap);
    }

}
