/*
 * Shows one section's short videos as a vertical list, loaded a page at a time through
 * SmallVideoFragmentPresenter. The page counter is shared by every load path. The first load,
 * reload and pull-to-refresh reset it to 1, load-more sends its current value, and each successful
 * setDatas increments it. Each row binds a video player with a Glide thumbnail, a share button
 * behind a storage permission, a comment link to the detail route, and up to three tags; the third
 * tag appears only if it fits. Video playback is paused, resumed and released along with the
 * fragment's lifecycle and visibility.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.video.smallvideo.QYSVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频fragment
 */
public class SmallVideoFragment extends ViewPageFragment implements SmallVideoFragmentContract.SVFragmentView {

    public final static String TAG = "SV";

    /**
     * Set only through newInstance and sent with every getDatas request.
     */
    private String sectionId;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_list_video)
    RelativeLayout activityListVideo;


    /**
     * Created in initView and kept so setDatas can call notifyDataSetChanged on it.
     */
    private CommonAdapter<NewsBean> commonAdapter;
    /**
     * The list that backs the adapter. It is changed in place, so the adapter sees every change
     * without being rebound.
     */
    private List<NewsBean> mDataList;

    private SmallVideoFragmentPresenter mPresenter;
    /**
     * The 1-based number of the next page to request.
     */
    private int page = 1;

    public static SmallVideoFragment newInstance(String sectionId) {
        SmallVideoFragment fragmentTab = new SmallVideoFragment();
        fragmentTab.setSectionId(sectionId);
        return fragmentTab;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated and bound only once and reused on later calls. initView and
        // setListener still run on every call, so each call rebuilds the presenter, list and
        // adapter and requests page 1 again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_smallvideo, container, false);
            ButterKnife.bind(this, rootView);
        }
        initView();
        setListener();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        // The loading mask stays up until the first setDatas or error callback.
        loadMask.setStatus(LoadingLayout.Loading);
        mPresenter = new SmallVideoFragmentPresenter(this);
        mDataList = new ArrayList<>();
        page = 1;
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_small_video, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean item, final int position) {

                TextView itemShare = holder.getView(R.id.item_share);
                itemShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the share board for this row only after WRITE_EXTERNAL_STORAGE is
                        // granted; if it is denied, a tips dialog is shown instead.
                        MPermissionUtils.requestPermissionsResult(getActivity(), 1,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new MPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        MShareBoard shareBoard = new MShareBoard(getActivity(), item.getID(), item.getTitle(), item.getLogo(), "", 4, true);
                                        shareBoard.showPopupWindow();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        MPermissionUtils.showTipsDialog(getContext());
                                    }
                                });

                    }
                });

                TextView comment = holder.getView(R.id.item_comment);
                // A count such as "12" is shown as the count, while an empty count or "0" falls
                // back to the generic label.
                if (StringUtils.isNotEmpty(item.getComment()) && !"0".equals(item.getComment()))
                    comment.setText(item.getComment());
                else
                    comment.setText("评论");
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.build("detail_smallvideo")
                                .with("newsId", item.getID())
                                .go(getContext());
                    }
                });

                final QYSVideoPlayer videoPlayer = holder.getView(R.id.video_player);
                // A new ImageView is built on each bind to serve as the player's thumbnail, and
                // Glide loads the item logo into it, using the default cover as placeholder and on
                // error.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(item.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_video_default).error(R.drawable.cover_video_default).centerCrop())
                        .into(imageView);
                videoPlayer.setThumbImageView(imageView);
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                videoPlayer.setPlayTime(mDataList.get(position).getDuration());
                videoPlayer.setUp(item.getLink(), true, item.getTitle());
                videoPlayer.setPlayNum(item.getClickCount());


                // The back button is shown only when this player is in fullscreen.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.getBackButton().setVisibility(View.GONE);
                }

                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //直接横屏
                        videoPlayer.startWindowFullscreen(getContext(), true, true);
                    }
                });


                TextView tagOne = holder.getView(R.id.tag_one);
                TextView tagTwo = holder.getView(R.id.tag_two);
                TextView tagThree = holder.getView(R.id.tag_three);
                // All three tags are hidden first because holders are recycled; without this, a
                // row with fewer tags could show tags left over from an earlier row.
                tagOne.setVisibility(View.GONE);
                tagTwo.setVisibility(View.GONE);
                tagThree.setVisibility(View.GONE);
                List<NewsBean.Tag> tagList = item.getTags();
                if (tagList != null && tagList.size() > 0) {
                    // At most three tags are shown, so five tags give size 3.
                    int size = tagList.size() > 3 ? 3 : tagList.size();
                    for (int i = 0; i < size; i++) {
                        String tagName = tagList.get(i).getTagName();
                        switch (i) {
                            case 0:
                                tagOne.setText(tagName);
                                tagOne.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tagTwo.setText(tagName);
                                tagTwo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                // A width of 0 means tag two has not been laid out yet, so the fit
                                // check waits for layout. Otherwise it uses the current
                                // measurements.
                                if (tagTwo.getWidth() == 0) {
                                    measuredThree(tagTwo, tagThree, tagName);
                                } else {
                                    checkVisibility(tagTwo, tagThree, tagName);
                                }
                        }
                    }
                } else {
                    tagOne.setVisibility(View.GONE);
                    tagTwo.setVisibility(View.GONE);
                    tagThree.setVisibility(View.GONE);
                }
            }
        });

        // Requests page 1 for this section.
        mPresenter.getDatas(sectionId, page + "");
    }

    /**
     * 判断是否能显示第三个Tag
     */
    private void measuredThree(final TextView tagTwo, final TextView tagThree, final String str) {
        // A one-shot listener: it removes itself before running, so the check happens only after
        // the first layout pass.
        tagTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tagTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                checkVisibility(tagTwo, tagThree, str);
            }
        });
    }

    /**
     * 检查是否能够显示第三个Tag
     *
     * @param tagTwo   第二个Tag
     * @param tagThree 第三个Tag
     * @param str      TagThree的内容
     */
    private void checkVisibility(TextView tagTwo, TextView tagThree, String str) {
        // The parent must be a LinearLayout, or the cast throws.
        LinearLayout parent = (LinearLayout) tagTwo.getParent();
        int parentWidth = parent.getWidth();
        int childRight = tagTwo.getRight();
        // This is the free space to the right of tag two. With a parent 300px wide and tag two
        // ending at 200px it is 100px; at density 2 the 18dp padding is 36px, so the third tag
        // appears only if its text is at most 64px wide. Nothing here hides the tag; the reset in
        // convert does that.
        int between = parentWidth - childRight;
        int padding = StringUtils.dip2px(getContext(), 6 * 3);
        if (between - padding >= tagThree.getPaint().measureText(str)) {
            tagThree.setText(str);
            tagThree.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button label shows loading until the next callback sets it back.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDatas(sectionId, page + "");
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always starts again from page 1, and setDatas then replaces the
                // list.
                page = 1;
                mPresenter.getDatas(sectionId, page + "");
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the page that the last successful setDatas moved to.
                mPresenter.getDatas(sectionId, page + "");
            }
        });
    }

    @Override
    public void setDatas(List<NewsBean> dataList, boolean loadMore) {
        // Both indicators are stopped because either one may be running, depending on what started
        // the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The counter advances on every successful response, so after page 1 it is 2 and the next
        // load-more asks for page 2. Error callbacks leave it unchanged, so a retry requests the
        // same page again.
        page++;
        // If loadMore is false, the list is cleared before the new items go in.
        if (loadMore) {
            mDataList.addAll(dataList);
        } else {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLog(String log) {
        // Only stops the indicators; the log text is not used.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback along with the fragment, and onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * 点击返回键判断当前视频是否在全屏
     */
    public boolean onBackPressed() {
        // Returns true when a player was in window fullscreen and was taken out of it, so the back
        // press is used up; otherwise returns false.
        if (StandardGSYVideoPlayer.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Playback is paused when the fragment becomes hidden, and becoming visible does not
        // resume it.
        if (!isVisible) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player when the fragment is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }
}
