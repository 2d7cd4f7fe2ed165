/*
 * Builds an activity sign-up form at runtime from field definitions that the presenter loads, then
 * validates the answers, uploads any media and submits. initViews creates the presenter and
 * initData asks it for the fields and an upload token. showViews adds one child to mRoomView for
 * each field, at the field's own index, so the per-field answer arrays, the child views and the
 * definitions all share one index. The user's picks arrive through the callbacks and
 * onActivityResult. submit walks the fields in order and builds the result and upload lists;
 * uploadAndSubmit appends the works images, the video and its cover, uploads them with the current
 * token and submits. The presenter then reports back through onSubmitSuccess or onSignUpError.
 */
package com.elledor.module_activities.act.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.utils.ViewUtils;
import com.elledor.module_activities.utils.inter.ActCheckBoxCallBack;
import com.elledor.module_activities.utils.inter.ActImageCallBack;
import com.elledor.module_activities.utils.inter.ActPopupCallBack;
import com.elledor.module_activities.utils.inter.ActRadioButtonCallBack;
import com.elledor.module_activities.utils.inter.ActVideoCallBack;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.ActivityViewBean;
import com.elledor.webtv.commonlib.entity.act.PlayerResultBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Route(path = "/act/signUp")
public class SignUpActActivity extends BaseActivity implements ActPopupCallBack, SignUpActContract.SignUpActView, ActRadioButtonCallBack, ActCheckBoxCallBack, ActImageCallBack, ActVideoCallBack {
    /**
     * Set to Loading in initData and on reload, and to Success in showViews; showEmptyView and
     * onError switch it to the empty and error states.
     */
    @BindView(R2.id.loadinglayout)
    LoadingLayout mLoadingLayout;
    /**
     * ARouter fills this from the route parameter "actId". It is passed to loadActivityViews and
     * to submitSignUp.
     */
    @Autowired(name = "actId")
    int mActId;
    @BindView(R2.id.scroll_room)
    NestedScrollView nestedscrollview;
    @BindView(R2.id.sign_act_phone_edit)
    EditText sign_act_phone_edit;
    /**
     * Holds one child per entry of activityViews at the same index. submit, onImageChanged and
     * showImageThumbnail find a field's widgets through getChildAt(index), so a child must never
     * be skipped.
     */
    @BindView(R2.id.parent_view)
    LinearLayout mRoomView;
    /**
     * Made visible only when a "video" field exists. That field has no child of its own in
     * mRoomView, only a hidden placeholder.
     */
    @BindView(R2.id.video_parent_view)
    RelativeLayout videoLayout;
    @BindView(R2.id.video_tips)
    TextView videoTips;
    /**
     * Shows the extracted cover after a video is picked, and goes back to the add-video drawable
     * when the delete icon is clicked.
     */
    @BindView(R2.id.act_sign_video)
    ImageView mSignVideo;
    @BindView(R2.id.act_video_del)
    ImageView mImageDel;

    //默认展示view的id
    public int selectedViewId;


    //作品名称
    @BindView(R2.id.work_name)
    EditText workNameEt;
    //作品简介
    @BindView(R2.id.work_desc)
    EditText workDescEt;
    //视频地址
    private String videoPath, videoCoverPath;
    /**
     * Created in initViews, not by createPresenter, and used for loading, token fetching, the
     * option helpers and the final submit.
     */
    private SignUpActPresenter signUpPresenter;

    private ChangeNameDialog changeNameDialog;

    /**
     * Field definitions in display order. Index i here is child i of mRoomView and key i in the
     * selection arrays.
     */
    private List<ActivityViewBean> activityViews;


    //上传用的token
    private UpTokenBean upToken;
    //当前操作的表单view位置
    private int currentIndex;
    //作品集名称\简介
    private String workName, workIntro, phone, remark, unusedText,workDesc;
    //提交参数
    private List<PlayerResultBean> playerResults;
    //存储上传图片、视频的list
    private List<UploadBean> uploadList;

    /**
     * Selected option texts for each checkbox field, keyed by field index and kept up to date by
     * onCheckBoxChanged.
     */
    private SparseArray<List<String>> checkBoxSelections = new SparseArray<>();
    /**
     * Last checked option text for each radio field, keyed by field index.
     */
    private SparseArray<String> radioSelections = new SparseArray<>();
    /**
     * Selected popup text for each select field, keyed by field index.
     */
    private SparseArray<String> popupSelections = new SparseArray<>();
    /**
     * Compressed image path for each image field, keyed by field index. onImageChanged removes the
     * entry.
     */
    private SparseArray<String> imageSelections = new SparseArray<>();
    private Integer unusedId;
    /**
     * Created in showViews when an image_works field is built; if more than one such field exists,
     * the last one is kept.
     */
    private RecyclerViewAdatper imageAdapter;
    /**
     * Works images followed by the addMedia placeholder. For example, two picked images give a
     * size of 3, so the count of real images is size − 1.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Placeholder entry whose path is "1". The adapter and the click handlers detect it with
     * getPath().endsWith("1").
     */
    private LocalMedia addMedia;
    /**
     * Id of the last field whose isShow was 2 in showViews, or 0 if no field had it.
     * getSelectedViewId returns it.
     */
    private int defaultViewId = 0;

    /**
     * Request codes that tell the picker results apart in onActivityResult: works gallery, single
     * field image, video.
     */
    public static final int REQUEST_IMAGE_WORKS = 188;
    public static final int REQUEST_IMAGE = 189;
    public static final int REQUEST_VIDEO = 191;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_sign_up_act;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The presenter is built in initViews instead of here.
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before initData, because initData calls it at once.
        signUpPresenter = new SignUpActPresenter(this);
        initData();
    }


    @Override
    protected void initListeners() {
    }

    /**
     * Deleting the video clears both paths to "". submit then treats the video field as empty, and
     * uploadAndSubmit adds neither a video bean nor a cover bean.
     */
    @OnClick({R2.id.act_sign_video, R2.id.back, R2.id.add_commit, R2.id.act_video_del})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add_commit) {
            submit();
        } else if (id == R.id.act_video_del) {
            mSignVideo.setImageResource(R.drawable.scoop_add_video);
            videoCoverPath = videoPath = "";
            mImageDel.setVisibility(View.GONE);
        } else if (id == R.id.act_sign_video) {
            openVideoPicker();
        }
    }

    /**
     * Works gallery with at most 9 images and the current mediaList preselected. ViewHolder
     * removes the placeholder before calling this, so the placeholder is not passed to the picker.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(1)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(mediaList)
                .minimumCompressSize(100)
                .forResult(REQUEST_IMAGE_WORKS);
    }

    /**
     * Picker for one image field. The result comes back under requestCode, and compression is on
     * because onActivityResult reads getCompressPath.
     */
    private void openImagePickerWithRequest(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(1)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Picks one compressed video of 2 to 180 seconds; recording with the camera is also capped at
     * 180 seconds. The result comes back under REQUEST_VIDEO.
     */
    private void openVideoPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .previewVideo(true)
                .maxSelectNum(1)
                .selectionMode(1)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .videoMaxSecond(180)
                .videoMinSecond(2)
                .recordVideoSecond(180)
                .videoQuality(1)
                .forResult(REQUEST_VIDEO);
    }

    /**
     * Adds the placeholder first, so that the works adapter starts with an add tile. Fetches the
     * token with false, so that receiving it does not start a submit; reloading refetches only the
     * field definitions.
     */
    private void initData() {
        addMedia = new LocalMedia();
        addMedia.setPath("1");
        mediaList.add(addMedia);
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        signUpPresenter.loadActivityViews(mActId);
        signUpPresenter.fetchUpToken(false);
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadingLayout.setStatus(LoadingLayout.Loading);
                signUpPresenter.loadActivityViews(mActId);
            }
        });
    }

    /**
     * 提交表单
     */
    private void submit() {
        // On site 217, a user whose check flag is not "1" is stopped before any field is read.
        if (!CommonUtils.getInstance().getUserCheck().equals("1")
                && CommonUtils.getInstance().getSiteId() == 217) {
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
            return;
        }
        //作品集简介
        workDesc = workDescEt.getText().toString();
        phone = sign_act_phone_edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastWithDuration("手机号码为必填项", 2);
            return;
        }
        // These locals shadow the fields of the same names; they are stored into the fields after
        // the loop.
        List<PlayerResultBean> playerResults = new ArrayList<>();
        List<UploadBean> uploadList = new ArrayList<>();
        Integer required, isShow;
        String textResult;
        View view;
        // Each field either returns with a toast when it is required and empty, continues when it
        // is optional and empty (its bean is dropped), or fills its bean. Child i of mRoomView is
        // the widget of field i.
        for (int i = 0; i < activityViews.size(); i++) {
            ActivityViewBean act = activityViews.get(i);
            view = mRoomView.getChildAt(i);
            PlayerResultBean playerResultBean = new PlayerResultBean();
            // Only the field whose id equals selectedViewId gets isShow 1.
            isShow = act.getActivityView().getId() == selectedViewId ? 1 : 0;
            playerResultBean.setIsShow(isShow);
            //开始获取view上的值
            switch (act.getTypeName()) {
                case "input":
                    required = act.getActivityView().getIsRequired();
                    EditText editText = (EditText) view.findViewById(R.id.sign_act_edit);
                    textResult = editText.getText().toString();
                    if (StringUtils.isEmpty(textResult)) {
                        if (required == 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    }

                    playerResultBean.setType(act.getTypeName());
                    playerResultBean.setResultText(textResult);
                    playerResultBean.setViewId(act.getActivityView().getId());
                    playerResultBean.setViewText(act.getActivityView().getViewText());
                    break;
                case "textarea":
                    required = act.getActivityView().getIsRequired();
                    EditText et = (EditText) view.findViewById(R.id.sign_act_multi_edit);
                    textResult = et.getText().toString();
                    if (StringUtils.isEmpty(textResult)) {
                        if (required == 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    }
                    playerResultBean.setType(act.getTypeName());
                    playerResultBean.setResultText(textResult);
                    playerResultBean.setViewId(act.getActivityView().getId());
                    playerResultBean.setViewText(act.getActivityView().getViewText());
                    break;
                case "radio":
                    required = act.getActivityView().getIsRequired();
                    // Read from radioSelections by field index i, which onRadioChecked fills, not
                    // from the view.
                    textResult = radioSelections.get(i);
                    if (StringUtils.isEmpty(textResult)) {
                        if (1 == required) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    }

                    playerResultBean.setType(act.getTypeName());
                    playerResultBean.setResultText(textResult);
                    playerResultBean.setViewId(act.getActivityView().getId());
                    playerResultBean.setViewText(act.getActivityView().getViewText());
                    break;
                case "checkbox":
                    required = act.getActivityView().getIsRequired();
                    List<String> selectedOptions = checkBoxSelections.get(i);
                    if (selectedOptions == null || selectedOptions.size() == 0) {
                        if (required == 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    }
                    playerResultBean.setType(act.getTypeName());
                    // The presenter joins the selected texts into one result string and maps those
                    // texts back to option ids using the field's options.
                    playerResultBean.setResultText(signUpPresenter.joinStrings(selectedOptions));
                    playerResultBean.setViewText(act.getActivityView().getViewText());
                    playerResultBean.setViewId(act.getActivityView().getId());
                    playerResultBean.setOptionsIds(signUpPresenter.getOptionIds(selectedOptions, act.getViewOptions()));
                    break;
                case "select":
                    // Taken from popupSelections with no required check; the bean is filled with
                    // whatever is stored for index i.
                    textResult = popupSelections.get(i);

                    playerResultBean.setType(act.getTypeName());
                    playerResultBean.setResultText(textResult);
                    playerResultBean.setViewId(act.getActivityView().getId());
                    playerResultBean.setViewText(act.getActivityView().getViewText());
                    break;
                case "datetime":
                    required = act.getActivityView().getIsRequired();
                    TextView text = (TextView) view.findViewById(R.id.text_time);
                    textResult = text.getText().toString();
                    if (StringUtils.isEmpty(textResult)) {
                        if (required == 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    }
                    playerResultBean.setType(act.getTypeName());
                    playerResultBean.setResultText(textResult);
                    playerResultBean.setViewId(act.getActivityView().getId());
                    playerResultBean.setViewText(act.getActivityView().getViewText());
                    break;
                case "image":
                    required = act.getActivityView().getIsRequired();
                    textResult = imageSelections.get(i);
                    if (StringUtils.isEmpty(textResult)) {
                        if (required == 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    }
                    // Image fields go into the upload list as type 1, carrying their field index,
                    // view id and label. Their PlayerResultBean keeps viewId 0, so the filter
                    // below drops it.
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setType(1);
                    uploadBean.setPath(textResult);
                    uploadBean.setPostion(i);
                    uploadBean.setViewId(act.getActivityView().getId());
                    uploadBean.setViewText(act.getActivityView().getViewText());
                    uploadList.add(uploadBean);
                    break;
                case "video":
                    required = act.getActivityView().getIsRequired();
                    if (StringUtils.isEmpty(videoPath)) {
                        if (required == 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        }
                        continue;
                    } else {
                        // The video and its cover are queued for upload in uploadAndSubmit.
                        break;
                    }
                // The bean stays without a viewId and is dropped. This case only checks the works
                // section and captures workName and workIntro for submitSignUp.
                case "image_works":
                    required = act.getActivityView().getIsRequired();
                    EditText pic_nameEt = (EditText) view.findViewById(R.id.pic_work_name_text);
                    EditText pic_introduceEt = (EditText) view.findViewById(R.id.pic_work_introduce_text);
                    workName = pic_nameEt.getText().toString();
                    workIntro = pic_introduceEt.getText().toString();
                    if (required == 1) {
                        // A size of 1 or less means only the placeholder is present, so no work
                        // image was picked.
                        if (mediaList.size() <= 1) {
                            showToastWithDuration(act.getActivityView().getViewText() + "为必填项", 2);
                            return;
                        } else {
                            if (TextUtils.isEmpty(workName)) {
                                showToastWithDuration(act.getActivityView().getViewText() + "作品集名为必填项", 2);
                                return;
                            }
                            if (TextUtils.isEmpty(workIntro)) {
                                workIntro = "";
                            }
                        }
                    }
                    break;
                default:
                    // Unknown types get type "other" but keep viewId 0, so the filter below leaves
                    // them out as well.
                    playerResultBean.setType("other");
                    break;
            }
            //只有当viewId不为0，表示有内容
            int viewId = playerResultBean.getViewId();
            if (viewId != 0) {
                playerResults.add(playerResultBean);
            }
        }
        //保存表单数据和上传列表
        this.playerResults = playerResults;
        this.uploadList = uploadList;
        uploadAndSubmit(playerResults, uploadList);
    }

    /**
     * 加入活动
     *
     * @param playerResults 表单数据
     * @param uploadList    要上传的图片列表
     */
    private void uploadAndSubmit(List<PlayerResultBean> playerResults, List<UploadBean> uploadList) {
        // Upload type codes: 1 for a field image (added in submit), 2 for a works image, 3 for the
        // video, 4 for the cover; types 2–4 use position 0. The works loop stops at size − 1 to
        // skip the placeholder: [a, b, placeholder] gives two type-2 beans.
        showUploadDialog("uploadImage");
        for (int i = 0; i < mediaList.size() - 1; i++) {
            UploadBean upBean1 = new UploadBean();
            upBean1.setType(2);
            upBean1.setPath(mediaList.get(i).getCompressPath());
            upBean1.setPostion(0);
            uploadList.add(upBean1);
        }
        if (!StringUtils.isEmpty(videoPath)) {
            UploadBean videoBean = new UploadBean();
            videoBean.setType(3);
            videoBean.setPath(videoPath);
            videoBean.setPostion(0);
            uploadList.add(videoBean);
        }
        if (!StringUtils.isEmpty(videoCoverPath)) {
            UploadBean uploadBean2 = new UploadBean();
            uploadBean2.setType(4);
            uploadBean2.setPath(videoCoverPath);
            uploadBean2.setPostion(0);
            uploadList.add(uploadBean2);
        }
        // With nothing to upload, the submit goes straight to the presenter with the empty list. A
        // null remark or description is sent as "".
        if (uploadList.isEmpty()) {
            signUpPresenter.submitSignUp(playerResults, uploadList, mActId, workName, workIntro, phone, TextUtils.isEmpty(remark) ? "" : remark, TextUtils.isEmpty(workDesc) ? "" : workDesc);
        } else {
            // Without a token, it fetches one with true and stops. onUpTokenReceived then calls
            // submit, which rebuilds both lists from scratch, so the beans appended here are not
            // duplicated.
            if (upToken == null) {
                signUpPresenter.fetchUpToken(true);
                return;
            }
            QiniuUpload.getInstance().uploadBeans(uploadList, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                @Override
                public void onError() {
                    dismissLoadingDialogs();
                    showToastWithDuration("上传图片出错", 2);
                }

                @Override
                public void onSuccess(List<UploadBean> uploadBeans) {
                    // Submits with the bean list that the uploader passes back, not with the list
                    // that was sent.
                    signUpPresenter.submitSignUp(playerResults, uploadBeans, mActId, workName, workIntro, phone, TextUtils.isEmpty(remark) ? "" : remark, TextUtils.isEmpty(workDesc) ? "" : workDesc);
                }

                @Override
                public void onProgress(double progress) {
                    // The progress value is truncated to an int, so 42.7 becomes 42.
                    setUploadProgress((int) progress);
                }
            });
        }
    }

    /**
     * 加入活动成功
     */
    @Override
    public void onSubmitSuccess() {
        ActionLogUtils.getInstance().logAction("signActivity");
        dismissLoadingDialogs();
        showToastWithDuration("报名成功", 2);
        // Result code 666 tells the caller that the sign-up succeeded.
        setResult(666);
        finish();
    }

    /**
     * 加入活动失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onSignUpError(int code, String msg) {
        dismissLoadingDialogs();
        // Codes 209, 210, 212, 213 and 214 get fixed messages; any other code shows the server's
        // msg.
        switch (code) {
            case 209:
                showToastWithDuration("活动未开始", 2);
                break;
            case 210:
                showToastWithDuration("活动已结束", 2);
                break;
            case 212:
                showToastWithDuration("报名已结束", 2);
                break;
            case 213:
            case 214:
                showToastWithDuration("您已报名", 2);
                break;
            default:
                showToastWithDuration(msg, 2);
                break;
        }
    }

    /**
     * 显示表单view
     *
     * @param activityViewBeans
     */
    @Override
    public void showViews(List<ActivityViewBean> activityViewBeans) {
        // Loading ends before the list is checked; the form container is made visible only when at
        // least one field exists.
        mLoadingLayout.setStatus(LoadingLayout.Success);
        this.activityViews = activityViewBeans;
        if (activityViewBeans != null && !activityViewBeans.isEmpty()) {
            mRoomView.setVisibility(View.VISIBLE);
        }
        ActivityViewBean data;
        for (int i = 0; i < activityViewBeans.size(); i++) {
            data = activityViewBeans.get(i);

            //找出选择展示的view
            if (data.getActivityView().getIsShow() == 1) {
                selectedViewId = data.getActivityView().getId();
            }
            //找出不展示的view
            if (data.getActivityView().getIsShow() == 2) {
                defaultViewId = data.getActivityView().getId();
            }
            View view = null;
            switch (data.getTypeName()) {
                //输入框
                case "input":
                    // Each builder gets index i, so its callbacks later report the same position
                    // that submit reads.
                    view = ViewUtils.createInputView(this, mRoomView, data.getActivityView().getViewText(), data.getActivityView().getDescription(), data.getActivityView().getIsRequired(), i);
                    break;
                //多行输入框
                case "textarea":
                    view = ViewUtils.createMultiInputView(this, mRoomView, data.getActivityView().getViewText(), data.getActivityView().getDescription(), data.getActivityView().getIsRequired(), i);
                    break;
                //单选radio
                case "radio":
                    view = ViewUtils.createRadioView(this, mRoomView, data.getActivityView().getViewText(), data.getViewOptions(), data.getActivityView().getIsRequired(), i, data.getActivityView().getDescription(), this);
                    break;
                //复选项
                case "checkbox":
                    view = ViewUtils.createCheckBoxView(this, mRoomView, data.getActivityView().getViewText(), data.getViewOptions(), data.getActivityView().getIsRequired(), i, data.getActivityView().getDescription(), this);
                    break;
                //下拉选择
                case "select":
                    view = ViewUtils.createPopupView(this, mRoomView, data.getActivityView().getViewText(), data.getViewOptions(), data.getActivityView().getIsRequired(), i, this);
                    break;
                //时间选择
                case "datetime":
                    view = ViewUtils.createTimeView(this, mRoomView, data.getActivityView().getViewText(), data.getActivityView().getIsRequired(), i);
                    break;
                //图片
                case "image":
                    view = ViewUtils.createImageView(this, mRoomView, data.getActivityView().getViewText(), data.getActivityView().getDescription(), data.getActivityView().getIsRequired(), i, this);
                    break;
                case "video":
                    videoLayout.setVisibility(View.VISIBLE);
                    videoTips.setText(data.getActivityView().getDescription());
                    break;
                case "image_works":
                    // The adapter is created inline, so imageAdapter refers to the list of this
                    // works field.
                    view = ViewUtils.createImageWorksView(this, mRoomView, data.getActivityView().getViewText(), data.getActivityView().getDescription(), data.getActivityView().getIsRequired(), imageAdapter = new RecyclerViewAdatper(), i);
                    break;
            }
            // A field without a generated view (video, unknown types) gets a hidden placeholder so
            // that child indices keep matching field indices.
            if (view == null) {
                view = new View(this);
                view.setVisibility(View.GONE);
            }
            mRoomView.addView(view);
        }
    }

    @Override
    public void showLoading(boolean isFail) {
        if (isFail) {
            showToastWithDuration("上传失败！", 4);
        }
    }

    @Override
    public void showError(String msg) {
        showToastWithDuration(msg, 2);
    }

    @Override
    public void showEmptyView() {
        setEmptyLayout(mLoadingLayout);
    }

    @Override
    public void onError(String msg) {
        setErrorLayout(msg, mLoadingLayout);
    }

    @Override
    public void onJoinSuccess() {
    }

    /**
     * checkBox事件
     *
     * @param position
     * @param result
     * @param isSelected
     * @return
     */
    @Override
    public boolean onCheckBoxChanged(int position, String result, boolean isSelected) {
        // The first event for a position starts a new list holding result. Later events add
        // result, or remove the first equal text. It always returns true.
        if (checkBoxSelections.get(position) != null) {
            if (isSelected) {
                checkBoxSelections.get(position).add(result);
            } else {
                checkBoxSelections.get(position).remove(result);
            }
        } else {
            List<String> checkBoxSelectionList = new ArrayList<>();
            checkBoxSelectionList.add(result);
            checkBoxSelections.put(position, checkBoxSelectionList);
        }
        return true;
    }

    @Override
    public void onRadioChecked(int position, String result, boolean isChecked) {
        // Keeps only the latest text for the position; isChecked is not consulted.
        radioSelections.put(position, result);
    }

    @Override
    public void onPopupSelected(int position, String result) {
        popupSelections.put(position, result);
    }

    /**
     * view上的图片删除事件
     *
     * @param position
     */
    @Override
    public void onImageChanged(int position) {
        // Resets the child at that index to the add-image state and drops its stored path, so
        // submit sees the field as empty.
        currentIndex = position;
        View view = mRoomView.getChildAt(currentIndex);
        ImageView mImg = (ImageView) view.findViewById(R.id.act_sign_image);
        ImageView mDel = (ImageView) view.findViewById(R.id.act_sign_del);
        mDel.setVisibility(View.GONE);
        mImg.setImageResource(R.drawable.add_image);
        imageSelections.remove(position);
    }

    /**
     * view上的图片回调事件
     *
     * @param position
     */
    @Override
    public void onImageClicked(int position) {
        // Records the field index before opening the picker; onActivityResult stores the picked
        // path under it.
        currentIndex = position;
        openImagePickerWithRequest(REQUEST_IMAGE);
    }

    /**
     * 视频区域点击回调事件
     *
     * @param position
     */
    @Override
    public void onVideoPlayed(int position) {
        // With a cover present, the picked video opens in the player route together with its
        // cover; otherwise the video picker opens.
        currentIndex = position;
        if (StringUtils.isNotEmpty(videoCoverPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("IntentKey_VideoUrl", videoPath);
            bundle.putString("IntentKey_VideoCover", videoCoverPath);
            RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
        } else {
            openVideoPicker();
        }
    }

    /**
     * view上的视频删除事件
     *
     * @param position
     */
    @Override
    public void onVideoClicked(int position) {
        // Resets the child's video widget and clears both the video path and the cover path.
        currentIndex = position;
        View view = mRoomView.getChildAt(currentIndex);
        ImageView mVideo = (ImageView) view.findViewById(R.id.act_sign_video);
        ImageView mDel = (ImageView) view.findViewById(R.id.act_sign_del);
        mDel.setVisibility(View.GONE);
        mVideo.setImageResource(R.drawable.active_applylist_button_addvideo);
        videoCoverPath = videoPath = "";
    }

    /**
     * Shows mediaList as tiles. Entries whose path ends with "1" are add tiles, and every other
     * entry gets a delete icon and a preview.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Placeholder tile: add icon, no delete icon, no touch handling.
            if (mediaList.get(position).getPath().endsWith("1")) {
                holder.deleteImg.setVisibility(View.GONE);
                holder.contentImg.setImageResource(R.drawable.icon_add_iamge);
                holder.contentImg.setOnTouchListener(null);
            } else {
                holder.deleteImg.setVisibility(View.VISIBLE);
                // The tag holds the position at bind time. The delete handler appends the
                // placeholder if it is missing, then removes that index: deleting 0 from [a, b,
                // placeholder] leaves [b, placeholder].
                holder.deleteImg.setTag(position);
                holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        if (!mediaList.get(mediaList.size() -1).getPath().endsWith("1")) {
                            mediaList.add(addMedia);
                        }
                        int deletePos = (Integer) v.getTag();
                        mediaList.remove(deletePos);
                        imageAdapter.notifyDataSetChanged();
                    }
                });

                // The last position always shows the add icon, even when its entry is not the
                // placeholder.
                if (position == mediaList.size() - 1) {
                    holder.contentImg.setImageResource(R.drawable.icon_add_iamge);
                    holder.contentImg.setOnTouchListener(null);
                } else {
                    Glide.with(SignUpActActivity.this)
                            .load(mediaList.get(position).getCompressPath())
                            .into(holder.contentImg);

                    // On press, the placeholder is appended if it is missing. Returning false lets
                    // the tap still reach the click listener.
                    holder.contentImg.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            final int action = MotionEventCompat.getActionMasked(event);
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!mediaList.get(mediaList.size()-1).getPath().endsWith("1")) {
                                    mediaList.add(addMedia);
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_content_img_list, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView contentImg;
        public ImageView deleteImg;

        public ViewHolder(View view) {
            super(view);
            contentImg = view.findViewById(R.id.content_img);
            deleteImg = view.findViewById(R.id.image_delete);
            // Ensures the list ends with the placeholder first. Tapping the last tile removes it
            // and opens the works picker, and onActivityResult appends it again; any other tile
            // opens the preview at its position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    //确保列表末尾有添加图片的占位项
                    if (mediaList.size() == 0 || !mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
                        mediaList.add(addMedia);
                    }
                    if (getLayoutPosition() == mediaList.size() - 1) {
                        //点击添加图片
                        mediaList.remove(mediaList.size() - 1);
                        openImagePicker();
                    } else {
                        //进入图片预览
                        ArrayList<String> imgs = new ArrayList<>();
                        // Preview paths cover every entry but the last, the placeholder, and use
                        // the original paths, not the compressed ones.
                        for (int i = 0; i < mediaList.size() - 1; i++) {
                            imgs.add(mediaList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(SignUpActActivity.this, v, getLayoutPosition(), imgs);
                    }
                }
            });
        }
    }
    @Override
    public void onUpTokenReceived(UpTokenBean upToken, boolean uploadImageAndSubmit) {
        this.upToken = upToken;
        if (uploadImageAndSubmit) {
            submit();
        }
    }

    // 截取产生封面图路径
    public void extractVideoCover(String videoPath) {
        File file = new File(videoPath);
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            Bitmap frameAtTime = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.getInstance().getSiteId();
            //图片存储路径
            String saveRoot = Environment.getExternalStorageDirectory().getPath()
                    + PathConfigConstant.pictureDir;
            File saveFile = new File(saveRoot);
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            String fileName = UUID.randomUUID().toString() + ".png";
            // videoCoverPath is set only after the write succeeds. If it fails, no cover is kept.
            String coverPath = Environment.getExternalStorageDirectory().getPath()
                    + PathConfigConstant.pictureDir + File.separator + fileName;
            // Cleared before the write, so a failed write leaves no cover from an earlier video.
            videoCoverPath = "";
            try (FileOutputStream out = new FileOutputStream(coverPath)) {
                frameAtTime.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                videoCoverPath = coverPath;
            } catch (Exception e) {
                e.printStackTrace();
                showToastWithDuration("生成封面图失败", 2);
            }
        } else {
            // A missing file shows a toast and leaves videoCoverPath unchanged.
            showToastWithDuration("视频路径不存在", 2);
        }

    }

    /**
     * 当默认选择的view可以显示时，通知界面显示，当不可以显示时，通知界面
     */
    @Override
    public int getSelectedViewId() {
        return defaultViewId;
    }

    //图片、视频选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> localMediaList;
        if (requestCode == REQUEST_IMAGE_WORKS) {
            localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                mediaList.clear();
                mediaList.addAll(localMediaList);

            }
            mediaList.add(addMedia);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_IMAGE) {
            // Stores the compressed path of the first image under currentIndex, then shows it in
            // that child.
            localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList.size() == 0) {
                return;
            }
            String path = localMediaList.get(0).getCompressPath();
            imageSelections.put(currentIndex, path);
            showImageThumbnail(path);
        } else if (requestCode == REQUEST_VIDEO) {
            List<LocalMedia> list;
            list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() > 0) {
                // Keeps the original video path. The cover is extracted synchronously, so
                // videoCoverPath is already set when Glide loads it.
                videoPath = list.get(0).getPath();
                extractVideoCover(videoPath);
                Glide.with(this).load(videoCoverPath).into(mSignVideo);
                mImageDel.setVisibility(View.VISIBLE);
                dismissLoadingDialogs();
            }
        }
    }


    /**
     * Loads the image into the child at currentIndex and shows its delete icon.
     */
    private void showImageThumbnail(String path) {
        View view = mRoomView.getChildAt(currentIndex);
        ImageView mSignImage = (ImageView) view.findViewById(R.id.act_sign_image);
        ImageView mSignDel = (ImageView) view.findViewById(R.id.act_sign_del);
        Glide.with(this)
                .load(path)
                .into(mSignImage);
        mSignDel.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a thumbnail into the video widget of the child at currentIndex and shows its delete
     * icon.
     */
    private void showVideoThumbnail(String path) {
        View view = mRoomView.getChildAt(currentIndex);
        ImageView mSignVideo = (ImageView) view.findViewById(R.id.act_sign_video);
        ImageView mSignDel = (ImageView) view.findViewById(R.id.act_sign_del);
        Glide.with(this)
                .load(path)
                .into(mSignVideo);
        mSignDel.setVisibility(View.VISIBLE);
    }

}
