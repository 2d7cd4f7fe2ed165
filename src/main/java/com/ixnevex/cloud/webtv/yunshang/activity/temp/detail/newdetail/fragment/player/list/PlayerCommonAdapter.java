/*
 * Binds each PlayerVOBean to a list item showing an avatar, a name, a vote count and a vote
 * button. The avatar is half the screen width less 20dp wide, and its height comes from the
 * cover's size. A vote tap first goes through a login check. The activity status and the vote
 * status then decide whether the presenter is asked to vote or is given a type 2 error message.
 * The canVote flag blocks repeated taps, and mPlayerId remembers the last player a vote was sent
 * for.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Random;

public class PlayerCommonAdapter extends CommonAdapter<PlayerVOBean> {

    private Activity activity;
    private int actId;
    private int voteStatus;
    private int actStatus;
    private PlayerListPresenter mPresenter;
    /**
     * Starts at 0 and is set only just before presenter.vote is called. It is read through
     * getMPlayerId.
     */
    private Integer mPlayerId = 0;
    /**
     * Cleared on the first tap and set back by a login failure, a login error, a tap that sends
     * no vote or recoveryCanVote, so the presenter must call recoveryCanVote once a vote finishes,
     * or every later vote tap is ignored.
     */
    private boolean canVote = true;//防止用户短时间不断点击投票
    private int imgW;

    public PlayerCommonAdapter(Activity activity, int layoutId, List<PlayerVOBean> datas, int actId, PlayerListPresenter presenter, int voteStatus, int actStatus) {
        super(activity, layoutId, datas);
        this.actId = actId;
        this.activity = activity;
        this.voteStatus = voteStatus;
        this.actStatus = actStatus;
        mPresenter = presenter;
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int dp20 = ScreenUtils.dip2px(activity, 20.0F);
        // Example: a 1080 px screen at density 3 gives dp20 = 60, so imgW = (1080 - 60) / 2 = 510.
        imgW = (screenWidth - dp20) / 2;
    }

    public void recoveryCanVote(){
        canVote = true;
    }

    @Override
    protected void convert(ViewHolder holder, PlayerVOBean s, int position) {
        ImageView playerAvatar = holder.getView(R.id.player_avatar);
        TextView playerName = holder.getView(R.id.player_name);
        TextView playerVotes = holder.getView(R.id.player_votes);
        Button playerVote = holder.getView(R.id.player_vote);
        // The bound bean is kept on the button so the click handler reads the current item's bean,
        // even after a recycled holder is rebound.
        playerVote.setTag(s);

        //给图片height赋值 利用width计算宽高比
        ViewGroup.LayoutParams params = playerAvatar.getLayoutParams();
        // This changes the existing layout params in place to set the avatar's height.
        params.height = getRandomHeight(s);
        Glide.with(mContext).load(s.getPlayer().getApplyUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(playerAvatar);
        playerName.setText(s.getPlayer().getPlayerName());
        playerVotes.setText(String.valueOf(s.getVoteNumber()));

        // Text and enabled state are set on every bind because views are recycled. A button left
        // disabled by an ended item would otherwise stay disabled.
        if (actStatus == ActivityConstant.STATUS_END || voteStatus == ActivityConstant.VOTE_END) {
            playerVote.setText("投票结束");
            playerVote.setEnabled(false);
        } else {
            playerVote.setText("为TA投票");
            playerVote.setEnabled(true);
        }
        //投票时先判断用户是否登陆，然后判断投票是否开始，其他条件在接口中判断
        playerVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While canVote is false, further taps do nothing until a callback or
                // recoveryCanVote clears the lock.
                if (canVote) {
                    canVote = false;
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            // The user name is read before isLogin is checked, and it is used only
                            // when a vote is sent.
                            String username = (String) AppContext.getApp().getConValue("userName");
                            if (isLogin) {
                                canVote = true;
                                // If the activity is not in progress or the vote status is not
                                // recognised, nothing is sent and canVote is restored.
                                if (actStatus == ActivityConstant.STATUS_PROCESSING) {
                                    if (voteStatus == ActivityConstant.VOTE_ON) {
                                        PlayerVOBean bean = (PlayerVOBean) view.getTag();
                                        mPlayerId = bean.getPlayer().getId();
                                        // The lock is held through the network call. Only
                                        // recoveryCanVote releases it.
                                        canVote = false;
                                        mPresenter.vote(actId, username, mPlayerId);
                                    } else if (voteStatus == ActivityConstant.VOTE_OFF) {
                                        // Here the presenter gets an error of type 2 and no vote
                                        // is made.
                                        mPresenter.onError(2, "投票未开始");
                                    } else if (voteStatus == ActivityConstant.VOTE_END)
                                        mPresenter.onError(2, "投票已结束");
                                } else if (actStatus == ActivityConstant.STATUS_END) {
                                    mPresenter.onError(2, "投票已结束");
                                }
                            } else {
                                // When not logged in, a toast is shown, the user is sent to the
                                // login screen and the lock is released.
                                Toasty.normal(activity, "尚未登录或登录已失效").show();
                                RouterManager.routerLogin(activity,0);
                                canVote = true;
                            }

                        }

                        @Override
                        public void error(String message) {
                            // A failed login check only releases the lock and shows nothing.
                            canVote = true;
                        }
                    });

                }
            }
        });


    }

    private int getRandomHeight(PlayerVOBean bean) {
        int height;
        // If either cover dimension is 0, the height is a random 350 to 549 px, so the height can
        // change each time the item is rebound.
        if (bean.getApplyCoverWidth() == 0|| bean.getApplyCoverHeight() == 0) {
            Random random = new Random();
            int anInt = random.nextInt(200);
            height =  350 + anInt;
        } else {
            float width = imgW;
            // Example: a 1000 x 1500 cover with imgW 510 gives scaleX ≈ 1.961 and height ≈ 765,
            // keeping the cover's aspect ratio.
            float scaleX = (float) bean.getApplyCoverWidth()/width;
            height = (int) (bean.getApplyCoverHeight()/ scaleX);
        }
        return height;
    }

    /**
     * Returns the id of the last player a vote was sent for, or 0 if no vote has been sent.
     */
    public Integer getMPlayerId() {
        return mPlayerId;
    }
}
