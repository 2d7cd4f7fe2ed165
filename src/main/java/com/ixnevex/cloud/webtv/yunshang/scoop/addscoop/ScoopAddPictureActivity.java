/*
 * Screen for composing a picture-and-text post: the user enters a title, optional body, contact
 * and location, picks a type tag and attaches up to nine images, then submits through
 * ScoopAddPresenter. initView fetches an upload token, sets up the tag list, the AMap location
 * client and a three-column image grid; setListener wires the buttons, location dialog and text
 * watchers. Picked images arrive in onActivityResult, which rebuilds selectedList (shown in the
 * grid, always followed by an "add" placeholder) and selectedPhotos (the file paths sent for
 * upload). Submission runs login check, then judgeCommit, then presenter.commit; the presenter
 * answers through commitError/commitSuccess/setProgress, and a successful post requests a coin
 * reward before the screen finishes. The addCommitEnalbe flag blocks a second submission until one
 * of these outcomes re-enables it.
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
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 新闻爆料发布界面
 */

@Route("scoop_pic")
public class ScoopAddPictureActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.scoop_picture)
    GridImageView mGridView;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.room_view)
    LinearLayout mRootLayout;
    @BindView(R.id.scoop_type)
    LinearLayout scooptype;
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.content_images)
    RecyclerView mContentRecyclerView;

    /**
     * Visibility flag sent to the presenter: 1 when the private radio button is checked, 0 for
     * public (the default).
     */
    private int isPrivate = 0;
    private String cTitle, cContent, cAuthor, cCreator, cAnonymous,
            cPhone, cAddress, cCreatorAvatar;
    private int cPlateId;
    private int topId;
    private String address;
    /**
     * Upload paths handed to commit; assigned only when at least one photo is selected, otherwise
     * it keeps its earlier value (null on a first submit).
     */
    private List<String> list;
    private LoadingDialog.Builder builder;

    /**
     * Guards against double submission: cleared on the submit click and set back on every path
     * that ends the attempt (login failure or error, commitError, commitSuccess, cancelCommit).
     */
    private boolean addCommitEnalbe = true;
    private ScoopAddPresenter mPresenter;
    /**
     * Upload token and prefix from mPresenter.getToken(); judgeCommit only calls commit once this
     * has arrived.
     */
    private UpTokenBean data;

    private RequestOptions options;

    private List<ScoopTopicBean> tagList;
    /**
     * Indices chosen in the tag flow layout; with setMaxSelectCount(1) it holds at most one entry.
     */
    private List<Integer> tagIndex;
    private Iterator<Integer> iterator;

    /**
     * Placeholder media whose path is "1"; the adapter and click handlers recognise it by a path
     * ending in "1" and draw it as the add-image tile.
     */
    private LocalMedia addMde;
    /**
     * Resolved file paths of the chosen images (cropped, compressed or original), filled in
     * onActivityResult and read by judgeCommit.
     */
    private List<String> selectedPhotos;
    private String path;
    /**
     * Items shown in the grid: the chosen media followed by the placeholder, so with 3 images the
     * list has 4 entries and the add tile sits at index 3.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Raw result of the picker, copied into selectedList when it is non-empty.
     */
    private List<LocalMedia> resultList = new ArrayList<>();
    private RecyclerViewAdatper mImageAdapter;


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String[] locationChoose = {"是", "否"};
    /**
     * Currently checked entry of the location dialog; 0 (the first option) by default and kept
     * between dialog openings.
     */
    private int mIndex = 0;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        // Handles one location fix: on success the address label is set, on failure a toast is
        // shown and the label reverts to its default text.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //每次定位结束后都会回调此接口
            if (aMapLocation != null) {
                //errCode 错误码，0代表定位成功
                if (aMapLocation.getErrorCode() == 0) {
                    // Address text is the plain concatenation of district, street, street number,
                    // AOI name and building id, with no separators.
                    address = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum()
                            + aMapLocation.getAoiName() + aMapLocation.getBuildingId();

                    mLocation.setText(address);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Toasty.normal(ScoopAddPictureActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
            // Stopped after every callback, so each start from the location dialog yields a single
            // fix even though an interval of 2000 ms is configured.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            }
        }
    };


    /**
     * Created during activity construction on the main thread, so upload progress posted from
     * setProgress is applied to the dialog on that thread.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Holds the activity through a WeakReference so queued progress messages do not keep the
     * screen alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScoopAddPictureActivity> mActivity;

        public MyHandler(ScoopAddPictureActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the upload percentage computed in setProgress.
            mActivity.get().builder.setProgress(msg.what);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_pic);
        //状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 and above the status bar is drawn by the app with a translucent black
            // colour and light-status-bar mode (dark icons).
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            //浅色状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch them.
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        // topId of 0 means no type was preset, so the user must pick one from the tag list.
        topId = getIntent().getIntExtra("topId", 0);
        if (topId == 0) {
            // The tag list comes from the "taglist" extra and its first element is dropped;
            // judgeCommit indexes this shortened list with the selected tag position.
            tagList = (List<ScoopTopicBean>) getIntent().getExtras().getSerializable("taglist");
            tagList.remove(0);
        }
        initView();
        setListener();
    }

    /**
     * Builds all widgets and helpers that setListener and the commit path rely on, including the
     * loading dialog whose dismiss listener is registered later.
     */
    private void initView() {
        // Token request starts immediately so it is normally available by the time the user
        // submits.
        mPresenter.getToken();
        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");

        //添加
        addMde = new LocalMedia();
        // This path value is the marker every endsWith("1") check in this class tests for.
        addMde.setPath("1");
        selectedList.add(addMde);
        selectedPhotos = new ArrayList<>();
        selectedList = new ArrayList<>();

        // Loading dialog shown during submission; setProgress feeds it percentages via the
        // handler.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        // Cancelable, so backing out dismisses it and the dismiss listener cancels the pending
        // HTTP request.
        builder.setCancelable(true);


        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH);

        // Only one tag can be selected, which is why judgeCommit reads just the first selected
        // index.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean scoopTopicBean) {

                TextView tv = (TextView) LayoutInflater.from(ScoopAddPictureActivity.this).inflate(R.layout.item_scoop_add_tag,
                        mTagFlowLayout, false);
                // Each tag is displayed wrapped in '#' characters, e.g. a name "News" shows as
                // "#News#".
                tv.setText("#" + scoopTopicBean.getName() + "#");
                return tv;
            }
        });


        // The type section is shown only when no topId was supplied.
        if (topId == 0) {
            scooptype.setVisibility(View.VISIBLE);
        } else {
            scooptype.setVisibility(View.GONE);
        }

        //初始化定位
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位超时时间
        mLocationOption.setHttpTimeOut(15000);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Client is only configured here; location starts when the user confirms "是" in the
        // location dialog.
        mLocationClient.setLocationOption(mLocationOption);
        //给定位客户端对象设置定位监听
        mLocationClient.setLocationListener(mLocationListener);


        // Three columns: with 5 images plus the add tile, the grid shows two rows.
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(ScoopAddPictureActivity.this, 3));
        mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mImageAdapter = new RecyclerViewAdatper();
        mContentRecyclerView.setAdapter(mImageAdapter);
    }


    /**
     * Handles the picker result: replaces the selection, resolves upload paths, then re-appends
     * the add placeholder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                resultList = PictureSelector.obtainMultipleResult(data);

                // An empty result leaves a non-empty selection untouched, so returning with
                // nothing picked keeps the previous images.
                if ((resultList.size() >= 1) || (selectedList.size() <= 0)) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }

                // selectedPhotos is cleared only here, so it is rebuilt from the new selection
                // each time.
                if (selectedList != null && selectedList.size() > 0) {
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        LocalMedia media = selectedList.get(i);
                        //如果是裁剪过的
                        if (media.isCut() && !media.isCompressed()) {
                            // Cropped but not compressed: the crop output is uploaded.
                            path = media.getCutPath();
                        } else {
                            // Any compressed image uses the compressed file; otherwise the
                            // original path is used.
                            if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                //原图
                                path = media.getPath();
                            }
                        }
                        // Paths stay in the same order as selectedList, without the placeholder.
                        selectedPhotos.add(path);
                    }
                }
                // Placeholder goes last so position size-1 is always the add tile.
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                mContentRecyclerView.invalidate();
                break;
        }

    }


    /**
     * Wires input widgets; must run after initView because it uses builder and the bound views.
     */
    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int index) {
                // Maps the checked radio id to isPrivate; any other id leaves the value unchanged.
                if (index == R.id.private_button) {
                    isPrivate = 1;
                } else if (index == R.id.public_button) {
                    isPrivate = 0;
                }
            }
        });


        rule.setOnClickListener(v -> {
            RulePopup popup = new RulePopup(this);
            popup.setPopupWindowFullScreen(true);
            popup.showPopupWindow();
        });


        addCancel.setOnClickListener(v -> finish());

        // The flag makes repeated taps ignored while a submission is in progress.
        addCommit.setOnClickListener(v -> {
            if (addCommitEnalbe) {
                addCommitEnalbe = false;
                builder.show();
                // On a valid login, setCommit disables the button before judgeCommit validates and
                // submits.
                LoginUtils.checkLogin(ScoopAddPictureActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            setCommit();
                            judgeCommit();
                        } else {
                            // Not logged in: the dialog is closed, the login screen opened and
                            // submission allowed again.
                            builder.dismiss();
                            RouterManager.routerLogin(ScoopAddPictureActivity.this, 0);
                            Toasty.normal(ScoopAddPictureActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            addCommitEnalbe = true;
                        }

                    }

                    @Override
                    public void error(String error) {

                        // Only the flag is restored here; the loading dialog shown above stays
                        // open.
                        addCommitEnalbe = true;
                    }
                });

            }
        });

        // Location needs fine-location permission; on grant a yes/no dialog decides whether to
        // locate or clear the address.
        mLocation.setOnClickListener(v ->
                MPermissionUtils.requestPermissionsResult(ScoopAddPictureActivity.this, 1,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddPictureActivity.this);
                                builder.setTitle("是否显示当前所在地理位置？");
                                // Selection only updates mIndex; nothing happens until the
                                // positive button is pressed.
                                builder.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mIndex = which;
                                    }
                                });
                                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The first option starts a single location fix; the
                                        // second resets the label to its default text, which
                                        // judgeCommit treats as no address.
                                        if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                            //启动定位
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
                                // On denial a tips dialog is shown and location is not started.
                                MPermissionUtils.showTipsDialog(ScoopAddPictureActivity.this);
                            }
                        }));

        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Character counter reflects the full text length after every edit.
                int number = scoopContent.getText().toString().length();
                currentNum.setText(number + "");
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

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title disables the submit button and any text enables it.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });


        // Dismissing the dialog by any means cancels OkHttp requests tagged with this activity,
        // aborting an in-flight upload.
        builder.getmDialog().setOnDismissListener(dialog -> {
            //dialog消失，取消请求
            OkHttpUtils.getInstance().cancelTag(ScoopAddPictureActivity.this);
        });


    }

    /**
     * Validates input and gathers the post fields, then calls commit; every early return dismisses
     * the dialog and allows another try.
     */
    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        // Title is the only required text field.
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(ScoopAddPictureActivity.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }

        cContent = scoopContent.getText().toString();
        if (StringUtils.isEmpty(cContent)) {
            cContent = "";
        }

        //没传
        if (topId != 0) {
            // A preset topId is used as the plate id directly.
            cPlateId = topId;
        } else {
            // Without a preset, the selected tag index is looked up in tagList; e.g. index 2 gives
            // tagList.get(2).getId().
            tagIndex = new ArrayList<>();
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }
            if (tagIndex.size() > 0) {
                cPlateId = tagList.get(tagIndex.get(0)).getId();
            } else {
                Toasty.normal(ScoopAddPictureActivity.this, "请选择类型！", Toast.LENGTH_SHORT).show();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
                return;
            }
        }

        // A fresh copy is taken so later changes to selectedPhotos do not alter the list being
        // uploaded.
        if (selectedPhotos.size() > 0) {
            list = new ArrayList<>();
            list.addAll(selectedPhotos);
        }


        cPhone = contact.getText().toString();
        if (StringUtils.isEmpty(cPhone)) {
            cPhone = "";
        }

        // The default label means no location was chosen, so it is sent as an empty string.
        cAddress = mLocation.getText().toString();
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
            cAddress = "";
        }

        // Creator name and avatar come from the app's stored config values for the logged-in user.
        String auContor = (String) AppContext.getApp().getConValue("userName");
        String auHead = (String) AppContext.getApp().getConValue("headicon");

        cCreator = auContor;
        cCreatorAvatar = auHead;

        cAuthor = (String) AppContext.getApp().getConValue("nickName");

        // Checked toggle sends "0", unchecked sends "1".
        if (scoopAnonymous.isChecked()) {
            cAnonymous = "0";
        } else {
            cAnonymous = "1";
        }
        // Commit needs the token's uptoken and prefix for the image upload; without a token a
        // toast is shown, the token is requested again and submission is allowed again.
        if (data != null) {
            mPresenter.commit(cAnonymous, cTitle, cContent, "0", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, list, isPrivate, data.getUptoken(), data.getPrefix());
        } else {
            Toast.makeText(this, "token错误", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            mPresenter.getToken();
        }

    }


    /**
     * Presenter failure callback: closes the dialog, shows the message and allows retrying.
     */
    @Override
    public void commitError(String msg) {
        builder.dismiss();
        Toasty.normal(ScoopAddPictureActivity.this, msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
    }

    @Override
    public void commitSuccess(String msg) {
        // The dialog is dismissed first, which also triggers the request-cancel listener.
        builder.dismiss();
        Toasty.normal(ScoopAddPictureActivity.this, msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
        // After a successful post the coin reward is requested for the same user; both coin
        // callbacks finish the screen.
        String cCreator = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getCoin(cCreator);
    }

    @Override
    public void cancelCommit() {
        // Re-enables the submit button and allows a new attempt.
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void setProgress(float progress) {
        // Progress is a fraction converted to a percentage, e.g. 0.375 becomes 37, passed as the
        // message code.
        int pro = (int) (progress * 100);
        if (pro % 1 == 0) {
            // Sent through the handler so the dialog update runs on the main thread.
            mHandler.sendEmptyMessage(pro);
        }

    }

    @Override
    public void getCoinSuccess(CoinBean bean) {
        // Reports the awarded coins and closes the screen.
        Toasty.normal(this, "发布成功，获得" + bean.getCoin() + "金币！").show();
        finish();
    }

    @Override
    public void getCoinFailure(String msg) {
        // A failed coin request is only logged; the post already succeeded, so the screen still
        // closes.
        Log.i("coin_error", msg);
        finish();
    }


    /**
     * Returns a random UUID string with a ".png" suffix.
     */
    private String randomName() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString() + ".png";
    }

    @Override
    public void getTokenSuccess(UpTokenBean bean) {
        // Stored for judgeCommit, which refuses to commit while this is null.
        this.data = bean;
    }

    /**
     * Disables the submit button and switches it to the grey "off" style.
     */
    private void setCommit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }


    /**
     * Enables the submit button with the active colour and background.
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
        StatService.onPageStart(ScoopAddPictureActivity.this, "添加图文内容");
        MobclickAgent.onPageStart("添加图文内容");
        MobclickAgent.onResume(this);
        // Ensures the add placeholder is present and last when returning to the screen, e.g. after
        // the picker removed it.
        if (selectedList.size() == 0) {
            selectedList.add(addMde);
            mImageAdapter.notifyDataSetChanged();
        } else {
            // Placeholder appended only if the last item is not already it; no refresh is
            // triggered in this branch.
            if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                selectedList.add(addMde);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(ScoopAddPictureActivity.this, "添加图文内容");
        MobclickAgent.onPageEnd("添加图文内容");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }




    /**
     * Opens the image picker for up to 9 images, 4 per row, with camera and preview and no
     * compression; the result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void chooseMenu() {
        PictureSelector.create(ScoopAddPictureActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数
                .maxSelectNum(9)// 最大图片选择数量
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(false)// 是否压缩
                .selectionMedia(selectedList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 内容栏
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Thumbnail or add icon for the cell.
         */
        public ImageView handleView;
        public ImageView deleteView;

        /**
         * Tapping a cell either opens the picker (add tile) or the image browser (real image).
         */
        public ViewHolder(View view) {
            super(view);
            handleView = view.findViewById(R.id.content_img);
            deleteView = view.findViewById(R.id.image_delete);

            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // First make sure the placeholder is last so the position check below
                    // identifies the add tile.
                    if ((selectedList.size() != 0) && selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {

                    } else {
                        selectedList.add(addMde);
                    }

                    // The placeholder is removed before picking so only real media are passed as
                    // the preselection; onActivityResult puts it back.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        //最后一个先移除
                        selectedList.remove(selectedList.size() - 1);
                        //最后一个即添加的图片
                        chooseMenu();
                    } else {
                        // Browser list excludes the trailing placeholder and uses the original
                        // paths, in grid order, so the tapped position maps to the same image.
                        ArrayList<String> photoList = new ArrayList<>();
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            photoList.add(selectedList.get(i).getPath());
                        }
                        // Opens the browser at the tapped index, with v as the source view.
                        MNImageBrowser.showImageBrowser(ScoopAddPictureActivity.this, v, getLayoutPosition(), photoList);
                    }

                }
            });
        }
    }

    /**
     * Grid adapter over selectedList; the trailing placeholder renders as the add tile and real
     * images get a delete badge.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Placeholder cell: no delete badge, add icon, no touch handling.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);

            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // Position stored on the badge so the click handler removes the item bound at that
                // position.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Placeholder is re-appended if missing before removing, keeping the add
                        // tile at the end.
                        if ((selectedList.get(selectedList.size() - 1).getPath().endsWith("1"))) {

                        } else {
                            selectedList.add(addMde);
                        }
                        int temp = (int) v.getTag();
                        // Removes the item by its bound index from both the grid and the upload paths.
                        selectedList.remove(temp);
                        selectedPhotos.remove(temp);

                        mImageAdapter.notifyDataSetChanged();
                        mContentRecyclerView.invalidate();
                    }

                });


                // A real image that is currently last is drawn as the add icon instead of its
                // thumbnail.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);

                } else {

                    // Other images load their original path into the cell through Glide.
                    Glide.with(ScoopAddPictureActivity.this).load(selectedList.get(position).getPath()).into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Masked action so pointer index bits do not affect the ACTION_DOWN
                            // check.
                            final int action = MotionEventCompat.getActionMasked(event);

                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    if ((selectedList.get(selectedList.size() - 1).getPath().endsWith("1"))) {

                                    } else {
                                        selectedList.add(addMde);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Returning false lets the cell's click listener still receive the
                            // tap.
                            return false;
                        }
                    });

                }
            }

        }

        @Override
        public int getItemCount() {
            // Count includes the placeholder, so with 9 images the grid shows 10 cells.
            return selectedList.size();
        }
    }

}
