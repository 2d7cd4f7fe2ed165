/*
 * Sends the two task center requests, loading task data and signing in, and reports each result to
 * the presenter it was built with. Both methods build the same JSON body, which differs only in
 * its name field. They encrypt the body with the key that comes alongside the URL, set that same
 * key on the request, and post it. Success goes to showTaskData or showSignInDialog. Any failure
 * is turned into a message by its error code and passed to handleTaskError.
 */
package com.elledor.cloud.webtv.module_integral.taskcenter;

import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.cloud.webtv.module_integral.common.IntergralUtils;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.SignBean;
import com.elledor.webtv.commonlib.entity.intergral.TaskCenterBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterModel implements TaskCenterContract.TaskCenterModel {
    private TaskCenterPresenter presenter;

    TaskCenterModel(TaskCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadTaskCenter(String userName) {
        // The returned map holds the endpoint under url and the key under codeKey. Both requests
        // read the key twice: once to encrypt the body and once for setEncryptKey.
        Map map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // already added.
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", PathConfigConstant.currentType);
            // The name field selects the server operation; signIn builds the same envelope with a
            // different name here.
            jsonObject.put("name", "taskCenter");
            jsonObject.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"),
                        jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<TaskCenterBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The message shown to the user is looked up from the error code, not
                        // taken from the exception text.
                        presenter.handleTaskError(e.getCode(), IntergralUtils.getInstance().getErrorMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(TaskCenterBean taskCenterBean) {
                        presenter.showTaskData(taskCenterBean);
                    }
                });
    }

    @Override
    public void signIn(String userName) {
        Map map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", PathConfigConstant.currentType);
            jsonObject.put("name", "signIn");
            jsonObject.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"),
                        jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<SignBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Sign-in failures also go to handleTaskError, so they follow that
                        // method's split between a snackbar for code 0 and a toast for other
                        // codes.
                        presenter.handleTaskError(e.getCode(), IntergralUtils.getInstance().getErrorMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(SignBean signBean) {
                        presenter.showSignInDialog(signBean);
                    }
                });
    }
}
