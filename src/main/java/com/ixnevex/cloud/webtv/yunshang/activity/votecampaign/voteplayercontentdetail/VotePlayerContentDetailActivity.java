/*
 * Shows one article entered by a vote player: the title and summary come from the bean passed in
 * the intent, and the body (images, a video, or both) is fetched through the presenter. onCreate
 * binds the views and reads the extras before starting the presenter, whose start() calls back
 * into init(), which shows the loading mask and fires the request. Depending on the reply, the
 * presenter then calls one of showSuccessOne, showSuccessTwo, showSuccessThree, showEmpty or
 * showError. Up to three image URLs go into fixed image views, and the video plays in the embedded
 * player, which is released when the screen pauses.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.weavey.loading.lib.LoadingLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerContentDetailActivity extends BaseActivity implements VotePlayerContentDetailContract.VotePlayerContentDetailView
{
    @BindView(R.id.title)
    TextView voteplayerdetailTitlebar;
    @BindView(R.id.voteplayerdetail_summary)
    TextView voteplayerdetailSummary;
    @BindView(R.id.voteplayerdetail_play)
    JCVideoPlayerStandard voteplayerdetailPlay;
    @BindView(R.id.voteplayerdetail_title)
    TextView voteplayerdetailTitle;
    @BindView(R.id.voteplayerdetail_playlayout)
    LinearLayout voteplayerdetailPlaylayout;
    @BindView(R.id.voteplayerdetail_loadmask)
    LoadingLayout voteplayerdetailLoadmask;
    @BindView(R.id.article_img_one)
    ImageView articleImgOne;
    @BindView(R.id.article_img_two)
    ImageView articleImgTwo;
    @BindView(R.id.article_img_three)
    ImageView articleImgThree;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Created in onCreate; its start() re-enters this activity through init().
     */
    private VotePlayerContentDetailPresenter votePlayerContentDetailPresenter;
    /**
     * Article picked on the previous screen, from the "playercontent" extra; supplies the title,
     * the summary and the article id.
     */
    private VotePlayerDetailBean mBean;
    /**
     * Player id from the "playerId" extra, sent along with the article id in the detail request.
     */
    private String playerId;
    /**
     * Image URLs collected from a reply; their count decides how many of the three image views are
     * filled.
     */
    private List<String> slist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_voteplayercontent_detail);
        // The white status bar with dark icons needs the light-status-bar flag, which exists from
        // API 23; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 23)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound and both extras read before start(), because init() runs inside it
        // and uses the views, mBean and playerId. The intent must carry extras, or getExtras()
        // returns null here.
        ButterKnife.bind(this);
        mBean = (VotePlayerDetailBean) getIntent().getExtras().getSerializable("playercontent");
        playerId = getIntent().getExtras().getString("playerId");
        votePlayerContentDetailPresenter = new VotePlayerContentDetailPresenter(this);
        votePlayerContentDetailPresenter.start();
    }

    @Override
    public void init()
    {
        // The mask stays in the loading state until one of the show methods replaces it.
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Loading);
        voteplayerdetailTitlebar.setText(mBean.getTitle());
        voteplayerdetailSummary.setText(mBean.getSummary());
        votePlayerContentDetailPresenter.contentDetailHttpInvoke(playerId, mBean.getId());
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    public void showSuccessOne(ArticleDetailBeanOne beanOne)
    {
        // A reply that comes after the screen was closed is dropped; Glide cannot load for a
        // destroyed activity.
        if (isDestroyed())
        {
            return;
        }
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Success);
        List<ArticleDetailBeanOne.ImagePath> imagePaths = beanOne.getImagepath();
        // Image-only reply, so the video area is hidden.
        voteplayerdetailPlaylayout.setVisibility(View.GONE);
        for (int i = 0; i < beanOne.getImagepath().size(); i++)
        {
            slist.add(
                    beanOne.getImagepath().get(i).getImagePath()
            );
        }
        if (imagePaths.size() > 0 && imagePaths != null)
        {
            // Only one, two or three URLs fill views, in order; with any other count no image view
            // is made visible. For example, two URLs fill the first and second views and leave the
            // third as it was.
            switch (slist.size())
            {
                case 1:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    articleImgOne.setVisibility(View.VISIBLE);
                    break;
                case 2:

                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    break;
                case 3:

                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    Glide.with(this).load(slist.get(2)).into(articleImgThree);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    articleImgThree.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showSuccessTwo(ArticleDetailBeanTwo beanTwo)
    {
        if (isDestroyed())
        {
            return;
        }
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Success);
        List<ArticleDetailBeanTwo.Content> contents = beanTwo.getContent();
        if (contents.size() > 0 && contents != null)
        {
            // Video reply: the first content entry supplies the stream, the caption and the
            // thumbnail, and further entries are not shown. The thumbnail falls back to the
            // no-image drawable on error.
            voteplayerdetailPlay.setUp(contents.get(0).getPlayerUrl(), 1, " ");
            voteplayerdetailTitle.setText(contents.get(0).getVideoName());
            Glide.with(this).load(contents.get(0).getVideoImg()).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(voteplayerdetailPlay.thumbImageView);
        }
    }

    @Override
    public void showSuccessThree(ArticleDetailBeanThree beanThree)
    {
        if (isDestroyed())
        {
            return;
        }
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Success);
        // Mixed reply: the video is set up as in showSuccessTwo and the images are laid out as in
        // showSuccessOne, but the video area stays visible.
        List<ArticleDetailBeanThree.Content> contents = beanThree.getContent();
        List<ArticleDetailBeanThree.ImagePath> imagePaths = beanThree.getImagepath();
        if (contents.size() > 0 && contents != null)
        {
            voteplayerdetailPlay.setUp(contents.get(0).getPlayerUrl(), 1, " ");
            voteplayerdetailTitle.setText(contents.get(0).getVideoName());
            Glide.with(this).load(contents.get(0).getVideoImg()).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(voteplayerdetailPlay.thumbImageView);
        }
        for (int i = 0; i < beanThree.getImagepath().size(); i++)
        {
            slist.add(
                    beanThree.getImagepath().get(i).getImagePath()
            );
        }
        if (imagePaths.size() > 0 && imagePaths != null)
        {
            switch (slist.size())
            {
                case 1:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    articleImgOne.setVisibility(View.VISIBLE);
                    break;
                case 2:

                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    break;
                case 3:

                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    Glide.with(this).load(slist.get(2)).into(articleImgThree);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    articleImgThree.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void showError()
    {
        // Covers the page with the mask's error state; reached when the request itself fails.
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showEmpty()
    {
        // Shown when the reply is empty or parses to no articles.
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Empty);
    }

    public void showMessage(String msg)
    {
        // Not one of the overridden view methods; shows msg through the base activity's toast
        // helper.
        showToast(msg, 2);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground, so playback
        // does not go on behind other screens.
        JCVideoPlayerStandard.releaseAllVideos();
    }
}
