/*
 * Declares the three roles of the account cancellation flow. The model sends the two requests, the
 * view receives their four outcomes, and the presenter relays in both directions.
 */
package com.elledor.webtv.module_user.setting.cancel;

public interface UserCancelContract {
    interface UserCancelModel{

        /**
         * 获取验证码
         */
        void requestCode(String moblie);

        /**
         * 注销账号
         */
        void cancelAccount(String phone,String code);

    }

    /**
     * Combines the model's two calls with the view's four callbacks, so one object can sit between
     * the two.
     */
    interface UserCancelPresenter{

        void onCancelSuccess();
        void onCancelError(String msg);

        /**
         * 获取手机验证码接口
         */

        void requestCode(String moblie);
        /**
         * 注销账号
         */
        void cancelAccount(String phone,String code);
        void onCodeSent();

        void onCodeError(String error);
    }

    interface UserCancelView{
        void onCancelSuccess();
        void onCancelError(String msg);

        void onCodeSent();

        void onCodeError(String error);
    }
}
