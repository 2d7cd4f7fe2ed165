/*
 * Pairs the presenter request goLogin (phone, verification code, nickname, invitation code) with
 * the two view callbacks that report its outcome: an error text or the fetched UserInfoBean.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface PerfectContract {


    interface PerfectPresenterModel{

         void goLogin(String phone, String code,String name,String invition);
      }

    interface  PerfectView{

         void  loginError(String error);

         void  loginSuccess(UserInfoBean userInfoBean);
     }

}
