/*
 * Sends the friend-moments requests for the circle screen: posting a comment or reply, following
 * and unfollowing a user, listing recommended users and paging friends' moments. Each outcome is
 * reported back to FriendMomentPresenter. Each request method builds a key=value query string
 * holding the current site id and user name. It encrypts that string with DESedeUtil under a key
 * derived from a millisecond timestamp, then posts it to CircleUrl.apiUrl with the same timestamp
 * in the URL. Results arrive asynchronously in EasyHttp callbacks, which pick a presenter method
 * from the response or error code. The coin reward goes through an IntergralService that ARouter
 * injects.
 */
package com.elledor.webtv.module_circle.circle.friend;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleCommentBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FriendMomentModel implements FriendMomentContract.FriendModel{
    /**
     * Target of every callback below; set once in the constructor, and the model keeps no other
     * state.
     */
    private FriendMomentPresenter presenter;
    /**
     * Filled by the ARouter inject call in the constructor from this route path, so it stays null
     * on any instance that skipped that call.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;
    public FriendMomentModel(FriendMomentPresenter presenter) {
        this.presenter = presenter;
        ARouter.getInstance().inject(this);
    }

    @Override
    public void submitComment(String id, String content, String commentId) {
        // 1、构造URL地址
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Seventeen digits down to the millisecond; this one string is used both inside the key
        // and as the timestamp query parameter, so the two always match.
        String timeStamp = sdf.format(new Date());
        // Only content goes through Uri.encode, so an & or = typed by the user cannot split the
        // pairs; a non-empty commentId makes the post a reply, as onSuccess checks below.
        String sourceText = "siteId="+ CommonUtils.getInstance().getSiteId() +"&method=createPost"+"&username="+CommonUtils.getInstance().getUserName()+"&reply="+commentId+"&topicId="+id+"&content="+Uri.encode(content);
        // The key is rebuilt per request from a fixed prefix, the timestamp and a fixed suffix, so
        // requests made in different milliseconds use different keys.
        String keyStr = "Z5"+timeStamp+"YOUR_APP_ID";
        String url = CircleUrl.apiUrl + "?timestamp=" + timeStamp;
        PostRequest post = EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(keyStr,sourceText))
                .setEncrypt(true)
                .setEncryptKey(keyStr);
        post.execute(new SimpleCallBack<CircleCommentBean>() {
            @Override
            public void onError(ApiException e) {
                // Code 155 gets a fixed message saying an administrator has barred the user from
                // posting; every other code is turned into text by CircleUtils.getInteractMessage.
                if(e.getCode()==155){
                    presenter.showError("您已经被管理员限制言论！");
                }else{
                    presenter.showError(CircleUtils.getInteractMessage(e.getCode()));
                }
            }

            @Override
            public void onSuccess(CircleCommentBean s) {
                // action tells the view what kind of post succeeded: 1 for a reply when commentId
                // is non-empty, 0 for a top-level comment; the message is the same for both.
                if(StringUtils.isNotEmpty(commentId)) {
                    presenter.onCommentSuccess(s.getPostId(),"评论成功！",1);
                } else {
                    presenter.onCommentSuccess(s.getPostId(),"评论成功！",0);
                }
            }
        });
    }

    /**
     * ivAttention and position are not used in the request; they travel through to the presenter
     * so the result can be matched to the button and row that started it.
     */
    @Override
    public void followUser(String dstUsername, ImageView ivAttention,int position) {
        // 1、构造URL地址
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = sdf.format(new Date());
        String sourceText = "siteId="+ CommonUtils.getInstance().getSiteId() +"&method=follow"+"&username="+CommonUtils.getInstance().getUserName()+"&dstUsername="+dstUsername;
        String keyStr = "Z5"+timeStamp+"YOUR_APP_ID";
        String url = CircleUrl.apiUrl + "?timestamp=" + timeStamp;
        PostRequest post = EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(keyStr,sourceText))
                .setEncrypt(true)
                .setEncryptKey(keyStr);
        // Typed as String so the body's own code can be read: only 200 counts as followed, and any
        // other code becomes a message through CircleUtils and is reported as a failure.
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Every transport error gets the same network-failure text, whatever its code.
                presenter.onFollowFailed("网络异常，关注失败！",ivAttention);
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                if(apiResult.getCode()==200){
                    presenter.onFollowSuccess(ivAttention,position);
                }else{
                    presenter.onFollowFailed(CircleUtils.getInteractMessage(apiResult.getCode()),ivAttention);
                }
            }
        });
    }

    @Override
    public void unfollowUser(String dstUsername, ImageView ivAttention, int position) {
        // 1、构造URL地址
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = sdf.format(new Date());
        String sourceText = "siteId="+ CommonUtils.getInstance().getSiteId() +"&method=unfollow"+"&username="+CommonUtils.getInstance().getUserName()+"&dstUsername="+dstUsername;
        String keyStr = "Z5"+timeStamp+"YOUR_APP_ID";
        String url = CircleUrl.apiUrl + "?timestamp=" + timeStamp;
        PostRequest post = EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(keyStr,sourceText))
                .setEncrypt(true)
                .setEncryptKey(keyStr);
        // Same flow as followUser with method=unfollow; the 200 rule decides between
        // onUnfollowSuccess and onUnfollowFailed.
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.onUnfollowFailed("网络异常，取消关注失败！",ivAttention);
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                if(apiResult.getCode()==200){
                    presenter.onUnfollowSuccess(ivAttention,position);
                }else{
                    presenter.onUnfollowFailed(CircleUtils.getInteractMessage(apiResult.getCode()),ivAttention);
                }
            }
        });
    }

    @Override
    public String gainCommentCoin(Context context) {
        // Requests the reward with type "7"; on success a toast shows the coin count from the
        // returned CoinBean, and on error nothing is shown.
        intergralService.gainCoin("7", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                Toasty.normal(context,"成功评论，获得" + coinBean.getCoin() + "金币！").show();
            }
        });
        // Always null; the reward only surfaces through the toast above.
        return null;
    }

    @Override
    public void loadRecommendedUsers() {
        // 1、构造URL地址
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = sdf.format(new Date());
        String sourceText = "siteId="+ CommonUtils.getInstance().getSiteId() +"&method=newFriends"+"&username="+CommonUtils.getInstance().getUserName();
        String keyStr = "Z5"+timeStamp+"YOUR_APP_ID";
        String url = CircleUrl.apiUrl + "?timestamp=" + timeStamp;
        PostRequest post = EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(keyStr,sourceText))
                .setEncrypt(true)
                .setEncryptKey(keyStr);
        // An error and a null or empty list both end in onNoRecommendedUsers, so the view has one
        // path for nothing to show.
        post.execute(new SimpleCallBack<List<CircleHomeBean.User>>() {
            @Override
            public void onError(ApiException e) {
                presenter.onNoRecommendedUsers();
            }

            @Override
            public void onSuccess(List<CircleHomeBean.User> s) {
                if(s!=null&&s.size()>0) {
                    presenter.showUsers(s);
                } else {
                    presenter.onNoRecommendedUsers();
                }
            }
        });
    }

    @Override
    public void loadMoments(String last) {
        // 1、构造URL地址
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeStamp = sdf.format(new Date());
        // last is the id of the last topic already shown, with "0" asking for the first page.
        String sourceText = "siteId="+ CommonUtils.getInstance().getSiteId() +"&method=friendTends"+"&username="+CommonUtils.getInstance().getUserName()+"&lastTopicId="+last;
        String keyStr = "Z5"+timeStamp+"YOUR_APP_ID";
        String url = CircleUrl.apiUrl + "?timestamp=" + timeStamp;
        PostRequest post = EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(keyStr,sourceText))
                .setEncrypt(true)
                .setEncryptKey(keyStr);
        // Status codes sent on: first-page error 4, later-page error 5, first page empty 2, later
        // page empty 3. For example, loadMoments("0") getting an empty list calls showStatus(2,
        // ...), which the presenter turns into view.showMessage.
        post.execute(new SimpleCallBack<List<CircleHomeBean>>() {
            @Override
            public void onError(ApiException e) {
                if("0".equals(last)) {
                    presenter.showStatus(4, CircleUtils.getInteractMessage(e.getCode()));
                } else {
                    presenter.showStatus(5, CircleUtils.getInteractMessage(e.getCode()));
                }
            }

            @Override
            public void onSuccess(List<CircleHomeBean> s) {
                // isLoadMore is false only when last is "0", so any later page is flagged as an
                // addition to what is already shown.
                if(s!=null&&s.size()>0) {
                    if("0".equals(last)) {
                        presenter.showMoments(s,false);
                    } else {
                        presenter.showMoments(s,true);
                    }

                } else {
                    if("0".equals(last)) {
                        presenter.showStatus(2,"暂无好友动态！");
                    } else {
                        presenter.showStatus(3,"no more");
                    }
                }
            }
        });
    }
}
