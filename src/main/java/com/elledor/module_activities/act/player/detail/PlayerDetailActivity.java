/*
 * Shows one contest player's page: the applied image, vote count, ranking, result rows and picture
 * or video works, and lets a logged-in user vote for that player. Navigation extras supply the
 * player and activity ids, the activity and vote states and the image's width and height.
 * initViews sizes the image, builds the PlayerDetailPresenter and then calls initActions, which
 * schedules the player load 500 ms later. The presenter answers through the PlayerDetailView
 * callbacks, so fillPlayerInfo runs only after onPlayerLoaded has stored player. The canVote flag,
 * shared by the click handler and those callbacks, blocks further vote taps until a callback sets
 * it back, and both the back button and the system back key return result code 555.
 */
package com.elledor.module_activities.act.player.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.common.ActivityConstant;
import com.elledor.module_activities.utils.ViewUtils;
import com.elledor.module_activities.utils.event.PlayerMessageEvent;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActivityImageBean;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;
import com.elledor.webtv.commonlib.entity.act.PlayerViewResultBean;
import com.elledor.webtv.commonlib.entity.act.PlayerWorkVOBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.GridDividerItemDecoration;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/act/playerDetail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {

    /**
     * Player id sent to loadPlayer as a string; it stays 0 if it is never set.
     */
    @Autowired(name = "playerId")
    int mPlayerId;
    @Autowired(name = "actId")
    int mActId;
    /**
     * Compared with ACT_STATUS_ONGOING and ACT_STATUS_END in initViews and on each vote tap.
     */
    @Autowired(name = "actStatus")
    int actStatus;
    /**
     * Compared with the VOTE_STATUS_* constants in initViews and on each vote tap.
     */
    @Autowired(name = "voteStatus")
    int voteStatus;
    /**
     * 长宽
     */
    @Autowired(name = "width")
    int mWidth;
    /**
     * Used only against mWidth in initViews to choose a landscape or portrait box for mApplyImage.
     */
    @Autowired(name = "height")
    int mHeight;

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @BindView(R2.id.player_vote)
    Button player_vote;

    @OnClick({R2.id.player_vote, R2.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.player_vote) {
            if (player == null) {
                return;
            }
            if (canVote) {
                canVote = false;
            } else {
                return;
            }
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String msg) {
                    canVote = true;
                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        if (actStatus == ActivityConstant.ACT_STATUS_ONGOING) {
                            // The logged-in user name becomes the userName parameter of the vote
                            // request.
                            String membershipId = CommonUtils.getInstance().getUserName();
                            if (voteStatus == ActivityConstant.VOTE_STATUS_ONGOING) {
                                // Remembered so that onVoteSuccess can tag its EventBus messages
                                // with the player who got the vote.
                                votedPlayerId = player.getPlayer().getId();
                                detailPresenter.vote(mActId, membershipId, player.getPlayer().getId());
                            } else if (voteStatus == ActivityConstant.VOTE_STATUS_NOT_START) {
                                showMessage("投票未开始");
                            } else if (voteStatus == ActivityConstant.VOTE_STATUS_END) {
                                showMessage("投票已结束");
                            } else {
                                // For a vote state not listed above, nothing is shown and voting
                                // is re-armed.
                                canVote = true;
                            }
                        } else if (actStatus == ActivityConstant.ACT_STATUS_END) {
                            showMessage("投票已结束");
                        } else {
                            canVote = true;
                        }
                    } else {
                        Toasty.normal(PlayerDetailActivity.this,
                                "尚未登录或登录已失效").show();
                        // After the not-logged-in toast, the login page opens with a delay of 0,
                        // and voting is re-armed for when the user comes back.
                        RouterManager.navigateToLoginDelayed(PlayerDetailActivity.this, 0);
                        canVote = true;
                    }
                }
            });
        } else if (id == R.id.back) {
            // Result code 555 is set here and in onBackPressed, so both ways of leaving report the
            // same result.
            setResult(555);
            finish();
        }
    }

    /**
     * Set only by onPlayerLoaded. It stays null until the delayed load answers, and the vote and
     * share taps do nothing while it is null.
     */
    private PlayerVOBean player;

    @BindView(R2.id.ranking)
    TextView ranking;
    @BindView(R2.id.votenum)
    TextView votenum;
    /**
     * One view per result is appended here; it is hidden when the player has no results.
     */
    @BindView(R2.id.mResultRootView)
    LinearLayout mResultRootView;

    /**
     * Created in initViews before initActions schedules its first use.
     */
    private PlayerDetailPresenter detailPresenter;

    @BindView(R2.id.player_works)
    LinearLayout player_works;
    @BindView(R2.id.mPicWorks)
    RelativeLayout mPicWorks;
    @BindView(R2.id.mWorksPicTitle)
    TextView mWorksPicTitle;
    @BindView(R2.id.mWorksPicDes)
    TextView mWorksPicDes;
    @BindView(R2.id.mVideoWorks)
    RelativeLayout mVideoWorks;
    @BindView(R2.id.mPlayerVideo)
    RoundedImageView mPlayerVideo;
    @BindView(R2.id.mWorksVideoTitle)
    TextView mWorksVideoTitle;
    @BindView(R2.id.mWorksDes)
    TextView mWorksDes;
    @BindView(R2.id.mApplyImage)
    RoundedImageView mApplyImage;

    /**
     * URL of the applied image. It is shown before the player data arrives and opens alone in the
     * image browser when tapped.
     */
    @Autowired(name = "applyImage")
    String mImage;
    @BindView(R2.id.imgRecyclerView)
    RecyclerView imgRecyclerView;

    private List<ActivityImageBean> imageList;

    /**
     * Shows the picture-work panel, then a three-column grid of the work's images. The title and
     * description are set even when the image list is null or empty, and in that case the grid
     * gets no layout manager or adapter.
     */
    private void showPicWorks(PlayerWorkVOBean item) {
        imageList = item.getImages();
        mPicWorks.setVisibility(View.VISIBLE);
        mWorksPicTitle.setText(item.getPlayerWorks().getName());
        mWorksPicDes.setText(item.getPlayerWorks().getDescription());
        final List<ActivityImageBean> images = item.getImages();
        if (images == null || images.isEmpty()) {
            return;
        }
        imgRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration is added only once, so calling this more than once keeps the spacing.
        if (imgRecyclerView.getItemDecorationCount() == 0) {
            imgRecyclerView.addItemDecoration(new GridDividerItemDecoration(8, Color.parseColor("#00000000")));
        }
        imgRecyclerView.setAdapter(new CommonAdapter<ActivityImageBean>(PlayerDetailActivity.this, R.layout.act_playerimg_item, images) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityImageBean item1, final int position) {
                loadImage(images.get(position).getUrl(), viewHolder.getView(R.id.player_img));
                viewHolder.setOnClickListener(R.id.player_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        //预览图片
                        ArrayList<String> picList = new ArrayList<>();
                        // Entries with id -1 are left out of the preview list, and the clicked
                        // position is mapped to its index in picList.
                        int index = 0;
                        // For example, with image ids [5, -1, 7] and a tap on position 2, picList
                        // holds the first and third URLs and index ends at 1, the third image's
                        // place in picList.
                        for (int i = 0; i < images.size(); i++) {
                            ActivityImageBean bean = images.get(i);
                            if (bean.getId() != -1) {
                                if (i < position) {
                                    index++;
                                }
                                picList.add(bean.getUrl());
                            }
                        }
                        MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, v, index, picList);
                    }
                });
            }
        });
    }


    /**
     * Shows the video-work panel with the cover in mPlayerVideo. The play icon routes to
     * /player/videoEmptyControl and passes the work's video URL and cover in a Bundle.
     */
    private void showVideoWorks(final PlayerWorkVOBean item) {
        mVideoWorks.setVisibility(View.VISIBLE);
        mWorksVideoTitle.setText(item.getPlayerWorks().getName());
        mWorksDes.setText(item.getPlayerWorks().getDescription());
        loadImage(item.getPlayerWorks().getVideoCover(), mPlayerVideo);
        mPlayerVideoGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                Bundle bundle = new Bundle();
                bundle.putString("IntentKey_VideoUrl", item.getPlayerWorks().getVideoUrl());
                bundle.putString("IntentKey_VideoCover", item.getPlayerWorks().getVideoCover());
                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
            }
        });
    }

    @BindView(R2.id.mShare)
    ImageView mShare;
    @BindView(R2.id.mPlayerVideoGo)
    ImageView mPlayerVideoGo;

    /**
     * Loads the applied image, wires its tap and the share icon, and schedules the player load. It
     * is called from initViews after detailPresenter exists.
     */
    private void initActions() {
        //默认图片
        Glide.with(this).load(mImage).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(mApplyImage);

        mApplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ArrayList<String> list = new ArrayList<>();
                list.add(mImage);
                // The single-image list is opened with index 0.
                MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, v, 0, list);
            }
        });

        //延迟
        mApplyImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isFinishing check skips the dialog and the request when the page is being
                // closed during the 500 ms delay.
                if (PlayerDetailActivity.this != null && !PlayerDetailActivity.this.isFinishing()) {
                    showGlobalLoadingDialog();
                    // The int id is turned into a string here, because loadPlayer sends it as the
                    // playerId query parameter.
                    detailPresenter.loadPlayer(mPlayerId + "");
                }
            }
        }, 500);

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Sharing waits for the loaded player, whose id, name and apply URL fill the share
                // board.
                if (player != null) {
                    new MShareBoard(PlayerDetailActivity.this,
                            String.valueOf(player.getPlayer().getId()),
                            player.getPlayer().getPlayerName(),
                            player.getPlayer().getApplyUrl(), "",
                            CommonUtils.getInstance().getBannerId(),
                            20)
                            .showPopupWindow();
                }
            }
        });
    }

    /**
     * view must be an ImageView, or the cast throws. A failed load shows cover_normal_default.
     */
    private void loadImage(final String url, final View view) {
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) view);
    }

    private Integer votedPlayerId;
    /**
     * True while no vote attempt is pending; onViewClicked clears it, and the callbacks below set
     * it back.
     */
    private boolean canVote = true;

    @Override
    public void onVoteSuccess() {
        showToastWithDuration("投票成功", 2);
        player.setVoteNumber(player.getVoteNumber() + 1);
        votenum.setText(player.getVoteNumber() + "");

        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", votedPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", votedPlayerId));
        canVote = true;
        ActionLogUtils.getInstance().logAction("activityVote");
    }

    @Override
    public void onError(String msg) {
        dismissLoadingDialogs();
        showToastWithDuration(msg, 2);
    }

    @Override
    public void showMessage(String msg) {
        showToastWithDuration(msg, 2);
        canVote = true;
    }

    //选手信息
    @Override
    public void onPlayerLoaded(PlayerVOBean beans) {
        // A reply that comes after the page was closed is dropped; Glide cannot load for a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        dismissLoadingDialogs();
        player = beans;
        fillPlayerInfo();
    }

    /**
     * Needs player to be non-null. Result rows for which createPlayerResultView returns null are
     * skipped. Works of type 0 fill the picture panel and works of type 1 fill the video panel,
     * and other types are ignored. If two works share a type, the later one's content replaces the
     * earlier one's in that panel.
     */
    private void fillPlayerInfo() {
        votenum.setText(player.getVoteNumber() + "");
        ranking.setText(player.getRanking() + "");

        List<PlayerViewResultBean> results = player.getResults();
        if (results == null || results.size() == 0) {
            mResultRootView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < results.size(); i++) {
                View result = ViewUtils.createPlayerResultView(this, results.get(i), mResultRootView);
                if (result != null) {
                    mResultRootView.addView(result);
                }
            }
        }

        List<PlayerWorkVOBean> works = player.getPlayerWorksList();
        if (works != null && !works.isEmpty()) {
            player_works.setVisibility(View.VISIBLE);
            for (final PlayerWorkVOBean item : works) {
                if (item.getPlayerWorks().getType().equals(0)) {
                    showPicWorks(item);
                } else if (item.getPlayerWorks().getType().equals(1)) {
                    showVideoWorks(item);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Starts page timing under "playerDetail"; onPause logs the visit under the same page
        // name.
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "playerDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "playerDetail");
    }

    @Override
    protected void initViews() {
        if (actStatus == ActivityConstant.ACT_STATUS_END || voteStatus == ActivityConstant.VOTE_STATUS_END) {
            player_vote.setText("投票结束");
            player_vote.setEnabled(false);

        }

        ViewGroup.LayoutParams wl = mApplyImage.getLayoutParams();
        if (mWidth > mHeight) {
            wl.width = StringUtils.dp2px(this, 180);
            wl.height = StringUtils.dp2px(this, 135);
        } else {
            wl.width = StringUtils.dp2px(this, 112);
            wl.height = StringUtils.dp2px(this, 150);
        }

        detailPresenter = new PlayerDetailPresenter(this);

        initActions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        setResult(555);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_player_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
