/*
 * Sends three kinds of encrypted POST requests to the circle API: a page of posts for a tag, a new
 * comment or reply on a topic, and a tag's details. It also asks the injected integral service for
 * a comment coin reward, and every outcome goes back through the presenter given to the
 * constructor rather than being returned. Each request formats one millisecond timestamp, builds
 * the cipher key from it, appends that same timestamp to the URL, and uploads the DESede-encrypted
 * form string, marking the call as encrypted with that key.
 */
package com.elledor.webtv.module_circle.circle.topicdetail;

import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleCommentBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TopicDetailModel implements TopicDetailContract.TopicDetailModel {
    private TopicDetailPresenter presenter;
    /**
     * Filled by ARouter injection in the constructor, so it stays public and annotated; before
     * inject runs it is null.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;

    public TopicDetailModel(TopicDetailPresenter presenter) {
        this.presenter = presenter;
        // Injection has to run here, before any gainCommentCoin call, or intergralService would
        // still be null when it is used.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void gainCommentCoin() {
        IntergralService.GainCoinCallBack gainCoinCallBack = new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String error) {
                presenter.showTip(error);
            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                presenter.onCommentCoinReward(coinBean);
            }
        };
        // An error reaches the presenter as a plain tip and a success as a reward event; nothing
        // else in this class reacts to the coin result.
        intergralService.gainCoin("7", "gainCoin", gainCoinCallBack);
    }

    @Override
    public void loadPostPage(String tagId, final String lastTopicId) {

        // The timestamp is formatted once and reused for both the key and the URL query, so both
        // carry the identical millisecond value; formatting it twice could yield two different
        // values.
        String now = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date());
        String key = "Z5" + now + "I2863";
        String url = CircleUrl.apiUrl + "?timestamp=" + now;
        // A lastTopicId of "0" asks for the first page; any other value asks for the posts that
        // follow that topic.
        String params = "siteId=" + CommonUtils.getInstance().getSiteId()
                + "&method=tagPage" + "&username=" + CommonUtils.getInstance().getUserName()
                + "&lastTopicId=" + lastTopicId
                + "&tagId=" + tagId;

        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(key, params))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<List<CircleHomeBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // A first-page failure becomes status 4 and a later-page failure status 5,
                        // which the presenter's showStatus turns into onRefreshError and
                        // onLoadMoreError.
                        if ("0".equals(lastTopicId)) {
                            presenter.showStatus(4, CircleUtils.getInteractMessage(e.getCode()));
                        } else {
                            presenter.showStatus(5, CircleUtils.getInteractMessage(e.getCode()));
                        }
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean> circleBeans) {
                        // For a non-empty result the loadMore flag is false when lastTopicId is
                        // "0" and true for every later page.
                        if (circleBeans != null && circleBeans.size() > 0) {
                            if ("0".equals(lastTopicId)) {
                                presenter.onPostsLoaded(circleBeans, false);
                            } else {
                                presenter.onPostsLoaded(circleBeans, true);
                            }
                        } else {
                            // For an empty or null result, the first page still forwards the list,
                            // possibly null, with loadMore false. A later page instead reports
                            // status 3, which the presenter routes to onLoadMoreEnd with the text
                            // "no more".
                            if ("0".equals(lastTopicId)) {
                                presenter.onPostsLoaded(circleBeans, false);
                            } else {
                                presenter.showStatus(3, "no more");
                            }

                        }
                    }

                });
    }


    @Override
    public void submitComment(String topicId, final String content, final String reply) {

        String now = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date());
        String key = "Z5" + now + "I2863";
        String url = CircleUrl.apiUrl + "?timestamp=" + now;
        String params = "siteId=" + CommonUtils.getInstance().getSiteId()
                + "&method=createPost" + "&username=" + CommonUtils.getInstance().getUserName()
                + "&topicId=" + topicId
                + "&content=" + Uri.encode(content)
                + "&reply=" + reply;

        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(key, params))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<CircleCommentBean>() {

                    @Override
                    public void onError(ApiException e) {
                        presenter.onCommentError(CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(CircleCommentBean commentBean) {
                        // A non-empty reply yields flag 1, and an empty or null reply yields flag
                        // 0. The flag goes to the view along with the new post id and the success
                        // text.
                        if (StringUtils.isNotEmpty(reply)) {
                            presenter.onCommentSuccess(commentBean.getPostId(), "评论成功！", 1);
                        } else {
                            presenter.onCommentSuccess(commentBean.getPostId(), "评论成功！", 0);
                        }
                    }

                });
    }

    @Override
    public void loadTagDetail(String tagId) {
        String now = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date());
        String key = "Z5" + now + "I2863";
        String url = CircleUrl.apiUrl + "?timestamp=" + now;
        // Unlike the other two requests, this one sends no username.
        String params = "siteId=" + CommonUtils.getInstance().getSiteId()
                + "&method=tagInfo"
                + "&tagId=" + tagId;

        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(key, params))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<CircleHomeBean.TagList>() {

                    @Override
                    public void onError(ApiException e) {
                        // Failures go to showLoadError instead of showStatus, so tag loading has
                        // no first-page or later-page distinction.
                        presenter.showLoadError(CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(CircleHomeBean.TagList circleBean) {
                        presenter.onTagLoaded(circleBean);
                    }
                });
    }
}
