/*
 * Declares the presenter's two requests, sending a verification code and confirming the new
 * password. It also declares the view callbacks that report success or an error text for each
 * request.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

public class NewModifyContract {
    interface NewModifyPresenterModel{

        void getCode(String phone);

        void goConfirm(String phone,String password,String code);
    }

    interface NewModifyView{

        void getCodeError(String text);

        void getCodeSuccess();

        void modifyError(String text);

        void modifySuccess();
    }

}
