/*
 * Lets a user compose a circle post with text, up to nine images or one video, topic tags and an
 * optional location, then uploads the media and publishes it. initViews reads the circle type and
 * id from the intent, builds the views and asks AddCirclePresenter for site info and an upload
 * token. The presenter answers through the AddCircleView callbacks (showSiteInfo, showUpToken,
 * showTags, showTopicPosted and the error methods), which fill shared fields such as
 * publishStatus, upTokenBean and tagList. Submitting validates the draft, uploads media through
 * QiniuUpload when there is any, then has the presenter publish with the returned beans. mediaList
 * is kept ending with a sentinel add-button entry, so its real images are indices 0 to size-2.
 */
package com.elledor.webtv.module_circle.circle.add;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.common.CircleUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 添加圈子
 */
@Route(path = "/circle/add")
public class AddCircleActivity extends BaseActivity implements AddCircleContract.AddCircleView {
    /**
     * Request codes that route picker results in onActivityResult: images go to mediaList, a video
     * goes to the cover and video fields.
     */
    public static final int IMAGE_REQUEST_CODE = 188;
    public static final int VIDEO_REQUEST_CODE = 191;
    @BindView(R2.id.add_circle_content)
    EditText mAddCircleContent;
    @BindView(R2.id.add_circle_image)
    RecyclerView mAddCircleImage;
    @BindView(R2.id.add_video_layout)
    LinearLayout mAddVideoLayout;
    @BindView(R2.id.video_image)
    ImageView mVideoCover;
    @BindView(R2.id.video_cover_layout)
    FrameLayout mVideoYu;
    @BindView(R2.id.add_circle_tags)
    TagFlowLayout mCircleTags;
    @BindView(R2.id.add_circle_location)
    TextView mAddCircleLocation;
    @BindView(R2.id.tag_list)
    LinearLayout taglistLayout;
    //图片列表
    private RecyclerViewAdatper mediaAdapter;
    /**
     * Picked images followed by the addButtonMedia sentinel, so a size of 1 means no image has
     * been chosen yet.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private List<CircleHomeBean.TagList> tagList;
    /**
     * Comma-separated tag ids sent with the post, e.g. selected tags 3 and 7 give "3,7,"; for
     * types 5 and 6 it is seeded with circleId in setupViews.
     */
    private StringBuffer tagIds;
    /**
     * Local PNG frame written by saveVideoCover; shown in the preview and uploaded as the video
     * cover.
     */
    private String videoCoverPath;
    /**
     * Local path handed to uploadVideo; submitCircle copies videoUrl into it just before upload.
     */
    private String videoPath;
    /**
     * Stays null until showUpToken; both upload methods read its token and prefix, so submit asks
     * for a token first when it is missing.
     */
    private UpTokenBean upTokenBean;
    /**
     * Sentinel entry whose path is "1"; the list and adapter detect it with endsWith("1") and draw
     * it as the add icon.
     */
    private LocalMedia addButtonMedia;
    private AddCirclePresenter presenter;
    @BindView(R2.id.content_num)
    TextView contentNum;
    //圈子类型
    int circleType = 0;
    String circleId;
    //位置
    String locationText = "";
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption locationOption = null;
    //该站点发布贴子状态，0为未获取，1为需审核
    private int publishStatus;
    //发帖视频地址
    private String videoUrl;
    int uploadState = 0;

    /**
     * Passes mediaList as the current selection so earlier picks stay checked; callers remove the
     * sentinel first so it is not offered as a picked image.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(2)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(mediaList)
                .minimumCompressSize(100)
                .forResult(IMAGE_REQUEST_CODE);
    }

    private void openVideoPicker() {
        // Limit in seconds for both the chosen clip and camera recording: 15 by default, 120 when
        // the site id is 176 and 180 when it is 148.
        int videoDuration = 15;
        if (CommonUtils.getInstance().getSiteId() == 176) {
            videoDuration = 120;
        } else if (CommonUtils.getInstance().getSiteId() == 148) {
            videoDuration = 180;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .previewVideo(true)
                .maxSelectNum(1)
                .selectionMode(1)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .videoMaxSecond(videoDuration)
                .videoMinSecond(2)
                .videoQuality(1)
                .recordVideoSecond(videoDuration)
                .forResult(VIDEO_REQUEST_CODE);
    }

    /**
     * Emptying videoUrl makes submitCircle and showTopicPosted treat a video-type post as having
     * no video.
     */
    private void clearVideo() {
        videoCoverPath = "";
        videoPath = "";
        videoUrl = "";
        mVideoYu.setVisibility(View.GONE);
    }

    /**
     * Guards run in order (user check for site 217, site info loaded, non-empty draft) before the
     * branch on circle type picks text-only publish or an upload.
     */
    private void submitCircle() {
        //判断用户是否通过审核，该站点未通过时无法发贴
        if (!CommonUtils.getInstance().getUserCheck().equals("1") && CommonUtils.getInstance().getSiteId() == 217) {
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
            return;
        }

        if (publishStatus == 0) {
            Toasty.normal(AddCircleActivity.this, "服务器连接失败！").show();
            return;
        }

        String content = mAddCircleContent.getText().toString();
        //文本，图片均为空且该站点视频为空检测
        if (StringUtils.isEmpty(content) && mediaList.size() == 1) {
            if (StringUtils.isEmpty(videoUrl)) {
                showToastWithDuration("不能发布空内容", 2);
                return;
            }
        }

        // tagIds is rebuilt from the selection on each submit. For types 5 and 6 it keeps
        // circleId from setupViews.
        if (circleType != 5 && circleType != 6) {
            tagIds.setLength(0);
        }
        for (Integer pos : mCircleTags.getSelectedList()) {
            // pos is an index into the tag adapter, which was built from tagList in showTags, so
            // the two lists line up.
            int id = tagList.get(pos).getId();
            tagIds.append(id).append(",");
        }
        // Types 2, 4 and 6 are the video types; without a picked video the post goes out as text
        // with type 1.
        if (circleType == 2
                || circleType == 4
                || circleType == 6
        ) {
            if (StringUtils.isEmpty(videoUrl)) {
                showGlobalLoadingDialogWithMessage("发布中..");
                presenter.createTopic(content, tagIds, locationText, 1);
            } else {
                showGlobalLoadingDialogWithMessage("发布中..");
                // The picker's local path becomes the upload source only at submit time, so a
                // video cleared by clearVideo is not uploaded.
                videoPath = videoUrl;
                // With no token yet, getToken(true) makes showUpToken start uploadVideo itself
                // once the token arrives, so this call ends here.
                if (upTokenBean == null) {
                    presenter.getToken(true);
                    return;
                }
                uploadVideo();
            }

        } else {
            // No real images: publish straight away with type 1 and skip the image upload.
            if (mediaList.size() == 1) {
                showGlobalLoadingDialogWithMessage("发布中..");
                presenter.createTopic(content, tagIds, locationText, 1);
            } else {
                // The progress dialog opened here is fed by onProgress in uploadImages and closed
                // by dismissLoadingDialogs in the result callbacks.
                showUploadDialog("uploadImage");
                if (upTokenBean == null) {
                    presenter.getToken(true);
                    return;
                }
                uploadImages();
            }
        }
    }

    /**
     * Opens the player route with the local video path and its generated cover.
     */
    private void playVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("IntentKey_VideoUrl", videoUrl);
        bundle.putString("IntentKey_VideoCover", videoCoverPath);
        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; the presenter is built by hand in initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_add_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the location client only if startLocation created one.
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The presenter has to exist before setupViews, because setupViews calls presenter.loadTags
     * for tag-bearing types.
     */
    @Override
    protected void initViews() {
        presenter = new AddCirclePresenter(this);
        circleType = getIntent().getIntExtra("type", 0);
        circleId = getIntent().getStringExtra("id");
        //初始化界面组件
        setupViews();

        //获取站点
        presenter.loadSiteInfo(false);

        // Fetches the upload token ahead of time with auto-upload off, so a later submit can
        // usually upload at once.
        presenter.getToken(false);
    }

    @Override
    public void showError(String error) {
        dismissLoadingDialogs();
        showToastWithDuration(error, 2);
    }

    /**
     * When posts need review (publishStatus 1) only a toast is shown; otherwise a local copy of
     * the post is built, added to the "circle_local" list in Hawk and posted on the event bus.
     * type defaults to 2 for images; e.g. three images leave mediaList at size 4, the loop adds
     * three pics and type stays 2; text only (size 1) gives 1; a video post gives 3. Afterwards
     * coins are requested when the integral switch is "1", and showCoin or showCoinError then
     * finishes the screen.
     */
    @Override
    public void showTopicPosted(int topicId) {
        dismissLoadingDialogs();
        int type = 2;
        if (publishStatus == 1) {
            showToastWithDuration("发布成功,等待审核！", 2);
        } else {
            showToastWithDuration("发布成功", 2);
            List<CircleHomeBean.PicList> pics = new ArrayList<>();
            if ((circleType == 2
                    || circleType == 4
                    || circleType == 6) && StringUtils.isNotEmpty(videoUrl)) {
                type = 3;
            } else {
                if (mediaList.size() == 1) {
                    type = 1;
                } else if (mediaList.size() != 0) {
                    // Stops before the last entry to leave out the add-button sentinel.
                    for (int i = 0; i < mediaList.size() - 1; i++) {
                        pics.add(new CircleHomeBean.PicList(mediaList.get(i).getCompressPath(), mediaList.get(i).getCompressPath()));
                    }
                }
            }

            List<CircleHomeBean.TagList> tagLists = new ArrayList<>();
            for (Integer pos : mCircleTags.getSelectedList()) {
                tagLists.add(new CircleHomeBean.TagList(tagList.get(pos).getName(), tagList.get(pos).getId()));
            }
            String nickName = CommonUtils.getInstance().getNickName();

            String userName = CommonUtils.getInstance().getUserName();

            String headIcon = CommonUtils.getInstance().getHeadicon();
            CircleHomeBean circleHomeBean = new CircleHomeBean(true, false, false, null, null, 0, type, mAddCircleContent.getText().toString(), videoCoverPath, DateUtils.getNowDateTime(), CommonUtils.getInstance().getSiteId(), locationText, topicId, 1, videoPath, 0, 0, pics, null, new CircleHomeBean.User(nickName, headIcon, userName, false), null, null, tagLists);
            List<CircleHomeBean> circleHomeBeans;
            // Appends to the stored list instead of overwriting it, so several unsynced local
            // posts can build up.
            if (Hawk.contains("circle_local")) {
                circleHomeBeans = Hawk.get("circle_local");
            } else {
                circleHomeBeans = new ArrayList<>();
            }
            circleHomeBeans.add(circleHomeBean);
            Hawk.put("circle_local", circleHomeBeans);
            BusFactory.getBus().post(new Event.circleLocalAdd(circleHomeBean));
        }
        String userName = CommonUtils.getInstance().getUserName();
        //获取金币设置
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            presenter.gainCoin(userName);
        } else {
            finish();
        }
    }

    /**
     * Stores the tag list that submitCircle and showTopicPosted index by selected position, then,
     * when an id came in the intent, preselects the tag with that id; circleId must be numeric
     * here for Integer.parseInt.
     */
    @Override
    public void showTags(List<CircleHomeBean.TagList> tagLists) {
        dismissLoadingDialogs();
        tagList = tagLists;
        mCircleTags.setAdapter(new TagAdapter<CircleHomeBean.TagList>(tagLists) {
            @Override
            public View getView(FlowLayout parent, int position, CircleHomeBean.TagList h) {
                TextView tag = (TextView) LayoutInflater.from(AddCircleActivity.this).inflate(R.layout.circle_item_add_circle_tag, mCircleTags, false);
                tag.setText("#" + h.getName() + "#");
                return tag;
            }
        });
        if (StringUtils.isNotEmpty(circleId)) {
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).getId() == Integer.parseInt(circleId)) {
                    mCircleTags.getAdapter().setSelectedList(i);
                }
            }
        }

    }

    @Override
    public void showTagError() {
        dismissLoadingDialogs();
        showToastWithDuration("获取标签失败", 2);
    }

    /**
     * isAutoUpload is true only when submitCircle requested the token, in which case the upload it
     * skipped starts now, chosen by the same video-type test.
     */
    @Override
    public void showUpToken(UpTokenBean upTokenBean, boolean isAutoUpload) {
        this.upTokenBean = upTokenBean;
        if (isAutoUpload) {
            if (circleType == 2
                    || circleType == 4
                    || circleType == 6) {
                uploadVideo();
            } else {
                uploadImages();
            }
        }
    }

    @Override
    public void showUpTokenError() {
        dismissLoadingDialogs();
        showToastWithDuration("获取上传信息失败", 2);
    }

    /**
     * Grabs a frame with MediaMetadataRetriever, writes it as a PNG with a random UUID name under
     * external storage plus CircleUtils.pictureUrl, stores the path in videoCoverPath and loads it
     * into the preview; a missing file or a failed write only shows a toast.
     */
    public void saveVideoCover(String videoPath) {
        //判断文件是否存在
        if (new File(videoPath).exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            //获取视频帧图像的Bitmap
            Bitmap bitmap = retriever.getFrameAtTime();
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //保存地址位置
            String storeDir = Environment.getExternalStorageDirectory().getPath() + CircleUtils.pictureUrl;
            File appDir = new File(storeDir);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = UUID.randomUUID().toString() + ".png";
            videoCoverPath = Environment.getExternalStorageDirectory().getPath() + CircleUtils.pictureUrl + File.separator + fileName;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(videoCoverPath);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                Glide.with(AddCircleActivity.this).load(videoCoverPath).into(mVideoCover);
            } catch (Exception e) {
                e.printStackTrace();
                showToastWithDuration("生成封面图失败", 2);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToastWithDuration("视频路径不存在", 2);
        }
    }

    @Override
    public void showCoin(CoinBean coinBean) {
        Toasty.normal(this, "发布帖子，获得" + coinBean.getCoin() + "金币！").show();
        finish();
    }

    @Override
    public void showCoinError(String error) {
        finish();
    }

    /**
     * isAutoPublish is true when the submit button found publishStatus still 0; in that case
     * publishing continues here with the new status.
     */
    @Override
    public void showSiteInfo(int status, boolean isAutoPublish) {
        publishStatus = status;
        if (isAutoPublish) {
            submitCircle();
        }
    }

    /**
     * Adds the sentinel so the grid starts with just the add icon, sets up a 3-column image grid
     * and the character counter, and either seeds tagIds from circleId or loads the tag list.
     */
    private void setupViews() {
        tagIds = new StringBuffer();
        // Types 1, 3 and 5 show the image grid; every other type, including the default 0, shows
        // the video area.
        if (circleType == 1
                || circleType == 3
                || circleType == 5) {
            mAddCircleImage.setVisibility(View.VISIBLE);
            mAddVideoLayout.setVisibility(View.GONE);
        } else {
            mAddVideoLayout.setVisibility(View.VISIBLE);
            mAddCircleImage.setVisibility(View.GONE);
        }

        addButtonMedia = new LocalMedia();
        addButtonMedia.setPath("1");
        mediaList.add(addButtonMedia);
        //初始化图片列表
        mAddCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAddCircleImage.setItemAnimator(new DefaultItemAnimator());
        mAddCircleImage.setAdapter(mediaAdapter = new RecyclerViewAdatper());

        mAddCircleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the "n/500" counter shown under the text; nothing here trims the
                // text.
                contentNum.setText(s.length() + "/500");
            }
        });
        //标签嵌入
        if (circleType == 5 || circleType == 6) {
            taglistLayout.setVisibility(View.GONE);
            mCircleTags.setVisibility(View.GONE);
            tagIds.append(circleId);
        } else {
            taglistLayout.setVisibility(View.VISIBLE);
            mCircleTags.setVisibility(View.VISIBLE);
            // Closed by showTags or showTagError when the presenter answers.
            showGlobalLoadingDialog();
            presenter.loadTags();
        }

    }

    /**
     * Sets battery-saving mode with address lookup, a 15000 ms HTTP timeout and a 2000 ms
     * interval, and reuses an existing client; the listener stops the client after its first
     * callback, so each tap gets one fix.
     */
    private void startLocation() {
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(15000);
        locationOption.setInterval(2000);
        //初始化定位
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        mAddCircleLocation.setText("定位中...");
        locationClient.startLocation();
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //解析定位结果
                    locationText = location.getDistrict() + location.getStreet() + location.getStreetNum() + location.getAoiName() + location.getBuildingId();
                    mAddCircleLocation.setText(locationText);
                } else {
                    mAddCircleLocation.setText("定位失败!");
                }
            }
            // Stops after any callback, successful or not, so the 2-second interval does not keep
            // updates running.
            locationClient.stopLocation();
        }
    };

    /**
     * Grid cell; tapping the last position opens the picker, tapping any other position opens the
     * image browser at that position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        public ImageView imageView;
        public ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.content_img);
            deleteView = itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    // Restores the sentinel if an earlier tap removed it and the picker was not
                    // used, e.g. when the permission dialog was cancelled, so the last-position
                    // test below still finds the add button.
                    if (mediaList.size() == 0 || !mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
                        mediaList.add(addButtonMedia);
                    }
                    if (getLayoutPosition() == mediaList.size() - 1) {
                        // The sentinel is removed before opening the picker so the selection
                        // passed to it holds only real images; onActivityResult appends it again.
                        mediaList.remove(mediaList.size() - 1);
                        if (MPermissionUtils.checkPermissions(AddCircleActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            openImagePicker();
                        } else {
                            new AlertDialog.Builder(AddCircleActivity.this)
                                    .setTitle("提示信息")
                                    .setMessage("选择图片、拍摄图片需要用户分别授权文件读取权限和相机权限")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openImagePicker();
                                        }
                                    }).show();
                        }
                    } else {
                        // Lists paths of the real images only, so the browser's indices match grid
                        // positions.
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < mediaList.size() - 1; i++) {
                            paths.add(mediaList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(outerActivity(), v, getLayoutPosition(), paths);
                    }
                }
            });
        }

        final AddCircleActivity outerActivity() {
            return AddCircleActivity.this;
        }

    }


    /**
     * Binds mediaList one entry per cell: the sentinel, or a real entry that happens to be in the
     * last slot, is drawn as the add icon; every other entry shows its compressed image and a
     * delete button.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {
        RecyclerViewAdatper() {
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (mediaList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.icon_add_iamge);
                holder.imageView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The delete button remembers its bind position; the full refresh after a delete
                // rebinds every cell, so the tags stay in step with the list.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // Makes sure the sentinel is present before removing, so the grid still
                        // ends with the add icon after a delete.
                        if (!mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
                            mediaList.add(addButtonMedia);
                        }
                        int p = (int) v.getTag();
                        mediaList.remove(p);
                        mediaAdapter.notifyDataSetChanged();
                    }
                });
                if (position == mediaList.size() - 1) {
                    holder.imageView.setImageResource(R.drawable.icon_add_iamge);
                    holder.imageView.setOnTouchListener(null);
                } else {
                    Glide.with(AddCircleActivity.this).load(mediaList.get(position).getCompressPath()).into(holder.imageView);
                    holder.imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On touch down the sentinel is restored before the cell's click
                            // handler checks positions; returning false lets the click go ahead.
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                if (!mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
                                    mediaList.add(addButtonMedia);
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.circle_item_content_img_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }

    }

    /**
     * Builds one type-2 bean per real image, with index i keeping the picked order and the
     * sentinel left out, and uploads them with the stored token; on success
     * presenter.publishWithUrls publishes with type 2 and the uploaded beans.
     */
    private void uploadImages() {
        String content = mAddCircleContent.getText().toString();
        List<UploadBean> beanList = new ArrayList<>();
        if (mediaList.size() != 0) {
            for (int i = 0; i < mediaList.size() - 1; i++) {
                LocalMedia media = mediaList.get(i);
                UploadBean uploadBean = new UploadBean();
                //类型为图片
                uploadBean.setType(2);
                uploadBean.setPath(media.getCompressPath());
                //上传图片位置标记
                uploadBean.setPostion(0);
                uploadBean.setIndex(i);
                beanList.add(uploadBean);
            }
        }

        QiniuUpload.getInstance().uploadBeans(beanList, upTokenBean.getUptoken(), upTokenBean.getPrefix(), new UploadResultListener() {
            @Override
            public void onError() {
                dismissLoadingDialogs();
                showToastWithDuration("上传图片出错", 2);
            }

            @Override
            public void onSuccess(List<UploadBean> beans) {
                presenter.publishWithUrls(content, tagIds.toString(), locationText, 2, beans);
            }

            @Override
            public void onProgress(double progress) {
                setUploadProgress((int) progress);
            }
        });
    }

    /**
     * Uploads two beans, the video as type 3 and its cover as type 4, both at position 0, then
     * publishes with type 3 through presenter.publishWithVideo.
     */
    private void uploadVideo() {
        String content = mAddCircleContent.getText().toString();
        List<UploadBean> uploadBeans = new ArrayList<>();
        UploadBean videoBean = new UploadBean();
        //类型为视频
        videoBean.setType(3);
        videoBean.setPath(videoPath);
        //上传视频位置标记
        videoBean.setPostion(0);
        uploadBeans.add(videoBean);

        UploadBean videoCoverBean = new UploadBean();
        //类型为视频封面图片
        videoCoverBean.setType(4);
        videoCoverBean.setPath(videoCoverPath);
        //上传图片位置标记
        videoCoverBean.setPostion(0);
        uploadBeans.add(videoCoverBean);

        int imageSize = uploadBeans.size();
        QiniuUpload.getInstance().uploadBeans(uploadBeans, upTokenBean.getUptoken(), upTokenBean.getPrefix(), new UploadResultListener() {
            @Override
            public void onError() {
                dismissLoadingDialogs();
                showToastWithDuration("上传图片出错", 2);
            }

            @Override
            public void onSuccess(List<UploadBean> beans) {
                presenter.publishWithVideo(content, tagIds.toString(), locationText, 3, beans);
            }

            @Override
            public void onProgress(double progress) {
                setUploadProgress((int) progress);
            }
        });
    }

    /**
     * One handler for cancel, submit, location, video pick, video delete and video preview, chosen
     * by view id.
     */
    @OnClick({R2.id.video_cover_layout, R2.id.add_circle_cancel, R2.id.add_circle_submit, R2.id.add_video_img, R2.id.video_image_delete, R2.id.add_circle_location})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.add_circle_cancel) {
            finish();
        } else if (viewId == R.id.add_circle_submit) {

            // With no site info yet it reloads with auto-publish on, and showSiteInfo then calls
            // submitCircle; if the reload leaves the status at 0, submitCircle shows the
            // connection-failure toast.
            if (publishStatus == 0) {
                //获取站点是否审核等信息，根据结果调用提交操作
                presenter.loadSiteInfo(true);
            } else {
                submitCircle();
            }
        } else if (viewId == R.id.add_circle_location) {
            //定位获取权限检测
            MPermissionUtils.requestPermissions(AddCircleActivity.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            startLocation();
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(AddCircleActivity.this);
                        }
                    });

        } else if (viewId == R.id.video_image_delete) {
            clearVideo();
        } else if (viewId == R.id.add_video_img) {
            // Confirming the explanation dialog still opens the picker, which handles the camera
            // and storage permissions on its own.
            if (MPermissionUtils.checkPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openVideoPicker();
            } else {
                new AlertDialog.Builder(AddCircleActivity.this)
                        .setTitle("提示信息")
                        .setMessage("选择视频、拍摄视频需要用户分别授权文件读取权限和相机权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openVideoPicker();
                            }
                        }).show();
            }
        } else if (viewId == R.id.video_cover_layout) {
            playVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A non-empty result replaces the whole list; an empty or missing one keeps the
            // current images. The sentinel is appended in both cases, because the grid click
            // removed it before opening the picker.
            case IMAGE_REQUEST_CODE:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    mediaList.clear();
                    mediaList.addAll(result);
                }
                mediaList.add(addButtonMedia);
                mediaAdapter.notifyDataSetChanged();
                break;
            case VIDEO_REQUEST_CODE:
                List<LocalMedia> videoResult = PictureSelector.obtainMultipleResult(data);
                if (videoResult != null && videoResult.size() > 0) {
                    // This local shadows the field; the cover is made from the path first, and
                    // only then is the field set and the preview shown.
                    String videoUrl = videoResult.get(0).getPath();
                    saveVideoCover(videoUrl);
                    this.videoUrl = videoUrl;
                    mVideoYu.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
