/*
 * Shows one player's details: a cover image, rows of result values, a three-column grid of work
 * images with an optional video tile, and a vote button with a running count. onCreate reads
 * playerId, applyImage and actId from the intent extras, creates the presenter and loads the
 * cover, then fetches the detail after a 500 ms delay. The presenter answers through onSuccess or
 * onError. onSuccess stores the PlayerVOBean in mPlayerDetil and builds the screen with showData.
 * A vote click calls presenter.vote, and voteSuccess updates the local count and posts two
 * EventBus events. Voting reads mPlayerDetil, so it depends on onSuccess having run first.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.GridSpacingItemDecoration;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerWorkVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The route name "player_detail" is what Router callers use to open this screen.
 */
@Route("player_detail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {


    @BindView(R.id.player_apply_image)
    ImageView mApplyImage;
    @BindView(R.id.player_results)
    LinearLayout mResultRootView;
    @BindView(R.id.player_work)
    LinearLayout mPlayerWork;
    @BindView(R.id.player_image_work)
    RecyclerView mPlayerImageWork;
    @BindView(R.id.player_vote)
    Button mPlayerVote;

    private int mPlayerId;
    private String mImage;
    private int mActId;
    private PlayerDetailPresenter mPresenter;
    private PlayerVOBean mPlayerDetil;
    private CommonAdapter<ActivityImageBean> mWorkAdapter;
    private List<ActivityImageBean> mPlayerWorkImages;
    /**
     * Set to the player's id when vote is clicked, and sent in both events by voteSuccess.
     */
    private Integer mCPlayerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);
        ButterKnife.bind(this);
        // With no extras the screen finishes at once. The fields stay unset and no request is
        // made.
        Bundle bunle = getIntent().getExtras();
        if (bunle == null) {
            finish();
        } else {
            // Bundle.getInt returns 0 when a key is missing, so an absent playerId or actId
            // becomes 0 rather than an error.
            mPlayerId = bunle.getInt("playerId");
            mImage = bunle.getString("applyImage");
            mActId = bunle.getInt("actId");
            mPresenter = new PlayerDetailPresenter(this);
            initView();
        }

    }

    private void initView() {
        Glide.with(this).load(mImage).apply(new RequestOptions()
                .error(R.drawable.icon_live_no_img)).into(mApplyImage);
        // The loading indicator and the request are posted on the cover view and run 500 ms later.
        // The id is sent as a decimal string, so 42 becomes "42".
        mApplyImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSimpleLoading();
                mPresenter.getPlayerDeatil(mPlayerId + "");
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "***************");
    }

    @Override
    public void onError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    @Override
    public void onVoteError(String msg) {
        showToast(msg, 2);
    }

    @Override
    public void onSuccess(PlayerVOBean data) {
        dismissLoading();
        mPlayerDetil = data;
        showData();
    }

    @Override
    public void voteSuccess() {
        // The count is increased locally rather than fetched again. For example, 7 votes becomes 8
        // and the button reads "(8)投票".
        int voteNum = mPlayerDetil.getVoteNumber() + 1;
        mPlayerDetil.setVoteNumber(voteNum);
        mPlayerVote.setText("(" + voteNum + ")投票");
        // Two events carry the same player id: one tagged "updateAct" and one tagged
        // "updatePlayerList", so that other screens can refresh.
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mCPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", mCPlayerId));
    }

    private void showData() {
        List<PlayerViewResultBean> results = mPlayerDetil.getResults();
        if (results != null && results.size() != 0) {
            for (int i = 0; i < results.size(); i++) {
                // Result rows are only ever added here. Each successful load appends one view per
                // result, and none are removed.
                mResultRootView.addView(ViewUtils.createShowView(this, results.get(i)));
            }
        } else {
            mResultRootView.setVisibility(View.GONE);
        }
        List<PlayerWorkVOBean> works = mPlayerDetil.getPlayerWorksList();
        if (works != null && works.size() != 0) {
            // Only the first work entry is shown. Any further entries in the list are ignored.
            PlayerWorkVOBean playerWorks = works.get(0);
            mPlayerWorkImages = playerWorks.getImages();
            mPlayerImageWork.setLayoutManager(new GridLayoutManager(this, 3));
            // The section is hidden when there are no images and no video URL. The grid is still
            // given an adapter below.
            if (mPlayerWorkImages.size() == 0 && StringUtils.isEmpty(playerWorks.getPlayerWorks().getVideoUrl())) {
                mPlayerWork.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(playerWorks.getPlayerWorks().getVideoUrl())) {
                // The video is shown as an extra item marked with id -1; its URL is kept in createTime
                ActivityImageBean activityImageBean = new ActivityImageBean();
                activityImageBean.setUrl(playerWorks.getPlayerWorks().getVideoCover());
                activityImageBean.setCreateTime(playerWorks.getPlayerWorks().getVideoUrl());
                activityImageBean.setId(-1L);
                // The video tile is added to the image list the bean returned, and always last, so
                // every real image keeps its index.
                mPlayerWorkImages.add(activityImageBean);
            }
            // The decoration spans 3 columns, matching the GridLayoutManager set above.
            mPlayerImageWork.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
            mPlayerImageWork.setAdapter(mWorkAdapter = new CommonAdapter<ActivityImageBean>(PlayerDetailActivity.this, R.layout.item_player_work_img, mPlayerWorkImages) {
                @Override
                protected void convert(ViewHolder holder, ActivityImageBean image, int position) {
                    ImageView imageView = holder.getView(R.id.player_image);
                    ImageView icon = holder.getView(R.id.player_image_icon);
                    // The play icon appears only on the tile marked -1, which is the video tile.
                    if (image.getId() == -1) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    Glide.with(PlayerDetailActivity.this).load(image.getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into(imageView);
                }
            });
            mWorkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes the same list the adapter renders, so it points directly at
                    // the tapped item.
                    ActivityImageBean pw = mPlayerWorkImages.get(position);
                    if (pw.getId() == -1) {
                        Bundle bundle = new Bundle();
                        // The video URL is read back from createTime, where it was stored, and the
                        // cover from url. Both go to the "player_work_video" route.
                        bundle.putString("url", pw.getCreateTime());
                        bundle.putString("cover", pw.getUrl());
                        Router.build("player_work_video").with(bundle).go(PlayerDetailActivity.this);
                    } else {
                        PlayerDetailActivity.this.toImages(view, position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            mPlayerWork.setVisibility(View.GONE);
        }
        mPlayerVote.setText("(" + mPlayerDetil.getVoteNumber() + ")投票");
    }

    /**
     * A cover click is bound to this handler, which does nothing.
     */
    @OnClick(R.id.player_apply_image)
    public void onViewClicked() {
    }

    /**
     * Collects image URLs, skipping the -1 video tile. Because that tile is always last, a tapped
     * image's position matches its index in result. For example, with 3 images and a video,
     * tapping position 2 opens page 2 of the 3 URLs.
     */
    public void toImages(View v, int page) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mPlayerWorkImages.size(); i++) {
            ActivityImageBean pw = mPlayerWorkImages.get(i);
            if (pw.getId() != -1) {
                result.add(pw.getUrl());
            }
        }
        MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, v, page, result);
    }

    @OnClick({R.id.player_vote, R.id.bottom_layout})
    public void onViewClicked(View view) {
        // bottom_layout is routed here too, but it has no case, so clicks on it do nothing.
        switch (view.getId()) {
            case R.id.player_vote:
                // The id is saved before the request so that voteSuccess can name the player in
                // its events. The voter is MyConfig.userName.
                if (mPlayerDetil == null) {
                    break;
                }
                mCPlayerId = mPlayerDetil.getPlayer().getId();
                mPresenter.vote(mActId, MyConfig.userName, mPlayerDetil.getPlayer().getId());
                break;
        }
    }


}
