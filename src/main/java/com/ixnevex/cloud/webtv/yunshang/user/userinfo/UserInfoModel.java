/*
 * Sends the three HTTP requests behind the edit-profile screen, which are the avatar upload, the
 * profile edit and the user-info fetch, and reports each result through the presenter. The two
 * POST requests read the username from the app config, while getUserInfo takes it as an argument.
 * Every request is tagged with the context from ContextUtilts and parsed with
 * JsonGenericsSerializator. A response code other than 200 is reported as an error with a fixed
 * message, and errors from canceled calls are not reported at all.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class UserInfoModel implements UserInfoContract.UserInfoModel {

    /**
     * Receives every result callback; set once in the constructor.
     */
    private UserInfoPresenter mPresenter;

    public UserInfoModel(UserInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void upLoadHead(String bitmap) {
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .post()
                .url("http://conf.example/App_Config/user/uploadHead")
                .addParams("username", username)
                .addParams("logo", bitmap)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call reports nothing to the presenter, so none of the view's
                        // error handlers runs.
                        if (!call.isCanceled()){
                            mPresenter.headError("网络异常，头像上传失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200){
                            mPresenter.headSuccess();
                        }else{
                            mPresenter.headError("解析出错，头像上传失败！");
                        }
                    }
                });
    }

    @Override
    public void changeInfo(String sex, String mail, String nickName) {
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .post()
                .url("http://conf.example/App_Config/user/editUserInfo")
                .addParams("username", username)
                .addParams("sex", sex)
                .addParams("email", mail)
                .addParams("nickname", nickName)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mPresenter.changeError("网络异常，修改信息失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200){
                            mPresenter.changeSuccess();
                        }else{
                            mPresenter.changeError("网络异常，修改信息失败！");
                        }
                    }
                });
    }

    @Override
    public void getUserInfo(String userName) {
        OkHttpUtils
                .get()
                .url("http://conf.example/App_Config/user/getUserInfo")
                .addParams("username", userName)
                .addParams("siteId", String.valueOf(189))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mPresenter.userInfoError("网络异常，用户信息更新失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        // Success needs both code 200 and a non-null data object, since the view
                        // reads fields from the bean.
                        if (response.getCode() == 200 && response.getData() != null){
                            mPresenter.userInfoSuccess(response.getData());
                        }else{
                            mPresenter.userInfoError("网络异常，用户信息更新失败！");
                        }
                    }
                });
    }
}
