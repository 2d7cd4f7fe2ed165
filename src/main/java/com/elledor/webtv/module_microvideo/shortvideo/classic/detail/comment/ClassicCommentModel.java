/*
 * Requests one page of questions for a program over HTTP and turns the response into presenter
 * calls. Whether a result is load-more is derived from the page string alone: any page other than
 * "1" counts as load-more.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.comment;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicCommentBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ClassicCommentModel implements ClassicCommentContract.ClassicCommentModel {

    /**
     * Held to forward every callback; the presenter creates this model and passes itself in.
     */
    private ClassicCommentPresenter presenter;

    ClassicCommentModel(ClassicCommentPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void loadComments(String proId, String page) {
        EasyHttp.get(VideoUrl.questionsUrl)
                .params("proId", proId)
                .params("page", page).execute(new SimpleCallBack<List<ClassicCommentBean>>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is reported as an empty result, so the view shows the
                // empty-content state rather than a request error.
                if (e.getCode()==202){
                    presenter.showError("暂无任何提问！",!page.equals("1"));
                }else {
                    presenter.showError("请求出错，请重新获取！",!page.equals("1"));
                }
            }

            @Override
            public void onSuccess(List<ClassicCommentBean> classicCommentBeans) {
                // A null or empty list is reported the same way as code 202, so an empty first
                // page shows the empty-content image and an empty later page only ends the
                // load-more.
                if (classicCommentBeans!=null && classicCommentBeans.size()>0){
                    presenter.showComments(classicCommentBeans,!page.equals("1"));
                }else {
                    presenter.showError("暂无任何提问！",!page.equals("1"));
                }
            }
        });
    }
}
