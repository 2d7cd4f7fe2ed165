/*
 * Presenter for the sign-up screen that sends the filled-in form and fetches an upload token,
 * reporting each outcome back to the view. `start` asks the view to initialise itself.
 * `commitHttpInvoke` posts the form and `getToken` performs a GET. Both answer asynchronously
 * through OkHttpUtils string callbacks, so the view methods are called later, not during the call.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the view reference; no request state is kept, so overlapping calls each report to the
 * same view independently.
 */
public class SignUpDetailPresenter implements SignUpDetailContract.SignUpDetailPresenter {

    /**
     * Every callback reports through this reference, so it must stay valid until pending requests
     * finish.
     */
    private SignUpDetailContract.SignUpDetailView signUpDetailView;

    public SignUpDetailPresenter(SignUpDetailContract.SignUpDetailView signUpDetailView) {
        this.signUpDetailView = signUpDetailView;
    }

    /**
     * Only delegates to the view; the presenter does no setup of its own.
     */
    @Override
    public void start() {
        signUpDetailView.init();

    }

    /**
     * `params` carries the collected form values as POST form fields, while the activity ID and
     * stored user name go in the query string.
     */
    @Override
    public void commitHttpInvoke(String ActivityID, HashMap<String, String> params) {

        // Both values are concatenated into the query string as they are, so the request URL is
        // only well formed when they contain no characters needing URL encoding.
        String url = AppContext.getApp().getConValue("HttpCodeUrl") + "?method=addLineActivityPlayerForApp&ActivityID=" + ActivityID + "&UserName=" + AppContext.getApp().getConValue("userName");
        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only transport failures reach here. A body without SUCCESS, such as a
                        // server-side rejection, goes to showError() in onResponse.
                        signUpDetailView.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is a plain substring test: any body containing "SUCCESS"
                        // anywhere counts, and every other body, including an empty one, is
                        // treated as an error.
                        if (response.contains("SUCCESS")) {
                            signUpDetailView.showSuccess();
                        } else {
                            signUpDetailView.showError();
                        }
                    }
                });
    }

    /**
     * Requests an upload token and hands it to the view; network failures and JSON parse failures
     * both end in `tokenError`.
     */
    @Override
    public void getToken() {
        OkHttpUtils.get()
                .url("http://v.upload-host.example/upload/appGetToken.c")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        signUpDetailView.tokenError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The response must be a JSON object at the top level; a JSON array or
                            // plain text throws JSONException and takes the catch branch.
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when "token" is absent, so
                            // showToken can receive "". Malformed JSON is logged and reported
                            // through tokenError.
                            String SecurityToken = jsonObject.optString("token");
                            signUpDetailView.showToken(SecurityToken);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            signUpDetailView.tokenError();
                        }
                    }
                });
    }
}
