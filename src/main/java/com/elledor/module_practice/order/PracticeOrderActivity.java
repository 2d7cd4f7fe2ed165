/*
 * Runs a form for placing an order: the user picks a category and an institution, fills in
 * address, content, name and phone, and may attach up to nine photos before submitting through
 * PracticeOrderPresenter. On start it reads the practice id, user name, institution id and title
 * from the launch intent, then requests the option lists, which are kept in orderList and feed the
 * two pickers. Submitting validates the form top to bottom. With photos, it first fetches an
 * upload token if none is cached, uploads the compressed images through QiniuUpload and sends
 * their URLs joined by commas; without photos it submits an empty image string directly. Picker
 * results come back in onActivityResult, and the institution list travels through Hawk under
 * "orderStreetList" instead of the intent.
 */
package com.elledor.module_practice.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderOptionBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/order")
public class PracticeOrderActivity extends BaseActivity implements PracticeOrderContract.PracticeOrderView, BGASortableNinePhotoLayout.Delegate {
    /**
     * Request codes tell results apart in onActivityResult: 200 is the photo gallery, and 202
     * covers both pickers, whose returned "type" extra says which one answered.
     */
    public static final int PICTURE_REQUEST_CODE = 200;
    public static final int ORDER_TYPE_REQUEST_CODE = 202;

    /**
     * Holds the photos currently picked and is kept in step with the photo layout by compress
     * path. It is handed back to PictureSelector so earlier picks open already checked.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PracticeOrderPresenter presenter;

    @BindView(R2.id.nine_photo_layout)
    BGASortableNinePhotoLayout NinePhotoLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.type)
    TextView type;
    @BindView(R2.id.matter)
    TextView matter;
    @BindView(R2.id.area)
    TextView area;
    @BindView(R2.id.address)
    EditText address;
    @BindView(R2.id.content)
    EditText content;
    @BindView(R2.id.name)
    EditText name;
    @BindView(R2.id.phone)
    EditText phone;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    /**
     * These are fields, not locals, because the asynchronous token and upload callbacks reuse the
     * values captured by checkAndSubmit. matterId is set only by the institution picker.
     */
    private String matterId, practiceId, userName, instId, typeText, addressText, contentText, nameText, phoneText, pageTitle;

    /**
     * Null until onOrderListLoaded runs; the picker click handlers check for this and show a toast
     * instead of opening a picker.
     */
    private PracticeOrderListBean orderList;//缓存数据
    /**
     * Cached after the first successful fetch, so later submissions upload without asking for a
     * new token.
     */
    private UpTokenBean upToken;
    private LoadingDialog.Builder loadingDialog;

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter; this screen builds its own in initViews.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Launch extras. Any of them may be absent, and an empty pageTitle falls back to a default
        // title in initView.
        practiceId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("userName");
        instId = getIntent().getStringExtra("instId");
        pageTitle = getIntent().getStringExtra("title");
        // Must exist before initListeners, which immediately asks it for the option lists.
        presenter = new PracticeOrderPresenter(this);
        initView();
    }

    @Override
    protected void configImmersionBar(ImmersionBar barProperty) {
        barProperty.fitsSystemWindows(true)
                .statusBarColor(R.color.global_base)
                .init();
    }

    @Override
    protected void initListeners() {
        setReloadListener();
        // The answer arrives asynchronously in onOrderListLoaded or onOrderListError.
        presenter.getOrderList(instId);
    }

    @OnClick({R2.id.upload_btn, R2.id.back_btn, R2.id.type, R2.id.matter, R2.id.area, R2.id.cancel_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.upload_btn) {
            checkAndSubmit();
        } else if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.type) {
            // A missing or empty category list shows a toast instead of opening the picker.
            if (orderList == null || orderList.getTypes() == null || orderList.getTypes().size() <= 0) {
                showToastWithDuration("暂无任何类别！", 4);
            } else {
                Bundle bundle = new Bundle();
                // Type 0 makes the picker screen treat the bundle's "list" as categories. The
                // category list travels inside the bundle itself.
                bundle.putInt("type", 0);
                bundle.putSerializable("list", (Serializable) orderList.getTypes());
                RouterManager.navigateToForResultWithBundle(PracticeOrderActivity.this, "/practice/orderType", bundle, ORDER_TYPE_REQUEST_CODE);
            }
        } else if (id == R.id.matter) {
            if (orderList == null || orderList.getStreetList() == null || orderList.getStreetList().size() <= 0) {
                showToastWithDuration("暂无任何机构！", 4);
            } else {
                Bundle bundle = new Bundle();
                // Type 1 selects institution mode. The street list is not put in the bundle; it is
                // stored in Hawk and read back from the same key when the picker returns.
                bundle.putInt("type", 1);
                Hawk.put("orderStreetList", orderList.getStreetList());
                RouterManager.navigateToForResultWithBundle(PracticeOrderActivity.this, "/practice/orderType", bundle, ORDER_TYPE_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Drops selected media whose compress path matches the deleted item. The path is read from
        // the layout by position, so this runs before the layout item is removed.
        for (int i = 0; i < selectedMedia.size(); i++) {
            if (selectedMedia.get(i).getCompressPath().equals(NinePhotoLayout.getData().get(position))) {
                selectedMedia.remove(i);
            }
        }
        NinePhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View delView, int position, String model, ArrayList<String> models) {
        // Opens a full-screen browser over the current paths, starting at the tapped one.
        MNImageBrowser.showImageBrowser(this, delView, position, models);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Opens the image gallery with up to nine picks, the camera and compression enabled.
        // Passing selectedMedia preselects the current photos, so the result replaces the whole
        // selection.
        PictureSelector.create(PracticeOrderActivity.this).openGallery(PictureMimeType.ofImage()).imageSpanCount(4).maxSelectNum(9).selectionMode(2).isCamera(true).previewImage(true).isZoomAnim(true).compress(true).selectionMedia(selectedMedia).minimumCompressSize(100).forResult(PICTURE_REQUEST_CODE);
    }

    @Override
    public void onOrderListLoaded(PracticeOrderListBean orderListBean) {
        // The back button is visible only while the error state is shown.
        backBtn.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Replaces any earlier lists, so a reload also discards choices stored in the cached
        // lists.
        this.orderList = orderListBean;
    }

    @Override
    public void onOrderListError(String error) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        backBtn.setVisibility(View.VISIBLE);
        // Offline gets the network image. Otherwise a message containing "暂无" gets the
        // empty-content image; PracticeOrderModel sends that wording for server code 202.
        if (!NetUtil.isNetworkAvailable(this)) {//说明网络异常
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            if (error.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
            }
            loadMask.setErrorText(error);
        }
    }

    @Override
    public void onSubmitError(String error) {
        // Submission failed after the dialog was shown in checkAndSubmit, so it is dismissed here.
        loadingDialog.dismiss();
        showToastWithDuration(error, 4);
    }

    @Override
    public void onUpTokenLoaded(UpTokenBean upToken, boolean isUpLoadImg) {
        this.upToken = upToken;
        // True means the token was requested in the middle of a submission. checkAndSubmit then
        // runs again from the start, finds upToken set and goes on to upload.
        if (isUpLoadImg) {
            //继续上传内容
            checkAndSubmit();
        }
    }

    @Override
    public void onUpTokenError(boolean isUpLoadImg) {
        // A token failure outside a submission leaves the screen as it is.
        if (isUpLoadImg) {
            loadingDialog.dismiss();
            showToastWithDuration("上传失败！", 4);
        }
    }

    @Override
    public void onSubmitSuccess(String msg) {
        loadingDialog.dismiss();
        showToastWithDuration(msg, 4);
        // Closes the form once the server accepts the order.
        finish();
    }

    private void checkAndSubmit() {
        //内容检错
        loadingDialog.show();
        // On site 217, a user whose check flag is not "1" cannot submit, and nothing else is
        // validated.
        if (!CommonUtils.getInstance().getUserCheck().equals("1") && CommonUtils.getInstance().getSiteId() == 217) {
            //表示为审核中，则不允许上传
            loadingDialog.dismiss();
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
            return;
        }
        typeText = type.getText().toString();
        if (StringUtils.isEmpty(typeText)) {
            showToastWithDuration("请选择类别！", 4);
            loadingDialog.dismiss();
            return;
        }
        // The institution is checked by its displayed text, not by matterId.
        if (StringUtils.isEmpty(matter.getText().toString())) {
            showToastWithDuration("请选择机构！", 4);
            loadingDialog.dismiss();
            return;
        }
        addressText = address.getText().toString();
        if (StringUtils.isEmpty(addressText)) {
            showToastWithDuration("请填写地址！", 4);
            loadingDialog.dismiss();
            return;
        }
        contentText = content.getText().toString();
        if (StringUtils.isEmpty(contentText)) {
            showToastWithDuration("请填写内容！", 4);
            loadingDialog.dismiss();
            return;
        }
        nameText = name.getText().toString();
        if (StringUtils.isEmpty(nameText)) {
            showToastWithDuration("请填写姓名！", 4);
            loadingDialog.dismiss();
            return;
        }
        phoneText = phone.getText().toString();
        if (StringUtils.isEmpty(phoneText)) {
            showToastWithDuration("请填写联系方式！", 4);
            loadingDialog.dismiss();
            return;
        }
        // With no photos, the else branch submits at once with an empty image string.
        int size = selectedMedia == null ? 0 : selectedMedia.size();
        if (size > 0) {
            // 没有token时先获取token(isUpLoadImg 为 true)，获取成功后再继续上传
            if (upToken == null) {
                //获取token，并且提交(上传后)
                presenter.getUpToken(true);
            } else {
                // Each photo becomes an UploadBean of type 2 that points at the compressed file,
                // with position 0.
                List<UploadBean> list = new ArrayList<>();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    LocalMedia media = selectedMedia.get(i);
                    UploadBean bean = new UploadBean();//图片类型，使用原path
                    bean.setType(2);
                    bean.setPath(media.getCompressPath());
                    bean.setPostion(0);
                    list.add(bean);
                }
                //上传图片
                QiniuUpload.getInstance().uploadBeans(list, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                    @Override
                    public void onError() {
                        // The cached token is kept, so a retry uploads again without fetching a
                        // new one.
                        loadingDialog.dismiss();
                        showToastWithDuration("上传图片出错", 2);
                    }

                    @Override
                    public void onSuccess(List<UploadBean> list) {
                        // Joins the uploaded URLs with commas and no trailing comma, so three
                        // results a, b and c give "a,b,c". The order follows the list passed to
                        // onSuccess.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                sb.append(list.get(i).getUrl());
                            } else {
                                sb.append(list.get(i).getUrl());
                                sb.append(",");
                            }
                        }
                        //上传
                        presenter.submitOrder(practiceId, matterId, addressText, contentText, nameText, userName, typeText, sb.toString(), phoneText);
                    }

                    // Upload progress is not shown; the loading dialog stays up until success or
                    // error.
                    @Override
                    public void onProgress(double percent) {

                    }
                });
            }
        } else {
            //否则就进行暂无图片上传 直接上传给后台
            presenter.submitOrder(practiceId, matterId, addressText, contentText, nameText, userName, typeText, "", phoneText);
        }
    }

    private void initView() {
        //默认加载中...
        loadMask.setStatus(LoadingLayout.Loading);
        // Built once here and reused for every submission. It is not cancelable, so the user
        // cannot dismiss it while a request is running.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);
        // An empty or absent title extra shows the default heading.
        if (StringUtils.isEmpty(pageTitle)) {
            title.setText("群众点单");
        } else {
            title.setText(pageTitle);
        }
        // Routes the layout's add, delete, click and reorder callbacks to this activity.
        NinePhotoLayout.setDelegate(this);
    }

    private void setReloadListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retries the same instId; the outcome goes through the same load callbacks as the
                // first request.
                loadMask.setReloadButtonText("加载中...");
                presenter.getOrderList(instId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTURE_REQUEST_CODE) {
            // A null or empty result keeps the previous selection, but the layout is still rebuilt
            // from selectedMedia below.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                selectedMedia.clear();
                selectedMedia.addAll(result);
            }
            //赋值图片
            ArrayList<String> photosPath = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                photosPath.add(selectedMedia.get(i).getCompressPath());
            }
            // The layout shows compress paths, which the delete handler matches against
            // selectedMedia.
            NinePhotoLayout.setData(photosPath);
        } else if (requestCode == ORDER_TYPE_REQUEST_CODE) {
            //拿到数据，改变类型或者机构
            if (data != null && data.getExtras() != null) {
                // A result without a "type" extra is treated as a category result.
                int selectType = data.getExtras().getInt("type", 0);//0为类型，1为机构
                if (selectType == 0) {
                    List<PracticeOrderOptionBean> list = (List<PracticeOrderOptionBean>) data.getExtras().getSerializable("list");
                    // Stores the returned check states so reopening the picker shows the current
                    // choice, even when the list is empty.
                    orderList.setTypes(list);
                    if (list != null && list.size() > 0) {
                        boolean isSelected = false;
                        // If several items are checked, the last one's name ends up in the field.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                type.setText(list.get(i).getName());
                                isSelected = true;
                            }
                        }
                        // When nothing is checked, the category text is cleared, which fails
                        // validation on the next submit.
                        if (!isSelected) {
                            type.setText("");
                        }
                    }
                } else {
                    // Reads the institution list the picker left under the shared Hawk key. A
                    // missing or empty list leaves the current institution unchanged.
                    List<PracticeListBean> list = (List<PracticeListBean>) Hawk.get("orderStreetList");
                    if (list != null && list.size() > 0) {
                        orderList.setStreetList(list);
                        boolean isSelected = false;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                isSelected = true;
                                matter.setText(list.get(i).getName());
                                // The numeric id becomes a string; it is what submitOrder sends as
                                // insId.
                                matterId = list.get(i).getId() + "";
                            }
                        }
                        if (!isSelected) {
                            // Clearing both the id and the text keeps them consistent, and the
                            // empty text fails validation.
                            matterId = "";
                            matter.setText("");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the shared institution list so it does not outlive this screen.
        Hawk.delete("orderStreetList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume to record a visit under "practiceOrder".
        ActionLogUtils.getInstance().logPageVisit(this, "practiceOrder");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceOrder");
    }
}
