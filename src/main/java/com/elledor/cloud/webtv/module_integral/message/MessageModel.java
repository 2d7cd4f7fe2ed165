/*
 * Sends the message-history and mark requests. Both methods build the same JSON envelope with site
 * id, version, a name selecting the operation and the user name. They encrypt it with the codeKey
 * from the decoded apiUrl map and post it to that map's url. Only the history request reports
 * back, passing results or errors to the presenter given at construction.
 */
package com.elledor.cloud.webtv.module_integral.message;

import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.MessageBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel implements MessageContract.MessageModel {

    /**
     * Back-reference used only from the history request's callbacks.
     */
    private MessagePresenter presenter;

    MessageModel(MessagePresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void fetchMessages(String userName, String date) {
        // The map is decoded on every call and must hold both url and codeKey. The same codeKey
        // encrypts the body and is handed to setCodeKey.
        final Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject originObj = new JSONObject();
        try {
            originObj.put("siteId", CommonUtils.getInstance().getSiteId());
            originObj.put("version", PathConfigConstant.currentType);
            originObj.put("name", "msgHistory");
            originObj.put("username", userName);
            // The paging cursor from the view, which is put even when it is empty.
            originObj.put("lastDate",date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), originObj.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<MessageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every failure is reported with code 0, which the presenter turns into
                        // the network-error snackbar.
                        presenter.showError(0,"网络异常！");
                    }

                    @Override
                    public void onSuccess(List<MessageBean> result) {
                        presenter.showMessages(result);
                    }
                });
    }

    @Override
    public void flagMessagesRead(String userName) {
        final Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject originObj = new JSONObject();
        try {
            originObj.put("siteId", CommonUtils.getInstance().getSiteId());
            originObj.put("version", PathConfigConstant.currentType);
            originObj.put("name", "flagMsg");
            originObj.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), originObj.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    // Both outcomes are ignored here, so the view is never told whether the mark
                    // request succeeded.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }
}
