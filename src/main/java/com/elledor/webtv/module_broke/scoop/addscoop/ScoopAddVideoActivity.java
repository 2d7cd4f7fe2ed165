/*
 * Screen for composing a video post and handing it to ScoopAddPresenter for upload. The user picks
 * one video, and the activity grabs a frame as a PNG cover, previews the video, and collects
 * title, content, topic tag, contact, optional location, anonymity and visibility. initViews reads
 * the intent extras, creates the presenter and calls setupViews, which requests the upload token
 * and builds the location client; initListeners then wires the controls. The submitting flag,
 * loading dialog and commit button are shared state: a commit click clears the flag, and every
 * outcome sets it back so the user can try again. Upload progress comes through setProgress and is
 * passed on through a Handler to the dialog.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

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
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.common.BrokeUrl;
import com.elledor.webtv.module_broke.utils.view.RulePopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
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

import razerdp.basepopup.BasePopupWindow;

/**
 * Reached through the router path below. It acts as the ScoopAddView that the presenter reports
 * back to through showError, showSuccess, resetSubmit, onTokenReceived and setProgress.
 */
@Route(path = "/broke/scoopVideo")
public class ScoopAddVideoActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {
    private final static String storageDir = Environment.getExternalStorageDirectory().getPath() + BrokeUrl.videoUrl;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.addVideo)
    ImageButton addVideo;
    @BindView(R2.id.column_title)
    TextView columnTitle;
    @BindView(R2.id.mTagFlowLayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R2.id.delete)
    ImageView delete;
    @BindView(R2.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R2.id.mLocation)
    TextView mLocation;
    @BindView(R2.id.contact)
    EditText contact;
    @BindView(R2.id.scoop_title)
    EditText scoopTitle;
    @BindView(R2.id.scoop_content)
    EditText scoopContent;
    @BindView(R2.id.current_num)
    TextView currentNum;
    @BindView(R2.id.addCommit)
    TextView addCommit;
    @BindView(R2.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R2.id.addCancel)
    TextView addCancel;
    @BindView(R2.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R2.id.scooptype)
    LinearLayout scooptype;
    @BindView(R2.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R2.id.rule)
    TextView rule;
    @BindView(R2.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R2.id.video_layout)
    RelativeLayout videoLayout;
    /**
     * Filled from the picker result in onActivityResult. Only its first entry is used, as the
     * video to upload.
     */
    private List<LocalMedia> localMediaList;
    /**
     * Topic choices shown as tags. The positions the tag layout reports index straight into this
     * list, so its order must not change after the adapter is built.
     */
    private List<ScoopTopicBean> tagList;
    private List<Integer> selectedTags;
    private Iterator<Integer> selectedTagIterator;
    /**
     * Topic id sent with the upload: either the fixed topId from the intent or the id of the
     * selected tag.
     */
    private int topicId;
    private ScoopAddPresenter presenter;
    private String userId;
    private String userName;
    /**
     * Upload flag taken from the toggle: "0" when anonymous is checked, "1" otherwise.
     */
    private String anonymousFlag;
    private String nickName;
    /**
     * Local path of the picked video, or null when none is picked or it was deleted. submitScoop
     * chooses between the video and no-video upload calls on this value.
     */
    private String videoPath;
    /**
     * Path of the PNG frame written by generateCover. It is passed to the upload as the cover and
     * deleted in onDestroy.
     */
    private String coverPath;
    /**
     * 0 means public and 1 means private, set from the radio group and sent with the upload.
     */
    private int visibility = 0; // 默认公开
    /**
     * Topic id from the intent extra "topId". 0 means the user must pick a tag, and any other
     * value hides the type picker and is used directly.
     */
    private int topId;
    private String tempPath;
    private String locationText;
    private String titleText;
    private String contentText;
    private String addressText;
    private String contactText;
    /**
     * Upload credentials stored by onTokenReceived after setupViews asks for them. submitScoop
     * reads its token and prefix, so it must have arrived before a commit.
     */
    private UpTokenBean upTokenBean;
    private LoadingDialog.Builder loadingDialog;
    /**
     * True means idle and ready to submit, false means a submission is in flight. It blocks
     * repeated commit clicks and is set back on every failure or finish path.
     */
    private boolean submitting = true;

    private RequestOptions coverOptions;
    /**
     * Removes the generated cover file. Any exception is swallowed, including the one from a null
     * coverPath when no video was picked, so teardown in onDestroy carries on.
     */
    private void deleteTempCover(){
        try{
            File file = new File(coverPath);
            if (file.exists()){
                file.delete();
            }
        }catch (Exception e){

        }

    }

    /**
     * Passes upload progress to the loading dialog on the thread that created the handler. It
     * holds the activity only weakly so that queued messages do not keep a finished screen alive.
     */
    private static class MyHandler extends Handler{

        private final WeakReference<ScoopAddVideoActivity> activityRef;

        public MyHandler(ScoopAddVideoActivity activity){
            activityRef = new WeakReference<ScoopAddVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the whole-number percent built in setProgress, for example 45 for
            // 45%.
            activityRef.get().loadingDialog.setProgress(msg.what);
        }
    }

    Handler handler = new MyHandler(this);

    /**
     * Walks a directory depth-first and deletes every plain file under it.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
        } else {
            if (fileOrDirectory.exists()){
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Sets up the preview player for the picked video. It uses coverPath as the thumbnail, so
     * generateCover must run first, as it does in onActivityResult.
     */
    private void initVideoPlayer(){
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(coverPath).apply(new RequestOptions().centerCrop().error(R.drawable.cover_video_default).placeholder(R.drawable.cover_video_default)).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(videoPath, true, "");

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Fullscreen is opened explicitly from this activity, because the listener above
                // replaces the button's own behaviour.
                videoPlayer.startWindowFullscreen(ScoopAddVideoActivity.this, true, true);
            }
        });

        // The player's back button is only shown while the player is fullscreen.
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        } else {
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
    }

    /**
     * Runs once from initViews, after tagList and topId have been read. It starts the token
     * request, sets site-specific labels, and builds the loading dialog, tag adapter and location
     * client.
     */
    private void setupViews(){
        // Asynchronous; the result comes back through onTokenReceived.
        presenter.getToken();

        // Site 174 gets one set of labels and every other site the other; the rest of the flow is
        // the same for both.
        if (CommonUtils.getInstance().getSiteId()==174) {
            title.setText("添加");
            columnTitle.setText("类型");
            scoopTitle.setHint("标题");
            scoopContentTitle.setText("内容  (");
            rule.setText("《协议》");
        }else{
            title.setText("添加内容");
            columnTitle.setText("内容类型");
            scoopTitle.setHint("内容标题");
            scoopContentTitle.setText("内容  (");
            rule.setText("《问答协议》");
        }

        this.localMediaList = new ArrayList<>();

        // One dialog builder is reused across all attempts. showError, showSuccess and the
        // validation exits dismiss it, and commit shows it again.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");//设置自定义加载文案
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);

        coverOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // At most one tag can be selected, which is why submitScoop only reads the first selected
        // position.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean scoopTopicBean) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddVideoActivity.this).
                        inflate(R.layout.broke_item_scoop_add_tag, mTagFlowLayout, false);
                // Each tag is shown wrapped in hashes, for example a topic named News shows as
                // #News#.
                tv.setText("#" + scoopTopicBean.getName() + "#");
                return tv;
            }
        });

        // 如果栏目id不等于0的话，隐藏类型选择
        if (topId == 0) {
            // The type picker is shown only when no fixed topic came with the intent.
            scooptype.setVisibility(View.VISIBLE);
        } else {
            scooptype.setVisibility(View.GONE);
        }

        //初始化定位
        this.locationOption = new AMapLocationClientOption();
        // Battery-saving mode with address lookup, a 15000 ms network timeout and a 2000 ms
        // interval. The listener stops the client after its first callback, so each request yields
        // one fix.
        this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        this.locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(15000);//设置网络请求超时时间
        locationOption.setInterval(2000);
        try {
            this.locationClient = new AMapLocationClient(getApplicationContext());
            // The client is only started later, from the location dialog when the user answers yes.
            this.locationClient.setLocationOption(this.locationOption);
            this.locationClient.setLocationListener(this.locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the form and starts the upload. Each validation failure re-enables commit, dismisses
     * the dialog and sets submitting back to true before returning, so the user can try again.
     */
    private void submitScoop() {
        titleText = scoopTitle.getText().toString();

        // Only the title is required. Empty content, contact and address are sent as empty
        // strings.
        if (StringUtils.isEmpty(titleText)) {
            Toasty.normal(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            enableCommit();
            loadingDialog.dismiss();
            submitting = true;
            return;
        }

        contentText = scoopContent.getText().toString();

        if (StringUtils.isEmpty(contentText)) {
            contentText = "";
        }

        // With a fixed topic the tag selection is ignored.
        if (topId != 0) {
            topicId = topId;
        } else {
            selectedTags = new ArrayList<>();
            selectedTagIterator = mTagFlowLayout.getSelectedList().iterator();

            while (selectedTagIterator.hasNext()) {
                selectedTags.add(selectedTagIterator.next());
            }

            if (selectedTags.size() > 0) {
                // The selected position maps into tagList after its first entry was removed. For
                // example, position 2 is the item that was at index 3 in the intent's list.
                topicId = tagList.get(selectedTags.get(0)).getId();
            } else {
                Toasty.normal(this, "请选择类型！", Toast.LENGTH_SHORT).show();
                enableCommit();
                loadingDialog.dismiss();
                submitting = true;
                return;
            }
        }

        contactText = contact.getText().toString();

        if (StringUtils.isEmpty(contactText)) {
            contactText = "";
        }

        addressText = mLocation.getText().toString();

        // The placeholder label counts as no address, so it is never sent as a real location.
        if ("所在地址".equals(addressText) || StringUtils.isEmpty(addressText)) {
            addressText = "";
        }

        userId = CommonUtils.getInstance().getUserName();
        userName = CommonUtils.getInstance().getUserName();
        nickName = CommonUtils.getInstance().getNickName();

        // Checked (anonymous) gives "0" and unchecked gives "1".
        if (scoopAnonymous.isChecked()) {
            anonymousFlag = "0";
        } else {
            anonymousFlag = "1";
        }

        if (upTokenBean == null) {
            Toasty.normal(this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
            enableCommit();
            loadingDialog.dismiss();
            submitting = true;
            presenter.getToken();
            return;
        }

//        上传视频，可以选择有图和无图。
        if (videoPath!=null){
            // Sends the picked video file and its generated cover along with the form fields. The
            // literal "1" and the empty string are passed unchanged on both paths.
            presenter.uploadVideo(anonymousFlag, titleText, contentText, "1", nickName,topicId+"", userId, userName, "", contactText, addressText, new File(videoPath), coverPath, visibility,upTokenBean.getUptoken(),upTokenBean.getPrefix());
        }else{
            loadingDialog.setMessage("提交中");//设置自定义加载文案
            // No video is attached, so null file and cover are passed and only the text fields go
            // up.
            presenter.uploadVideo(anonymousFlag, titleText, contentText, "1", nickName,topicId+"", userId, userName, "", contactText, addressText,null,null,visibility,upTokenBean.getUptoken(),upTokenBean.getPrefix());
        }
    }

    /**
     * A random UUID name keeps each generated cover from overwriting an earlier one in the shared
     * picture folder.
     */
    private String randomPngName() {
        return UUID.randomUUID().toString() + ".png";
    }

    /**
     * Commit is shown as enabled or disabled through both its colour and its background, kept in
     * step with the enabled state.
     */
    private void enableCommit(){
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }
    private void disableCommit(){
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    /**
     * Wires all controls. It runs from initListeners after initViews, so the dialog builder and
     * views it uses already exist.
     */
    private void setupListeners() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves visibility unchanged.
                if (checkedId==R.id.private_button) {
                    visibility = 1;
                } else if (checkedId==R.id.public_button){
                    visibility = 0;
                }
            }
        });

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                BasePopupWindow window = new RulePopup(ScoopAddVideoActivity.this);
                window.setPopupWindowFullScreen(true);
                window.showPopupWindow();
            }
        });

        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });

        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                // Ignores clicks while a submission is in flight. The flag is cleared before the
                // asynchronous login check, so a quick double tap cannot start two uploads.
                if (submitting) {
                    submitting = false;
                    loadingDialog.show();
                    // The form is only read and uploaded once login is confirmed. If the user is
                    // not logged in, the dialog is closed, the login screen opens and the flag is
                    // set back.
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String info) {
                            loadingDialog.dismiss();
                            Toasty.normal(ScoopAddVideoActivity.this, info, Toast.LENGTH_SHORT).show();
                            submitting = true;
                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                disableCommit();
                                submitScoop();
                            } else {
                                loadingDialog.dismiss();
                                RouterManager.navigateToLoginDelayed(ScoopAddVideoActivity.this, 0);
                                Toasty.normal(ScoopAddVideoActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                submitting = true;
                            }
                        }
                    });
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Location needs fine-location permission. Once it is granted, the user is asked
                // whether to show the current place; when it is denied, the helper's tips dialog
                // is shown.
                MPermissionUtils.requestPermissions(ScoopAddVideoActivity.this, 1,
                        new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddVideoActivity.this);
                                builder.setTitle("是否显示当前所在地理位置？");
                                // The chosen index is kept in locationChoiceIndex, so reopening
                                // the dialog preselects the last answer.
                                builder.setSingleChoiceItems(locationChoices, locationChoiceIndex,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface,
                                                    int i) {
                                                locationChoiceIndex = i;
                                            }
                                        });
                                builder.setPositiveButton(
                                        "确 定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface,
                                                    int i) {
                                                // "是" (yes) starts a single location fix; "否" (no)
                                                // puts the placeholder label back, which submitScoop
                                                // treats as no address.
                                                if ("是".equalsIgnoreCase(
                                                        locationChoices[locationChoiceIndex])) {
                                                    if (locationClient != null) {
                                                        locationClient.startLocation();
                                                    }
                                                } else {
                                                    mLocation.setText("所在地址");
                                                }
                                                dialogInterface.dismiss();
                                            }
                                        });
                                builder.show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopAddVideoActivity.this);
                            }
                        });
            }
        });

        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the content's current character count, updated on every edit.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit follows the title: empty disables it and non-empty enables it. This
                // matches the rule that the title is required.
                if (StringUtils.isEmpty(s.toString())){
                    disableCommit();
                }else{
                    enableCommit();
                }

            }
        });

        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Opens the picker configured by site (176 differs from the rest). Request code
                // 188 matches the check in onActivityResult.
                PictureSelector.create(ScoopAddVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageSpanCount(4)
                        .previewVideo(true)
                        .maxSelectNum(1)
                        .selectionMode(2)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .videoMaxSecond(CommonUtils.getInstance().getSiteId() == 176  ? 120 : 15)
                        .videoMinSecond(2)
                        .recordVideoSecond(CommonUtils.getInstance().getSiteId() != 176  ? 15 : 120)
                        .videoQuality(0)
                        .forResult(188);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Removing the video shows the add button again and clears videoPath, so the next
                // submit takes the no-video branch. The old cover file stays until onDestroy.
                addVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                videoPath = null;
            }
        });

        loadingDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the screen builds its own ScoopAddPresenter in
        // initViews.
        return null;
    }

    @Override
    public void onTokenReceived(UpTokenBean upTokenBean) {
        // Stored for submitScoop, which reads its token and prefix at upload time.
        this.upTokenBean = upTokenBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop_add_video;
    }

    @Override
    protected void initViews() {
        presenter = new ScoopAddPresenter(this);
        // Without the extra, topId is 0, which turns on tag selection.
        topId = getIntent().getIntExtra("topId", 0);


        if (topId == 0) {
            // The tag list is only read when no fixed topic is given, and its first entry is
            // dropped before the adapter is built in setupViews.
            tagList = (List<ScoopTopicBean>)getIntent().getExtras().getSerializable("taglist");
            tagList.remove(0);
        }
        setupViews();
    }

    @Override
    public void showError(String msg) {
        // Upload failure: close the dialog, show the message, and let the user submit again.
        loadingDialog.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        enableCommit();
        submitting = true;
    }

    @Override
    protected void initListeners() {
        setupListeners();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    public void showSuccess(String msg) {
        // Upload success: close the dialog and leave the screen. onDestroy then removes the
        // temporary cover.
        loadingDialog.dismiss();
        Toasty.normal(this, msg).show();
        submitting = true;
        finish();
    }

    /**
     * Choices for the location dialog: index 0 is yes, which is also the default.
     */
    private String[] locationChoices = {"是", "否"};
    private int locationChoiceIndex = 0;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Handles one location result. On success it shows district, street, number, AOI name and
     * building id joined without separators, for example "XDistrictYRoad12ZPlaza" plus the
     * building id.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // A non-zero error code means the fix failed, and the label falls back to the
                // placeholder.
                if (aMapLocation.getErrorCode() == 0) {
                    locationText = aMapLocation.getDistrict()
                            + aMapLocation.getStreet()
                            + aMapLocation.getStreetNum()
                            + aMapLocation.getAoiName()
                            + aMapLocation.getBuildingId();
                    mLocation.setText(locationText);
                } else {
                    Toasty.normal(ScoopAddVideoActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                }
            }
            // Stops after each callback, so the 2000 ms interval never produces repeat updates; it
            // runs even when the result is null.
            locationClient.stopLocation();
        }
    };

    /**
     * Writes one frame of the picked video as a PNG in the picture folder and stores its path in
     * coverPath. If the video file is missing, only a toast is shown and coverPath is left as it
     * was.
     */
    public void generateCover(){
        if (new File(videoPath).exists()){
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);

            // With no time argument the retriever picks a representative frame itself.
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String path   =  Environment.getExternalStorageDirectory().getPath()+ BrokeUrl.pictureUrl;
            File tempDir = new File(path);
            if (!tempDir.exists()){
                tempDir.mkdirs();
            }

            // The cover path is built from the same folder created above, plus a separator and a
            // random file name.
            coverPath = Environment.getExternalStorageDirectory().getPath()+BrokeUrl.pictureUrl + File.separator + randomPngName();
            try (FileOutputStream fos = new FileOutputStream(coverPath)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toasty.normal(this,"生成封面图失败！", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toasty.normal(this,"视频路径不存在！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the video picker's request code 188 is handled here.
        if (requestCode == 188) {
            localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {

                // Only the first picked item is used, matching the single video the picker was set
                // up for.
                videoPath = localMediaList.get(0).getPath();
                addVideo.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                // The cover must exist before initVideoPlayer loads it as the thumbnail, so this
                // order matters.
                generateCover();
                initVideoPlayer();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android 6.0以上设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Draw system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // On API 23 and above the status bar gets a translucent black background, and the
            // light-status-bar flag below makes its icons dark.
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));

            // 设置状态栏字体黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the generated cover. tempPath is only cleaned up when it is set.
        deleteTempCover();
        if(StringUtils.isNotEmpty(tempPath))
            deleteRecursive(new File(tempPath));
        GSYVideoManager.releaseAllVideos();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(GSYVideoManager.backFromWindowFull(this))
                return true;
            else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The page name must match the one passed to onPageStart in onResume so that the
        // statistics service pairs the two calls.
        StatService.onPageEnd(this,"添加视频内容");
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "添加视频内容");
        GSYVideoManager.onResume();
    }

    @Override
    public void resetSubmit() {
        enableCommit();
        submitting = true;
    }

    @Override
    public void setProgress(float progress) {
        // Turns the presenter's fraction into a whole percent by truncating, for example 0.457
        // gives 45. The Handler then passes it on to the dialog on the main thread.
        int process = (int) (progress * 100);
        if (process % 1 == 0) {
            handler.sendEmptyMessage(process);
        }
    }
}
