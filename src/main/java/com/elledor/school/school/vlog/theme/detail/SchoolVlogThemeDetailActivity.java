/*
 * Shows one vlog theme: a header with cover image, title and summary above a two-column grid of
 * the theme's vlogs, paged by a cursor pair (lastBoost, lastId) taken from the last loaded item.
 * initViews builds the adapter and asks the presenter for the first page. Results come back
 * through showThemeDetail or showLoadError, whose isLoadMore flag decides whether the list is
 * replaced or appended to. Pull-to-refresh and reload reset the cursor to zero, while load-more
 * reuses it. Scrolling fades the toolbar in as the cover moves away, and the shoot button leads to
 * recording or to picking a local video, each after permission and login checks.
 */
package com.elledor.school.school.vlog.theme.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogThemeDetailBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.TranslucentScrollView;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Other screens open this activity through this router path; the theme id is read from the int
 * extra "tagId" and is 0 when the extra is absent.
 */
@Route(path = "/school/vlog_theme_detail")
public class SchoolVlogThemeDetailActivity extends BaseActivity implements SchoolVlogThemeDetailContract.SchoolVlogThemeDetailView, TranslucentScrollView.OnScrollChangedListener {

    /**
     * These view fields are assigned by SchoolVlogThemeDetailActivity_ViewBinding and set back to
     * null by its unbind, so they are only usable between those two points.
     */
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R2.id.scroll_view)
    TranslucentScrollView scrollView;
    @BindView(R2.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    /**
     * Both heights are in pixels, set once by initSizes and read by onScrolled to size the toolbar
     * fade distance.
     */
    private float coverHeight;
    private float toolbarHeight;
    private int tagId;
    /**
     * Paging cursor sent with every load; 0 and 0 ask for the first page, and each non-empty page
     * moves both values to its last item.
     */
    private int lastId = 0;
    private int lastBoost = 0;
    private CommonAdapter<SchoolVlogBean> adapter;
    /**
     * Backing list handed to the adapter; showThemeDetail clears or extends it and then notifies
     * the adapter, and an item click passes the whole list to the player screen.
     */
    private List<SchoolVlogBean> vlogs = new ArrayList<>();
    /**
     * Kept in its own field because createPresenter returns null; it is created in initViews
     * before the first load.
     */
    private SchoolVlogThemeDetailPresenter presenter;
    /**
     * Matched in onActivityResult to recognise the result of openPictureSelector.
     */
    public static final int REQUEST_CODE_SELECT_VIDEO = 100;
    /**
     * Set by saveCoverFromVideo, while videoPath is set in onActivityResult; both stay null until
     * a local video has been picked and are forwarded to the upload and shoot routes.
     */
    private String coverPath;
    private String videoPath;

    /**
     * Opens the gallery for videos only, with a single pick, no camera entry and video length
     * bounds of 2 and 180 seconds; the choice comes back in onActivityResult under
     * REQUEST_CODE_SELECT_VIDEO.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .previewVideo(true)
                .maxSelectNum(1)
                .selectionMode(1)
                .isCamera(false)
                .isZoomAnim(true)
                .compress(true)
                .videoMaxSecond(180)
                .videoMinSecond(2)
                .videoQuality(1)
                .recordVideoSecond(15)
                .forResult(REQUEST_CODE_SELECT_VIDEO);
    }

    /**
     * Converts the 210 dp cover and 68 dp toolbar heights to pixels for the current screen
     * density.
     */
    private void initSizes() {
        coverHeight = StringUtils.dp2px(this, 210);
        toolbarHeight = StringUtils.dp2px(this, 68);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_vlog_theme_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the screen builds its own in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        // The loading mask covers the content until the first showThemeDetail or showLoadError
        // call changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolVlogThemeDetailPresenter(this);
        scrollView.setOnScrollChangedListener(this);
        // An absent extra gives theme id 0, which is still sent to the presenter as is.
        tagId = getIntent().getIntExtra("tagId", 0);
        setSupportActionBar(toolbar);
        initSizes();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // Two columns: with 5 vlogs the grid shows rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CommonAdapter<SchoolVlogBean>(this, R.layout.item_school_vlog_home, vlogs) {
            @Override
            protected void convert(ViewHolder holder, SchoolVlogBean bean, int position) {
                holder.setText(R.id.nickName, bean.getAuthor().getNickName());
                // The tag name is wrapped in hash signs, so a tag named Campus shows as
                // "#Campus#".
                holder.setText(R.id.tagName, "#" + bean.getTag().getName() + "#");
                holder.setText(R.id.description, bean.getInfo());
                RoundedImageView logo = (RoundedImageView) holder.getView(R.id.cover);
                RoundedImageView headCover = (RoundedImageView) holder.getView(R.id.head_cover);
                // The same default image serves as placeholder while loading and as fallback when
                // the logo fails to load.
                Glide.with(SchoolVlogThemeDetailActivity.this).load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default))
                        .into(logo);
                Glide.with(SchoolVlogThemeDetailActivity.this).load(bean.getAuthor().getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default))
                        .into(headCover);
            }
        };
        recyclerView.setAdapter(adapter);
        // First page request with the cursor still at 0 and 0.
        presenter.loadVlogs(tagId, lastBoost, lastId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Uses light status-bar text and lets the library offset the toolbar below the status bar.
        mImmersionBar.statusBarDarkFont(false).titleBar(toolbar).init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The button text shows progress while the request runs; showThemeDetail and
                // showLoadError set it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                // Resetting the cursor makes the reload start again from the first page.
                lastId = 0;
                lastBoost = 0;
                presenter.loadVlogs(tagId, lastBoost, lastId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same reset as reload; the resulting showThemeDetail with isLoadMore false then
                // replaces the list instead of appending.
                lastId = 0;
                lastBoost = 0;
                presenter.loadVlogs(tagId, lastBoost, lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor is left as the last page set it, so the request continues after the
                // last item already shown.
                presenter.loadVlogs(tagId, lastBoost, lastId);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The cast holds because the field always holds the ArrayList it was created with,
                // which is Serializable.
                bundle.putSerializable("bean", (Serializable) vlogs);
                // The player receives the full loaded list, the tapped index and the theme id, so
                // it can page through the same items.
                ARouter.getInstance().build("/school/vlog_play")
                        .withBundle("list", bundle)
                        .withInt("position", position)
                        .withInt("tagId", tagId)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showThemeDetail(SchoolVlogThemeDetailBean bean, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Clearing before the append below makes a refresh replace the old items instead of
            // duplicating them.
            vlogs.clear();
            adapter.notifyDataSetChanged();
            title.setText("#" + bean.getName() + "#");
            toolbarTitle.setText(bean.getName());
            summary.setText(bean.getInfo());
            Glide.with(SchoolVlogThemeDetailActivity.this).load(bean.getImgUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_normal_default)
                            .placeholder(R.drawable.cover_normal_default))
                    .into(cover);
        }
        List<SchoolVlogBean> list = bean.getVlogList();
        // A null or empty page leaves the cursor and the list as they were, so a further load-more
        // sends the same cursor again.
        if (bean.getVlogList() != null && bean.getVlogList().size() > 0) {
            lastId = list.get(list.size() - 1).getId();
            lastBoost = list.get(list.size() - 1).getBoost();
            vlogs.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadError(String e, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else if (e.contains("暂无")) {
                showToast("暂无更多主题！");
            } else {
                showToast(e);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (e.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(e);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(e);
            }
        }
    }

    /**
     * Grabs a frame from the video and writes it as a PNG under the external picture directory,
     * storing that path in coverPath. Runs synchronously on the calling thread, and
     * onActivityResult relies on that to read coverPath right afterwards.
     */
    public void saveCoverFromVideo(String videoPath) {
        File file = new File(videoPath);
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // The retriever is released before the bitmap is checked, so it is freed on both the
            // failure and the success path; errors from release are ignored.
            media.setDataSource(videoPath);
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception ignored) {
            }
            // With no frame the method returns before coverPath is touched, so it keeps any
            // earlier value.
            if (bitmap == null) {
                showToast("生成封面图失败");
                return;
            }
            File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir);
            String fileName;
            if (!dirFile.exists()) {//如果该目录（文件夹）不存在
                dirFile.mkdirs();//创建目录（文件夹）
            }
            // A random UUID name makes each call write a new file instead of overwriting an
            // earlier cover.
            fileName = UUID.randomUUID().toString() + ".png";
            // coverPath is assigned before the write is attempted, so it holds this path even when
            // the write below fails.
            coverPath = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir + File.separator + fileName;
            try {
                FileOutputStream fos = new FileOutputStream(coverPath);//创建文件输出流
                try {
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//将bitmap压缩成指定格式图片并将流写入硬盘
                } finally {
                    // The stream is closed even if compress throws; the catch only reports the
                    // failure.
                    fos.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showToast("生成封面图失败");
            }
        } else {
            showToast("视频路径不存在");
        }
    }

    @Override
    public void onScrolled(ScrollView view, int x, int y, int oldX, int oldY) {
        //头部渐变层
        float scrollY = view.getScrollY();
        float alphaDistance = coverHeight - toolbarHeight;
        float alpha = 1 - Math.max((alphaDistance - scrollY) / alphaDistance, 0);
        toolbarLayout.setAlpha(alpha);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_VIDEO:
                List<LocalMedia> videoSelectList = PictureSelector.obtainMultipleResult(data);
                if(videoSelectList!=null&&videoSelectList.size()>0){
                    videoPath = videoSelectList.get(0).getPath();
                    saveCoverFromVideo(videoPath);//截取封面图
                    ARouter.getInstance().build("/school/vlog_upload")
                            .withInt("tagId",tagId)
                            .withString("cover", coverPath)
                            .withString("video", videoPath)
                            .navigation();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R2.id.back_btn, R2.id.back, R2.id.shoot_btn})
    public void onClick(View view) {
        // The click is reported for tracking before being dispatched by view id.
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.back_btn || i == R.id.back) {
            finish();
        } else if (i == R.id.shoot_btn) {
            // Position 0 of the dialog is recording and position 1 is a local video, matching the
            // switch below.
            new SingleChoiceDialog.Builder(this)
                    .setTitleWithColor("提示", R.color.global_black_lv2)
                    .addItemsArray(new String[]{"拍摄", "本地视频"})
                    .setTextColor(R.color.global_base)
                    .setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                        @Override
                        public void onItemSelected(String itemName, int position) {
                            switch (position) {
                                case 0:
                                    // Recording goes on only when storage, camera and audio are
                                    // all granted, then only for a logged-in user.
                                    // StringUtils.useShoot2 picks which of two shoot routes opens,
                                    // and both receive the current coverPath and videoPath, which
                                    // are null unless a video was picked earlier.
                                    XXPermissions.with(SchoolVlogThemeDetailActivity.this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                                    @Override
                                                    public void onLoginResult(boolean isLogin) {
                                                        if (isLogin) {
                                                            if (StringUtils.useShoot2()) {
                                                                ARouter.getInstance().build("/school/shoot2")
                                                                        .withString("cover", coverPath)
                                                                        .withString("video", videoPath)
                                                                        .withInt("tagId",tagId)
                                                                        .navigation();
                                                            } else {
                                                                ARouter.getInstance().build("/school/shoot")
                                                                        .withString("cover", coverPath)
                                                                        .withString("video", videoPath)
                                                                        .withInt("tagId",tagId)
                                                                        .navigation();
                                                            }
                                                        } else {
                                                            // A user who is not logged in gets a toast and is
                                                            // sent to the login screen with a delay of 0.
                                                            showToast("尚未登录或登录已失效！");
                                                            RouterManager.navigateToLoginDelayed(SchoolVlogThemeDetailActivity.this, 0);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String message) {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                    // A local pick asks for storage permission, then checks login
                                    // before opening the gallery through openPictureSelector.
                                    XXPermissions.with(SchoolVlogThemeDetailActivity.this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                                @Override
                                                public void onLoginResult(boolean isLogin) {
                                                    if (isLogin) {
                                                        openPictureSelector();
                                                    } else {
                                                        showToast("尚未登录或登录已失效！");
                                                        RouterManager.navigateToLoginDelayed(SchoolVlogThemeDetailActivity.this, 0);
                                                    }
                                                }

                                                @Override
                                                public void onError(String message) {

                                                }
                                            });
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .show();

        }
    }
}
