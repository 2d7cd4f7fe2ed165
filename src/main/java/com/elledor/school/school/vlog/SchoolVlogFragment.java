/*
 * Shows school vlogs in a two-column grid, with a strip of up to four themes above it, and is the
 * view for a SchoolVlogPresenter built with this fragment. initView builds adapters over vlogList
 * and themeList, then asks the presenter for themes and the first page of vlogs; showVlogs,
 * showThemes and showLoadError take the replies. Paging keeps the id and boost of the last vlog
 * received, and refresh or retry reset both to 0. The shoot button checks permissions and login,
 * then opens either a recording route or a video picker. A picked video gets a PNG cover frame and
 * is sent with it to the upload route.
 */
package com.elledor.school.school.vlog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.service.UserService;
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

public class SchoolVlogFragment extends BaseFragment implements SchoolVlogContract.SchoolVlogView {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Created in initView with this fragment as its view; null until then, so reload, refresh and
     * load-more listeners must not fire before initView.
     */
    private SchoolVlogPresenter presenter;
    private CommonAdapter<SchoolVlogBean> vlogAdapter;
    /**
     * Backing list of vlogAdapter, changed in place with clear and addAll so the adapter keeps the
     * same reference; the whole list is also handed to the play screen on item click.
     */
    private List<SchoolVlogBean> vlogList = new ArrayList<>();
    /**
     * Backing list of themeAdapter; item clicks index into it, so it must stay in step with what
     * the adapter shows.
     */
    private List<SchoolThemeBean> themeList = new ArrayList<>();
    @BindView(R2.id.tag_recyclerview)
    RecyclerView tagRecyclerview;
    private CommonAdapter<SchoolThemeBean> themeAdapter;
    /**
     * Paging cursor: the id and boost of the last vlog from the latest showVlogs call, passed back
     * to loadVlogs for the next page. The pair (0, 0) requests the first page.
     */
    private int lastId = 0;
    private int lastBoost = 0;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.back_btn)
    ImageButton backBtn;
    @BindView(R2.id.title_name)
    ImageView title;
    /**
     * Set through newInstance before the views exist; initView reads it to choose the white or
     * dark title background, back icon and title image.
     */
    private boolean whiteTitle;

    /**
     * 跳转视频选择界面
     */
    private void openVideoPicker() {
        // Opens the gallery for a single video lasting 2 to 180 seconds, with the camera entry
        // off; the selection comes back to onActivityResult under VIDEO_REQUEST_CODE.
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
                .forResult(VIDEO_REQUEST_CODE);
    }

    /**
     * Set only by createCoverImage and onActivityResult. Both stay null until a local video has
     * been picked, and the shoot routes receive whatever values they hold at that moment.
     */
    private String coverPath;
    private String videoPath;
    /**
     * The request code onActivityResult checks to recognise the picker result.
     */
    public final static int VIDEO_REQUEST_CODE = 100;//视频请求码

    /**
     * Handles the three clicks wired by the view binding and tells them apart by view id.
     */
    @OnClick({R2.id.more, R2.id.shoot_btn, R2.id.back_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            // Back closes whichever known activity hosts the fragment. Under any other host the
            // click does nothing.
            if (getActivity() instanceof SchoolHomeActivity) {
                ((SchoolHomeActivity) getActivity()).exitActivity();
            } else if (getActivity() instanceof SchoolVlogActivity) {
                ((SchoolVlogActivity) getActivity()).finishPage();
            }
        } else if (id == R.id.more) {
            RouterManager.navigateToPath("/school/vlog_theme_list");
        } else if (id == R.id.shoot_btn) {
            // Two-item dialog: position 0 records a new video and position 1 picks a local one.
            // Any other position falls through the switch without effect.
            new SingleChoiceDialog.Builder(getContext())
                    .setTitleWithColor("提示", R.color.global_black_lv2)
                    .addItemsArray(new String[]{"拍摄", "本地视频"})
                    .setTextColor(R.color.global_base)
                    .setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                        @Override
                        public void onItemSelected(String item, int position) {
                            switch (position) {
                                case 0:
                                    //拍摄视频
                                    XXPermissions.with(getContext())
                                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                                            @Override
                                                            public void onLoginResult(boolean isLogin) {
                                                                if (isLogin) {
                                                                    // StringUtils.useShoot2 chooses between the two
                                                                    // recording routes, and both receive the same cover
                                                                    // and video extras.
                                                                    if (StringUtils.useShoot2()) {
                                                                        ARouter.getInstance().build("/school/shoot2")
                                                                                .withString("cover", coverPath)
                                                                                .withString("video", videoPath)
                                                                                .navigation();
                                                                    } else {
                                                                        ARouter.getInstance().build("/school/shoot")
                                                                                .withString("cover", coverPath)
                                                                                .withString("video", videoPath)
                                                                                .navigation();
                                                                    }
                                                                } else {
                                                                    // With no valid login the user sees a toast and is
                                                                    // sent to the login screen with delay 0.
                                                                    showToastWithDuration("尚未登录或登录已失效！", 4);
                                                                    RouterManager.navigateToLoginDelayed(getActivity(), 0);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(String msg) {

                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                    break;
                                case 1:
                                    //选择本地视频
                                    XXPermissions.with(getContext())
                                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                                            @Override
                                                            public void onLoginResult(boolean isLogin) {
                                                                if (isLogin) {
                                                                    openVideoPicker();
                                                                } else {
                                                                    showToastWithDuration("尚未登录或登录已失效！", 4);
                                                                    RouterManager.navigateToLoginDelayed(getActivity(), 0);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(String msg) {

                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // The loading mask stays up until the first showVlogs or showLoadError call replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolVlogPresenter(this);
        if (whiteTitle) {
            titleLayout.setBackgroundResource(R.drawable.school_title_bg);
            backBtn.setImageResource(R.drawable.btn_white_back_default);
            title.setImageResource(R.drawable.school_vlog_title_white);
        } else {
            titleLayout.setBackgroundResource(R.color.white);
            backBtn.setImageResource(R.drawable.btn_back_default);
            title.setImageResource(R.drawable.school_vlog_title_dark);
        }
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        tagRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Theme cells show the name wrapped in # marks, so a theme named "Campus" reads
        // "#Campus#". A cover that fails to load falls back to the default large cover.
        tagRecyclerview.setAdapter(themeAdapter = new CommonAdapter<SchoolThemeBean>(getContext(), R.layout.item_school_vlog_home_tag, themeList) {

            @Override
            protected void convert(ViewHolder holder, SchoolThemeBean bean, int position) {
                holder.setText(R.id.title, "#" + bean.getName() + "#");
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(SchoolVlogFragment.this)
                        .load(bean.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default))
                        .into(cover);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Each vlog bean must carry an author, because its nickname and logo are read without a
        // null check. The tag is the only optional part.
        recyclerView.setAdapter(vlogAdapter = new CommonAdapter<SchoolVlogBean>(getContext(), R.layout.item_school_vlog_home, vlogList) {

            @Override
            protected void convert(ViewHolder holder, SchoolVlogBean bean, int position) {
                holder.setText(R.id.nickName, bean.getAuthor().getNickName());
                // The tag is optional; without one the tag view is left empty.
                if (bean.getTag() != null) {
                    holder.setText(R.id.tagName, "#" + bean.getTag().getName() + "#");
                } else {
                    holder.setText(R.id.tagName, "");
                }
                holder.setText(R.id.description, bean.getInfo());
                RoundedImageView cover = holder.getView(R.id.cover);
                RoundedImageView headCover = holder.getView(R.id.head_cover);
                Glide.with(SchoolVlogFragment.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default))
                        .into(cover);
                Glide.with(SchoolVlogFragment.this)
                        .load(bean.getAuthor().getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default))
                        .into(headCover);
            }
        });
        // Both requests start with the cursor fields, which are 0 and 0 on a new fragment, so the
        // first page is requested.
        presenter.loadThemes();
        presenter.loadVlogs(lastId, lastBoost);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets its layout parameters from whatever
        // container later holds it.
        return inflater.inflate(R.layout.fragment_school_vlog_home, null);
    }

    @Override
    public void showLoadError(String error, boolean isLoadMore) {
        // Errors with isLoadMore set only end the load-more spinner; the list and mask stay as they are.
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            // For a first load or refresh, lost connectivity takes precedence over the message
            // text. Otherwise a message containing "暂无" gets the empty-content image and any other
            // message gets the error image. The message must be non-null here, since contains is
            // called on it.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (error.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(error);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(error);
                }
            }
        }
    }

    @Override
    public void showVlogs(List<SchoolVlogBean> vlogs, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // The reply must hold at least one vlog, because the cursor comes from its last element.
        // If that element has id 57 and boost 3, the next load-more calls loadVlogs(57, 3).
        lastId = vlogs.get(vlogs.size() - 1).getId();
        lastBoost = vlogs.get(vlogs.size() - 1).getBoost();
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A first load or refresh replaces the list, while a load-more reply is appended to
            // it.
            vlogList.clear();
        }
        vlogList.addAll(vlogs);
        vlogAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // A tap passes the whole current vlogList, serialized in a Bundle, together with the
        // tapped position, so the play screen can page through the same items.
        vlogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) vlogList);
                ARouter.getInstance().build("/school/vlog_play")
                        .withBundle("list", bundle)
                        .withInt("position", i)
                        .navigation();
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });
        themeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                // The position indexes themeList directly, which holds because themeAdapter was
                // built over that same list.
                ARouter.getInstance().build("/school/vlog_theme_detail")
                        .withInt("tagId", themeList.get(i).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry and pull-to-refresh both reload the themes and restart from the first page.
                loadMask.setReloadButtonText("加载中...");
                // Resetting the cursor to (0, 0) makes the reload fetch the first page, which
                // showVlogs then treats as a replacement because isLoadMore is false.
                lastId = 0;
                lastBoost = 0;
                presenter.loadThemes();
                presenter.loadVlogs(lastId, lastBoost);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                lastId = 0;
                lastBoost = 0;
                presenter.loadThemes();
                presenter.loadVlogs(lastId, lastBoost);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the current cursor, so it continues after the last vlog already
                // shown.
                presenter.loadVlogs(lastId, lastBoost);
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showThemes(List<SchoolThemeBean> themes) {
        // A null or empty reply keeps the themes already shown. Otherwise the strip is capped at
        // four: 3 themes show all 3, 4 show 4, and 7 show the first 4.
        if (themes != null && themes.size() > 0) {
            themeList.clear();
            if (themes.size() < 5) {
                themeList.addAll(themes);
            } else {
                for (int i = 0; i < 4; i++) {
                    themeList.add(themes.get(i));
                }
            }
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, and only the first selected item is used.
        if (requestCode == VIDEO_REQUEST_CODE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                String path = selectList.get(0).getPath();
                // Order matters here: createCoverImage sets coverPath, which is read right after
                // it for the upload route.
                createCoverImage(path);
                videoPath = path;
                ARouter.getInstance().build("/school/vlog_upload")
                        .withString("cover", coverPath)
                        .withString("video", videoPath)
                        .navigation();

            }
        }
    }

    /**
     * Grabs a frame from the video with MediaMetadataRetriever and writes it as a PNG under
     * external storage plus PathConfigConstant.pictureDir. A missing file only shows a toast and
     * leaves coverPath as it was.
     */
    public void createCoverImage(String videoPath) {
        File file = new File(videoPath);
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            // With no time argument the retriever returns a frame of its own choosing; it is
            // released right after, since only the bitmap is needed.
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dir = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs(); //新建文件夹
            }
            // A random UUID name gives every call a new file. coverPath is assigned before the
            // write, so it holds the path even when writing fails.
            String coverName = UUID.randomUUID().toString() + ".png";
            coverPath = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir + File.separator + coverName;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(coverPath);
                // The quality value has no effect because PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                showToastWithDuration("生成封面图失败", 2);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToastWithDuration("视频路径不存在", 2);
        }
    }

    /**
     * The title flag is set directly on the new instance, and initView applies it later.
     */
    public static SchoolVlogFragment newInstance(boolean whiteTitle) {
        SchoolVlogFragment fragment = new SchoolVlogFragment();
        fragment.setWhiteTitle(whiteTitle);
        return fragment;
    }

    public void setWhiteTitle(boolean whiteTitle) {
        this.whiteTitle = whiteTitle;
    }
}
