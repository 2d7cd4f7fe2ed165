/*
 * Collects a feedback report: one type chosen from a tag flow layout, a required text description,
 * and up to nine compressed images picked with PictureSelector. On submit, the input is checked
 * first. With no images, the report goes straight to UserReportPresenter. With images, an upload
 * token is obtained, the images are uploaded through QiniuUpload, and their URLs are sent joined
 * by commas. Results come back through the UserReportView callbacks, and a true flag on the token
 * callbacks makes submitReport run again. selectedMedia is the state shared by the picker result,
 * the grid's delete callback and the upload.
 */
package com.elledor.webtv.module_user.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Route(path = "/users/report", extras = 1)
public class UserReportActivity extends BaseActivity implements UserReportContract.UserReportView {

    /**
     * Created in initViews, because createPresenter returns null.
     */
    private UserReportPresenter presenter;

    @BindView(R2.id.tag_layout)
    TagFlowLayout tagLayout;
    @BindView(R2.id.desc)
    EditText desc;
    @BindView(R2.id.photo_add)
    BGASortableNinePhotoLayout photoAdd;
    /**
     * Position of the chosen tag in reportTypes, sent to the server as the numeric type.
     */
    private int reportType;
    private String content;
    /**
     * Cached after the first token fetch. While it is null, a submit with images fetches a token
     * and then retries.
     */
    private UpTokenBean upTokenBean;
    /**
     * Tag positions in tagLayout index this list, so the order of entries fixes the type numbers
     * that are submitted.
     */
    private List<String> reportTypes = new ArrayList<>();
    /**
     * Passed to PictureSelector.forResult and matched again in onActivityResult.
     */
    public static final int PICK_REQUEST_CODE = 200;// 选择图片

    /**
     * 这里是选择图片的集合，用户存储用户选中的图片对象
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        presenter=new UserReportPresenter(this);
        // Insertion order sets the submitted type value, e.g. the third entry added here is sent
        // as type 2.
        reportTypes.add("程序bug");
        reportTypes.add("广告问题");
        reportTypes.add("功能建议");
        reportTypes.add("内容意见");
        reportTypes.add("跟帖相关");
        reportTypes.add("个人隐私");
        reportTypes.add("其他问题");


    }

    @Override
    public void showMessage(String msg) {
        // Model errors arrive here, so the loading dialog opened by submitReport is closed before
        // the toast.
        dismissLoadingDialogs();
        showToast(msg);
    }

    @Override
    protected void initListeners() {
        // Each tag is inflated from item_user_report_type with attachToRoot false, so the flow
        // layout adds the view itself.
        tagLayout.setAdapter(new TagAdapter<String>(reportTypes) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, String type) {
                TextView textView = (TextView) LayoutInflater.from(UserReportActivity.this).inflate(R.layout.item_user_report_type, tagLayout, false);
                textView.setText(type);
                return textView;
            }
        });
        photoAdd.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // 删除图片
                for (int i = 0; i < selectedMedia.size(); i++) {
                    // The grid item is matched to selectedMedia by compressed path, which keeps
                    // the picker's preselection in step with the grid.
                    if (selectedMedia.get(i).getCompressPath().equals(photoAdd.getData().get(position))) {
                        selectedMedia.remove(i);
                    }
                }
                // The grid entry is removed after the media list, and independently of whether a
                // match was found.
                photoAdd.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // 预览图片
                MNImageBrowser.showImageBrowser(UserReportActivity.this,view,position,models);
            }

            /**
             * 选择图片的回调
             */
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                // 点击选择图片
                if (MPermissionUtils.checkPermissions(UserReportActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // With camera and storage permissions both granted, the picker opens at once.
                    // Otherwise a dialog explains why they are needed, and its confirm button
                    // opens the picker as well.
                    openPhotoPicker();
                }else {
                    new AlertDialog.Builder(UserReportActivity.this)
                            .setTitle("提示信息")//设置对话框标题
                            .setMessage("选择相册图片、拍摄图片需要用户分别授权文件读取权限和相机权限")//设置显示的内容
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    // 点击选择图片
                                    openPhotoPicker();

                                }
                            }).show();
                }
            }

            // Reordering in the grid is not copied into selectedMedia, so images upload in
            // selectedMedia order, not in grid order.
            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

            }

        });
    }

    /**
     * 打开选择图片界面
     */
    private void openPhotoPicker() {
        // Multiple selection of up to nine images, with a camera entry, compression on and
        // cropping off. Passing selectedMedia preselects the current picks, so the returned list
        // replaces the whole set.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                //单选还是多选
                .selectionMode(2)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .enableCrop(false)
                //当前已选中的图片 List
                .selectionMedia(selectedMedia)
                .minimumCompressSize(200)
                .forResult(PICK_REQUEST_CODE);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();

    }

    @Override
    public void onUpTokenReceived(UpTokenBean upToken, boolean flag) {
        // The token is stored even when flag is false, so a later submit can skip the fetch. A
        // true flag means submitReport asked for it, so submitReport runs again and now finds
        // upTokenBean set.
        this.upTokenBean = upToken;
        if (flag) {
            submitReport();
        }
    }

    @Override
    public void onUpTokenError(boolean flag) {
        // Only a token request started by submitReport (flag true) has a loading dialog to close
        // and a failure to report.
        if(flag){
        dismissLoadingDialogs();
        showToast("提交失败，请稍后再试！");
    }
    }

    @Override
    public void onSubmitSuccess(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
        finish();
    }

    /**
     * Shows the loading dialog, then checks the type and description, then either submits directly
     * or fetches a token and uploads first. Failed checks close the dialog. The token branch
     * leaves the dialog open until onUpTokenReceived retries or onUpTokenError reports the
     * failure.
     */
    private void submitReport() {
        showLoadingDialog();

            // If several tags are selected, reportType ends as the last index the set's iterator
            // yields.
            Set<Integer> selectedList = tagLayout.getSelectedList();
            if(selectedList.size()<1){
                showToast("请选择反馈类型");
                dismissLoadingDialogs();
                return;
            }else {
                for (Integer i : selectedList) {
                    reportType = i;
                }
                // A blank description stops the submit. content is only updated when the text is
                // non-empty.
                if (TextUtils.isEmpty(desc.getText().toString())) {
                    showToast("请完成举报信息填写！");
                    dismissLoadingDialogs();
                    return;
                }else {
                    content=desc.getText().toString();
                }

            }



        // With no images, the picture parameter is sent as an empty string.
        if (selectedMedia == null || selectedMedia.size() < 1) {
            presenter.submitReport(reportType, content, "");
        } else {

            // No cached token yet: request one with flag true. onUpTokenReceived then calls this
            // method again, which checks the input once more and carries on to the upload.
            if (upTokenBean == null) {
                presenter.requestUpToken(true);
                return;
            }

            List<UploadBean> uploadBeans = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                LocalMedia selectedLocalMedia = selectedMedia.get(i);
                UploadBean uploadBean = new UploadBean();
                // Each bean carries the compressed file path, type 2 and position 0.
                uploadBean.setType(2);
                uploadBean.setPath(selectedLocalMedia.getCompressPath());
                uploadBean.setPostion(0);
                uploadBeans.add(uploadBean);
            }
            QiniuUpload.getInstance().uploadBeans(uploadBeans, upTokenBean.getUptoken(), upTokenBean.getPrefix(), new UploadResultListener() {
                @Override
                public void onProgress(double percent) {
                }

                @Override
                public void onSuccess(List<UploadBean> uploadBeans) {
                    // URLs are joined with commas and no trailing comma, e.g. three uploads give
                    // "u1,u2,u3".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < uploadBeans.size(); i++) {
                        if (i == uploadBeans.size() - 1) {
                            stringBuilder.append(uploadBeans.get(i).getUrl());
                        } else {
                            stringBuilder.append(uploadBeans.get(i).getUrl()).append(",");
                        }
                    }
                    presenter.submitReport(reportType, content, stringBuilder.toString());
                }

                @Override
                public void onError() {
                    // An upload failure ends the flow without sending the report.
                    dismissLoadingDialogs();
                    showToast("上传图片出错!");
                }
            });
        }
    }

    /**
     * Clicks arrive through the generated binding's debouncing listener and are told apart by view
     * id.
     */
    @OnClick({R2.id.back_btn, R2.id.commit_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id=view.getId();
            if(id==R.id.back_btn){
                finish();
            }else if(id==R.id.commit_btn){
                submitReport();
            }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        switch (requestCode) {

            case PICK_REQUEST_CODE:
                // Only a non-empty result replaces selectedMedia. An empty or null result keeps
                // the earlier picks, and the grid is rebuilt from them in either case. resultCode
                // is not checked.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intentData);
                if (selectList != null && selectList.size() > 0) {
                    selectedMedia.clear();
                    selectedMedia.addAll(selectList);
                }
                // The grid holds compressed paths, the same key the delete callback matches on.
                ArrayList<String> medias = new ArrayList<>();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    medias.add(selectedMedia.get(i).getCompressPath());
                }
                photoAdd.setData(medias);
                break;
           default:break;
        }

    }
}
