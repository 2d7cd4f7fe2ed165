/*
 * Sets out the three roles of the code-login screen as nested interfaces. The view calls the
 * presenter's request methods, the model does the network work, and results return through
 * presenter callbacks that mirror the view's callbacks. Code delivery, the existence check, login
 * and the profile fetch each have a success and an error callback; dofollow has none.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface LoginCodeContract {

    public interface LoginModel {

        /**
         * 获取验证码
         *
         * @param teleNum
         */
        void getCode(String teleNum);


        /**
         * The model sends the fifth argument as the password field; the activity passes an empty
         * string for existing users and the chosen password for new ones.
         */
        void goLogin(String telphone, String captcha, String nickname, String code, String way);

        void getUserInfo(String userName);


        void isUserExist(String telnum);

        /**
         * A one-way request: no callback reports whether the follow worked.
         */
        void dofollow(String sceneId);


    }

    public interface LoginView {

        /**
         * 验证码下发成功
         *
         * @param msg
         */
        void codeSuccess(String msg);

        /**
         * 验证码下发失败
         *
         * @param msg
         */
        void codeError(String msg);

        /**
         * 登录验证成功
         *
         * @param bean
         */
        void loginSuccess(UserBean bean);

        /**
         * 登录失败
         *
         * @param msg
         */
        void loginError(String msg);


        /**
         * The last step of a successful login, reached only after loginSuccess has started the
         * profile fetch.
         */
        void getInfoSuccess(UserInfoBean bean);

        void getInfoError(String msg);

        void userExistError(String msg);

        /**
         * The bean's isExist flag decides between a direct login and the new-user panel.
         */
        void userExistSuccess(LoginFirstBean bean);


    }

    public interface LoginPresenter {

        /**
         * 获取验证码
         *
         * @param teleNum
         */
        void getCode(String teleNum);

        /**
         * 验证码下发成功
         *
         * @param msg
         */
        void codeSuccess(String msg);

        /**
         * 验证码下发失败
         *
         * @param msg
         */
        void codeError(String msg);

        /**
         * 登录验证
         *
         * @param telphone
         * @param captcha
         * @param nickname
         * @param code
         * @param password
         */
        void goLogin(String telphone, String captcha, String nickname, String code, String password);

        /**
         * 是否存在该用户
         *
         * @param telphone
         */
        void isUserExist(String telphone);

        /**
         * 登录成功
         *
         * @param bean
         */
        void loginSuccess(UserBean bean);

        /**
         * 登录失败
         *
         * @param msg
         */
        void loginError(String msg);


        void getUserInfo(String userName);

        void getInfoSuccess(UserInfoBean bean);

        void getInfoError(String msg);

        void userExistError(String msg);

        void userExistSuccess(LoginFirstBean bean);

        void dofollow(String sceneId);


    }


}
