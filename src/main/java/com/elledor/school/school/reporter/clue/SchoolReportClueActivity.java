/*
 * Screen for submitting a clue with a title, a description, an optional location, a phone number
 * and up to nine photos. A submit first checks login; submitClue then validates the fields and,
 * when photos are picked, uploads their compressed files with an upload token fetched at startup.
 * The comma-joined image URLs go out through the presenter, and showSubmitResult closes the screen
 * on success. Location is taken only after the permission is granted and the user picks yes in a
 * dialog. The location listener stores coordinates in fields that are read at submit time.
 * selectedMedia holds the picks and must stay in step with the photo grid.
 */
package com.elledor.school.school.reporter.clue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.school.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：提供线索
 */
@Route(path = "/school/reporter_clue")
public class SchoolReportClueActivity extends BaseActivity implements SchoolReportClueContact.SchoolReportClueView,
        BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.num_tip)
    TextView numTip;  //可输入字数提示
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.NinePhotoLayout)
    BGASortableNinePhotoLayout NinePhotoLayout;
    /**
     * Request code passed to the picture selector and checked again in onActivityResult.
     */
    public final static int REQUEST_PICK_IMAGE = 200;  //拍照相册
    @BindView(R.id.location)
    TextView mLocation;  //定位
    @BindView(R.id.phone)
    EditText phone;
    private SchoolReportCluePresenter cluePresenter;
    /**
     * Current photo picks. Their compressed paths are both what the grid shows and what gets
     * uploaded.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private String address;
    private String contentText;
    private String titleText;
    private String userName;
    /**
     * The coordinates stay 0.0 until a location fix succeeds. They go back to 0.0 on a failed fix,
     * or at submit when the location label still shows the placeholder.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String  phoneNumber;
    /**
     * Null until the token request returns; a submit with photos waits on it.
     */
    private UpTokenBean uploadToken;
    private String[] choices = {"是", "否"};
    /**
     * Index into choices. It starts at 0, so the dialog preselects yes, and it keeps the last pick
     * across later openings of the dialog.
     */
    private int selectedChoice = 0;

    /**
     * Runs after showLoadingDialog, so every early return and every failure path must dismiss the
     * dialog. The description is checked before the title, so an empty form reports the missing
     * description first.
     */
    private void submitClue() {
        userName = CommonUtils.getInstance().getUserName();
        contentText = content.getText().toString();
        if (StringUtils.isEmpty(contentText)) {
            showToast("请填写线索描述！");
            dismissLoadingDialogs();
            return;
        }

        titleText = title.getText().toString();
        if (StringUtils.isEmpty(titleText)) {
            showToast("请填写线索标题！");
            dismissLoadingDialogs();
            return;
        }

        //位置为空或者位置为默认值则置空
        address = mLocation.getText().toString();
        // The label text, not the address field, is the source at submit. Either placeholder state
        // (refused dialog, failed fix or untouched label) therefore becomes an empty address with
        // zero coordinates.
        if (StringUtils.isEmpty(address) || address.equals("所在位置")) {
            address = "";
            latitude = 0.0;
            longitude = 0.0;
        }

        //联系电话为空则空串
        phoneNumber = phone.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        if (selectedMedia != null && selectedMedia.size() > 0) {
            // 判断token
            if (uploadToken == null) {
                // Without a token, it fetches one with isSubmit true. onTokenLoaded then calls
                // submitClue again, which re-reads every field; the loading dialog stays up
                // meanwhile.
                cluePresenter.requestToken(true);
                return;
            }
            List<UploadBean> uploadBeans = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                LocalMedia localMedia = selectedMedia.get(i);
                UploadBean uploadBean = new UploadBean();
                // Each picture is uploaded as type 2 at position 0 from its compressed path. That
                // path depends on the picker's compress(true) setting.
                uploadBean.setType(2);
                uploadBean.setPath(localMedia.getCompressPath());
                uploadBean.setPostion(0);
                uploadBeans.add(uploadBean);
            }
            QiniuUpload.getInstance().uploadBeans(uploadBeans, uploadToken.getUptoken(), uploadToken.getPrefix(),
                    new UploadResultListener() {
                        @Override
                        public void onError() {
                            // 上传失败
                            dismissLoadingDialogs();
                            showToast("上传图片出错!");
                        }

                        @Override
                        public void onSuccess(List<UploadBean> uploadBeans) {
                            // Joins the URLs with commas and no trailing comma. For example,
                            // uploads with URLs a, b and c give "a,b,c", and a single upload gives
                            // just its URL.
                            StringBuilder images = new StringBuilder();
                            for (int i = 0; i < uploadBeans.size(); i++) {
                                if (i == uploadBeans.size() - 1) {
                                    images.append(uploadBeans.get(i).getUrl());
                                } else {
                                    images.append(uploadBeans.get(i).getUrl()).append(",");
                                }
                            }
                            cluePresenter.submitClue(userName, titleText, contentText, address, phoneNumber, longitude, latitude, images.toString());
                        }

                        @Override
                        public void onProgress(double percent) {

                        }
                    });

        } else {
            // With no photos, the clue is submitted straight away with an empty image string.
            cluePresenter.submitClue(userName, titleText, contentText, address, phoneNumber, longitude, latitude, "");
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Matches grid item i to a pick by compressed path and drops that pick from selectedMedia
        // before removing the item from the grid. This keeps the upload list and the grid in step.
        for (int j = 0; j < selectedMedia.size(); j++) {
            if (selectedMedia.get(j).getCompressPath().equals(NinePhotoLayout.getData().get(i))) {
                selectedMedia.remove(j);
            }
        }
        NinePhotoLayout.removeItem(i);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Opens the image browser at the tapped position, using the grid's own path list.
        MNImageBrowser.showImageBrowser(this, view, i, arrayList);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        // Opens the gallery for images only: 4 per row, at most 9, with camera, preview and
        // compression. Passing selectedMedia keeps earlier picks checked. The result arrives in
        // onActivityResult under REQUEST_PICK_IMAGE.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageSpanCount(4)
                .maxSelectNum(9).selectionMode(2).isCamera(true).previewImage(true).isZoomAnim(true).compress(true).selectionMedia(selectedMedia).minimumCompressSize(100).forResult(REQUEST_PICK_IMAGE);
    }

    @Override
    protected void initViews() {
        cluePresenter = new SchoolReportCluePresenter(this);
        initLocation();
        NinePhotoLayout.setDelegate(this);
        // Prefetches the token with isSubmit false, so a later submit with photos can upload at
        // once. A failure here only matters when a submit is waiting.
        cluePresenter.requestToken(false);

    }

    /**
     * Sets up a low-power client that asks for address details, with a 15000 ms network timeout
     * and a 2000 ms interval. Locating starts only from the permission dialog, and the listener
     * stops it after the first callback.
     */
    private void initLocation() {
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(15000);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            // If client creation throws, locationClient stays null. Choosing yes then falls
            // through to the placeholder.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the base class tears down.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    // 构建Android权限请求结果接收器
    OnPermissionCallback onPermissionCallback = new OnPermissionCallback() {

        @Override
        public void onGranted(List<String> permissions, boolean all) {
            // The dialog appears only when every requested permission was granted.
            if (all) {
                // 申请定位权限成功
                new AlertDialog.Builder(SchoolReportClueActivity.this).
                        setTitle("是否显示当前所在地理位置？").
                        setSingleChoiceItems(choices, selectedChoice, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clicking an item only records the choice; nothing happens until
                                // the positive button is pressed.
                                selectedChoice = which;
                            }
                        }).

                setPositiveButton("确 定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes with a working client starts a fix. Otherwise the label is reset to the
                // placeholder, which submitClue treats as no location.
                if ("是".equalsIgnoreCase(choices[selectedChoice]) && locationClient != null) {
                    locationClient.startLocation();
                } else {
                    mLocation.setText("所在位置");
                }
                dialog.dismiss();
            }
        }).

                show();
            }
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {
            // On denial it uses the interface's default handling and leaves the label unchanged.
            OnPermissionCallback.super.onDenied(permissions, never);
        }
    };

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 is the success case.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    // The shown address joins district, street, street number, area-of-interest
                    // name and building id with no separators.
                    address = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName() + amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    //定位失败
                    showToast("定位失败！");
                    mLocation.setText("所在位置");
                    longitude = 0.0;
                    latitude = 0.0;
                    //错误信息
                    String message = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
                }
            }
            //停止定位
            if (locationClient != null) {
                // Stopping after every callback (success, failure or null) turns each start into a
                // single fix, despite the 2000 ms interval.
                locationClient.stopLocation();
            }
        }
    };

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // White status bar with dark icons, and content fitted below the system bars.
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        //输入框事件
        content.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the count from the whole field on each change, so pasted text is
                // counted too; for example, 12 characters show as 12/500.
                numTip.setText("内容（" + content.getText().toString().length() + "/500字）");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void showSubmitResult(boolean isSuccess, String msg) {
        // Dismisses the loading dialog for both outcomes. Only success closes the screen, so after
        // a failure the entered data stays for a retry.
        dismissLoadingDialogs();
        showToast(msg);
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void onTokenLoaded(UpTokenBean upTokenBean, boolean isSubmit) {
        // The token is stored even for the startup prefetch. isSubmit true means a submit was
        // waiting, so it is resumed.
        uploadToken = upTokenBean;
        if (isSubmit) {
            submitClue();
        }
    }

    @Override
    public void onTokenFailed(boolean isSubmit) {
        // A failed startup prefetch is silent. A waiting submit ends with a failure message.
        if (isSubmit) {
            dismissLoadingDialogs();
            showToast("提交失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // selectedMedia is replaced only by a non-empty result, so an empty result keeps the
        // previous picks. The grid is then rebuilt from selectedMedia either way.
        if (requestCode == REQUEST_PICK_IMAGE) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                selectedMedia.clear();
                selectedMedia.addAll(result);
            }
            ArrayList<String> photo = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                photo.add(selectedMedia.get(i).getCompressPath());
            }
            NinePhotoLayout.setData(photo);
        }
    }

    @OnClick({R.id.location, R.id.back_btn, R.id.post_btn})
    public void onClick(View view) {
        // Reports the click to the tracker before dispatching by view id.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.location) {
            // 申请定位权限
            XXPermissions.with(SchoolReportClueActivity.this)
                    .permission("android.permission.ACCESS_FINE_LOCATION")
                    .request(onPermissionCallback);
        } else if (id == R.id.post_btn) {
            //判断用户是否登录
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String msg) {
                    showToast("提交失败！");
                }
                @Override
                public void onLoginResult(boolean login) {
                    if (login) {
                        showLoadingDialog();
                        submitClue();
                    } else {
                        showToast("尚未登录或登录已失效！");
                        //跳转登录
                        RouterManager.navigateToLoginDelayed(SchoolReportClueActivity.this,0);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_clue;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because this screen builds its own presenter in initViews.
        return null;
    }
}
