/*
 * Sends the sign-up page's four HTTP requests through OkHttpUtils and reports each outcome to the
 * presenter passed in at construction. Each method builds a request tagged with the shared context
 * and parses the JSON reply into a typed bean. A 200 code goes to the presenter's success
 * callback, and any other code or a transport failure goes to its error callback. Calls are
 * asynchronous, so results reach the presenter later rather than as return values.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityView;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonQiniuToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class SignUpActModel implements SignUpActContract.SignUpActModel {
    private final SignUpActContract.SignUpActPresenter presenter;

    /**
     * Package-private and created by SignUpActPresenter with itself as argument, so model and
     * presenter hold references to each other.
     */
    SignUpActModel(SignUpActContract.SignUpActPresenter signUpActPresenter) {
        this.presenter = signUpActPresenter;
    }

    @Override
    public void getActView(int actId) {
        OkHttpUtils.get().url("http://api.sample.example/act/playerView").addParams("actId", String.valueOf(actId))
                .tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonActivityView>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure on a cancelled call is swallowed, so no callback fires for it. The
                // same check appears in the other three requests.
                if(!call.isCanceled()){
                    // Code 1 marks a transport failure and code 2 a non-200 reply, but
                    // SignUpActPresenter.onError ignores the code and shows the same error string
                    // for both.
                    presenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                }
            }

            @Override
            public void onResponse(JsonActivityView response, int id) {
                if(response.getCode()== 200){
                    presenter.onSuccess(response.getData());
                }else{
                    presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                }
            }
        });
    }

    @Override
    public void getQiuniuToken() {
        // siteId is the fixed string "189", the same value combinationData puts in the sign-up
        // form.
        OkHttpUtils.get().url("http://api.sample.example/media/token").addParams("siteId", "189")
                .tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonQiniuToken>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(!call.isCanceled()){
                    presenter.getTokenError();
                }
            }

            @Override
            public void onResponse(JsonQiniuToken response, int id) {
                // On 200 the token bean is forwarded as returned. Any other code reports only that
                // the token failed, with no message.
                if(response.getCode()==200){
                    QiniuTokenBean bean = response.getData();
                    presenter.getTokenSuccess(bean);
                }else{
                    presenter.getTokenError();
                }
            }
        });
    }

    @Override
    public void uploadData(HashMap<String, String> params) {
        OkHttpUtils.post().url("http://api.sample.example/player/joinAct").params(params).tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(!call.isCanceled()){
                    // -1 marks a transport failure and carries the local sign-up error string,
                    // while a non-200 reply forwards the server's own code and message to the
                    // view.
                    presenter.uplodError(-1,ContextUtilts.getInstance().getmContext().getString(R.string.error_sign));
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if(response.getCode() == 200){
                    presenter.signSuccess();
                }else {
                    presenter.uplodError(response.getCode(),response.getMessage());
                }
            }
        });
    }

    @Override
    public void checkSign(String actId) {
        // Reads userName from app config, the same key combinationData sends when signing up.
        String username =   (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.post().url("http://api.sample.example/player/isSign").addParams("userName",username)
                .addParams("actId",actId).tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(!call.isCanceled()){
                    presenter.checkError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Only code 200 calls checkSuccess, which the contract treats as not yet signed
                // up. Any other code shows the server's message through checkError.
                if(response.getCode() == 200){
                    presenter.checkSuccess();
                }else{
                    presenter.checkError(response.getMessage());
                }
            }
        });
    }
}
