/*
 * Defines the three roles of the vlog upload screen: the view receives results, the model makes
 * the network calls, and the presenter sits between them, implementing both directions. The
 * isSubmit flag passes through requestUploadToken unchanged and comes back in onTokenResult or
 * onUploadFailed, so the view knows whether a publish was waiting on the token.
 */
package com.elledor.school.school.vlog.upload;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;

import java.util.List;

public interface SchoolVlogUploadContract {

    interface SchoolVlogUploadView{
        void showError(String msg);
        void showThemes(List<SchoolThemeBean> themeBeanList);
        void onPublishSuccess(String msg);
        void onTokenResult(UpTokenBean upToken, boolean isSubmit);
        void onUploadFailed(boolean isSubmit);
    }

    interface SchoolVlogUploadPresenter{
        void showError(String msg);
        void showThemes(List<SchoolThemeBean> themeBeanList);
        void onPublishSuccess(String msg);
        void uploadVlog(String info, String videoUrl, String logo, String userAccount,  int tagId);
        void loadTags();
        void onTokenResult(UpTokenBean upToken, boolean isSubmit);
        void onUploadFailed(boolean isSubmit);
        void requestUploadToken( boolean isSubmit);
    }

    interface SchoolVlogUploadModel{
        void uploadVlog(String info, String videoUrl, String logo, String userAccount, int tagId);
        void loadTags();
        void requestUploadToken( boolean isSubmit);
    }
}
