/*
 * Collects a reporter sign-up form: name, phone, sex, age, school and one ID photo. It uploads the
 * photo to Qiniu and then submits the form through SchoolReportSignPresenter. An upload token is
 * prefetched when the views are set up. On submit, the form is checked; if no token is held, one
 * is fetched and the check is run again from onTokenLoaded. The photos are then uploaded with the
 * token and their URLs are joined into the sign-up request. Picked photos and the school chosen on
 * a separate route screen both come back through onActivityResult. Because these callbacks run
 * later, the form values, selectedMedia and the token are kept in fields.
 */
package com.elledor.school.school.reporter.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/reporter_sign")
public class SchoolReportSignActivity extends BaseActivity implements SchoolReportSignContract.SchoolReportSignView, BGASortableNinePhotoLayout.Delegate {
    @BindView(R2.id.name)
    EditText name;
    @BindView(R2.id.phone)
    EditText phone;
    @BindView(R2.id.sex)
    RadioGroup sex;
    @BindView(R2.id.age)
    EditText age;
    @BindView(R2.id.school)
    TextView school;
    @BindView(R2.id.NinePhotoLayout)
    BGASortableNinePhotoLayout NinePhotoLayout;
    /**
     * Request codes that onActivityResult uses to tell the photo picker's result from the school
     * screen's result.
     */
    public static final int REQUEST_PICK_PHOTO = 200;
    public static final int REQUEST_SELECT_SCHOOL = 202;
    private List<LocalMedia> selectedMedia = new ArrayList<>();//已选择的证件照
    private SchoolReportSignPresenter presenter;
    private UpTokenBean upToken;
    private String realName;
    private String phoneNum;
    private String username;
    private String schoolName;
    /**
     * Sent to the school screen and replaced by the list it returns, in which the chosen entry
     * carries isSelected.
     */
    private List<SchoolListBean> schoolList = new ArrayList<>();
    /**
     * 1 once the male button is checked, otherwise 2, as set by the listener in initListeners; the
     * value stays 2 until the group first changes.
     */
    private int sexType = 2;
    private int ageValue = 0;
    /**
     * 0 means no listed school id is sent, so the name in the school TextView is sent instead; a
     * nonzero id is sent with an empty name.
     */
    private int schoolId = 0;

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns no base presenter; initViews builds this screen's own SchoolReportSignPresenter
        // instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_sign;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initViews() {
        presenter = new SchoolReportSignPresenter(this);
        username = CommonUtils.getInstance().getUserName();
        // 为拖拽排序控件对象初始化
        NinePhotoLayout.setDelegate(this);
        // Prefetch with submit false: a failure stays silent because onApplyFailed ignores it, and
        // a success only stores the token for a later submit.
        presenter.requestToken(false);
    }

    @Override
    protected void initListeners() {
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sex_male) {
                    sexType = 1;
                } else {
                    sexType = 2;
                }
            }
        });
    }

    @OnClick({R2.id.back_btn, R2.id.post_btn, R2.id.school})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.school) {
            Bundle bundle = new Bundle();
            // The current list goes to the school screen so earlier choices travel with it, and
            // its result returns under REQUEST_SELECT_SCHOOL.
            bundle.putSerializable("list", (Serializable) schoolList);
            ARouter.getInstance().build("/school/reporter_sign_school")
                    .withBundle("bundle", bundle).navigation(this, REQUEST_SELECT_SCHOOL);
        } else if (id == R.id.post_btn) {
            // The dialog opened here stays up across a token fetch and an upload; each exit path
            // of submitSignForm and of the later callbacks closes it.
            showLoadingDialog();
            submitSignForm();
        }
    }

    /**
     * 申请
     */
    private void submitSignForm() {
        // Checks run in form order and stop at the first failure with a toast, closing the loading
        // dialog opened in onClick. Values are stored in fields because the upload callback builds
        // the request from them later.
        realName = name.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            showToast("请填写姓名！");
            dismissLoadingDialogs();
            return;
        }
        phoneNum = phone.getText().toString();
        if (!StringUtils.isPhoneNumber(phoneNum)) {
            showToast("请填写正确的手机号！");
            dismissLoadingDialogs();
            return;
        }
        if (StringUtils.isEmpty(age.getText().toString())) {
            showToast("请填写年龄！");
            dismissLoadingDialogs();
            return;
        }
        // Non-numeric or out-of-range text is rejected here; only emptiness is checked above.
        try {
            ageValue = Integer.parseInt(age.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请填写正确的年龄！");
            dismissLoadingDialogs();
            return;
        }
        // With schoolId 0 the visible text must be non-empty, such as a hand-typed name; with a
        // listed school the id alone identifies it, so schoolName is cleared.
        if (schoolId == 0) {
            schoolName = school.getText().toString();
            if (StringUtils.isEmpty(schoolName)) {
                showToast("请选择学校！");
                dismissLoadingDialogs();
                return;
            }
        } else {
            schoolName = "";
        }

        if (selectedMedia == null || selectedMedia.size() < 1) {
            showToast("请上传证件照！");
            dismissLoadingDialogs();
            return;
        }
        // Without a token the method ends here. onTokenLoaded calls it again with submit true,
        // which repeats every check, and onApplyFailed closes the dialog if the fetch fails.
        if (upToken == null) {
            presenter.requestToken(true);
        } else {
            List<UploadBean> mediaUps = new ArrayList<>();
            for (int index = 0; index < selectedMedia.size(); index++) {
                LocalMedia localMedia = selectedMedia.get(index);
                UploadBean mediaUp = new UploadBean();
                // Every item gets the same type and position values plus its compressed path, the
                // same path the photo grid and the picker result use.
                mediaUp.setType(2);
                mediaUp.setPath(localMedia.getCompressPath());
                mediaUp.setPostion(0);
                mediaUps.add(mediaUp);
            }
            QiniuUpload.getInstance().uploadBeans(mediaUps, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                @Override
                public void onError() {
                    // Clearing the token makes the next submit fetch a fresh one before it retries
                    // the upload.
                    upToken = null;
                    dismissLoadingDialogs();
                    showToast("上传证件照出错!");
                }

                @Override
                public void onSuccess(List<UploadBean> resultFiles) {
                    // URLs are joined with commas and no trailing comma, so two results "a" and
                    // "b" give "a,b"; this string is sent as logo.
                    StringBuilder imgUrl = new StringBuilder();
                    for (int index = 0; index < resultFiles.size(); index++) {
                        if (index == resultFiles.size() - 1) {
                            imgUrl.append(resultFiles.get(index).getUrl());
                        } else {
                            imgUrl.append(resultFiles.get(index).getUrl()).append(",");
                        }
                    }
                    presenter.submitSignUp(username, realName, sexType, phoneNum, ageValue, schoolId, schoolName, imgUrl.toString());
                }

                @Override
                public void onProgress(double v) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker returns a null or empty list, the previous selection is kept; either way
        // the grid is rebuilt from selectedMedia so it matches what will be uploaded.
        if (requestCode == REQUEST_PICK_PHOTO) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                selectedMedia.clear();
                selectedMedia.addAll(result);
            }
            ArrayList<String> paths = new ArrayList<>();
            for (int index = 0; index < selectedMedia.size(); index++) {
                paths.add(selectedMedia.get(index).getCompressPath());
            }
            NinePhotoLayout.setData(paths);
        } else if (requestCode == REQUEST_SELECT_SCHOOL) {
            if (data != null) {
                if (data.getExtras() != null) {
                    // The returned list replaces schoolList. The selected entry sets schoolId, and
                    // if several entries are marked, the last one wins.
                    schoolList = (List<SchoolListBean>) data.getExtras().getSerializable("list");
                    for (int index = 0; index < schoolList.size(); index++) {
                        if (schoolList.get(index).isSelected()) {
                            schoolId = schoolList.get(index).getId();
                            // Id 0 is a school typed by hand, whose name arrives in the "name"
                            // extra; any other entry shows its own name.
                            if (schoolId == 0) {
                                schoolName = data.getExtras().getString("name");
                                school.setText(schoolName);
                            } else {
                                school.setText(schoolList.get(index).getName());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTokenLoaded(UpTokenBean bean, boolean submit) {
        // Kept for later submits, so only the first submit, or one after a failed upload, may
        // need to fetch a token.
        upToken = bean;
        // With submit true the whole form is checked again, and because the token is now set it
        // goes on to the upload while the dialog from onClick is still showing.
        if (submit) {
            submitSignForm();
        }
    }


    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Finds the selected media whose compressed path equals the grid item being deleted, so
        // selectedMedia, and thus the upload, holds only photos still shown.
        for (int index = 0; index < selectedMedia.size(); index++) {
            if (selectedMedia.get(index).getCompressPath().equals(NinePhotoLayout.getData().get(position))) {
                selectedMedia.remove(index);
            }
        }
        NinePhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        MNImageBrowser.showImageBrowser(this, view, position, models);
    }

    /**
     * Limits picking to one image cropped 1:1 and passes selectedMedia in as the starting
     * selection; compression is on because every later step reads getCompressPath.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // 打开相册选择证件照，结果在 onActivityResult 中处理
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(1)
                .selectionMode(2)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .withAspectRatio(1, 1)
                .selectionMedia(selectedMedia)
                .minimumCompressSize(REQUEST_PICK_PHOTO)
                .forResult(REQUEST_PICK_PHOTO);
    }

    @Override
    public void onApplyFailed(boolean submit) {
        // Only a failure during a submit is reported; a failed prefetch leaves upToken null, so
        // the first submit asks for a token again.
        if (submit) {
            dismissLoadingDialogs();
            showToast("申请失败！");
        }
    }

    @Override
    public void onSignResult(boolean state, String message) {
        // message is either the fixed success text or the server's error message passed on by the
        // model; only a success closes the screen.
        dismissLoadingDialogs();
        showToast(message);
        if (state) {
            finish();
        }
    }
}
