/*
 * Screen for composing an audio post. The user records a voice clip, picks exactly one topic tag,
 * enters a title, content and contact, and can optionally add a location, privacy and anonymity.
 * The topic list comes from the "taglist" intent extra, with its first entry dropped. A commit
 * click is debounced by addCommitEnalbe, shows a loading dialog and checks login, and then
 * judgeCommit validates the form and copies it into the c* fields. Presenter callbacks dismiss the
 * dialog and re-enable committing. On success they fetch the earned coins, and either coin result
 * closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.AudioRecorder;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.RecordButton;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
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

/**
 * Registers this screen with the router under the key "scoop_radio".
 */
@Route("scoop_radio")
public class ScoopAddRadioActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.radio_player)
    ScoopRadioButton radioPlayer;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.radio_btn)
    RecordButton radioBtn;
    /**
     * Loading dialog shown for the whole commit, and dismissing it cancels this activity's pending
     * HTTP requests (see setListener).
     */
    private LoadingDialog.Builder builder;
    /**
     * Rebuilt on every judgeCommit from the flow layout's selected positions.
     */
    private List<Integer> tagIndex;
    private Iterator<Integer> iterator;
    /**
     * 1 when the private radio button is checked, 0 for public, which is the default.
     */
    private int isPrivate = 0;

    /**
     * Set in judgeCommit to the recorded clip, or null when nothing was recorded.
     */
    private File file;

    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * District, street, street number, AOI name and building id concatenated with no separators.
     */
    private String address;
    private String[] locationChoose = new String[]{"是", "否"};
    /**
     * Index into locationChoose, kept between dialog openings so the last choice is preselected; 0
     * is "是", which starts location.
     */
    private int mIndex = 0;

    //数据
    private List<ScoopTopicBean> tagList;
    private ScoopAddPresenter mPresenter;

    //防抖动
    private boolean addCommitEnalbe = true;


    /**
     * Snapshot of the form filled by judgeCommit; fields left blank are stored as "" rather than
     * null.
     */
    private String cTitle;
    private String cContent;
    private String cAddress;
    private String cPhone;
    private String cAnonymous;
    private String cCreator;
    private String cCreatorAvatar;
    private String cAuthor;
    /**
     * Id of the single selected ScoopTopicBean.
     */
    private int cPlateId;
    /**
     * Clip length formatted by DateUtils.voiceDuration from the player's duration.
     */
    private String mDuration;

    /**
     * Created while the activity is constructed, so setProgress can pass percentages through it to
     * the loading dialog on that thread.
     */
    Handler handler = new MyHandler(this);
    private Map<String,File> upload;
    private String path;

    /**
     * Static with a WeakReference, so queued progress messages do not keep a strong reference to
     * the activity.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScoopAddRadioActivity> mActivity;

        public MyHandler(ScoopAddRadioActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the integer percentage computed in setProgress.
            mActivity.get().builder.setProgress(msg.what);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_radio);
        // On API 23 and above, draws a 40% black status bar with dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView and setListener, which use the bound views.
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        Intent intent = getIntent();
        tagList = (List<ScoopTopicBean>) intent.getExtras().getSerializable("taglist");
        // Drops the first topic, so adapter positions match indexes of the remaining list. This
        // needs a non-empty serialized List in the extras.
        tagList.remove(0);
        initView();
        setListener();
    }

    private void initView() {
        // Requests an upload token at start; getTokenSuccess below ignores the result.
        mPresenter.getToken();

        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        //设置点击屏幕Dialog不消失
        builder.setCanceledOnTouchOutside(false);
        //设置Dialog可取消
        builder.setCancelable(true);
        // Limits selection to one tag, so judgeCommit reads at most one position.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean s) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddRadioActivity.this).inflate(R.layout.item_scoop_add_tag, mTagFlowLayout, false);
                // Each topic is shown wrapped in hashes, e.g. "#news#".
                tv.setText("#" + s.getName() + "#");
                return tv;
            }
        });
        //地理定位
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        // 设置请求超时时间和定位请求时间间隔
        mLocationOption.setHttpTimeOut(15 * 1000);
        // A 2000 ms interval is set, but the listener calls stopLocation after the first callback,
        // so each start yields one result.
        mLocationOption.setInterval(2000);
        // Built on the application context rather than the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        radioBtn.setAudioRecord(new AudioRecorder());
        radioBtn.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String path, float time) {
                // Stores the finished clip's path in the static curVoicePath and swaps the record
                // button for the player.
                curVoicePath = path;
                radioBtn.setVisibility(View.GONE);
                radioPlayer.setVisibility(View.VISIBLE);
                radioPlayer.setPlayerPath(path);
            }
        });
        radioPlayer.setDeleteListener(new ScoopRadioButton.OnDeleteListener() {
            @Override
            public void deleteEvent() {
                // reset runs before curVoicePath is cleared, because reset reads that path to
                // delete the file.
                reset();
                curVoicePath = null;
            }
        });
    }

    /**
     * Static, so the value is shared by every instance of this screen. It is set by recordEnd,
     * read by judgeCommit and reset, and set to null after deletion.
     */
    private static String curVoicePath;

    /**
     * Releases the player, brings back the record button and deletes the recorded file if a path
     * is set. It is called from the delete button and from onDestroy.
     */
    public void reset() {
        if (radioPlayer != null) {
            radioPlayer.release();
        }
        radioPlayer.setVisibility(View.GONE);
        radioBtn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(curVoicePath)) {
            new File(curVoicePath).delete();
        }
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.private_button) {
                    isPrivate = 1;
                } else if (checkedId == R.id.public_button) {
                    isPrivate = 0;
                }
            }
        });
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup popup = new RulePopup(ScoopAddRadioActivity.this);
                popup.setPopupWindowFullScreen(true);
                popup.showPopupWindow();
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
                // Shows the dialog before the login check, so the user gets feedback while the
                // check runs.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();
                    LoginUtils.checkLogin(ScoopAddRadioActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean success) {
                            if (success) {
                                // Disables the button first, then validates. Each validation
                                // failure in judgeCommit enables the button again and dismisses
                                // the dialog.
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                // Not logged in: closes the dialog, opens the login screen and
                                // allows another attempt.
                                RouterManager.routerLogin(ScoopAddRadioActivity.this, 0);
                                Toasty.normal(ScoopAddRadioActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            builder.dismiss();
                            addCommitEnalbe = true;
                        }
                    });
                }

            }
        });
        //地点
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for fine location with request code 1 before offering the choice.
                MPermissionUtils.requestPermissionsResult(ScoopAddRadioActivity.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddRadioActivity.this);
                                builder.setTitle("是否显示当前所在地理位置？");
                                builder.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mIndex = which;
                                    }
                                });
                                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // "是" starts one location fix. Any other choice restores
                                        // the placeholder text, which judgeCommit turns into an
                                        // empty address.
                                        if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                            //选择定位
                                            mLocationClient.startLocation();
                                        } else {
                                            mLocation.setText("所在地址");
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopAddRadioActivity.this);
                            }
                        });
            }
        });
        //content长度
        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full length of the content text; for example, typing "hello" shows 5.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //title
        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title greys out and disables commit, and any text enables it again.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });
        //builder消失取消请求
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog is cancelable, so closing it aborts in-flight OkHttp requests tagged
                // with this activity.
                OkHttpUtils.getInstance().cancelTag(ScoopAddRadioActivity.this);
            }
        });
    }

    /*
         *获取用户的定位
         */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // An error code of 0 means success; anything else shows a failure toast and
                // restores the placeholder.
                if (aMapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    address = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddRadioActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                }
            }
            // Stops after every callback, including a null result, which makes each startLocation
            // one-shot.
            mLocationClient.stopLocation();
        }
    };

    /**
     * 获取表单填写信息
     */
    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        // The title is the only required text field.
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            addCommitEnalbe = true;
            builder.dismiss();
            return;
        }
        cContent = scoopContent.getText().toString();
        cContent = StringUtils.isEmpty(cContent) ? "" : cContent;
        tagIndex = new ArrayList<>();
        // Copies the selected positions. For example, picking the third chip gives [2], and
        // cPlateId becomes tagList.get(2).getId().
        iterator = mTagFlowLayout.getSelectedList().iterator();
        while (iterator.hasNext()) {
            tagIndex.add(iterator.next());
        }
        if (tagIndex.size() > 0) {
            cPlateId = tagList.get(tagIndex.get(0)).getId();
        } else {
            Toasty.normal(this, "请选择类型！", Toast.LENGTH_SHORT).show();
            resetCommit();
            addCommitEnalbe = true;
            builder.dismiss();
            return;
        }
        // Read from the player even when no clip exists.
        mDuration = DateUtils.voiceDuration(radioPlayer.getDuration());
        Log.i("@@@", curVoicePath + "");
        // No recording means file is null. Only a file that exists with zero length is rejected as
        // a resource error.
        if (StringUtils.isEmpty(curVoicePath)) {
            file = null;
        } else {
            file = new File(curVoicePath);
            if (file.exists()) {
                if (file.length() == 0) {
                    Toasty.normal(this, "资源出错！").show();
                    resetCommit();
                    addCommitEnalbe = true;
                    builder.dismiss();
                    return;
                }
            }
        }

        cPhone = contact.getText().toString();
        cPhone = StringUtils.isEmpty(cPhone) ? "" : cPhone;
        cAddress = mLocation.getText().toString();
        // The placeholder "所在地址" means no location was chosen, so it is stored as "".
        cAddress = "所在地址".equals(cAddress) ? "" : cAddress;
        cAddress = StringUtils.isEmpty(cAddress) ? "" : cAddress;
        // The creator's user name, avatar and nickname come from the app-wide config store, not
        // from the form.
        String userName = (String) AppContext.getApp().getConValue("userName");
        String userIcon = (String) AppContext.getApp().getConValue("headicon");
        cCreator = userName;
        cCreatorAvatar = userIcon;
        cAuthor = (String) AppContext.getApp().getConValue("nickName");
        // A checked toggle sends "0" (anonymous), and an unchecked one sends "1".
        if (scoopAnonymous.isChecked()) {
            cAnonymous = "0";   //匿名
        } else {
            cAnonymous = "1";   //非匿名
        }
    }

    @Override
    public void getTokenSuccess(UpTokenBean tokenBean) {
    }

    /**
     * Closes the dialog, shows the server message and re-enables both the button and the debounce
     * flag.
     */
    @Override
    public void commitError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        resetCommit();
        addCommitEnalbe = true;

    }

    @Override
    public void commitSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
        // After a successful post, fetches the coins earned. Both coin callbacks close the screen,
        // so success always ends here.
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getCoin(userName);
    }

    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void setProgress(float progress) {
        // Scales the model's 0–1 fraction to a whole percentage, e.g. 0.374 becomes 37.
        int p = (int) (progress * 100);
        if (p % 1 == 0) {
            handler.sendEmptyMessage(p);
        }
    }

    @Override
    public void getCoinSuccess(CoinBean bean) {
        // Reports the coins returned by the server and closes the screen.
        Toasty.normal(this, "发布成功，获得" + bean.getCoin() + "金币！").show();
        finish();
    }

    @Override
    public void getCoinFailure(String msg) {
        // A coin lookup failure is only logged, since the post already succeeded.
        Log.i("coin_error", msg);
        finish();
    }

    /**
     * Greys out and disables the commit button.
     */
    private void setCommit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    /**
     * Enables the commit button and restores its active colour and background.
     */
    private void resetCommit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(ScoopAddRadioActivity.this, "添加视频内容");
        //友盟的统计
        MobclickAgent.onPageStart("添加视频内容");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(ScoopAddRadioActivity.this);
        StatService.onPageEnd(this, "添加视频内容");
        MobclickAgent.onPageEnd("添加视频内容");
        MobclickAgent.onPause(this);
        // Stops any clip playback through the shared MediaManager when the screen leaves the
        // foreground.
        MediaManager.getIntance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen releases the player and deletes the recorded clip.
        reset();
        curVoicePath = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
