/*
 * Lets a user compose and submit a video post: a title, optional content, a topic, a contact, an
 * optional location, anonymity and visibility, plus at most one picked video. onCreate reads a
 * topic id or a topic list from the intent. initView then asks the presenter for an upload token
 * and sets up the tag list and the location client, and setListener wires up the controls. Picking
 * a video goes through onActivityResult, which stores its path, saves a first-frame cover PNG and
 * prepares the player. Submitting checks login, validates the form in judgeCommit and hands
 * everything, with the token stored by getTokenSuccess, to ScoopAddPresenter. The presenter
 * reports back through the view callbacks, and onDestroy removes the cover and the compressed
 * files.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Reachable through the router under the scoop_video key. It is the view side of ScoopAddContract,
 * so the presenter reports token, upload progress, commit and coin results back here.
 */
@Route(value = "scoop_video")
public class ScoopAddVideoActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.scoop_type)
    LinearLayout scooptype;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.add_video)
    ImageButton addVideo;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.rule)
    TextView rule;
    private RequestOptions options;
    private ScoopAddPresenter mPresenter;
    /**
     * Topic id from the intent. Zero means the user must pick a topic from tagList. Any other
     * value is used directly as the plate id, and the topic picker is hidden.
     */
    private int topId;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    private Iterator<Integer> iterator;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    /**
     * Absolute path of the PNG cover written by getPicture for the picked video. It is sent as the
     * cover with uploads and deleted in onDestroy.
     */
    private String mVideoCoverPath;
    private List<LocalMedia> selectedList;
    /**
     * path is the picked video's location and is null when nothing is selected or after delete.
     * videoPath is the compression output in the external cache directory and is removed in
     * onDestroy.
     */
    private String path, videoPath;
    /**
     * Submission values gathered by judgeCommit. They are kept as fields because the compression
     * success callback reads them later, on the UI thread.
     */
    private String cContent, cTitle, cPhone, cAddress, cAnonymous;
    private int cPlateId;
    /**
     * Topics from the intent extra with the first entry removed. The indices selected in
     * mTagFlowLayout index into this list.
     */
    private List<ScoopTopicBean> tagList;
    private List<Integer> tagIndex;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Set to 1 by the private radio button and to 0 by the public one, then passed unchanged to
     * every presenter commit.
     */
    private int isPrivate = 0;//是否公开发布，默认为是

    /**
     * Blocks a second submission. It is cleared when a submission starts and set back on every
     * path that ends one: validation failure, login failure, login error, compression error,
     * commit error, success and cancel.
     */
    private boolean addCommitEnalbe = true;

    /**
     * Loading dialog shown while submitting. Its title switches between the compressing and
     * submitting states, and MyHandler feeds its progress.
     */
    private LoadingDialog.Builder builder;
    private String address;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Choices for the location dialog. mIndex keeps the last picked choice and is reused as the
     * preselected item the next time the dialog opens; index 0 triggers a location request.
     */
    private String[] locationChoose = new String[]{"是", "否"};
    private int mIndex = 0;

    /**
     * Directory under external storage that judgeCommit creates before compressing a video.
     */
    private static final String uploadPath = Environment.getExternalStorageDirectory().getPath() + "/gujiao/video";

    /**
     * Moves upload progress onto the main thread: each message's what field is a percentage, which
     * is set on the loading dialog. The activity is held through a WeakReference, so a queued
     * message does not keep it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScoopAddVideoActivity> mActivity;

        public MyHandler(ScoopAddVideoActivity activity) {
            mActivity = new WeakReference<ScoopAddVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            mActivity.get().builder.setProgress(msg.what);
        }
    }

    /**
     * Created during field initialisation on the thread that constructs the activity, which is the
     * main thread, so handleMessage runs there.
     */
    Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_video);
        // From API 23 the status bar gets a translucent black background with dark icons.
        // setSystemUiVisibility replaces whatever UI flags the decor view had.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before initView and setListener, because both use the bound views.
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);

        // Without a topId, the intent must carry a serializable taglist; its first element is
        // dropped before the list backs the tag adapter.
        topId = getIntent().getIntExtra("topId", 0);
        if (topId == 0) {
            Bundle bundle = getIntent().getExtras();
            tagList = (List<ScoopTopicBean>) bundle.getSerializable("taglist");
            tagList.remove(0);
        }
        initView();
        setListener();
    }

    private void initView() {

        // Requests the upload token early. getTokenSuccess stores it in data, and judgeCommit
        // reads the token and prefix from there for every commit.
        mPresenter.getToken();

        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");
        selectedList = new ArrayList<>();

        // The dialog is cancelable, so pressing back dismisses it. Through the dismiss listener
        // set in setListener, that cancels pending tagged requests.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Only one topic can be selected, so judgeCommit only ever reads the first selected index.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean o) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddVideoActivity.this).inflate(R.layout.item_scoop_add_tag, mTagFlowLayout, false);
                tv.setText("#" + o.getName() + "#");
                return tv;
            }
        });

        if (topId == 0) {
            scooptype.setVisibility(View.VISIBLE);
        } else {
            scooptype.setVisibility(View.GONE);
        }

        // Uses battery-saving mode with address lookup, a 15 s HTTP timeout and a 2 s interval.
        // The listener stops the client after its first callback, so each startLocation yields a
        // single result.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);

    }

    /**
     * On success, builds the address by joining district, street, street number, AOI name and
     * building id. On error it shows a toast and restores the placeholder label, which judgeCommit
     * later treats as no address. The client is stopped after every callback, including a null
     * one.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {//定位成功
                    address = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddVideoActivity.this, "定位失败！", 0).show();
                    mLocation.setText("所在地址");
                }
            }

            mLocationClient.stopLocation();
        }
    };

    /**
     * Loads the generated cover into a new ImageView and uses it as the player thumbnail, then
     * sets up playback of path. The fullscreen button opens a window-fullscreen player, and the
     * back button is visible only when the player is already fullscreen.
     */
    private void initVideo() {
        ImageView imageView = new ImageView(this);
        Glide.with(this)
                .load(mVideoCoverPath)
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.cover_video_default)
                        .placeholder(R.drawable.cover_video_default))
                .into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(path, true, "");
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ScoopAddVideoActivity.this, true, true);
            }
        });
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        } else {
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.private_button:
                        isPrivate = 1;
                        break;
                    case R.id.public_button:
                        isPrivate = 0;
                        break;
                }
            }
        });

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(ScoopAddVideoActivity.this);
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
            }
        });

        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, not the button's enabled state, is what stops a second tap while a
                // submission is running. The dialog is shown before the login check so the tap
                // gets feedback at once.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();
                    LoginUtils.checkLogin(ScoopAddVideoActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            // setCommit disables the button for the rest of the submission.
                            // judgeCommit's failure paths and the presenter callbacks enable it
                            // again.
                            if (isLogin) {
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                RouterManager.routerLogin(ScoopAddVideoActivity.this, 0);
                                Toasty.normal(ScoopAddVideoActivity.this, "尚未登录或登录已失效！", 0).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            builder.dismiss();
                            Toasty.normal(ScoopAddVideoActivity.this, error, 0).show();
                            addCommitEnalbe = true;
                        }
                    });
                }

            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests location permission with request code 1. When it is granted, a
                // single-choice dialog asks whether to show the location: confirming the first
                // choice starts one location request, and the second resets the label to the
                // placeholder.
                MPermissionUtils.requestPermissionsResult(ScoopAddVideoActivity.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder multiChoiceDialog =
                                        new AlertDialog.Builder(ScoopAddVideoActivity.this);
                                multiChoiceDialog.setTitle("是否显示当前所在地理位置？");
                                multiChoiceDialog.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        mIndex = which;
                                    }
                                });
                                multiChoiceDialog.setPositiveButton("确 定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                                    mLocationClient.startLocation();
                                                } else {
                                                    mLocation.setText("所在地址");
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                multiChoiceDialog.show();

                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopAddVideoActivity.this);
                            }
                        });


            }
        });

        // Keeps the counter equal to the full content length after every edit; for example, typing
        // a tenth character shows 10.
        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = scoopContent.getText().toString().length();
                currentNum.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Greys out the commit button while the title is empty and enables it once text
            // exists. judgeCommit still checks the title again at submit time.
            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                if (StringUtils.isEmpty(title)) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for a single video, with a camera option. Recording is capped
                // at 15 s and the allowed durations are 2 to 15 s, with no compression. Request
                // code 188 is matched in onActivityResult.
                PictureSelector.create(ScoopAddVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageSpanCount(4)
                        .previewVideo(true)
                        .maxSelectNum(1)
                        .selectionMode(2)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .videoMaxSecond(15)
                        .videoMinSecond(2)
                        .recordVideoSecond(15)
                        .videoQuality(0)
                        .forResult(188);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing path makes judgeCommit submit without a video. The cover file stays on
                // disk until onDestroy.
                addVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                path = null;
            }
        });

        // Every dismissal, including the ones after success or error, cancels OkHttp calls tagged
        // with this activity.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(ScoopAddVideoActivity.this);
            }
        });

    }

    /**
     * Called from onDestroy. Only the most recent cover path is tracked, so covers written for
     * earlier picks in the same session stay on disk.
     */
    private void deleteFile() {
        try {
            File f = new File(mVideoCoverPath);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            //如果未生成封面图则直接抛异常
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // 图片、视频、音频选择结果回调
                selectedList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used. An empty or null result leaves the current
                // selection and player untouched.
                if (selectedList != null && selectedList.size() > 0) {
                    path = selectedList.get(0).getPath();
                    addVideo.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    // getPicture must run before initVideo, because initVideo loads
                    // mVideoCoverPath as the thumbnail.
                    getPicture();
                    initVideo();
                }
                break;
        }
    }

    /**
     * Upload token stored by getTokenSuccess. Every commit call reads its token and prefix, so the
     * request made in initView must have completed first.
     */
    private UpTokenBean data;
    private String cAuthor;
    private String cCreator;
    private String cCreatorAvatar;

    /**
     * Validates the form and assembles the commit. Each validation failure re-enables the button,
     * dismisses the dialog and resets the double-submit flag before returning. With no video, the
     * commit passes null for both the file and the cover. A path containing qz is committed as is.
     * Any other path is first compressed into the cache directory, and the commit happens in the
     * success callback.
     */
    private void judgeCommit() {

        cTitle = scoopTitle.getText().toString();

        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(this, "标题不能为空！", 0).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }

        cContent = scoopContent.getText().toString();

        if (StringUtils.isEmpty(cContent)) {
            cContent = "";
        }


        // With a fixed topId, the picker is skipped. Otherwise the first selected tag index picks
        // the plate; for example, a selection of {2} uses tagList.get(2).getId().
        if (topId != 0) {
            cPlateId = topId;
        } else {
            tagIndex = new ArrayList<>();
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }

            if (tagIndex.size() <= 0) {
                Toasty.normal(this, "请选择类型！", 0).show();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
                return;
            }

            cPlateId = tagList.get(tagIndex.get(0)).getId();
        }

        cPhone = contact.getText().toString();

        if (StringUtils.isEmpty(cPhone)) {
            cPhone = "";
        }

        cAddress = mLocation.getText().toString();

        // The placeholder label means no location was chosen, so it is sent as an empty address.
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
            cAddress = "";
        }

        // Creator name, avatar and author nickname come from AppContext values; the casts assume
        // they were stored as strings.
        String userName = (String) AppContext.getApp().getConValue("userName");
        String headIcon = (String) AppContext.getApp().getConValue("headicon");

        cCreator = userName;
        cCreatorAvatar = headIcon;
        cAuthor = (String) AppContext.getApp().getConValue("nickName");

        // A checked toggle sends "0" as the anonymity value and an unchecked one sends "1".
        if (scoopAnonymous.isChecked()) {
            cAnonymous = "0";
        } else {
            cAnonymous = "1";
        }

        if (data == null) {
            Toasty.normal(this, "上传凭证获取中，请稍后重试！", 0).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            mPresenter.getToken();
            return;
        }

        if (path == null) {
            builder.setTitle("提交中");
            // In all three commit calls, the fourth argument is "1" and the ninth is an empty
            // string.
            mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, null, null, isPrivate, data.getUptoken(), data.getPrefix());
        } else {
            if (path.contains("qz")) {
                mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, new File(path), mVideoCoverPath, isPrivate, data.getUptoken(), data.getPrefix());
            } else {
                builder.setTitle("视频压缩中...");
                // A random UUID name keeps each compression output distinct. videoPath is
                // remembered so onDestroy can delete the file.
                String fileName = UUID.randomUUID().toString() + ".mp4";
                File file = new File(uploadPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                videoPath = getExternalCacheDir().getPath() + "/" + fileName;
                // Both outcome callbacks switch to the UI thread before touching the dialog or the
                // presenter. The progress reported through onPre is not shown.
                VideoCompress.compressVideo(path, videoPath, new VideoCompressCallBack() {
                    @Override
                    public void onPre(final int progress) {

                    }

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                builder.setTitle("提交中");
                                mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, new File(videoPath), mVideoCoverPath, isPrivate, data.getUptoken(), data.getPrefix());
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                builder.dismiss();
                                Toasty.normal(ScoopAddVideoActivity.this, "压缩失败！").show();
                                resetCommit();
                                addCommitEnalbe = true;
                            }
                        });

                    }
                });
            }
        }
    }


    /**
     * Ends a failed submission: hides the dialog, shows the presenter's message, and enables the
     * button and the flag again.
     */
    @Override
    public void commitError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, 0).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * On success, asks the presenter for the coin reward of the current user. The activity
     * finishes in either coin callback rather than here.
     */
    @Override
    public void commitSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        addCommitEnalbe = true;
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getCoin(userName);
    }


    /**
     * Deletes recursively: a directory has its contents removed but the directory itself is kept,
     * and a plain file is deleted if it exists.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A cancellation from the presenter enables the button and the double-submit flag again.
     */
    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * Turns a 0–1 fraction into a whole percent by truncation, e.g. 0.456 becomes 45. It posts
     * that as the message what to MyHandler, so the dialog is updated on the main thread.
     */
    @Override
    public void setProgress(final float progress) {//进度回调
        int percent = (int) (progress * 100f);
        if (percent%1==0){
            handler.sendEmptyMessage(percent);
        }
    }

    @Override
    public void getTokenSuccess(UpTokenBean data) {
        this.data = data;
    }

    /**
     * Shows the coins earned for the post, then closes the screen.
     */
    @Override
    public void getCoinSuccess(CoinBean data) {
        Toasty.normal(this, "发布成功，获得" + data.getCoin() + "金币！").show();
        finish();
    }

    /**
     * A failed coin lookup is only logged; the post has already succeeded, so the screen still
     * closes.
     */
    @Override
    public void getCoinFailure(String msg) {
        Log.i("coin_error", msg);
        finish();
    }

    /**
     * A UUID-based PNG name, so each pick writes a new cover instead of overwriting an earlier
     * one.
     */
    private String randomName() {
        return UUID.randomUUID().toString() + ".png";
    }

    /**
     * Takes a frame from the video at path with MediaMetadataRetriever and writes it as a
     * full-quality PNG under the picture directory on external storage. mVideoCoverPath is set
     * before the write, so it holds the new name even if writing fails and a toast is shown. A
     * missing video file only produces a toast and leaves the previous cover path unchanged.
     */
    public void getPicture() {
        if (new File(path).exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            media.release();
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/gujiao/picture";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/gujiao/picture" + File.separator + randomName();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mVideoCoverPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                Toasty.normal(this, "生成封面图失败！", 0).show();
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
            Toasty.normal(this, "视频路径不存在！", 0).show();
        }
    }

    /**
     * Disabled state and grey styling for the commit button; resetCommit reverses it.
     */
    private void setCommit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    private void resetCommit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a window-fullscreen player and consumes the key. Otherwise the
        // activity finishes, and the event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //先返回正常状态
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts page tracking for both analytics services and resumes the shared video manager.
     * onPause mirrors each call with the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "添加视频内容");
        MobclickAgent.onPageStart("添加视频内容");
        MobclickAgent.onResume(this);
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加视频内容");
        MobclickAgent.onPageEnd("添加视频内容");
        MobclickAgent.onPause(this);
        GSYVideoManager.onPause();
    }

    /**
     * Deletes the cover and, if compression ever started, the compressed file, then releases every
     * video player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteFile();
        if (StringUtils.isNotEmpty(videoPath))
            deleteFile(new File(videoPath));
        GSYVideoPlayer.releaseAllVideos();
        mLocationClient.onDestroy();
    }
}
