/*
 * Performs the two encrypted comment requests for one vlog, posting a new comment ("makeComment")
 * and fetching a page of comments ("commentList"), and reports each outcome to the presenter given
 * at construction. Both build a JSON body, pass its text through DESedeUtil.encrypt with the
 * "codeKey" from DESedeUtil.getUrlAndKey, and post it with EasyHttp to the map's "url". Results
 * arrive later through SimpleCallBack and go only to the presenter's show methods, never straight
 * to a view.
 */
package com.elledor.school.school.vlog.comment;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCommentSendBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogCommentBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVlogCommentModel implements SchoolVlogCommentContract.SchoolVlogCommentModel {
    private SchoolVlogCommentPresenter presenter;

    public SchoolVlogCommentModel(SchoolVlogCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addComment(String userName, String comment, int vlogId) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "makeComment");
            // The username sent is whatever the caller passes; the popup passes the logged-in
            // user's name.
            jsonObject.put("username", userName);
            jsonObject.put("content", comment);
            jsonObject.put("vlogId", vlogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upJson(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolCommentSendBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any failure shows the fixed text "评论失败！", and the exception's own
                        // message is dropped.
                        presenter.showCommentError("评论失败！");
                    }

                    @Override
                    public void onSuccess(SchoolCommentSendBean commentSendBean) {
                        // The server's needVerify flag becomes needAudit: true makes the view
                        // announce pending review, false makes it reload the list from the first
                        // page.
                        if(commentSendBean.isNeedVerify()){
                            presenter.showCommentResult(true);
                        }else{
                            presenter.showCommentResult(false);
                        }
                    }
                });
    }

    @Override
    public void loadComments(int vlogId, final int lastId) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "commentList");
            // lastId is the cursor: 0 fetches the first page, otherwise it is the id of the last
            // comment already shown, e.g. 80, and the server returns the page after it.
            jsonObject.put("lastId", lastId);
            jsonObject.put("vlogId", vlogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upJson(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolVlogCommentBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure shows a fixed retry text instead of the exception message;
                        // lastId 0 reports a first load (false), and any other value a load-more
                        // (true).
                        presenter.showError("获取失败，请稍后再试！",lastId!=0? true : false);
                    }

                    @Override
                    public void onSuccess(List<SchoolVlogCommentBean> schoolVlogCommentBeans) {
                        if(null!=schoolVlogCommentBeans && schoolVlogCommentBeans.size()>0){
                            presenter.showComments(schoolVlogCommentBeans,lastId!=0?true:false);
                        }else{
                            // An empty or null page is reported as an error, so on load-more the
                            // view only stops its footer, while on a first load it shows the error
                            // mask with "暂无任何内容！".
                            presenter.showError("暂无任何内容！",lastId!=0?true:false);
                        }
                    }
                });
    }
}
