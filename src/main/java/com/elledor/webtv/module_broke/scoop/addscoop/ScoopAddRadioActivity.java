/*
 * Screen for composing a submission with a recorded audio clip. The user picks one topic tag,
 * enters a title and optional content and contact, may add a located address, and chooses
 * anonymity and public or private visibility. A commit tap is guarded by canSubmit and checks
 * login, then prepareSubmit validates the inputs and copies them into instance fields. Every early
 * exit there re-enables the button and closes the loading dialog. ScoopAddPresenter reports back
 * through showError, showSuccess, resetSubmit and setProgress, which restore the button or finish
 * the screen; progress reaches the dialog through a Handler.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.utils.radiobutton.AudioRecorder;
import com.elledor.webtv.module_broke.utils.radiobutton.MediaManager;
import com.elledor.webtv.module_broke.utils.radiobutton.RecordButton;
import com.elledor.webtv.module_broke.utils.radiobutton.ScoopRadioButton;
import com.elledor.webtv.module_broke.utils.view.RulePopup;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

@Route(path = "/broke/scoopRadio")
public class ScoopAddRadioActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {
    @BindView(R2.id.add_cancel)
    TextView addCancel;
    @BindView(R2.id.add_commit)
    TextView addCommit;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R2.id.column_title)
    TextView columnTitle;
    @BindView(R2.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R2.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R2.id.scoop_title)
    EditText scoopTitle;
    @BindView(R2.id.scoop_content)
    EditText scoopContent;
    @BindView(R2.id.current_num)
    TextView currentNum;
    @BindView(R2.id.location)
    TextView mLocation;
    @BindView(R2.id.contact)
    EditText contact;
    @BindView(R2.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R2.id.radio_btn)
    RecordButton radioBtn;
    @BindView(R2.id.radio_player)
    ScoopRadioButton radioPlayer;
    @BindView(R2.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R2.id.rule)
    TextView rule;

    /**
     * Set to 1 when the private radio button is checked and 0 for public, which is also the
     * initial value.
     */
    private int visibility = 0;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private ScoopAddPresenter presenter;
    private List<ScoopTopicBean> topics;
    private String location;

    private String extraInfo;
    private List<Integer> selectedIndices;
    private Iterator<Integer> tagIterator;
    private LoadingDialog.Builder loadingBuilder;
    /**
     * Index into choiceItems, kept across openings of the location dialog; 0 preselects the first
     * option, the one that starts locating.
     */
    private int choiceIndex = 0;
    private String[] choiceItems = {"是", "否"};

    private int topicId;
    private String titleText;
    private String contentText;
    private File audioFile;
    /**
     * Static, so a single recorded path is shared by all instances of this activity; it is set
     * when recording finishes and cleared on delete.
     */
    private static String audioPath;
    private String contactText;
    private String locationText;
    private String durationText;
    private String userName;
    private String userNickname;
    private String userKey;
    private String anonymousFlag;
    private Map<String, File> uploadFiles;
    /**
     * Guard against a second submit while one is running; cleared on tap and restored by
     * showError, showSuccess, resetSubmit or a failed login check.
     */
    private boolean canSubmit = true;

    private void initView() {
        // Requests the upload token first; the result arrives through onTokenReceived.
        presenter.getToken();
        // Site id 174 gets a shorter set of labels and a different agreement title; all other
        // sites share the second set.
        if (CommonUtils.getInstance().getSiteId() == 174) {
            title.setText("添加");
            columnTitle.setText("类型");
            scoopTitle.setHint("标题");
            scoopContentTitle.setText("内容" + "  (");
            rule.setText("《协议》");
        } else {
            title.setText("添加内容");
            columnTitle.setText("内容类型");
            scoopTitle.setHint("内容标题");
            scoopContentTitle.setText("内容" + "  (");
            rule.setText("《问答协议》");
        }
        loadingBuilder = new LoadingDialog.Builder(this);
        loadingBuilder.setMessage("提交中...");
        loadingBuilder.setCancelable(false);
        loadingBuilder.setShowMessage(true);
        // Only one tag can be selected, so prepareSubmit reads the topic from the first selected
        // index.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(topics) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean scoopTopic) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddRadioActivity.this).inflate(R.layout.broke_item_scoop_add_tag,
                        mTagFlowLayout, false);
                // Each tag shows the topic name wrapped in '#', so a topic named A appears as #A#.
                tv.setText("#" + scoopTopic.getName() + "#");
                return tv;
            }
        });
        // Uses battery-saving mode with address fields requested, because the listener builds its
        // text from them. The HTTP timeout is 15 s, and the listener stops the client after its
        // first callback.
        locationOption = new AMapLocationClientOption();
        // 低功耗定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true); // 设置需要返回地址信息
        locationOption.setHttpTimeOut(15 * 1000);
        locationOption.setInterval(2 * 1000); // 设置发起连续定位请求的时间间隔
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioBtn.setAudioRecord(new AudioRecorder());
        radioBtn.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void onRecordFinished(String audioPathS, float seconds) {
                // Stored in the static field so resetAudio and prepareSubmit can find the file;
                // the record button is then replaced by a player for that file.
                audioPath = audioPathS;
                radioBtn.setVisibility(View.GONE);
                radioPlayer.setVisibility(View.VISIBLE);
                radioPlayer.setPlayerPath(audioPathS);
            }
        });
        radioPlayer.setDeleteListener(new ScoopRadioButton.OnDeleteListener() {
            @Override
            public void onDelete() {
                // resetAudio must run before the path is cleared, because it needs audioPath to
                // delete the file.
                resetAudio();
                audioPath = null;
            }
        });
    }

    private void prepareSubmit() {
        // Each validation failure below exits the same way: toast, re-enable the button and
        // canSubmit, close the loading dialog and return.
        titleText = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(titleText)) {
            Toasty.normal(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            enableSubmit();
            loadingBuilder.dismiss();
            canSubmit = true;
            return;
        }
        contentText = scoopContent.getText().toString();
        // Content is optional; an empty value becomes an empty string.
        if (StringUtils.isEmpty(contentText)) {
            contentText = "";
        }
        selectedIndices = new ArrayList<>();
        tagIterator = mTagFlowLayout.getSelectedList().iterator();
        while (tagIterator.hasNext()) {
            Integer selectedIndex = tagIterator.next();
            selectedIndices.add(selectedIndex);
        }
        // With no tag chosen the submit stops. Otherwise the selected position indexes the trimmed
        // topics list, so position 2 picks topics.get(2).
        if (selectedIndices.size() > 0) {
            topicId = topics.get(selectedIndices.get(0)).getId();
        } else {
            Toasty.normal(this, "请选择类型！", Toast.LENGTH_SHORT).show();
            enableSubmit();
            loadingBuilder.dismiss();
            canSubmit = true;
            return;
        }
        durationText = DateUtils.formatMinuteSecond(radioPlayer.getDuration());
        String audioPathText = "" + audioPath;

        // No recording leaves audioFile null. Only a recording whose file exists and is empty
        // aborts the submit; a path whose file is missing still gets a File object.
        if (StringUtils.isEmpty(audioPath)) {
            audioFile = null;
        } else {
            audioFile = new File(audioPath);
            if (audioFile.exists() && audioFile.length() == 0L) {
                Toasty.normal(this, "资源出错！").show();
                enableSubmit();
                loadingBuilder.dismiss();
                canSubmit = true;
                return;
            }
        }

        contactText = contact.getText().toString();
        if (StringUtils.isEmpty(contactText)) {
            contactText = "";
        }
        locationText = mLocation.getText().toString();
        // The placeholder text shown when no address is chosen counts as no location.
        if ("所在地址".equals(locationText) || StringUtils.isEmpty(locationText)) {
            locationText = "";
        }
        userNickname = CommonUtils.getInstance().getNickName();
        userName = CommonUtils.getInstance().getUserName();
        userKey = CommonUtils.getInstance().getUserName();
        // A checked anonymous toggle maps to "0" and an unchecked one to "1".
        if (scoopAnonymous.isChecked()) {
            anonymousFlag = "0";
        } else {
            anonymousFlag = "1";
        }
    }

    /**
     * The enabled and disabled states also swap the text color and background, so the button looks
     * like it does or does not accept taps.
     */
    private void enableSubmit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    private void disableSubmit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    private void bindListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves visibility unchanged.
                if (checkedId == R.id.private_button) {
                    visibility = 1;
                } else if (checkedId == R.id.public_button) {
                    visibility = 0;
                }
            }

        });
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                BasePopupWindow popupWindow = new RulePopup(ScoopAddRadioActivity.this);
                popupWindow.setPopupWindowFullScreen(true);
                popupWindow.showPopupWindow();
            }
        });
        // 取消
        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                finish();
            }
        });
        // 提交
        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                // canSubmit is cleared before the asynchronous login check, so repeat taps during
                // that check are ignored.
                if (canSubmit) {
                    canSubmit = false;
                    loadingBuilder.show();
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            // On success the button is greyed out before validation runs. A
                            // logged-out user is sent to login and canSubmit is restored, so a
                            // later tap can try again.
                            if (isLogin) {
                                disableSubmit();
                                prepareSubmit();
                            } else {
                                loadingBuilder.dismiss();
                                RouterManager.navigateToLoginDelayed(ScoopAddRadioActivity.this, 0);
                                Toasty.normal(ScoopAddRadioActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                canSubmit = true;
                            }
                        }

                        @Override
                        public void onError(String message) {
                            loadingBuilder.dismiss();
                            canSubmit = true;
                        }
                    });
                }

            }
        });
        // 地理位置
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                // Locating needs the fine-location permission. Once it is granted, a single-choice
                // dialog asks whether to show the address, and only the first option starts
                // locating.
                MPermissionUtils.requestPermissions(ScoopAddRadioActivity.this, 1,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddRadioActivity.this);
                                builder.setTitle("是否显示当前所在地理位置？");
                                builder.setSingleChoiceItems(choiceItems, choiceIndex,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only records the choice; it takes effect when the
                                                // positive button is pressed.
                                                choiceIndex = which;
                                            }
                                        });
                                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if ("是".equalsIgnoreCase(choiceItems[choiceIndex])) {
                                            if (locationClient != null) {
                                                locationClient.startLocation();
                                            }
                                        } else {
                                            // Declining resets the label to the placeholder, which
                                            // prepareSubmit treats as no location.
                                            mLocation.setText("所在地址");
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopAddRadioActivity.this);
                            }
                        });
            }
        });
        // 内容输入实时统计字数
        scoopContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the full current length, so pasted or deleted text is
                // reflected too.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 标题不为空时改变添加按钮状态
        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty title greys out the commit button; any text re-enables it.
                if (StringUtils.isEmpty(editable.toString())) {
                    disableSubmit();
                } else {
                    enableSubmit();
                }
            }
        });
        loadingBuilder.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop_add_radio;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // There is no base-class presenter; this screen builds its own ScoopAddPresenter in
        // initViews.
        return null;
    }

    @Override
    protected void initViews() {
        // Created before initView because initView calls presenter.getToken.
        presenter = new ScoopAddPresenter(this);
        Bundle extras = getIntent().getExtras();
        topics = (List<ScoopTopicBean>) extras.getSerializable("taglist");
        // The first topic in the passed list is dropped, so tag positions match the remaining
        // entries.
        topics.remove(0);

        initView();
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    @Override
    public void showError(String error) {
        // A failed submit closes the dialog and restores both the button and canSubmit, so the
        // user can retry.
        loadingBuilder.dismiss();
        Toasty.normal(this, error, Toast.LENGTH_SHORT).show();
        enableSubmit();
        canSubmit = true;
    }

    @Override
    public void showSuccess(String message) {
        loadingBuilder.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        canSubmit = true;
        // On success the screen closes right after the toast.
        finish();
    }

    public void resetAudio() {
        // Stops playback, shows the recorder again and deletes the recorded file. audioPath itself
        // is left as it is; the delete callback clears it.
        if (radioPlayer != null) {
            radioPlayer.stopPlayback();
        }
        radioPlayer.setVisibility(View.GONE);
        radioBtn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(audioPath)) {
            new File(audioPath).delete();
        }
    }

    @Override
    public void onTokenReceived(UpTokenBean upTokenBean) {

    }

    /**
     * 监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // The address text is the district, street, street number, area name and
                    // building id joined without separators.
                    ScoopAddRadioActivity.this.location = location.getDistrict()
                            + location.getStreet()
                            + location.getStreetNum()
                            + location.getAoiName()
                            + location.getBuildingId();

                    mLocation.setText(ScoopAddRadioActivity.this.location);
                } else {
                    // A non-zero error code reports failure and restores the placeholder.
                    Toasty.normal(ScoopAddRadioActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                }
            }
            // Stopping after every callback, even for a null location, makes each dialog
            // confirmation produce one location fix.
            locationClient.stopLocation();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 针对6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the status bar gets a translucent black background with dark
            // icons.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 修改颜色
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen stops playback and deletes any recorded file.
        resetAudio();
        audioPath = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public void resetSubmit() {
        enableSubmit();
        canSubmit = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加视频内容");
        // Leaving the screen stops any audio the shared MediaManager is playing.
        MediaManager.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "添加视频内容");
    }

    /**
     * Built while the activity is constructed, so its messages are handled on that thread's
     * looper; setProgress posts to it from whatever thread calls it.
     */
    Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * Weak reference so queued progress messages do not keep a finished activity in memory.
         */
        private final WeakReference<ScoopAddRadioActivity> activityRef;

        public MyHandler(ScoopAddRadioActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoopAddRadioActivity activity = activityRef.get();
            // The message's what field carries the percent computed in setProgress.
            activity.loadingBuilder.setProgress(msg.what);
        }
    }

    @Override
    public void setProgress(float progress) {
        // Converts the fraction to a whole percent, truncated, so 0.437 becomes 43; that number is
        // sent as the message's what.
        int percent = (int) (progress * 100);
        if ((percent % 1) == 0) {
            handler.sendEmptyMessage(percent);
        }
    }
}
