/*
 * Loads the circle home feed page by page, posts comments and claims a coin reward, reporting each
 * outcome back to CircleMomentPresenter. Both network calls build a millisecond timestamp, derive
 * a per-request key from it, send the DESede-encrypted form body to CircleUrl.apiUrl with that
 * timestamp in the query, and have EasyHttp decrypt the reply with the same key. Results arrive in
 * async callbacks, which turn them into presenter calls: feed pages into showMoments or numbered
 * status codes, comment outcomes into onCommentSaved or onCommentFailed.
 */
package com.elledor.webtv.module_circle.circle.moment;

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

public class CircleMomentModel implements CircleMomentContract.CircleMomentModel {
    private CircleMomentPresenter presenter;
    /**
     * Filled by the ARouter inject call in the constructor; gainCommentCoin relies on it being
     * set.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;

    public CircleMomentModel(CircleMomentPresenter presenter) {
        this.presenter = presenter;
        // Must run before gainCommentCoin is used, because only this injection assigns
        // intergralService.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadMoments(String circleId, final String lastTopicId) {
        // The same timestamp goes into the URL and into the key, so each request carries the value
        // its key was built from.
        String currentTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The key is rebuilt per request, so each call uses a different key; the same value is
        // passed to setEncryptKey to decrypt the reply.
        final String apiKey = "XX" + currentTime + "XXXXX";
        String url = CircleUrl.apiUrl + "?timestamp=" + currentTime;
        String username = CommonUtils.getInstance().getUserName();
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(apiKey, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=homePage&username=" + username + "&lastTopicId=" + lastTopicId))
                .setEncrypt(true)
                .setEncryptKey(apiKey)
                .execute(new SimpleCallBack<List<CircleHomeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A lastTopicId of "0" marks the first page: its failure becomes status 4,
                        // a full-screen error, while a failed later page becomes status 5, a
                        // load-more error.
                        if ("0".equals(lastTopicId)) {
                            presenter.showStatus(4, CircleUtils.getInteractMessage(e.getCode()));
                        } else {
                            presenter.showStatus(5, CircleUtils.getInteractMessage(e.getCode()));
                        }
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean> beans) {
                        // A null or empty list counts as no data rather than as an error.
                        if (beans != null && beans.size() > 0) {
                            // The first page replaces the list (isAppend false); later pages,
                            // requested with the id of the last topic shown, are appended.
                            if ("0".equals(lastTopicId)) {
                                presenter.showMoments(beans, false);
                            } else {
                                presenter.showMoments(beans, true);
                            }
                        } else {
                            // An empty first page sends status 2 with an empty-state text; an
                            // empty later page sends status 3, which the presenter maps to
                            // hideLoading.
                            if ("0".equals(lastTopicId)) {
                                presenter.showStatus(2, "暂无任何内容！");
                            } else {
                                presenter.showStatus(3, "no more");
                            }
                        }
                    }
                });
    }

    @Override
    public void addComment(String topicId, String content, final String reply) {
        String currentTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String apiKey = "XX" + currentTime + "XXXXX";
        String url = CircleUrl.apiUrl + "?timestamp=" + currentTime;
        String username = CommonUtils.getInstance().getUserName();
        // The content is URI-encoded so its own & or = characters cannot split the form fields;
        // topicId and reply are sent as given.
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(apiKey, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=createPost&username=" + username + "&topicId=" + topicId + "&content=" + Uri.encode(content) + "&reply=" + reply))
                .setEncrypt(true)
                .setEncryptKey(apiKey)
                .execute(new SimpleCallBack<CircleCommentBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 155 gets its own fixed message; any other code is turned into
                        // text by CircleUtils.getInteractMessage.
                        if (e.getCode() == 155) {
                            presenter.onCommentFailed("您已经被管理员限制言论！");
                        } else {
                            presenter.onCommentFailed(CircleUtils.getInteractMessage(e.getCode()));
                        }
                    }

                    @Override
                    public void onSuccess(CircleCommentBean commentBean) {
                        // The last argument flags the kind of comment, 1 when a reply target was
                        // sent and 0 for a top-level comment; the middle argument is a fixed
                        // success text.
                        if (StringUtils.isNotEmpty(reply)) {
                            presenter.onCommentSaved(commentBean.getPostId(), "评论成功！", 1);
                        } else {
                            presenter.onCommentSaved(commentBean.getPostId(), "评论成功！", 0);
                        }
                    }
                });
    }

    @Override
    public void gainCommentCoin() {
        // Asks the injected service for the reward with a fixed "7" and "gainCoin"; each callback
        // goes straight back to the presenter.
        intergralService.gainCoin("7", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.onCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                presenter.showCoinReward(coinBean);
            }
        });
    }
}
