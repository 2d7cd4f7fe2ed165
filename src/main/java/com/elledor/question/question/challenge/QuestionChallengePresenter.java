/*
 * Each call builds a JSON request from the common site, version and name fields plus its own
 * parameters. send then encrypts that request under the key DESedeUtil pairs with the gateway
 * address and posts it. Each request sends its success and its error to its own view method, so
 * the page can tell which step failed. It keeps no state besides the view.
 */
package com.elledor.question.question.challenge;

import com.elledor.question.common.QuestionUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.question.ClassicShareBean;
import com.elledor.webtv.commonlib.entity.question.QuestionChallengeBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the pass-challenge requests to the question gateway (3DES-encoded JSON, named by "name",
 * like the home and ranking requests) and hands each reply to the page.
 */
public class QuestionChallengePresenter implements QuestionChallengeContract.QuestionChallengePresenter {
    private QuestionChallengeContract.QuestionChallengeView view;

    /**
     * Package-private, so only classes in this package can create it; the view it is given
     * receives every reply.
     */
    QuestionChallengePresenter(QuestionChallengeContract.QuestionChallengeView view) {
        this.view = view;
    }

    @Override
    public void beginPass(String username, String subjectId) {
        // A failed JSON put is only printed, so the request still goes out with whatever fields
        // were set before the failure.
        JSONObject request = request("beginPass");
        try {
            request.put("username", username);
            request.put("subjectId", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(request, new SimpleCallBack<QuestionChallengeBean>() {
            @Override
            public void onError(ApiException e) {
                view.showBeginError(e.getMessage());
            }

            @Override
            public void onSuccess(QuestionChallengeBean bean) {
                view.showQuestion(bean);
            }
        });
    }

    @Override
    public void answerPassQuestion(int recordId, int questionId, String answer, int seconds) {
        JSONObject request = request("answerPass");
        try {
            // Ids and seconds are written as JSON numbers and the answer as a string.
            request.put("recordId", recordId);
            request.put("questionId", questionId);
            request.put("answer", answer);
            request.put("seconds", seconds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(request, new SimpleCallBack<QuestionChallengeBean>() {
            @Override
            public void onError(ApiException e) {
                view.showAnswerError(e.getMessage());
            }

            @Override
            public void onSuccess(QuestionChallengeBean bean) {
                view.onAnswerPassed(bean);
            }
        });
    }

    @Override
    public void reportPassTimeout(int recordId, int questionId, int seconds) {
        // The timeout report sends the record, question id and seconds, but no answer.
        JSONObject request = request("passTimeout");
        try {
            request.put("recordId", recordId);
            request.put("questionId", questionId);
            request.put("seconds", seconds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(request, new SimpleCallBack<QuestionChallengeBean>() {
            @Override
            public void onError(ApiException e) {
                view.showTimeoutError(e.getMessage());
            }

            @Override
            public void onSuccess(QuestionChallengeBean bean) {
                view.onTimeoutResult(bean);
            }
        });
    }

    @Override
    public void getShareResult(int recordId) {
        JSONObject request = request("shareResult");
        try {
            request.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(request, new SimpleCallBack<ClassicShareBean>() {
            @Override
            public void onError(ApiException e) {
                // A failure still goes through showShareInfo, with a null bean and the message, so
                // the page handles both outcomes in one place.
                view.showShareInfo(null, e.getMessage());
            }

            @Override
            public void onSuccess(ClassicShareBean bean) {
                // On success the message is null, which is how the page tells the two cases apart.
                view.showShareInfo(bean, null);
            }
        });
    }

    /** The fields every gateway request of this part carries. */
    private JSONObject request(String name) {
        JSONObject object = new JSONObject();
        try {
            // The site id comes from the app-wide settings singleton. The version is always the
            // string "1", and name chooses the gateway operation.
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** Encrypts the request with the key of a fresh timestamp; the reply is decrypted with the same key. */
    private <T> void send(JSONObject request, SimpleCallBack<T> callBack) {
        // The map supplies both the URL to post to and the codeKey. The same key encrypts the body
        // and is handed to the client for the reply, so both must come from this one call.
        Map<String, String> urlAndKey = DESedeUtil.getUrlAndKey(QuestionUrl.url);
        EasyHttp.post(urlAndKey.get("url"))
                .upJson(DESedeUtil.encrypt(urlAndKey.get("codeKey"), request.toString()))
                .setEncrypt(true)
                .setEncryptKey(urlAndKey.get("codeKey"))
                .execute(callBack);
    }
}
