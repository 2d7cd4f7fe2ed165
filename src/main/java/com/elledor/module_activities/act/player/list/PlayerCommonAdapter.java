/*
 * Binds each player entry to a card in a two-column staggered grid. It shows the cover image, name
 * and vote count, and a vote button whose state follows the activity and vote status passed in.
 * The card's image height comes from the cover's aspect ratio scaled to a precomputed column
 * width. A vote tap runs a login check, then sends the vote through the presenter. A single
 * canVote flag, shared by every card, blocks repeat taps until the callback or the fragment's
 * enableVote() clears it. The fragment reads selectedPlayerId after a successful vote to know
 * which card to update.
 */
package com.elledor.module_activities.act.player.list;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.elledor.module_activities.R;
import com.elledor.module_activities.common.ActivityConstant;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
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
    private PlayerListPresenter presenter;
    private int columnWidth;  // 预先计算好列宽

    /**
     * Stays 0 until a vote is sent, then holds the id of the last player voted for.
     */
    private Integer selectedPlayerId = 0;

    // 预先计算好列宽
    public PlayerCommonAdapter(Activity activity, int layoutId, List<PlayerVOBean> list,
                               int actId, PlayerListPresenter presenter,
                               int voteStatus, int actStatus) {
        super(activity, layoutId, list);
        this.actId = actId;
        this.activity = activity;
        this.voteStatus = voteStatus;
        this.actStatus = actStatus;
        this.presenter = presenter;
        // Column width is half of the screen width after subtracting 20 (converted by
        // ScreenUtils.dip2px) for the gaps, matching the two-column staggered grid set up by the
        // fragment.
        this.columnWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 20)) / 2;
    }

    /**
     * One flag for the whole adapter, not one per card, so a pending vote on any card ignores taps
     * on every other card.
     */
    private boolean canVote = true; // 是否可以投票的标志

    // 计算图片高度，宽或高为0时取随机高度
    private int calculateItemHeight(PlayerVOBean item) {
        int height = 0;

        // A zero in either cover dimension cannot give a ratio, so a fallback height is used
        // instead.
        if (item.getApplyCoverWidth() == 0 || item.getApplyCoverHeight() == 0) {
            Random random = new Random();
            // nextInt(200) returns 0 to 199, so the height falls between 350 and 549 px. A new
            // value is drawn on every bind, so a rebound card can change height.
            height = 350 + random.nextInt(200);
            return height;
        } else {
            // Scales the cover to the column width: a 1000x1500 cover in a 500 px column gives
            // ratio 2.0 and height 750.
            float ratio = (float) item.getApplyCoverWidth() / columnWidth;
            height = (int) (item.getApplyCoverHeight() / ratio);
        }

        // 直接计算并返回
        return height;
    }

    @Override
    protected void convert(ViewHolder holder, final PlayerVOBean item, int position) {
        ImageView imageView = holder.getView(R.id.player_avatar);
        TextView playername = holder.getView(R.id.player_name);
        TextView votenum = holder.getView(R.id.player_votes);

        Button btnVote = (Button) holder.getView(R.id.player_vote);
        // The click handler takes the player from this tag.
        btnVote.setTag(item);

        // 设置固定高度
        int height = calculateItemHeight(item);
        // Sets the height before Glide loads, so the grid can lay out the card at its final size.
        imageView.getLayoutParams().height = height;

        // 加载图片
        Glide.with(mContext)
                .load(item.getPlayer().getApplyUrl())
                .apply(new RequestOptions()
                        .error(R.drawable.cover_large_default))
                .into(imageView);

        playername.setText(item.getPlayer().getPlayerName());
        votenum.setText(String.valueOf(item.getVoteNumber()));
        // Either ended state disables the button. The click path checks both statuses again after
        // login.
        if (actStatus == ActivityConstant.ACT_ENDED || voteStatus == ActivityConstant.VOTE_ENDED) {
            btnVote.setText("投票结束");
            btnVote.setEnabled(false);
        } else {
            btnVote.setText("为Ta投票");
            btnVote.setEnabled(true);
        }
        btnVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (canVote) {
                    // Cleared before the asynchronous login check, so further taps during the
                    // check do nothing.
                    canVote = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            String userName = CommonUtils.getInstance().getUserName();
                            if (isLogin) {
                                // In the states that only show a message, and in unlisted vote
                                // states while the activity is in progress, canVote stays false
                                // and no later call here resets it, so voting stays blocked until
                                // enableVote() is called.
                                if (actStatus == ActivityConstant.ACT_IN_PROGRESS) {
                                    if (voteStatus == ActivityConstant.VOTE_IN_PROGRESS) {
                                        // Stored so the fragment's onVoteSuccess can find this
                                        // player with getSelectedPlayerId().
                                        PlayerVOBean vo = (PlayerVOBean) v.getTag();
                                        selectedPlayerId = vo.getPlayer().getId();
                                        presenter.vote(actId, userName, selectedPlayerId);
                                    } else if (voteStatus == ActivityConstant.VOTE_NOT_STARTED) {
                                        presenter.showMessage(2, "投票未开始");
                                    } else if (voteStatus == ActivityConstant.VOTE_ENDED) {
                                        presenter.showMessage(2, "投票已结束");
                                    }
                                } else if (actStatus == ActivityConstant.ACT_ENDED) {
                                    presenter.showMessage(2, "投票已结束");
                                } else {
                                    canVote = true;
                                }
                            } else {
                                // When not logged in, shows a toast and opens login with no delay.
                                // It resets the flag so the next tap can try again.
                                Toasty.normal(activity, "尚未登录或登录已失效").show();
                                RouterManager.navigateToLoginDelayed(activity, 0);
                                canVote = true;
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed login check re-enables voting.
                            canVote = true;
                        }
                    });
                }
            }
        });
    }

    // 提供获取选中玩家ID的方法（用于Fragment更新UI）
    public Integer getSelectedPlayerId() {
        // Returns 0 if no vote has been sent yet.
        return selectedPlayerId;
    }

    /**
     * 由Fragment调用，重置投票标志
     * 在投票结果确定后调用，允许下一次投票
     */
    public void enableVote() {
        canVote = true;
    }
}
