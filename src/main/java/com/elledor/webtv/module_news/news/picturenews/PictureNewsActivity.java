/*
 * Shows a picture news item as a swipeable gallery with a caption panel and a toolbar for
 * commenting, sharing and collecting. Startup runs in order: initViews reads the id and section
 * from the intent and builds the presenter, the image options and the loading dialog.
 * initListeners then wires the toolbar, records the view and asks the presenter to load the item.
 * The presenter answers through showPictureNews, showEmpty, showLoadError or showNoNetwork, and
 * through the collect and cancel callbacks. The loaded bean is shared by the toolbar, the pager
 * adapter, page-change updates, statistics and onDestroy, and two specific site ids get extra
 * statistics records.
 */
package com.elledor.webtv.module_news.news.picturenews;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.ninegrid.preview.HackyViewPager;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.PictureBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.ZoomOutPageTransformer;
import com.elledor.webtv.module_news.utils.view.bottomview.TestBottomLayout;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import razerdp.basepopup.BasePopupWindow;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片新闻详情
 */
@Route(path = "/news/picture")
public class PictureNewsActivity extends BaseActivity implements PictureNewsContract.PictureNewsView, BaseActivity.InputListener {
    /**
     * Built in initViews rather than through createPresenter, so every presenter call below
     * depends on initViews having run first.
     */
    private PictureNewsPresenter presenter;

    @BindView(R.id.viewpager)
    HackyViewPager viewPager;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.bottom_layout)
    TestBottomLayout bottomLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.main)
    LinearLayout activityMain;
    @BindView(R.id.nes_tool_content)
    LinearLayout mNesToolBar;

    private SamplePagerAdapter pagerAdapter;

    /**
     * Null until showPictureNews runs. Handlers that read it, such as comment and share, rely on a
     * load having already succeeded.
     */
    private PictureBean pictureBean;
    String newsId, sectionId;
    private boolean isCollected;//是否已经收藏
    /**
     * 请求参数，配置图片的显示
     */
    private RequestOptions requestOptions;

    /**
     * Gate against repeated collect taps. It is cleared when a request starts and set back in
     * every outcome: not logged in, login-check error, and each collect or cancel callback.
     */
    private boolean canCollect = true;//是否可以收藏

    /**
     * One dialog is shown while a collect or cancel request runs; the result callbacks and
     * hideLoading dismiss it.
     */
    private LoadingDialog.Builder loadingDialogBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_picture;
    }

    /**
     * Returns null, so the base class gets no presenter; this screen keeps its own in the
     * presenter field instead.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    @Override
    protected void initViews() {
        //初始化Presenter
        presenter = new PictureNewsPresenter(this);
        //获取意图传递过来的参数
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("section");

        setupViews();
    }

    /**
     * Blanks the caption panel so no old text shows before data arrives. It also prepares the
     * image options the pager needs and the dialog the collect flow uses.
     */
    private void setupViews(){
        addInputListener(this);
        bottomLayout.setTtitle("");
        bottomLayout.setData("");
        bottomLayout.setSource("");
        bottomLayout.setScan("");
        // 设置工具栏
        editbar.hidePraise(true).setShareIcon(R.drawable.share_more_icon);

        // 图片设置等待，错误占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_error_large_default)
                .priority(Priority.HIGH);

        loadingDialogBuilder = new LoadingDialog.Builder(PictureNewsActivity.this);
        loadingDialogBuilder.setMessage("请稍等...");
        loadingDialogBuilder.setCanceledOnTouchOutside(false);
        loadingDialogBuilder.setCancelable(true);

    }

    /**
     * Reload handler for the loading layout. It changes the button label and requests the same id
     * again, and a successful reply puts the label back in showPictureNews.
     */
    private void onReloadClick(View view){
        loadMask.setReloadButtonText("加载中...");
        presenter.loadPictureNews(newsId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.PhotoBackTheme);
    }

    @Override
    protected void initListeners() {
        // The mask status is set before the first request. Later, showPictureNews switches it to
        // 0, and showEmpty, showLoadError and showNoNetwork switch it to 1, 2 and 3.
        loadMask.setStatus(LoadingLayout.Loading);
        loadMask.setOnReloadListener(this::onReloadClick);
        // 加载监听器
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onCommentClick() {
                // The comment screen gets the title, section and news id. The title is read from
                // the loaded bean.
                if (pictureBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", pictureBean.getTitle());
                bundle.putString("sectionId",sectionId);
                bundle.putString("id",newsId);
                RouterManager.navigateToPathWithBundle("/news/comment", bundle);
            }

            @Override
            public void onShareClick() {

                // Sharing waits for the storage write permission, requested with code 1. The
                // result arrives in onRequestPermissionsResult, which hands it to MPermissionUtils
                // so this listener fires.
                MPermissionUtils.requestPermissions(PictureNewsActivity.this, 1, new String[]
                                {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // 分享
                                if (pictureBean == null) {
                                    return;
                                }
                                String shareImage = pictureBean.getContent() == null || pictureBean.getContent().size() == 0
                                        || pictureBean.getContent().get(0).getFilepath() == null ? "" : pictureBean.getContent().get(0).getFilepath();
                                BasePopupWindow basePopupWindow = new MShareBoard(PictureNewsActivity.this, newsId,
                                        pictureBean.getTitle(), shareImage,
                                        pictureBean.getSummary(), 2, true);
                                basePopupWindow.showPopupWindow();
                            }

                            @Override
                            public void onPermissionDenied() {
                                //  不允许权限
                                MPermissionUtils.showTipsDialog(PictureNewsActivity.this);
                            }
                        });

            }

            @Override
            public void onCollectClick(boolean collect) {
                // Example: two fast taps. The first tap clears canCollect and shows the dialog;
                // the second finds it false and does nothing until a callback sets it back.
                if (canCollect) {//如果可以收藏
                    canCollect = false;
                    loadingDialogBuilder.show();
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean result) {
                            // A true collect argument from the toolbar means collect and false
                            // means cancel. Results return through showCollectSuccess or
                            // showCollectError, and through onCancelCollectSuccess or
                            // showCancelError.
                            if (result) {
                                //若用户已登录，进行收藏
                                if (collect) {
                                    presenter.collect(newsId);
                                } else {
                                    presenter.cancelCollect(newsId);
                                }
                            } else {
                                // When the user is not logged in, the dialog closes, login opens
                                // and the gate reopens so the user can retry afterwards.
                                loadingDialogBuilder.dismiss();
                                //提示用户登录
                                RouterManager.navigateToLoginDelayed(PictureNewsActivity.this, 0);
                                canCollect = true;
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            loadingDialogBuilder.dismiss();
                            Toasty.normal(PictureNewsActivity.this, errorMessage == null ? "" : errorMessage, Toast.LENGTH_SHORT).show();
                            canCollect = true;
                        }
                    });
                }
            }

            @Override
            public void onPraiseClick(boolean isPraised) {

            }
        });

        loadingDialogBuilder.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // The view is recorded before the load request is sent, and both calls use the id from the
        // intent.
        presenter.recordView(newsId);
        presenter.loadPictureNews(newsId);
    }

    // 是否全屏
    boolean isFullScreen = false;

    class SamplePagerAdapter extends PagerAdapter {

        private final PictureBean pictureBean;

        public SamplePagerAdapter(PictureBean pictureBean) {
            this.pictureBean = pictureBean;
        }

        @Override
        public int getCount() {
            // The page count equals the number of content items.
            return pictureBean.getContent().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        /**
         * The signature matches the photo-tap callback so the method can be passed as a method
         * reference; the view and tap coordinates are not used. Entering full screen sets the
         * full-screen and no-limits window flags and hides the caption panel and toolbar. Leaving
         * clears both flags and shows them again.
         */
        private void toggleFullScreen(View view, float x, float y) {
            if (!isFullScreen){
                //首先取得当前窗体属性
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                //然后设置flag为全屏
                attr.flags = attr.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                //最后将修改后的属性重新赋值给窗体属性
                getWindow().setAttributes(attr);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                bottomLayout.setVisibility(View.INVISIBLE);
                mNesToolBar.setVisibility(View.INVISIBLE);
            }else {
                //首先取得当前窗体属性
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                //然后去掉全屏flag
                attr.flags = attr.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                //最后将修改后的属性重新赋值给窗体属性
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                bottomLayout.setVisibility(View.VISIBLE);
                mNesToolBar.setVisibility(View.VISIBLE);
            }

            // isFullScreen is one activity field shared by every page, so a tap on any picture
            // flips the same state. It flips only after the window change, so the branch above
            // always sees the state from before the tap.
            isFullScreen = !isFullScreen;
        }
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Every page loads with the shared placeholder and error options, which initViews has
            // already built.
            Glide.with(PictureNewsActivity.this).load(pictureBean.getContent().get(position).getFilepath())
                    .apply(requestOptions).into(photoView);

            photoView.setOnPhotoTapListener(this::toggleFullScreen);

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

    /**
     * 初始化图片新闻
     *
     * @param pictureBean 图片新闻实体
     */
    @Override
    public void showPictureNews(PictureBean pictureBean) {
        // Success resets the mask and puts back the reload label that onReloadClick changed.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        this.pictureBean = pictureBean;

        // For two specific site ids, and only when a bean is present, a full statistics record is
        // sent with the current time in milliseconds as text.
        if ((CommonUtils.getInstance().getSiteId() == 148||CommonUtils.getInstance().getSiteId() == 227) && this.pictureBean != null) {
            Statistics2MainInit.submitFullRecord(CommonUtils.getInstance().getUserName(),
                    this.pictureBean.getID(),
                    this.pictureBean.getTitle(),
                    this.pictureBean.getReferName(),
                    "0",
                    this.pictureBean.getCatalogID(),
                    0,
                    "0",
                    System.currentTimeMillis() + "",
                    "",
                    this.pictureBean.getSummary());
        }
        //判断是否已经收藏
        if (StringUtils.isNotEmpty(this.pictureBean.getIscollect()) && "1".equals(this.pictureBean.getIscollect())) {
            isCollected = true;
        } else {
            isCollected = false;
        }

        // isCollected is true only when iscollect is exactly "1". Empty, null or any other value
        // counts as not collected, and the toolbar icon follows it.
        editbar.setCollected(isCollected);
        // A new adapter is built on every successful load and replaces any earlier one.
        pagerAdapter = new SamplePagerAdapter(this.pictureBean);
        viewPager.setAdapter(pagerAdapter);
        bottomLayout.setTtitle(this.pictureBean.getTitle());
        bottomLayout.setAuthor(this.pictureBean.getWriter());
        bottomLayout.setData(DateUtils.formatMonthDayTimeOrEmpty(this.pictureBean.getPublishDate()));
        bottomLayout.setSource(this.pictureBean.getReferName());
        // The hit count shows only when the configured minimum is non-zero and the count reaches
        // it. For example, with a minimum of "100", a count of "250" shows the formatted 250 and a
        // count of "50" shows nothing; a minimum of "0" hides it always. A non-numeric minimum or
        // count throws, is caught here, and leaves the scan text unchanged.
        try {
            int min = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

            if (min == 0){
                bottomLayout.setScan("");
            }else if (StringUtils.isEmpty(this.pictureBean.getHitCount())) {//不显示hit
                bottomLayout.setScan("");
            } else {
                int playCount = Integer.parseInt(this.pictureBean.getHitCount());
                if (playCount >= min) {
                    bottomLayout.setScan(StringUtils.formatCount(this.pictureBean.getHitCount()+""));
                } else {
                    bottomLayout.setScan("");
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The page label starts at 1 of the total, and onPageSelected updates it.
        bottomLayout.setPage("1/" + this.pictureBean.getContent().size());
        if (this.pictureBean.getContent() != null && this.pictureBean.getContent().size() > 0)
            bottomLayout.setContent(this.pictureBean.getContent().get(0).getInfo());
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // A listener is added on every call, so each successful load registers one more.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the caption for the new page. With 5 pictures, selecting position 2
                // shows "3/5" and the third item's info. The date here uses formatNewsTime rather
                // than the formatter used on the first load.
                bottomLayout.setTtitle(pictureBean.getTitle());
                bottomLayout.setContent(pictureBean.getContent().get(position).getInfo());
                bottomLayout.setPage(position + 1 + "/" + pictureBean.getContent().size());
                bottomLayout.setData(DateUtils.formatNewsTime(pictureBean.getPublishDate()));
                bottomLayout.setSource(pictureBean.getReferName());
                bottomLayout.setAuthor(pictureBean.getWriter());
                // Applies the same minimum-count rule as in showPictureNews.
                try {
                    int min = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

                    if (min == 0){
                        bottomLayout.setScan("");
                    }else if (StringUtils.isEmpty(pictureBean.getHitCount())) {//不显示hit
                        bottomLayout.setScan("");
                    } else {
                        int playCount = Integer.parseInt(pictureBean.getHitCount());
                        if (playCount >= min) {
                            bottomLayout.setScan(StringUtils.formatCount(pictureBean.getHitCount()+""));
                        } else {
                            bottomLayout.setScan("");
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onKeyboardShown() {
        //提高InputText的焦点
        editbar.showInput(this);
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause under the same key, newsDetail.
        ActionLogUtils.getInstance().onPageStart(this, "newsDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "newsDetail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /*
         * 设置权限请求结果
         */
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 状态相关
     *
     * @param error
     */
    @Override
    public void showEmpty(String error) {
        loadMask.setEmptyText(error);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLoadError(String error) {
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoNetwork(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * @param msg 错误信息
     */
    @Override
    public void showCollectError(String msg) {
        // Every collect and cancel callback dismisses the dialog and reopens the canCollect gate.
        loadingDialogBuilder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        canCollect = true;
    }

    /**
     * @param msg 成功信息
     */
    @Override
    public void showCollectSuccess(String msg) {
        loadingDialogBuilder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        editbar.setCollected(true);
        canCollect = true;
        //用户收藏新闻
        if ((CommonUtils.getInstance().getSiteId() == 148||CommonUtils.getInstance().getSiteId() == 227) && pictureBean != null) {
            // For the two site ids, a record with type "3" and true marks the collect;
            // onCancelCollectSuccess sends the same record with false.
            Statistics2MainInit.submitRecord(CommonUtils.getInstance().getUserName(),
                    pictureBean.getID(),
                    pictureBean.getTitle(),
                    "3",
                    true);
        }
    }


    /**
     * @param msg 错误信息
     */
    @Override
    public void showCancelError(String msg) {
        loadingDialogBuilder.dismiss();
        Toasty.normal(this, msg,Toast.LENGTH_SHORT).show();
        canCollect = true;
    }

    @Override
    public void onCancelCollectSuccess() {
        loadingDialogBuilder.dismiss();
        editbar.setCollected(false);
        // A cancel also posts a CollectMessage(false) on the event bus, while a successful collect
        // posts nothing.
        Event.CollectMessage collectMessage = new Event.CollectMessage(false);
        BusFactory.getBus().post(collectMessage);
        canCollect = true;
        //用户取消收藏新闻
        if ((CommonUtils.getInstance().getSiteId() == 148||CommonUtils.getInstance().getSiteId() == 227) && pictureBean != null) {
            Statistics2MainInit.submitRecord(CommonUtils.getInstance().getUserName(),
                    pictureBean.getID(),
                    pictureBean.getTitle(),
                    "3",
                    false);
        }
    }

    /**
     * loading消失
     */
    @Override
    public void hideLoading() {
        // Only dismisses the dialog; canCollect is left as it is.
        loadingDialogBuilder.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen is destroyed, the same full record sent after loading is sent again with
        // a new timestamp. This happens only for the two site ids and only if a bean was loaded.
        if ((CommonUtils.getInstance().getSiteId() == 148||CommonUtils.getInstance().getSiteId() == 227) && pictureBean != null) {
            Statistics2MainInit.submitFullRecord(CommonUtils.getInstance().getUserName(),
                    pictureBean.getID(),
                    pictureBean.getTitle(),
                    pictureBean.getReferName(),
                    "0",
                    pictureBean.getCatalogID(),
                    0,
                    "0",
                    System.currentTimeMillis() + "",
                    "",
                    pictureBean.getSummary());
        }
    }
}
