/*
 * Shows a picture-news article as a swipeable gallery of zoomable photos, with a caption panel and
 * an action bar for sharing, collecting and commenting. onCreate binds the views and reads the
 * article and section ids from the intent. It then asks the presenter to record a view and to load
 * the detail. The presenter answers through the view callbacks here, which switch the loading mask
 * and, on success, build the pager and fill the captions. Collect and cancel-collect go through a
 * login check and a modal loading dialog, and the editbarEnable flag blocks further taps until a
 * result callback sets it again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.ZoomOutPageTransformer;
import com.ixnevex.cloud.webtv.yunshang.view.bottomview.TestBottomLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Reached through the router name "news_picture". The caller supplies the article id under the
 * extra "id" and the section id under "section"; the section id is only passed on to the comment
 * screen.
 */
@Route("news_picture")
public class PictureNewsActivity extends BaseActivity implements PictureNewsContract.PictureNewsView, BaseActivity.InputListener {

    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.bottom_layout)
    TestBottomLayout bottomLayout;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.text_text)
    LinearLayout mNesToolBar;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    private String newsId;
    private SamplePagerAdapter mAdapter;
    private PictureNewsPresenter mPresenter;
    /**
     * Collected state from the last loaded detail; setDetail fills it and pushes it to the edit
     * bar, while later collect results update only the edit bar.
     */
    private boolean isCollect;
    private RequestOptions options;
    /**
     * Modal loading dialog shown while a collect request runs; the collect and cancel-collect
     * result callbacks all dismiss it.
     */
    private LoadingDialog.Builder builder;
    private String sectionId;

    /**
     * Loaded article, null until setDetail runs; the share action returns early while it is null.
     */
    private PictureBean mBean;
    /**
     * Guard against overlapping collect requests: cleared when a collect tap is accepted, and set
     * again on login refusal, on login-check error and by each collect result callback except
     * cancelCollect.
     */
    private boolean editbarEnable = true;
    /**
     * One flag for the whole activity, shared by every page's photo tap, so full-screen mode
     * carries over when the user swipes to another page.
     */
    boolean isFulllScreen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.PhotoBackTheme);
        setContentView(R.layout.activity_news_picture);
        // Binding must follow setContentView so the @BindView fields find their views; initView
        // and setListener below rely on them.
        ButterKnife.bind(this);
        mPresenter = new PictureNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("section");
        initView();
        setListener();
        // count only records a view and its outcome is just logged; getDetail drives the screen
        // through setDetail or one of the error callbacks.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }

    private void initView() {
        addInputListener(this);
        // Caption fields start blank and setDetail fills them from the loaded article.
        bottomLayout.setTtitle("");
        bottomLayout.setData("");
        bottomLayout.setSource("");
        bottomLayout.setScan("");
        editbar.isHasEdit(false).setShareIconRes(R.drawable.share_more_icon);
        // Glide options shared by every page: a placeholder while loading, an error image on
        // failure, and high priority.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_error_large_default)
                .priority(Priority.HIGH);

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        // The dialog can be closed with the back key; the dismiss listener set in setListener then
        // cancels the pending request.
        builder.setCancelable(true);
    }

    private void setListener() {
        // The mask starts in the loading state and stays there until setDetail or an error
        // callback changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        // Retry reloads only the detail, not the view count, and shows the loading text on the
        // button until a callback restores it.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(newsId);
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onShare() {
                if (mBean == null) {
                    return;
                }
                // Sharing first asks for external-storage write permission with request code 1;
                // the answer reaches this listener through onRequestPermissionsResult below.
                MPermissionUtils.requestPermissionsResult(PictureNewsActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The first picture's path becomes the share image, or an empty string
                        // when that picture has no path.
                        MShareBoard board = new MShareBoard(PictureNewsActivity.this, newsId, mBean.getTitle(),
                                mBean.getContent().get(0).getFilepath() == null ? "" : mBean.getContent().get(0).getFilepath(),
                                mBean.getSummary(), 2, true);
                        board.showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(PictureNewsActivity.this);
                    }
                });
            }

            @Override
            public void onCollect(final boolean isCollect) {
                if (editbarEnable) {
                    editbarEnable = false;
                    builder.show();
                    LoginUtils.checkLogin(PictureNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (isCollect) {
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                // Not logged in: no request was sent, so the dialog is closed, the
                                // login screen opened and the bar enabled again here.
                                builder.dismiss();
                                RouterManager.routerLogin(PictureNewsActivity.this, 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            builder.dismiss();
                            editbarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onSend() {

            }

            @Override
            public void onComment() {
                Router.build("comment")
                        .with("id", newsId)
                        .with("sectionId", sectionId)
                        .with("title", mBean.getTitle())
                        .go(PictureNewsActivity.this);
            }
        });
        // Closing the dialog, including by the back key, cancels the OkHttp requests tagged with
        // this activity. The model reports a cancelled collect call through the presenter's
        // cancelCollect instead of as an error.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(PictureNewsActivity.this);
            }
        });
    }

    @Override
    public void setDetail(final PictureBean news_picture) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = news_picture;
        // Only the string "1" means collected: "1" gives true, while "0", empty or null give
        // false.
        isCollect = StringUtils.isNotEmpty(mBean.getIscollect()) && "1".equals(mBean.getIscollect());
        editbar.setCollect(isCollect);
        mAdapter = new SamplePagerAdapter(mBean);
        viewPager.setAdapter(mAdapter);
        bottomLayout.setTtitle(mBean.getTitle());
        bottomLayout.setAuthor(mBean.getWriter());
        bottomLayout.setData(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        bottomLayout.setSource(mBean.getReferName());
        // minPlay of 0 hides the hit count; otherwise the count shows only when it reaches
        // minPlay. With minPlay 100, hitCount "250" shows transformNum("250") and "50" shows
        // nothing. A non-numeric count or a minPlay that is not an Integer throws; the catch logs
        // it and leaves the earlier scan text in place.
        try {
            int play = (int) AppContext.getApp().getConValue("minPlay");
            if (play == 0) {
                bottomLayout.setScan("");
            } else {
                if (StringUtils.isEmpty(mBean.getHitCount())) {
                    bottomLayout.setScan("");
                } else if (Integer.parseInt(mBean.getHitCount()) >= play) {
                    bottomLayout.setScan(StringUtils.transformNum(mBean.getHitCount()+""));
                } else {
                    bottomLayout.setScan("");
                }
            }
        } catch (Exception e) {
            Log.i("error_scan", e.getMessage());
        }
        // The page label starts at "1/n", where n is the number of pictures.
        bottomLayout.setPage("1/" + mBean.getContent().size());
        if (mBean.getContent() != null && mBean.getContent().size() > 0) {
            bottomLayout.setContent(mBean.getContent().get(0).getInfo());
        }

        // Passing true draws the pages in reverse order, so the page transformer can layer them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bottomLayout.setTtitle(mBean.getTitle());
                bottomLayout.setContent(mBean.getContent().get(position).getInfo());
                bottomLayout.setPage((position + 1) + "/" + mBean.getContent().size());
                bottomLayout.setData(DateUtils.mTranslateDate(mBean.getPublishDate()));
                bottomLayout.setSource(mBean.getReferName());
                bottomLayout.setAuthor(mBean.getWriter());
                // Same hit-count rule as in setDetail, applied again on every page change.
                try {
                    int play = (int) AppContext.getApp().getConValue("minPlay");
                    if (play == 0) {
                        bottomLayout.setScan("");
                    } else {
                        if (StringUtils.isEmpty(mBean.getHitCount())) {
                            bottomLayout.setScan("");
                        } else if (Integer.parseInt(mBean.getHitCount()) >= play) {
                            bottomLayout.setScan(StringUtils.transformNum(mBean.getHitCount()+""));
                        } else {
                            bottomLayout.setScan("");
                        }
                    }
                } catch (Exception e) {
                    Log.i("error_scan", e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setError(String error) {
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String empty) {
        loadMask.setEmptyText(empty);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String netError) {
        loadMask.setNoNetworkText(netError);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void collectSuccess(String success) {
        builder.dismiss();
        Toasty.normal(this, success).show();
        editbar.setCollect(true);
        editbarEnable = true;
    }

    @Override
    public void collectError(String error) {
        builder.dismiss();
        Toasty.normal(this, error).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        editbar.setCollect(false);
        BusFactory.getBus().post(new Event.CollectMessage(false));
        editbarEnable = true;
    }

    @Override
    public void cancelCollectError(String error) {
        builder.dismiss();
        Toasty.normal(this, error).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollect() {
        builder.dismiss();
    }

    @Override
    public void showkeyboard() {

    }

    @Override
    public void hideKeyboard() {
        editbar.changeStateDefault(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to MPermissionUtils, which calls the share listener registered in
        // onShare.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one PhotoView per picture in the article. The view itself is returned as the page
     * key, so isViewFromObject compares by identity and destroyItem removes the same view.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private final PictureBean mPhotoNews;

        public SamplePagerAdapter(PictureBean photoNews) {
            this.mPhotoNews = photoNews;
        }

        @Override
        public int getCount() {
            return mPhotoNews.getContent().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new view is made each time the pager asks for a page; Glide loads that picture's
            // path into it.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(PictureNewsActivity.this)
                    .load(mPhotoNews.getContent().get(position).getFilepath())
                    .apply(options)
                    .into(photoView);

            // A tap on any photo toggles full screen. It sets or clears FLAG_FULLSCREEN through
            // the window attributes and FLAG_LAYOUT_NO_LIMITS through the window. The caption
            // panel and toolbar become INVISIBLE, so they keep their space in the layout.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (!isFulllScreen) {
                        WindowManager.LayoutParams attr =  PictureNewsActivity.this.getWindow().getAttributes();
                        // OR adds the flag; the branch below uses AND with its complement to
                        // remove only that bit.
                        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        PictureNewsActivity.this.getWindow().setAttributes(attr);
                        PictureNewsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        mNesToolBar.setVisibility(View.INVISIBLE);
                    } else {
                        WindowManager.LayoutParams attr =  PictureNewsActivity.this.getWindow().getAttributes();
                        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        PictureNewsActivity.this.getWindow().setAttributes(attr);
                        PictureNewsActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        bottomLayout.setVisibility(View.VISIBLE);
                        mNesToolBar.setVisibility(View.VISIBLE);
                    }
                    // The flag flips only after the window and panels are changed, so the next tap
                    // takes the other branch.
                    isFulllScreen = !isFulllScreen;
                }
            });

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so off-screen pages don't stay in the
            // container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timers; onPause ends them with the same page name and
        // "newsDetail" key, so the two must stay paired.
        StatService.onResume(this);
        StatService.onPageStart(this,"图片新闻详情");
        MobclickAgent.onPageStart("图片新闻详情");  //统计页面
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this,"newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this,"图片新闻详情");
        MobclickAgent.onPageEnd("图片新闻详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this,"newsDetail");
    }

}
