/*
 * Sends the current user's like, unlike and delete-post requests for one circle item, then reports
 * the outcome to the ItemViewPresenter given to the constructor. All three methods build a request
 * the same way: a 17-digit millisecond timestamp goes into both the URL and the DESede key. The
 * form-style body is encrypted with that key and posted as bytes. The same key is passed to the
 * response callback. Results come back asynchronously through DeCodeGenericsCallback, so presenter
 * calls happen later, not before the method returns.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ItemViewModel implements ItemViewContract.ItemModel {

    /**
     * Receives every success and error callback; it is set once in the constructor and never
     * null-checked.
     */
    private ItemViewPresenter mPresenter;

    public ItemViewModel(ItemViewPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void doLove(String id, final CircleHomeBean bean) {
        // A new formatter is built on each call, so each request gets its own timestamp to
        // millisecond precision.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String nowDate = df.format(new Date());
        // The key and the URL's timestamp parameter share one nowDate string, so both are taken
        // from a single format call.
        final String token = "Z5" + nowDate + "YOUR_KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + nowDate;
        String userName = (String) AppContext.getApp().getConValue("userName");
        // userName is read from the app's stored values and concatenated as is; a missing value
        // would appear in the body as the text "null".
        String content = "siteId=189&method=loveTopic&username=" + userName + "&topicId=" + id;

        // The body is DESede-encrypted with the per-request key and sent as raw bytes, with a JSON
        // media type header.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    // Transport failures go to deleteError even for like, so the view shows errors
                    // from all three actions through one path.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only code 200 counts as success; any other code is dropped silently and
                        // the view is not told.
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess(bean);
                        }
                    }
                });
    }

    @Override
    public void undoLove(String id, final CircleHomeBean bean) {
        // Same request shape as doLove; only the method name in the body and the callbacks differ.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String nowDate = df.format(new Date());
        final String token = "Z5" + nowDate + "YOUR_KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + nowDate;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=cancleLove&username=" + userName + "&topicId=" + id;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，取消点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // As with doLove, a non-200 code produces no callback at all.
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess(bean);
                        }
                    }
                });
    }

    @Override
    public void deleteComment(final String postId, final List<CircleHomeBean.PostList> beanList, final CommonAdapter commonAdapter) {
        // Same key and URL construction as the like requests, with postId in place of topicId.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String nowDate = df.format(new Date());
        final String token = "Z5" + nowDate + "YOUR_KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + nowDate;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=deletePost&username=" + userName + "&postId=" + postId;


        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), token) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean bean, int id) {
                        // Unlike the like calls, a non-200 code here is reported to the view
                        // through the else branch.
                        if (bean.getCode() == 200) {
                            // Removes local entries whose numeric id equals postId parsed as an
                            // int, so the list matches the server before the adapter refreshes.
                            for (int i = 0; i < beanList.size(); i++) {
                                if (beanList.get(i).getId() == Integer.parseInt(postId)) {
                                    beanList.remove(i);
                                }
                            }
                            // The list is mutated in place and the same list and adapter are
                            // passed back, so the view can refresh the adapter that already holds
                            // it.
                            mPresenter.deleteSuccess(beanList, commonAdapter);
                        } else {
                            // Shows a message asking the user to refresh and retry.
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }
}
