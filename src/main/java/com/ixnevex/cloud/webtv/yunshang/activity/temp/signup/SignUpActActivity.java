/*
 * Builds a sign-up form at runtime from field definitions the presenter loads for one activity id,
 * collects the user's answers through the ViewUtils field callbacks, and submits them. Each
 * field's answer is kept in a SparseArray keyed by its form position, and the same position is
 * used to find that field's view in mRoomView with getChildAt. On submit, checkData validates the
 * fields and splits the answers into text results and files to upload. signUp then adds the picked
 * work images, the compressed video and its cover frame, uploads the files with the Qiniu token
 * fetched at start, and hands everything to the presenter. Picker and video results come back
 * through onActivityResult, routed by request code.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActCheckBoxCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActImageCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActPopupCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActRadioButtonCallBack;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screen opened through the router under the "sign_up_act" route; the caller passes the activity
 * id as an int extra named "actId", which onCreate reads.
 */
@Route(value = "sign_up_act")
public class SignUpActActivity extends BaseActivity implements ActPopupCallBack, SignUpActContract.SignUpActView, ActRadioButtonCallBack, ActCheckBoxCallBack, ActImageCallBack {

    /**
     * Activity id taken from the "actId" extra; it is sent both with the form request and with the
     * final sign-up data.
     */
    private int mActId;
    private SignUpActPresenter mPresenter;

    @BindView(R.id.act_view_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.room_view)
    LinearLayout mRoomView;  //表单布局

    /**
     * Field definitions in the order they were rendered; checkData pairs entry i with child i of
     * mRoomView.
     */
    private List<ActivityViewBean> mActivityView;  // 查看活动表单的返回结果

    /**
     * This SparseArray and the ones below are keyed by the form position i that onSuccess passes
     * to ViewUtils. Each entry here holds the texts currently ticked in one checkbox field.
     */
    private SparseArray<List<String>> mCheckData = new SparseArray<>(); //多选框的结果列表

    private SparseArray<String> mRadioDatas = new SparseArray<>(); //单选框的结果集合

    private SparseArray<String> mPopupDatas = new SparseArray<>(); //选择框的结果集合

    /**
     * Holds the compressed local path picked for each single-image field; checkData turns these
     * into type 1 uploads.
     */
    private SparseArray<String> mImageViewDatas = new SparseArray<>();  //上传图片的结果集合

    private List<PlayerResultBean> mResultDatas; // 表单的结果列表

    /**
     * Built by checkData from the single-image fields; signUp then appends the work images, the
     * video and the cover to the same list.
     */
    private List<UploadBean> mUploadDatas;  //图片和视频的结果列表

    /**
     * Fetched once in init. It stays null if that request fails, because getTokenError does
     * nothing, and signUp then refuses to submit.
     */
    private QiniuTokenBean mImageToken; //图片上传的token

    /**
     * Distinct request codes let onActivityResult tell the work-image picker (188), the
     * single-image picker (189) and the video picker (191) apart.
     */
    public static final int CHOOSE_REQUEST = 188;

    public static final int CHOOSE_SINGLE_REQUEST = 189;

    /**
     * Local path of the compressed video, set only when compression succeeds; when it is null or
     * empty no video is uploaded.
     */
    private String mVideoPath;

    /**
     * PNG of a frame from the picked video, written by getPicture; the video delete button clears
     * it along with the video.
     */
    private String mVideoCoverPath;

    /**
     * Created the first time the rename button is tapped and reused after that.
     */
    private ChangeNameDialog dialog;

    /**
     * Form position of the single-image field last tapped; onActivityResult uses it to decide
     * which field a picked image belongs to.
     */
    private int mIndex;

    /**
     * Id of the last field whose isShow is 1; checkData marks that field's result with isShow 1.
     */
    public int mShowId;  // 内容作品ID

    private RecyclerViewAdatper mImageAdapter;
    /**
     * Work images kept ending with addMde, the add tile. Code that reads the list re-appends
     * addMde when the last item isn't it, and loops to size() - 1 to skip it.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Sentinel media with path "1"; the adapter treats an item as the add tile when its path ends
     * with "1".
     */
    private LocalMedia addMde;
    /**
     * Id of the last field whose isShow is 2, returned by getApplyViewId; stays 0 when no field
     * has that flag.
     */
    private int mApplyImageId = 0;

    @BindView(R.id.act_sign_video)
     ImageView mSignVideo;

    @BindView(R.id.act_video_del)
    ImageView mImageDel;

    @BindView(R.id.sign_act_phone_edit)
    EditText sign_act_phone_edit;

    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;    //设置表单最外层的滚动视图

    @BindView(R.id.video_work_name)
    TextView video_work_name;   //视频作品视频名称

    private String workDescription;

    private String username;

    private String workName;

    private String videoWorkName;

    public static final int CHOOSE_VIDEO = 191;  //创作视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏，内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent flag must be cleared, or setStatusBarColor below has no effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int visibility;
            if (Build.VERSION.SDK_INT >= 23) {
                // API 23 adds the light status bar flag so the status bar icons are drawn dark
                // over the page.
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            getWindow().getDecorView().setSystemUiVisibility(visibility);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_sign_up_act);
        // Binding has to follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
        Bundle bundle=getIntent().getExtras();
        // Bundle.getInt returns 0 when the extra is absent.
        mActId=bundle.getInt("actId");
        mPresenter = new SignUpActPresenter(this);
        // The add tile goes in before init, so the work-image adapter starts with one item, the
        // add button.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        init();

    }

    /**
     * 初始化
     */
    private void init(){
        // The form request and the token request are both started here. The loading layout tracks
        // only the form, and reload retries only the form, not the token.
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getActViews(mActId);
        mPresenter.getToken();  //获取图片上传的七牛云的token
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadingLayout.setStatus(LoadingLayout.Loading);
                mPresenter.getActViews(mActId);
            }
        });
    }

    @Override
    public void onError(String msg) {
        errorLoad(msg, mLoadingLayout);
    }

    @Override
    public void checkError(String msg) {
        // A failed check shows a toast and leaves the loading state alone, so the form stays
        // usable.
        showToast(msg, 2);
    }

    @Override
    public void onEmpty() {
        emptyLoad(mLoadingLayout);
    }

    @Override
    public void onSuccess(List<ActivityViewBean> activityViewList) {
        // mRoomView is made visible only when at least one field came back.
        mLoadingLayout.setStatus(LoadingLayout.Success);
        mActivityView = activityViewList;
        if (mActivityView != null && !mActivityView.isEmpty()) {
            mRoomView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < activityViewList.size(); i++) {
            ActivityViewBean viewBean = activityViewList.get(i);
            // If several fields carry isShow 1 or 2, the last one in the list wins.
            if(viewBean.getActivityView().getIsShow() == 1){
                mShowId = viewBean.getActivityView().getId();  // 获取内容作品的ID
            }
            if(viewBean.getActivityView().getIsShow() == 2){
               mApplyImageId =viewBean.getActivityView().getId();
            }
            View view = null;
            int viewType = -1;
            String typeName = viewBean.getTypeName();
            // Type names map to local codes used only by the next switch; checkData uses its own
            // numbering, so select is 7 here but 1 there.
            switch (typeName) {
                case "radio":
                    viewType = 0;
                    break;
                case "select":
                    viewType = 7;
                    break;
                case "checkbox":
                    viewType = 1;
                    break;
                case "input":
                    viewType = 2;
                    break;
                case "textarea":
                    viewType = 3;
                    break;
                case "image":
                    viewType = 4;
                    break;
                case "datetime":
                    viewType = 5;
                    break;
                case "image_works":
                    viewType = 6;
                    break;
            }
            switch (viewType) {
                case 0:
                    // The creators that take this as their last argument report the user's choices
                    // back with i, through onRadioCheck, onCheck, choiceImage, deleteImage or
                    // onPopupCheck.
                    view = ViewUtils.createRadio(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getViewOptions(), viewBean.getActivityView().getIsRequired(), i, viewBean.getActivityView().getDescription(), this);
                    break;
                case 1:
                    view = ViewUtils.createCheckBox(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getViewOptions(),  viewBean.getActivityView().getIsRequired(), i, viewBean.getActivityView().getDescription(), this);
                    break;
                case 2:
                    view = ViewUtils.createInputView(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getActivityView().getDescription(),  viewBean.getActivityView().getIsRequired(), i);
                    break;
                case 3:
                    view = ViewUtils.createMultiInputView(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getActivityView().getDescription(),  viewBean.getActivityView().getIsRequired(), i);
                    break;
                case 4:
                    view = ViewUtils.createImageView(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getActivityView().getDescription(),  viewBean.getActivityView().getIsRequired(), i, this );
                    break;
                case 5:
                    view = ViewUtils.createDateTimeView(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getActivityView().getIsRequired(), i);
                    break;
                case 6:
                    // A new adapter is made for each image_works field, but mImageAdapter keeps
                    // only the last one, and every adapter reads the shared selectedList.
                    mImageAdapter = new RecyclerViewAdatper(); // 图片上传适配器
                    view = ViewUtils.createImageWorkView(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getActivityView().getDescription(),  viewBean.getActivityView().getIsRequired(), mImageAdapter, i);
                    break;
                case 7:
                    view = ViewUtils.createPopupView(this, mRoomView, viewBean.getActivityView().getViewText(), viewBean.getViewOptions(), viewBean.getActivityView().getIsRequired(), i, this);
                    break;
            }
            // Unknown type names leave view null, and a hidden placeholder is added for that field
            // so that child indices keep matching form indices.
            if (view == null) {
                view = new View(this);
                view.setVisibility(View.GONE);
            }
            mRoomView.addView(view);
        }
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getTokenSuccess(QiniuTokenBean tokenBean) {
        // Kept for signUp; it is not refreshed after this.
        mImageToken = tokenBean;
    }

    @Override
    public void uplaodError(int errorCode, String msg) {
        // Closes the progress dialog opened in signUp before showing the message.
        dismissLoading();
        switch (errorCode) {
            // Server codes 209, 210 and 212 each get a fixed message, 213 and 214 share one, and
            // any other code shows the server's own text.
            case 209:
                showToast("活动未开始", 2);
                break;
            case 210:
                showToast("活动已结束", 2);
                break;
            case 212:
                showToast("报名已结束", 2);
                break;
            case 213:
            case 214:
                showToast("您已报名", 2);
                break;
            default:
                showToast( msg, 2);
                break;
        }
    }

    @Override
    public void signSuccess() {
        dismissLoading();
        showToast( "报名成功",  2);
        // Returns result code 666 to the caller when the sign-up succeeds.
        setResult(666);
        finish();
    }

    @Override
    public void onRadioCheck(int position, String checkText, boolean isCheck) {
        // A radio field has one answer, so each new choice replaces the earlier one for this
        // position; isCheck is not used.
        mRadioDatas.put(position, checkText);
    }

    /**
     * Keeps each checkbox field's ticked texts. Ticking adds the text and unticking removes one
     * equal entry. The first event for a position creates the list with that text in it. Always
     * returns true.
     */
    @Override
    public boolean onCheck(int position, String checkText, boolean isCheck) {
        if (mCheckData.get(position) != null) {
            if (isCheck) {
                mCheckData.get(position).add(checkText);
            } else {
                mCheckData.get(position).remove(checkText);
            }
        } else {
            List<String> checkDatas = new ArrayList<>();
            checkDatas.add(checkText);
            mCheckData.put(position, checkDatas);
        }
        return true;
    }

    @Override
    public void choiceImage(int position) {
        // Remembers which field asked, so onActivityResult can apply the picked image to it.
        mIndex = position;
        chooseMenu(CHOOSE_SINGLE_REQUEST);
    }

    @Override
    public void deleteImage(int position) {
        mIndex = position;
        // getChildAt(position) finds the field's view because onSuccess adds one child per field,
        // in order.
        View view = mRoomView.getChildAt(mIndex);
        ImageView mImage = view.findViewById(R.id.act_sign_image);
        ImageView mDeleteImage = view.findViewById(R.id.act_sign_del);
        mDeleteImage.setVisibility(View.GONE);
        mImage.setImageResource(R.drawable.add_image);
        // Removing the entry makes checkData treat the field as empty again, so a required image
        // field blocks submit until a new image is picked.
        mImageViewDatas.remove(mIndex);
    }

    /**
     * 获取mRecyclerView图片的适配器
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);

            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The delete listener reads the position back from the tag when tapped instead of
                // capturing it.
                holder.deleteView.setTag(position);

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The add tile is put back first if missing, so after the removal the list
                        // still ends with it.
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        // Example: with [a, b, add], deleting position 0 leaves [b, add], and
                        // notifyDataSetChanged redraws every item.
                        int position = (int) v.getTag();
                        selectedList.remove(position);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);

                } else {
                    // Loads the compressed path, which the picker fills because compress is
                    // enabled.
                    Glide.with(SignUpActActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // On touch down the add tile is restored if missing; returning false
                            // lets the item's click listener still run.
                            int action = MotionEventCompat.getActionMasked(motionEvent);
                            if (action == MotionEvent.ACTION_DOWN) {

                                if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                                    selectedList.add(addMde);
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return selectedList.size();
        }
    }

    /**
     * Inner class so its click handler can reach selectedList and the activity.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View view) {
            super(view);
            handleView = view.findViewById(R.id.content_img);
            deleteView = view.findViewById(R.id.image_delete);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before acting, the add tile is restored if the list is empty or doesn't end
                    // with it, so the last position is the add tile from here on.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    // Tapping the add tile removes it before opening the picker, so the picker's
                    // preselection holds only real images; onActivityResult appends the tile back.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        // Otherwise the browser gets the path of every real image, leaving out the
                        // add tile, and opens at the tapped one. Example: [a, b, add] with a tap
                        // on b opens index 1 of [a, b].
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            list.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(SignUpActActivity.this, v, getLayoutPosition(), list);
                    }
                }
            });
        }
    }

    /**
     * 选择多张图片
     */
    private void chooseImage() {
        // Multi-select of up to 9 images, preselected from selectedList so earlier picks stay
        // ticked; onActivityResult replaces the whole list with the result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)
                .compress(true) //是否显示压缩后的结果
                .selectionMedia(selectedList)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * 选择单张图片
     */
    private void chooseMenu(int requestCode) {
        // Single selection returned under the given request code; compress is on, so the result
        // carries a compressed path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)
                .compress(true) //是否显示压缩后的结果
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestCode);
    }

    //设置表单中的单张图片
    private void setImageView(String path) {
        // mIndex was set by choiceImage, so this is the field that asked for the image.
        View view = mRoomView.getChildAt(mIndex);
        ImageView mImage = view.findViewById(R.id.act_sign_image);
        ImageView mDeleteImage = view.findViewById(R.id.act_sign_del);
        Glide.with(this).load(path).into(mImage);
        mDeleteImage.setVisibility(View.VISIBLE);
    }

    //判断数据是否完整
    private void checkData() {
        // The video name and the value of sign_act_phone_edit are read first, and the phone field
        // is checked before any form field.
        videoWorkName = video_work_name.getText().toString();
        username = sign_act_phone_edit.getText().toString();

        if (TextUtils.isEmpty(username)) {
            showToast("手机号码为必填项", 2);
            return;
        }

        // Text answers go into list as PlayerResultBean entries; single-image fields go into
        // uploadList with their local path, to be uploaded before the data is sent.
        List<PlayerResultBean> list = new ArrayList<>();
        List<UploadBean> uploadList = new ArrayList<>();

        for (int i = 0; i < mActivityView.size(); i++) {
            ActivityViewBean viewBean = mActivityView.get(i);
            // View i is the one built from entry i in onSuccess.
            View view = mRoomView.getChildAt(i);
            PlayerResultBean bean = new PlayerResultBean();
            // Marks the result of the field whose id matched mShowId in onSuccess.
            if(viewBean.getActivityView().getId() == mShowId){
                bean.setIsShow(1);
            }else {
                bean.setIsShow(0);
            }
            int viewType = -1;
            String typeName = viewBean.getTypeName();
            switch (typeName) {
                case "radio":  //单选框
                    viewType = 0;
                    break;
                case "select":  //下拉框
                    viewType = 1;
                    break;
                case "checkbox":  // 复选框
                    viewType = 2;
                    break;
                case "input":  // 文本框
                    viewType = 3;
                    break;
                case "textarea": //多行文本框
                    viewType = 4;
                    break;
                case "image":   // 图片框
                    viewType = 5;
                    break;
                case "datetime":  //时间选择器
                    viewType = 6;
                    break;
                case "image_works":  //上传图片作品
                    viewType = 7;
                    break;
            }
            Integer isRequired = 0;
            switch (viewType) {
                case 0: // 单选框
                    isRequired = viewBean.getActivityView().getIsRequired();
                    String rValue = mRadioDatas.get(i);
                    // Each case follows the same rule: an empty answer stops the submit with a
                    // toast when the field is required, and otherwise skips the field with
                    // continue, so no bean is added for it.
                    if (StringUtils.isEmpty(rValue)) {
                        if (1 == isRequired) {
                            showToast( viewBean.getActivityView().getViewText()  + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    bean.setType(viewBean.getTypeName());
                    bean.setResultText(rValue);
                    bean.setViewId(viewBean.getActivityView().getId());
                    bean.setViewText(viewBean.getActivityView().getViewText());
                    break;
                case 1: // 下拉框
                    // Select fields have no required check. ViewUtils.createPopupView reports the
                    // first option as picked when it builds the field, so a select always has a value.
                    String pValue = mPopupDatas.get(i);
                    bean.setType(viewBean.getTypeName());
                    bean.setResultText(pValue);
                    bean.setViewId(viewBean.getActivityView().getId());
                    bean.setViewText(viewBean.getActivityView().getViewText());
                    break;
                case 2: // 多选框
                    isRequired = viewBean.getActivityView().getIsRequired();
                    List<String> checkValues = mCheckData.get(i);
                    if (checkValues == null || checkValues.size() == 0) {
                        if (1 == isRequired) {
                            showToast( viewBean.getActivityView().getViewText() + "为必填项",  2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    bean.setType(viewBean.getTypeName());
                    // The presenter turns the ticked texts into one result string and, using the
                    // field's options, into a list of option ids.
                    bean.setResultText(mPresenter.getOptionStr(checkValues));
                    bean.setViewText(viewBean.getActivityView().getViewText());
                    bean.setViewId(viewBean.getActivityView().getId());
                    bean.setOptionsIds(mPresenter.getOptioinIds(checkValues, viewBean.getViewOptions()));
                    break;
                case 3: // 文本框
                    isRequired = viewBean.getActivityView().getIsRequired();
                    EditText editText = view.findViewById(R.id.sign_act_edit);
                    String text = editText.getText().toString();
                    if (StringUtils.isEmpty(text)) {
                        if (isRequired == 1) {
                            showToast( viewBean.getActivityView().getViewText()  + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    bean.setType(viewBean.getTypeName());
                    bean.setResultText(text);
                    bean.setViewId(viewBean.getActivityView().getId());
                    bean.setViewText(viewBean.getActivityView().getViewText());
                    break;
                case 4: //多行文本框
                    isRequired = viewBean.getActivityView().getIsRequired();
                    EditText meditText = view.findViewById(R.id.sign_act_multi_edit);
                    String mtext = meditText.getText().toString();
                    if (StringUtils.isEmpty(mtext)) {
                        if (isRequired == 1) {
                            showToast(viewBean.getActivityView().getViewText()  + "为必填项",  2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    bean.setType(viewBean.getTypeName());
                    bean.setResultText(mtext);
                    bean.setViewId(viewBean.getActivityView().getId());
                    bean.setViewText(viewBean.getActivityView().getViewText());
                    break;
                case 5: //单张图片
                    isRequired = viewBean.getActivityView().getIsRequired();
                    String path = mImageViewDatas.get(i);
                    if (StringUtils.isEmpty(path)) {
                        if (isRequired == 1) {
                            showToast(  viewBean.getActivityView().getViewText()  + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    UploadBean upload = new UploadBean();
                    // Type 1 marks a single-image upload; the form position and view id are
                    // carried on the upload bean with the path.
                    upload.setType(1);
                    upload.setPath(path);
                    upload.setPostion(i);
                    upload.setViewId(viewBean.getActivityView().getId());
                    upload.setViewText(viewBean.getActivityView().getViewText());
                    uploadList.add(upload);
                    break;
                case 6:   //时间选择器
                    isRequired = viewBean.getActivityView().getIsRequired();
                    TextView textView = view.findViewById(R.id.text_time);
                    String time = textView.getText().toString();
                    if (StringUtils.isEmpty(time)) {
                        if (isRequired == 1) {
                            showToast(  viewBean.getActivityView().getViewText()  + "为必填项", 2);
                            return;
                        } else {
                            continue;
                        }
                    }
                    bean.setType(viewBean.getTypeName());
                    bean.setResultText(time);
                    bean.setViewId(viewBean.getActivityView().getId());
                    bean.setViewText(viewBean.getActivityView().getViewText());
                    break;
                case 7:  // 作品上传
                    isRequired = viewBean.getActivityView().getIsRequired();
                    EditText workNameEdit = view.findViewById(R.id.pic_work_name_text);

                    EditText introduceEdit = view.findViewById(R.id.pic_work_introduce_text);
                    workName = workNameEdit.getText().toString();
                    workDescription = introduceEdit.getText().toString();

                    // Only a required works field is checked: it needs a work name and at least
                    // one real image besides the add tile. Example: [a, add] has size 2 and
                    // passes, while [add] has size 1 and fails. Name and description are read even
                    // when not required, and signUp sends them.
                    if (isRequired == 1) {
                        if(selectedList.size() <= 1){
                            showToast(  viewBean.getActivityView().getViewText()  + "为必填项", 2);
                            return;
                        }
                        if(TextUtils.isEmpty(workName)){
                            showToast(  viewBean.getActivityView().getViewText() + "作品集名为必填项", 2);
                            return;
                        }
                        if(TextUtils.isEmpty(workDescription)){
                            // An empty description is sent as an empty string.
                            workDescription = "";
                        }
                    }
                    // No bean fields are set here, so this result is dropped by the view id check
                    // below; the images themselves are added in signUp.
                    break;
                default:
                    // Unknown types get type "other" but no view id, so they are dropped too.
                    bean.setType("other");
                    break;
            }
            // Only beans with a non-zero view id are kept; skipped fields never reach this point
            // because of continue.
            if(bean.getViewId() != 0){
                list.add(bean);
            }
        }
        mResultDatas = list;
        mUploadDatas = uploadList;
        signUp(mResultDatas, mUploadDatas);
    }

    @Override
    public int getApplyViewId(){
        return mApplyImageId;
    }

    private void signUp(List<PlayerResultBean> list, List<UploadBean> uploadList) {

        // Without a token nothing is submitted, even when there are no files to upload.
        if (mImageToken == null) {
            showToast( "获取上传信息失败",  2);
            return;
        }
        // This dialog is closed by uplaodError, by signSuccess, or by the upload error callback
        // below.
        showHorizontalSimpleLoading("uploadImage");
        // 图片上传
        for (int i = 0; i < selectedList.size() - 1; i++) {
            UploadBean upload = new UploadBean();
            upload.setType(2);
            upload.setPath(selectedList.get(i).getCompressPath());
            upload.setPostion(0);
            uploadList.add(upload);
        }

        // 视频上传
        if(!StringUtils.isEmpty(mVideoPath)){
            UploadBean uploadVideo = new UploadBean();
            uploadVideo.setType(3);
            uploadVideo.setPath(mVideoPath);
            uploadVideo.setPostion(0);
            uploadList.add(uploadVideo);
        }

        // 预览图上传
        if(!StringUtils.isEmpty(mVideoCoverPath)) {
            UploadBean uploadPic = new UploadBean();
            uploadPic.setType(4);
            uploadPic.setPath(mVideoCoverPath);
            uploadPic.setPostion(0);
            uploadList.add(uploadPic);
        }
        // With no files the presenter gets the original upload list at once; otherwise it gets the
        // list the uploader returns on success.
        if (uploadList.isEmpty()) {
            mPresenter.combinationData(list, uploadList, mActId,workName,workDescription,username,videoWorkName);
        } else {
            QiniuUpload.getQiniuUpload().UploadFiles(uploadList, mImageToken.getToken(), mImageToken.getHost(), new UploadResultListener() {
                @Override
                public void uplaodError() {
                    // On upload failure the dialog closes and nothing is sent to the presenter.
                    dismissLoading();
                    showToast("上传图片出错", 2);
                }

                @Override
                public void uploadSuccess(List<UploadBean> qiniuList) {
                    // The presenter receives the text results, the uploaded files, and the work
                    // name, description, phone value and video name saved by checkData.
                    mPresenter.combinationData(list, qiniuList, mActId,workName,workDescription,username,videoWorkName);
                }

                @Override
                public void uploadPre(double progress) {
                    // Progress is cast to int for the progress dialog.
                    setPro((int)progress);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> selectList;
        switch (requestCode) {
            case CHOOSE_REQUEST:
                // A non-empty pick replaces the whole list, since the picker was preselected with
                // it. The add tile removed before the picker opened is appended either way.
                // Example: picking p1 and p2 gives [p1, p2, add].
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(selectList);
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
            case CHOOSE_SINGLE_REQUEST:
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    String path = selectList.get(0).getCompressPath();
                    // The compressed path is stored under the position saved in mIndex, then shown
                    // in that field.
                    mImageViewDatas.put(mIndex, path);
                    setImageView(path);
                }
                break;
            case CHOOSE_VIDEO:
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // The original path is used here; compressVideo makes the smaller copy.
                    String path = selectList.get(0).getPath();
                    compressVideo(path);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 压缩视频
     * @param path
     */
    private void compressVideo(String path){
        // The cover frame is written first, synchronously, so mVideoCoverPath is ready when
        // compression succeeds. The output goes to a new random-named mp4 in the app's external
        // cache directory.
        showLoading("压缩视频中...");
        getPicture(path);
        String outPath = getExternalCacheDir().getPath() +"/" + UUID.randomUUID().toString() +".mp4";
        VideoCompress.compressVideo(path, outPath, new VideoCompressCallBack() {
            @Override
            public void onSuccess() {
                // The video path is set only on success; view updates go through runOnUiThread
                // because the callback may run off the main thread.
                mVideoPath = outPath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(SignUpActActivity.this).load(mVideoCoverPath).into(mSignVideo);
                        mImageDel.setVisibility(View.VISIBLE);
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onError() {
                // Closes the dialog and reports the failure on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast( "压缩失败",  2);
                    }
                });
            }

            @Override
            public void onPre(int progress) {

            }
        });
    }

    /**
     * Reads a frame from the video with MediaMetadataRetriever and saves it as a random-named PNG
     * in a folder under external storage, storing the path in mVideoCoverPath. Shows a toast when
     * the video file is missing or the PNG write fails.
     */
    public void getPicture(String videoPath) {
        if (new File(videoPath).exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            // With no time given, the retriever picks a representative frame itself.
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //生成图片存于指定文件夹，文件夹不存在则新建
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/gujiao/picture";
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // failure shows up as the write failing below.
                file.mkdirs();
            }

            //图片名
            String name = UUID.randomUUID().toString() + ".png";
            //图片全名（包括路径）
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/gujiao/picture"
                    + File.separator + name;
            // The path is stored only after the write succeeds. If it fails, no cover is kept.
            mVideoCoverPath = "";

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileName);
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                mVideoCoverPath = fileName;
            } catch (Exception e) {
                e.printStackTrace();
                showToast(  "生成封面图失败",  2);
            } finally {
                // The finally block closes the stream when compress throws before the first close.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToast( "视频路径不存在",  2);
        }
    }

    @OnClick({R.id.act_video_del, R.id.back, R.id.add_commit, R.id.act_sign_video, R.id.video_name_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_commit:
                checkData();
                break;
            case R.id.act_sign_video:
                chooseVideo();
                break;
            case R.id.act_video_del:
                // Deleting the video resets the tile and clears both paths, so signUp uploads
                // neither.
                mSignVideo.setImageResource(R.drawable.scoop_add_video);
                mVideoCoverPath = "";
                mVideoPath = "";
                mImageDel.setVisibility(View.GONE);
                break;
          case R.id.video_name_change:
              // The dialog is built once. The chosen text goes into video_work_name, which
              // checkData reads as the video name.
              if (dialog == null) {
                  dialog = new ChangeNameDialog(this);
                  dialog.setListener(new ChangeNameDialog.ChangeNameListener() {
                      @Override
                      public void changeName(String text) {
                          video_work_name.setText(text);
                      }
                  });
              }
              dialog.show();
              break;
        }
    }

    /**
     * 选择视频
     */
    private void chooseVideo() {
        // One video of 2 to 15 seconds from the gallery, or recorded for up to 15 seconds; the
        // result comes back as CHOOSE_VIDEO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)// 每行显示个数
                .previewVideo(true)// 是否预览视频
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .videoMaxSecond(15)
                .videoMinSecond(2)
                .recordVideoSecond(15)
                .videoQuality(1)
                .forResult(CHOOSE_VIDEO);
    }

    @Override
    public void onPopupCheck(int position, String checkText) {
         // Stores the current choice for this select field; checkData reads it as the answer.
         mPopupDatas.put(position, checkText);
    }

    @Override
    public void checkSuccess() {

    }
}
