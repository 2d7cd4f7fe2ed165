/*
 * Builds and publishes a "circle" post made of text, selected tags, an optional located address
 * and either a grid of up to nine images or one short video, depending on the integer "type"
 * extra. On creation the activity asks AddCirclePresenter for the review setting, an upload token
 * and the tag list, and the presenter answers through the AddCircleView callbacks below. On
 * submit, checkData validates the input and builds the tag id string, then either posts the text
 * directly or uploads media through QiniuUpload first and lets the presenter combine the uploaded
 * results into the post. The state shared across these steps is selectedList, which always ends
 * with a placeholder "add" entry, the cached mUpToken and checkType. After a successful post a
 * local copy may be stored in Hawk and announced on the event bus, and the activity finishes only
 * once the coin request returns.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Route("circle_add")
public class AddCircleActivity extends BaseActivity implements AddCircleContract.AddCircleView {
    /**
     * Request codes handed to PictureSelector.forResult; onActivityResult tells the image picker
     * and the video picker apart by these values.
     */
    public static final int CHOOSE_REQUEST = 188;
    public static final int CHOOSE_VIDEO = 191;
    @BindView(R.id.taglist_layout) LinearLayout taglistLayout;
    @BindView(R.id.add_circle_tags) TagFlowLayout mCircleTags;
    @BindView(R.id.add_circle_image) RecyclerView mAddCircleImage;
    @BindView(R.id.add_circle_content) EditText mAddCircleContent;
    @BindView(R.id.add_circle_content_num) TextView contentNum;
    /**
     * Tags returned by the presenter; TagFlowLayout reports selections as indices into this list,
     * so checkData and postSuccess depend on getTagSuccess having filled it.
     */
    private List<CircleHomeBean.TagList> mTagsData;
    private RecyclerViewAdatper mImageAdapter;
    /**
     * Real picked images followed by the placeholder addMde as the last element, so a size of 1
     * means no images; two images give [img, img, addMde], size 3.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Placeholder entry whose path is "1"; the adapter and click handlers recognise it by checking
     * whether a path ends with "1".
     */
    private LocalMedia addMde;
    @BindView(R.id.add_circle_location)
    TextView mAddCircleLocation;
    /**
     * Address text filled in by mLocationListener and sent with the post; it stays empty when
     * location was never requested or failed.
     */
    String postionStr = "";
    /**
     * Mode from the intent: 1 or 3 shows the image grid, any other value shows the video picker,
     * and 2 or 4 are treated as video posts during submit and in postSuccess.
     */
    private int mType;
    private AddCirclePresenter mPresenter;
    private UpTokenBean mUpToken;
    @BindView(R.id.add_video_layout)
    LinearLayout mAddVideoLayout;
    @BindView(R.id.video_cover_img)
    ImageView mVideoCover;
    @BindView(R.id.video_cover_layout)
    FrameLayout mVideoYu;
    /**
     * Review setting from the presenter; 0 means it is not known yet, so submit refetches it, and
     * 1 makes postSuccess show the awaiting-review message instead of storing a local copy.
     */
    private int checkType;
    /**
     * mLocalVideo is the picked file, mVideoPath the file actually uploaded (compressed output, or
     * the picked file if already compressed), and mVideoCoverPath the PNG cover extracted from it.
     */
    private String mLocalVideo;
    private String mVideoPath;
    private String mVideoCoverPath;
    private String tagId;
    private StringBuffer tagIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.bind(this);
        mPresenter = new AddCirclePresenter(this);
        // The light-status-bar flag needs API 23, so the white bar with dark icons is applied only
        // there.
        if (Build.VERSION.SDK_INT >= 23) { //设置状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mType = getIntent().getIntExtra("type", 0);
        // Optional tag id used to preselect a tag; getTagSuccess parses it with Integer.parseInt,
        // so it must be numeric when present.
        tagId = getIntent().getStringExtra("id");
        initView();
        // Both calls only prefetch: with false, setCheckType merely stores the value, and the
        // token is cached for a later upload.
        mPresenter.getCheckType(false);
        mPresenter.getToken();
    }

    private void initView() {
        tagIds = new StringBuffer();
        //根据类型显示上传图片还是视频
        if (mType == 1 || mType == 3) {
            mAddCircleImage.setVisibility(View.VISIBLE);
        } else {
            mAddVideoLayout.setVisibility(View.VISIBLE);
        }
        // Seeds the list with the placeholder so the grid starts with a single "add" tile.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        mAddCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAddCircleImage.setItemAnimator(new DefaultItemAnimator());
        mAddCircleImage.setAdapter(mImageAdapter = new RecyclerViewAdatper());
        mAddCircleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed after each edit, e.g. 42 characters show "42/500".
                contentNum.setText(s.length() + "/500");
            }
        });
        // The loading dialog stays up until getTagSuccess or getTagError dismisses it.
        showSimpleLoading();
        mPresenter.getTagList();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            handleView = itemView.findViewById(R.id.content_img);
            deleteView = itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the placeholder back at the end if a previous step removed it, so that
                    // the last position is again the add tile before the tap is interpreted.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    // A tap on the last cell means "add": the placeholder is removed so that
                    // selectionMedia in chooseImage receives only real images, and
                    // onActivityResult appends it again.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        ArrayList<String> datas = new ArrayList<>();
                        // The browser gets only real image paths, so the tapped position matches
                        // the index in datas; with [a, b, +], tapping b opens index 1 of [a, b].
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            datas.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(AddCircleActivity.this, v, getLayoutPosition(), datas);
                    }
                }
            });
        }
    }

    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Placeholder cell: shows the add icon and hides the delete button.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The tag carries this cell's position so the shared delete callback knows which
                // entry to remove.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The placeholder is ensured first and the real entry removed after, so it
                        // stays last; with [a, b, +], deleting position 0 leaves [b, +].
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int position = (int) v.getTag();
                        selectedList.remove(position);
                        mImageAdapter.notifyDataSetChanged();

                    }
                });
                // If the last entry is a real image (placeholder currently missing), that last
                // cell is still drawn as the add tile.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    // Thumbnails use the compressed path produced by the picker's compress option.
                    Glide.with(AddCircleActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On touch-down the placeholder is restored before the click handler
                            // runs; returning false lets the click still be delivered.
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                                    selectedList.add(addMde);
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder, so the grid always has one more cell than there
            // are images.
            return selectedList.size();
        }
    }

    @OnClick({R.id.add_circle_cancel, R.id.add_circle_submit, R.id.add_circle_location, R.id.add_video_img,
            R.id.video_cover_layout, R.id.video_image_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_circle_cancel: // 取消发布
                finish();
                break;
            case R.id.add_circle_submit: // 点击发布
                // If the review setting never arrived, it is fetched again with toPublish true,
                // and setCheckType then calls checkData itself.
                if (checkType == 0) {
                    mPresenter.getCheckType(true);
                } else {
                    checkData();
                }
                break;
            case R.id.add_circle_location: //定位
                // Location is started only after the fine-location permission is granted; a denial
                // shows the settings tips dialog.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                location();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(AddCircleActivity.this);
                            }
                        });
                break;
            case R.id.add_video_img: //选择视频
                chooseVideo();
                break;
            case R.id.video_image_delete: //删除视频
                deleteVideo();
                break;
            case R.id.video_cover_layout: //预览视频
                previewVideo();
                break;
        }
    }

    private void checkData() {
        // Still 0 here means the refetch also failed to produce a value, so publishing stops.
        if (checkType == 0) {
            Toasty.normal(this, "服务器连接失败！").show();
            return;
        }
        String content = mAddCircleContent.getText().toString();
        // Empty means no text, only the placeholder in the image list and no picked video, checked
        // regardless of mode.
        if (StringUtils.isEmpty(content) && selectedList.size() == 1 && StringUtils.isEmpty(mLocalVideo)) {
            showToast("不能发布空内容", 2);
            return;
        }

        // tagIds is a field, so it is cleared before the selected ids are appended; with tags 3
        // and 7 every attempt yields "3,7,".
        tagIds.setLength(0);
        for (Integer integer : mCircleTags.getSelectedList()) {
            Integer id = mTagsData.get(integer).getId(); //标签id
            tagIds.append(id + ",");
        }
        // Video posts go one of three ways: no video posts text only, an already-compressed file
        // uploads directly, otherwise the video is compressed first.
        if (mType == 2 || mType == 4) { //视频
            if (StringUtils.isEmpty(mLocalVideo)) { //没有选择视频，直接上传内容，发布
                showSimpleLoading("发布中..");
                mPresenter.postData(content, tagIds, postionStr, 1);
            } else if (mLocalVideo.contains("qz")) { //已经压缩，直接上传
                showSimpleLoading("发布中..");
                mVideoPath = mLocalVideo;
                // Without a cached token the upload waits for getTokenSuccess, which starts
                // upLoadVideo when toPublish is set.
                if (mUpToken == null) {
                    mPresenter.getToken();
                } else {
                    upLoadVideo();
                }
            } else {//压缩
                // compressVideo continues into the upload itself when compression succeeds.
                compressVideo(mLocalVideo);
            }
        } else { //图文
            // Size 1 means only the placeholder, so the text is posted without any upload.
            if (selectedList.size() == 1) { //没有上传图片
                showSimpleLoading("发布中..");
                mPresenter.postData(content, tagIds, postionStr, 1);
            } else { //有图片
                // The horizontal progress dialog is driven by setPro from the upload's uploadPre
                // callback.
                showHorizontalSimpleLoading("uploadImage");
                if (mUpToken == null) {
                    mPresenter.getToken();
                } else {
                    upLoadImage();
                }
            }

        }
    }

    //定位
    public AMapLocationClient mLocationClient = null;
    /**
     * The client and options are recreated on every location tap; the listener below stops the
     * client after its first callback.
     */
    public AMapLocationClientOption mLocationOption = null;
    private void location() {
        mLocationOption = new AMapLocationClientOption(); //初始化定位参数
        // Battery-saving mode with address lookup, a 15 s network timeout and a 2 s interval;
        // because of the stop in the listener only the first fix is used.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式为低功耗模式
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息
        mLocationOption.setHttpTimeOut(15000);//设置网络请求超时时间
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        mLocationClient = new AMapLocationClient(getApplicationContext()); //初始化定位
        mLocationClient.setLocationOption(mLocationOption); // 设置定位参数
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mAddCircleLocation.setText("定位中...");
        mLocationClient.startLocation(); // 启动定位
    }

    // 定位结果回调
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    AMapLocation loc = aMapLocation;
                    // The address parts are concatenated without separators, e.g. district, street
                    // and number followed by the AOI name and building id.
                    postionStr = loc.getDistrict() + loc.getStreet() + loc.getStreetNum()
                            + loc.getAoiName() + loc.getBuildingId();
                    mAddCircleLocation.setText(postionStr);
                } else {
                    mAddCircleLocation.setText("定位失败!");
                }
            }
            // Stops after the first callback whether it succeeded, failed or delivered null.
            mLocationClient.stopLocation();
        }
    };

    //删除视频
    private void deleteVideo() {
        // Clearing mLocalVideo makes checkData treat the post as having no video.
        mVideoCoverPath = "";
        mVideoPath = "";
        mLocalVideo = "";
        mVideoYu.setVisibility(View.GONE);
    }

    //选择视频
    private void chooseVideo() {
        // Single selection of one video between 2 and 15 seconds, with camera recording also
        // capped at 15 seconds; the result arrives as CHOOSE_VIDEO.
        PictureSelector.create(AddCircleActivity.this)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数
                .previewVideo(true)// 是否可预览视频
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .videoMaxSecond(15)
                .videoMinSecond(2)
                .recordVideoSecond(15)//视频秒数录制
                .videoQuality(1)// 视频录制质量 0 or 1
                .forResult(CHOOSE_VIDEO);//结果回调onActivityResult code
    }

    //选择图片
    private void chooseImage() {
        // Multiple selection of up to nine images; selectionMedia pre-ticks the current images,
        // which is why the placeholder is removed before this call.
        PictureSelector.create(AddCircleActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数
                .maxSelectNum(9)// 最大图片选择数量
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    //预览视频
    private void previewVideo() {
        // The preview plays the picked local file, not the compressed copy, with the extracted
        // cover.
        Bundle bundle = new Bundle();
        bundle.putString("url", mLocalVideo);
        bundle.putString("cover", mVideoCoverPath);
        Router.build("player_work_video").with(bundle).go(this);
    }

    /**
     * 获取视频第一帧画面 Bitmap
     * @param path 本地视频路径
     */
    public void getPicture(String path) {
        // Takes a frame from the video via getFrameAtTime, writes it as a PNG named with a random
        // UUID under gujiao/picture on external storage and points mVideoCoverPath at it; a
        // missing file only shows a toast and leaves the cover path unchanged.
        File file = new File(path);             //判断路径下文件是否存在
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String pathDir = Environment.getExternalStorageDirectory().getPath() + "/gujiao/picture"; //定义生成图片路径
            File picture = new File(pathDir); //输出路径
            if (!picture.exists()) { //判断文件夹是否存在
                picture.mkdirs(); //创建文件夹
            }
            String file1 = UUID.randomUUID().toString() + ".png"; //随机成图片名字
            // Called both when a video is picked and again before compression, so each call
            // creates a new file and the later path replaces the earlier one; compressVideo
            // reloads the cover view after compression.
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/gujiao/picture" + File.separator + file1; //文件路径全部
            Glide.with(this).load(mVideoCoverPath).into(mVideoCover);
            FileOutputStream fos = null;
            try { //写文件
                fos = new FileOutputStream(mVideoCoverPath); //输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); //压缩成png,100%显示效果
                fos.close(); //关闭输出流
            } catch (Exception e) {
                e.printStackTrace();
                showToast("生成封面图失败", 2);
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
            showToast("视频路径不存在", 2);
        }
    }

    /**
     * Uploads the video as type 3 and its cover as type 4 with the cached token and prefix;
     * mUpToken must be non-null here, and on success the presenter assembles the post as type 3.
     */
    private void upLoadVideo() {
        // Content is read when the upload starts, so edits made during the upload are not
        // included.
        String content = mAddCircleContent.getText().toString();
        List<UploadBean> uploadBeans = new ArrayList<>();
        UploadBean videoBean = new UploadBean();
        videoBean.setType(3);
        videoBean.setPath(mVideoPath);
        videoBean.setPostion(0);
        uploadBeans.add(videoBean);
        UploadBean coverBean = new UploadBean();
        coverBean.setType(4);
        coverBean.setPath(mVideoCoverPath);
        coverBean.setPostion(0);
        uploadBeans.add(coverBean);
        int size = uploadBeans.size();
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);
            }

            @Override
            public void uploadSuccess(List<UploadBean> uploadBeanList) {
                mPresenter.combinationVideoData(content, tagIds.toString(), postionStr,3, uploadBeanList);
            }

            @Override
            public void uploadPre(double pre) {
                setPro((int) pre);
            }
        });
    }

    /**
     * Uploads every real image, skipping the trailing placeholder, and records each list index so
     * the presenter can keep the order; success hands the results to combinationData as type 2.
     */
    private void upLoadImage() {
        String content = mAddCircleContent.getText().toString();
        List<UploadBean> uploadBeans = new ArrayList<>();
        if (selectedList.size() == 0) {
        } else {
            for (int i = 0; i < selectedList.size() - 1; i++) {
                LocalMedia localMedia = selectedList.get(i);
                UploadBean bean = new UploadBean();
                bean.setType(2);
                bean.setPath(localMedia.getCompressPath());
                bean.setPostion(0);
                bean.setIndex(i);
                uploadBeans.add(bean);
            }
        }
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);
            }

            @Override
            public void uploadSuccess(List<UploadBean> uploadBeanList) {
                mPresenter.combinationData(content, tagIds.toString(), postionStr,2, uploadBeanList);
            }

            @Override
            public void uploadPre(double pre) {
                setPro((int) pre);
            }
        });
    }

    int mPro = 0;

    /**
     * 压缩视频
     * @param path 路径
     */
    private void compressVideo(String path) {
        // The output goes to a random .mp4 in the external cache directory; the callbacks switch
        // to the UI thread before touching views, and on success the compressed file becomes
        // mVideoPath before the upload starts.
        showLoading("压缩视频中...");
        getPicture(path);
        String out = getExternalCacheDir().getPath() + "/" + UUID.randomUUID().toString() + ".mp4";
        VideoCompress.compressVideo(path, out, new VideoCompressCallBack() {
            @Override
            public void onPre(int progress) {
            }

            @Override
            public void onSuccess() {
                mVideoPath = out;
                runOnUiThread(() -> {
                    Glide.with(AddCircleActivity.this).load(mVideoCoverPath).into(mVideoCover);
                    dismissLoading();
                    showHorizontalSimpleLoading("uploadImage");
                    if (mUpToken == null) {
                        // Without a token, getTokenSuccess(toPublish) calls upLoadVideo for a
                        // video post once the token arrives.
                        mPresenter.getToken();
                    } else {
                        upLoadVideo();
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                    dismissLoading();
                    showToast("压缩失败", 2);
                });
            }
        });
    }

    //获取分类列表成功
    @Override
    public void getTagSuccess(List<CircleHomeBean.TagList> tagList) {
        // Installs the tag adapter and, when an id came with the intent, preselects the matching
        // tag; if several tags match, the last one wins because setSelectedList replaces the
        // selection.
        dismissLoading();
        this.mTagsData = tagList;
        mCircleTags.setAdapter(new TagAdapter<CircleHomeBean.TagList>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, CircleHomeBean.TagList o) {
                TextView tv = (TextView) LayoutInflater.from(AddCircleActivity.this).inflate(R.layout.item_add_circle_tag, mCircleTags, false);
                // Each tag is shown wrapped in "#" on both sides, e.g. "#news#".
                tv.setText("#" + o.getName() + "#");
                return tv;
            }
        });
        if (StringUtils.isNotEmpty(tagId)) {
            for (int i = 0; i < mTagsData.size(); i++) {
                if (mTagsData.get(i).getId() == Integer.parseInt(tagId))
                    mCircleTags.getAdapter().setSelectedList(new int[]{i});
            }
        }
    }

    //获取分类列表失败
    @Override
    public void getTagError() {
        dismissLoading();
        showToast("获取标签失败", 2);
    }

    @Override
    public void postError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    @Override
    public void postSuccess(int id) {
        dismissLoading();
        if (checkType == 1) {
            showToast("发布成功,等待审核！", 2);
        } else {
            showToast("发布成功", 2);
            List<CircleHomeBean.PicList> imgUrl = new ArrayList<>();
            int type = 2;
            if (mType == 2 || mType == 4) { //视频
                type = 3;
            } else {  //有图片
                if (selectedList.size() == 1) {
                    type = 1;
                } else {
                    if (selectedList.size() == 0) {
                    } else {
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            imgUrl.add(new CircleHomeBean.PicList(selectedList.get(i).getCompressPath(),
                                    selectedList.get(i).getCompressPath()));
                        }
                    }
                }
            }
            List<CircleHomeBean.TagList> tagLists = new ArrayList<>();
            for (Integer integer : mCircleTags.getSelectedList()) {
                tagLists.add(new CircleHomeBean.TagList(mTagsData.get(integer).getName(), mTagsData.get(integer).getId()));
            }
            String nickName = (String) AppContext.getApp().getConValue("nickName");
            String userName = (String) AppContext.getApp().getConValue("userName");
            String headIcon = (String) AppContext.getApp().getConValue("headicon");
            CircleHomeBean circleHomeBean = new CircleHomeBean(true, false,
                    false, null, null, 0, type, mAddCircleContent.getText().toString(),
                    mVideoCoverPath, DateUtils.getCurrentTime(), 189, postionStr, id, 1, mVideoPath, 0, 0, imgUrl,
                    null, new CircleHomeBean.User(nickName, headIcon, userName, false), null, null, tagLists);
            //保存到本地圈子列表
            List<CircleHomeBean> circleHomeBeans;
            // Appends the new post to the list stored under "circle_local" and posts
            // circleLocalAdd so listeners can show it before the server copy is fetched.
            if (Hawk.contains("circle_local")) {
                circleHomeBeans = Hawk.get("circle_local");
            } else {
                circleHomeBeans = new ArrayList<>();
            }
            circleHomeBeans.add(circleHomeBean);
            Hawk.put("circle_local", circleHomeBeans);
            BusFactory.getBus().post(new Event.circleLocalAdd(circleHomeBean));
        }
        // The coin request is made in both branches; the activity finishes in getCoinSuccess or
        // getCoinFailure, not here.
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getCoin(userName);
    }

    @Override
    public void getTokenError() {
        dismissLoading();
        showToast("获取上传信息失败", 2);
    }

    @Override
    public void getTokenSuccess(UpTokenBean upTokenBean, boolean toPublish) {
        // The token is always cached; when the fetch was triggered for publishing, the upload
        // matching the mode starts right away.
        mUpToken = upTokenBean;
        if (toPublish) {
            if (mType == 2 || mType == 4)
                upLoadVideo();
            else
                upLoadImage();
        }
    }

    @Override
    public void setCheckType(int isCheck, boolean toPublish) {
        // Storing first matters because checkData reads checkType and stops again while it is 0.
        checkType = isCheck;
        if (toPublish) {
            checkData();
        }
    }

    @Override
    public void getCoinSuccess(CoinBean coinBean) {
        // Shows the awarded coins, then closes the editor.
        Toasty.normal(this, "发布帖子，获得" + coinBean.getCoin() + "金币！").show();
        finish();
    }

    @Override
    public void getCoinFailure(String msg) {
        Log.i("coin_error", msg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_VIDEO:
                // The cover is generated immediately for the preview, but compression is deferred
                // until submit in checkData.
                List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                if (videos != null && videos.size() > 0) {
                    String path = videos.get(0).getPath();
                    getPicture(path);
                    mLocalVideo = path;
                    mVideoYu.setVisibility(View.VISIBLE);
                }
                break;
            case CHOOSE_REQUEST:
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && localMediaList.size() > 0) {
                    // A non-empty result replaces the list; an empty result keeps the old images,
                    // and in both cases the placeholder removed at the tap is appended again.
                    selectedList.clear();
                    selectedList.addAll(localMediaList);
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
