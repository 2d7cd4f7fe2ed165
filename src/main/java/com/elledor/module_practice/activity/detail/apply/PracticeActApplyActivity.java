/*
 * Screen where a volunteer writes a description, picks up to nine images and submits them, either
 * for the activity whose id came in the intent or for one chosen from a list loaded from the
 * server. The upload button opens a confirm dialog that runs submit. submit validates the input,
 * makes sure an upload token is held, uploads the compressed images to Qiniu and passes the joined
 * URLs to the presenter. Results come back through the view callbacks, which dismiss the loading
 * dialog; on success the screen also posts a refresh event and closes. The picker result and
 * delete callbacks keep selectedMedia and the nine-photo grid in step.
 */
package com.elledor.module_practice.activity.detail.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动申请-图片上传
 */
@Route(path = "/practice/practice_apply")
public class PracticeActApplyActivity extends BaseActivity implements PracticeActApplyContract.PracticeActApplyView, BGASortableNinePhotoLayout.Delegate {
    /**
     * Request code given to the picture selector; onActivityResult only handles results carrying
     * it.
     */
    public final static int imageRequestCode = 200;

    /**
     * Created in initViews and used for every network call; createPresenter returns null, so the
     * base class hook is not used.
     */
    private PracticeActApplyPresenter presenter;

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.summary)
    EditText summary;
    @BindView(R2.id.NinePhotoLayout)
    BGASortableNinePhotoLayout NinePhotoLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.upload_btn)
    TextView uploadBtn;

    /**
     * Shown at the start of submit and dismissed on each validation exit, upload error and submit
     * result; it stays up while a token is fetched.
     */
    private LoadingDialog.Builder loadingDialog;
    /**
     * Null until the first token fetch; after that, later submits reuse it.
     */
    private UpTokenBean upToken;
    /**
     * Images chosen in the picker; their compressed paths feed both the grid and the upload.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * True only when no activity id arrived in the intent, so the user must pick one from the
     * loaded list before submitting.
     */
    private boolean activityRequired = false;
    private String activityId;

    private String userName;
    private String volId;
    private String description;
    private CommonAdapter adapter;

    /**
     * Backing list of the adapter, refilled by showActivities; the item click handler leaves
     * exactly one entry selected.
     */
    private List<PracticeAcitivityBean> activities = new ArrayList<>();

    @Override
    protected void initViews() {
        presenter = new PracticeActApplyPresenter(this);

        // Whether the "id" extra is empty decides which mode initView sets up.
        activityId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("userName");
        volId = getIntent().getStringExtra("volId");

        initView();
    }

    private void submit() {
        loadingDialog.show();
        // On site 217, submission is refused unless the user check value is "1"; the dialog was
        // already shown, so it is dismissed here.
        if (!CommonUtils.getInstance().getUserCheck().equals("1")&&CommonUtils.getInstance().getSiteId()==217){
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！",2);
            loadingDialog.dismiss();
            return;
        }
        //如果有活动要上传，就判断活动是否已选择
        if (activityRequired) {
            // Copies the selected entry's id into activityId; if nothing is selected, activityId
            // keeps its previous value, which in this mode is empty unless an earlier submit set
            // it.
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).isSelected()) {
                    activityId = activities.get(i).getId() + "";
                }
            }

            if (StringUtils.isEmpty(activityId)) {
                showToastWithDuration("请选择活动", 4);
                loadingDialog.dismiss();
                return;
            }
        }

        //判断描述是否为空
        description = summary.getText().toString();
        if (StringUtils.isEmpty(description)) {
            showToastWithDuration("请填写描述！", 4);
            loadingDialog.dismiss();
            return;
        }

        //判断图片上传
        if (selectedMedia == null || selectedMedia.size() <= 0) {
            loadingDialog.dismiss();
            showToastWithDuration("请选择上传的图片", 4);
            return;
        }

        //图片上传
        if (upToken == null) {
            presenter.fetchUpToken(true);
            return;
        }
        //构造图片上传对象
        List<UploadBean> uploadBeans = new ArrayList<>();
        // One UploadBean per picked image, built from its compressed path; type 2 and position 0
        // are the same for every image.
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia localMedia = selectedMedia.get(i);
            UploadBean uploadBean = new UploadBean();
            uploadBean.setType(2);
            uploadBean.setPath(localMedia.getCompressPath());
            uploadBean.setPostion(0);
            uploadBeans.add(uploadBean);
        }
        QiniuUpload.getInstance().uploadBeans(uploadBeans, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
            @Override
            public void onProgress(double v) {

            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                showToastWithDuration("上传图片出错", 2);
            }

            @Override
            public void onSuccess(List<UploadBean> list) {
                StringBuilder images = new StringBuilder();
                // Joins the returned URLs with commas and no trailing comma, e.g. three results a,
                // b and c give "a,b,c".
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        images.append(list.get(i).getUrl());
                    } else {
                        images.append(list.get(i).getUrl());
                        images.append(",");
                    }
                }

                // The title argument is sent empty; the activity id is either the intent's value
                // or the one selected above.
                presenter.submitApply(volId, "", description, activityId, userName, images.toString());
            }
        });
    }

    private void initView() {
        // A non-empty intent id means a fixed activity, so the loading mask is hidden and no list
        // or adapter is created; adapter stays null in this mode.
        if (!StringUtils.isEmpty(activityId)) {
            loadMask.setVisibility(View.GONE);
            loadMask.setStatus(LoadingLayout.Success);
            title.setText("上传活动照片");

            activityRequired = false;
        } else {
            loadMask.setVisibility(View.VISIBLE);
            // The mask shows loading until showActivities or showError sets its final status.
            loadMask.setStatus(LoadingLayout.Loading);
            presenter.loadActivities(volId);
            title.setText("服务上传");
            activityRequired = true;

            recycleView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CommonAdapter<PracticeAcitivityBean>(this, R.layout.practice_item_act_apply, activities) {
                @Override
                protected void convert(ViewHolder holder, PracticeAcitivityBean contentBean, int position) {
                    holder.setText(R.id.title, contentBean.getName());
                    if (contentBean.isSelected()) {
                        holder.setImageResource(R.id.select, R.drawable.practice_search_org_on);
                    } else {
                        holder.setImageResource(R.id.select, R.drawable.practice_search_org_off);
                    }
                }
            };

            recycleView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Single selection: clicking position 2 of four items marks index 2 and clears
                    // the other three, then redraws the rows.
                    for (int i = 0; i < activities.size(); i++) {
                        if (i == position) {
                            activities.get(i).setSelected(true);
                        } else {
                            activities.get(i).setSelected(false);
                        }

                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // Built after the mode branch so every path has it before submit can run; it is not
        // cancelable, so the user cannot dismiss it during an upload.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);
        // Routes the grid's add, click, exchange and delete events to this activity.
        NinePhotoLayout.setDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_act_apply;
    }

    @OnClick({R2.id.back_btn, R2.id.upload_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        } else if (view.getId() == R.id.upload_btn) {
            // The confirm dialog runs submit only when its commit button is pressed; the cancel
            // button just closes it.
            new OtherDialog.Builder(this).setContentView(R.layout.practice_apply_dialog).setCloseButton(R.id.cancel_btn).setClickListener(R.id.commit_btn, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    submit();
                }
            }).show();
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> models) {
        // Opens the gallery with the camera available, at most 9 images, selection mode 2 and
        // compression on, and passes the current selection in so the picker starts from it.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(2)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(selectedMedia)
                .minimumCompressSize(100)
                .forResult(imageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == imageRequestCode) {
            // A null or empty result keeps the previous selection; otherwise the result replaces
            // it. In both cases the grid is rebuilt from the compressed paths.
            List<LocalMedia> imageSelected = PictureSelector.obtainMultipleResult(data);
            if (imageSelected != null && imageSelected.size() > 0) {
                selectedMedia.clear();
                selectedMedia.addAll(imageSelected);
            }
            ArrayList<String> models = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                models.add(selectedMedia.get(i).getCompressPath());
            }
            NinePhotoLayout.setData(models);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> models) {
        MNImageBrowser.showImageBrowser(this, view, i, models);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> models) {
        // Drops picked media whose compressed path matches the grid entry at index i, then removes
        // that entry from the grid.
        for (int j = 0; j < selectedMedia.size(); j++) {
            if (selectedMedia.get(j).getCompressPath().equals(NinePhotoLayout.getData().get(i))) {
                selectedMedia.remove(j);
            }
        }
        NinePhotoLayout.removeItem(i);
    }

    @Override
    public void onSubmitSuccess(String message) {
        loadingDialog.dismiss();
        showToastWithDuration(message, 4);
        // Tells other screens through the event bus that practice activity data changed before
        // this one closes.
        BusFactory.getBus().post(new Event.PracticeActRefresh(0));
        finish();
    }

    @Override
    public void onUploadFailed(boolean submitAfter) {
        // Acts only when the fetch was started by submit; a fetch with submitAfter false has no
        // dialog to dismiss.
        if (submitAfter) {
            loadingDialog.dismiss();
            Toasty.normal(this, "上传失败！").show();
        }
    }

    @Override
    public void onUpTokenResult(UpTokenBean upToken, boolean submitAfter) {
        PracticeActApplyActivity.this.upToken = upToken;
        //token返回之后自动提交
        if (submitAfter) {
            submit();
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // The mask's reload button calls reloadActivities, which requests the list again.
        loadMask.setOnReloadListener(this::reloadActivities);

        summary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The upload button is enabled only while the description is non-empty; submit still
            // checks it again.
            @Override
            public void afterTextChanged(Editable s) {
                // 监听内容变化
                if (StringUtils.isNotEmpty(s.toString())) {
                    uploadBtn.setEnabled(true);
                }else {
                    uploadBtn.setEnabled(false);
                }
            }
        });
    }

    private void reloadActivities(View view){
        // While the request runs, the reload button reads as loading; showActivities and showError
        // reset the text.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadActivities(volId);
    }

    @Override
    public void showActivities(List<PracticeAcitivityBean> activities) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        this.activities.clear();
        this.activities.addAll(activities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(message);
        // Messages containing "暂无" get the empty-content image; the model sends such a message
        // both for code 202 and for an empty list.
        if (message.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
        }
    }

    @Override
    public void showSubmitError(String message) {
        loadingDialog.dismiss();
        showToastWithDuration(message, 4);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面关闭事件
        ActionLogUtils.getInstance().logPageVisit(this, "practiceApply");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面启动事件
        ActionLogUtils.getInstance().onPageStart(this, "practiceApply");
    }
}
