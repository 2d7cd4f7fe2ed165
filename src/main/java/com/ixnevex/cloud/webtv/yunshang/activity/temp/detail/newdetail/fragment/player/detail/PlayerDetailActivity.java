/*
 * Shows one contestant's detail page in a voting activity. It reads ids, the entry image and the
 * activity and vote status from the launching intent, then after a short delay asks the presenter
 * for the contestant's details. The presenter answers through the PlayerDetailView callbacks:
 * onSuccess stores the PlayerVOBean in mPlayerDetil and renders counts, result rows and picture or
 * video works, while onError shows a toast. A vote goes from the vote button through a login check
 * to mPresenter.vote, and canVote works as a latch that blocks further taps until voteSuccess,
 * onVoteError or a failed check releases it. Leaving the screen sets result code 555 for the
 * caller.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerWorkVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.view.GridDividerItemDecoration;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route("player_detail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {

    @BindView(R.id.votenum)
    TextView votenum;
    @BindView(R.id.ranking)
    TextView ranking;
    /**
     * Contestant id from the intent; it is sent as text when the details are loaded.
     */
    private int mPlayerId;
    /**
     * Activity id from the intent, passed to the vote request.
     */
    private int mActId;

    @BindView(R.id.player_apply_image)
    RoundAngleImageView mApplyImage;
    @BindView(R.id.player_results)
    LinearLayout mResultRootView;
    @BindView(R.id.player_works)
    LinearLayout player_works;
    @BindView(R.id.player_vote)
    Button player_vote;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.vid_works)
    RelativeLayout mVideoWorks;
    @BindView(R.id.works_vid_title)
    TextView mWorksVideoTitle;
    @BindView(R.id.works_vid_description)
    TextView mWorksDes;
    @BindView(R.id.player_video_go)
    ImageView mPlayerVideoGo;
    @BindView(R.id.player_video)
    RoundAngleImageView mPlayerVideo;
    @BindView(R.id.pic_works)
    RelativeLayout mPicWorks;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.works_pic_title)
    TextView mWorksPicTitle;
    @BindView(R.id.works_pic_description)
    TextView mWorksPicDes;

    /**
     * URL of the entry image; it is loaded into mApplyImage and shown on its own when that image
     * is tapped.
     */
    private String mImage;
    private PlayerDetailPresenter mPresenter;
    /**
     * Details from the last onSuccess. This is null until then, so share and vote check it before
     * use.
     */
    private PlayerVOBean mPlayerDetil;
    /**
     * Images of the picture work last passed to createPic; the grid click handler builds the
     * browser list from this field.
     */
    private List<ActivityImageBean> mPlayerWorkImages;
    /**
     * Id of the contestant being voted for. It is captured just before the request so that
     * voteSuccess can put it in the events it posts.
     */
    private Integer mCPlayerId;
    //活动状态
    private int actStatus;
    //投票状态
    private int voteStatus;
    /**
     * Latch for the vote button; it is false while a login check or vote request is in flight.
     */
    private boolean canVote = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        setContentView(R.layout.activity_player_detail);
        ButterKnife.bind(this);

        // Without extras there is nothing to show, so the screen closes at once with result 555.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            setResult(555);
            finish();
        } else {
            mPlayerId = extras.getInt("playerId");
            mImage = extras.getString("applyImage");
            voteStatus = extras.getInt("voteStatus");
            actStatus = extras.getInt("actStatus");
            // When either status says voting is over, the button is relabelled and disabled up
            // front, so its clicks never reach onViewClicked.
            if (actStatus == ActivityConstant.STATUS_END.intValue() || voteStatus == ActivityConstant.VOTE_END.intValue()) {
                player_vote.setText("投票结束");
                player_vote.setEnabled(false);
            }
            mActId = extras.getInt("actId");
            // Landscape entries (width greater than height) get a 180×135 dp box and all others a
            // 112×150 dp box. For example, width 800 and height 600 give 180×135, and equal or
            // absent sizes (both 0) fall to the portrait box. The existing LayoutParams object is
            // changed in place before the view is laid out.
            ViewGroup.LayoutParams params = mApplyImage.getLayoutParams();
            if (extras.getInt("width") > extras.getInt("height")) {
                params.width = StringUtils.dip2px(this, 180);
                params.height = StringUtils.dip2px(this, 135);
            } else {
                params.width = StringUtils.dip2px(this, 112);
                params.height = StringUtils.dip2px(this, 150);
            }
            // The presenter must exist before initView, because initView's delayed task calls it.
            mPresenter = new PlayerDetailPresenter(this);
            initView();
        }

    }

    private void initView() {
        Glide.with(this).load(mImage).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(mApplyImage);
        mApplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                list.add(mImage);
                MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, view, 1, list);
            }
        });
        // The detail request waits 500 ms, and the finishing check stops it if the user has
        // already left. The loading indicator shown here is dismissed in onSuccess or onError.
        mApplyImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlayerDetailActivity.this != null && !PlayerDetailActivity.this.isFinishing()) {
                    showSimpleLoading();
                    mPresenter.getPlayerDeatil(mPlayerId + "");
                }
            }
        }, 500);

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share does nothing until the details have arrived, since the board needs the
                // contestant's id, name and apply URL.
                if (mPlayerDetil != null) {
                    MShareBoard mShareBoard = new MShareBoard(PlayerDetailActivity.this, String.valueOf(mPlayerDetil.getPlayer().getId()), mPlayerDetil.getPlayer().getPlayerName(), mPlayerDetil.getPlayer().getApplyUrl(), "",  "18121703", 20);
                    mShareBoard.showPopupWindow();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(555);
        finish();
    }

    @Override
    public void onError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    /**
     * Unlike onError, this does not dismiss the loading indicator, because a vote shows none. It
     * only toasts and releases the latch.
     */
    @Override
    public void onVoteError(String msg) {
        showToast(msg, 2);
        canVote = true;
    }

    @Override
    public void onSuccess(PlayerVOBean data) {
        dismissLoading();
        mPlayerDetil = data;
        showData();
    }

    /**
     * Updates the count locally instead of reloading, so a shown 41 becomes 42. Two events
     * carrying mCPlayerId tell listeners elsewhere to refresh the activity and the player list.
     */
    @Override
    public void voteSuccess() {
        showToast("投票成功", 2);
        mPlayerDetil.setVoteNumber(mPlayerDetil.getVoteNumber() + 1);
        votenum.setText(mPlayerDetil.getVoteNumber() + "");
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mCPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", mCPlayerId));
        canVote = true;
    }

    /**
     * Result rows are appended to mResultRootView, and a null or empty list hides that section.
     * Each row comes from ViewUtils.createShowView, and a null view is skipped.
     */
    private void showData() {

        votenum.setText(mPlayerDetil.getVoteNumber() + "");
        ranking.setText(mPlayerDetil.getRanking() + "");
        //结果
        final List<PlayerViewResultBean> results = mPlayerDetil.getResults();
        if (results == null || results.size() == 0) {
            mResultRootView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < results.size(); i++) {
                View showView = ViewUtils.createShowView(this, results.get(i), mResultRootView);
                if (showView != null) {
                    mResultRootView.addView(showView);
                }
            }
        }

        // Type 0 works go to createPic and type 1 works go to createVid; any other type is
        // ignored. Each builder fills one fixed section, so a later work of the same type
        // overwrites the earlier one's title and description.
        final List<PlayerWorkVOBean> playerWorksList = mPlayerDetil.getPlayerWorksList();
        if (playerWorksList != null && !playerWorksList.isEmpty()) {
            player_works.setVisibility(View.VISIBLE);
            for (PlayerWorkVOBean bean : playerWorksList) {
                //作品是图片
                if (bean.getPlayerWorks().getType().equals(0)) {
                    createPic(bean);
                } else if (bean.getPlayerWorks().getType().equals(1)) {
                    createVid(bean);
                }
            }
        }
    }

    /**
     * Fills the single video section with title, description and cover. Tapping the play icon
     * routes to "video_only_progress" with the work's video URL and cover.
     */
    private void createVid(final PlayerWorkVOBean playerWorks) {
        mVideoWorks.setVisibility(View.VISIBLE);
        mWorksVideoTitle.setText(playerWorks.getPlayerWorks().getName());
        mWorksDes.setText(playerWorks.getPlayerWorks().getDescription());
        intoImg(playerWorks.getPlayerWorks().getVideoCover(), mPlayerVideo);
        mPlayerVideoGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.build("video_only_progress").with("IntentKey_VideoUrl", playerWorks.getPlayerWorks().getVideoUrl()).with("IntentKey_VideoCover", playerWorks.getPlayerWorks().getVideoCover()).go(PlayerDetailActivity.this);
            }
        });
    }

    /**
     * mPlayerWorkImages is set here so that the click handler below, which runs later, reads the
     * image list of the last picture work built.
     */
    private void createPic(PlayerWorkVOBean bean) {
        mPlayerWorkImages = bean.getImages();
        mPicWorks.setVisibility(View.VISIBLE);
        mWorksPicTitle.setText(bean.getPlayerWorks().getName());
        mWorksPicDes.setText(bean.getPlayerWorks().getDescription());

        final List<ActivityImageBean> images = bean.getImages();
        if (images != null && !images.isEmpty()) {

            // Three-column grid; the item decoration adds 8-unit transparent gaps.
            imgRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            imgRecyclerView.addItemDecoration(new GridDividerItemDecoration(8, Color.parseColor("#00000000")));
            imgRecyclerView.setAdapter(new CommonAdapter<ActivityImageBean>(this, R.layout.playerimg_item, images) {
                @Override
                protected void convert(ViewHolder holder, ActivityImageBean imageBean, final int position) {
                    // Reads the captured images list by adapter position rather than using the
                    // imageBean argument.
                    intoImg(images.get(position).getUrl(), holder.getView(R.id.player_img));
                    holder.setOnClickListener(R.id.player_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //是否包含图片本身（如果不要图片本身则用-1补位)
                            ArrayList<String> list = new ArrayList<>();
                            // Entries whose id is -1 are left out of the browser list, and the
                            // adapter position is passed as the start index. With three images and
                            // none marked -1, tapping the third opens the browser on index 2 of
                            // all three URLs.
                            for (int i = 0; i < mPlayerWorkImages.size(); i++) {
                                ActivityImageBean imageBean = mPlayerWorkImages.get(i);
                                if (imageBean.getId() != -1L) {
                                    list.add(imageBean.getUrl());
                                }

                            }
                            MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, view, position, list);
                        }
                    });
                }
            });

        }
    }

    /**
     * The view must be an ImageView or the cast throws. If loading fails, Glide shows
     * cover_normal_default.
     */
    private void intoImg(String url, View view) {
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into(((ImageView) view));
    }

    @OnClick({R.id.back, R.id.player_vote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(555);
                finish();
                break;
            // The latch is taken before the login check, so taps during the check or during the
            // request are dropped.
            case R.id.player_vote:
                if (!canVote) {
                    break;
                }

                canVote = false;
                LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean success) {
                        if (success) {
                            // Only a processing activity with voting on sends a request, using the
                            // user name read from the app's stored config. The off and ended
                            // states report a message through onVoteError, which also releases the
                            // latch.
                            if (actStatus == ActivityConstant.STATUS_PROCESSING) {
                                String userName = (String) AppContext.getApp().getConValue("userName");
                                if (voteStatus == ActivityConstant.VOTE_ON) {
                                    // If the details have not loaded yet, the latch is released
                                    // and nothing else happens.
                                    if (mPlayerDetil == null) {
                                        canVote = true;
                                        return;
                                    }
                                    mCPlayerId = mPlayerDetil.getPlayer().getId();
                                    mPresenter.vote(mActId, userName, mPlayerDetil.getPlayer().getId());
                                } else if (voteStatus == ActivityConstant.VOTE_OFF) {
                                    onVoteError("投票未开始");
                                } else if (voteStatus == ActivityConstant.VOTE_END) {
                                    onVoteError("投票已结束");
                                }
                            } else if (actStatus == ActivityConstant.STATUS_END) {
                                onVoteError("投票已结束");
                            } else {
                                canVote = true;
                            }
                        } else {
                            Toasty.normal(PlayerDetailActivity.this, "尚未登录或登录已失效").show();
                            RouterManager.routerLogin(PlayerDetailActivity.this, 0);
                            canVote = true;
                        }
                    }

                    // A failed login check only releases the latch and shows no message.
                    @Override
                    public void error(String msg) {
                        canVote = true;
                    }
                });
                break;
        }
    }
}
