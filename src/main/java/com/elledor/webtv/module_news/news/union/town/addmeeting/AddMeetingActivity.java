/*
 * Publishes a text post, with or without images, for the street id received through routing.
 * Picked images are kept in mediaList, whose last entry is normally the placeholder addMedia; the
 * adapter recognises it by checking that getPath() ends with "1" and draws it in a three-column grid as
 * an add button. Tapping the placeholder removes it and opens the picker, and the picker result
 * replaces the list and appends the placeholder again. On submit the text must not be empty. With
 * images, an upload token is needed: if none is held, the presenter is asked for one and
 * onTokenLoaded calls submit again. The images are then uploaded and their URLs joined into a
 * publish call of type "2", while a text-only post is published as type "1" with no URL.
 */
package com.elledor.webtv.module_news.news.union.town.addmeeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布内容界面 对应模式层MVP(Present层)：{@link AddMeetingPresenter}
 */

@Route(path = "/news/addMeeting")
public class AddMeetingActivity extends BaseActivity implements AddMeetingContract.AddMeetingView {
    @BindView(R2.id.addCancel)
    TextView addCancel;
    @BindView(R2.id.addSubmit)
    ImageView addSubmit;
    @BindView(R2.id.add_video_layout)
    LinearLayout addVideoLayout;
    @BindView(R2.id.add_video_img)
    ImageView addVideoImg;
    @BindView(R2.id.add_circle_image)
    RecyclerView addCircleImage;
    @BindView(R2.id.content)
    EditText mContent;
    @BindView(R2.id.video_cover_layout)
    FrameLayout videoCoverLayout;
    @BindView(R2.id.video_image_delete)
    ImageView videoImageDelete;
    @BindView(R2.id.video_cover_img)
    ImageView videoCoverImg;
    /**
     * Parsed as an integer in showSuccess. A value of 1 returns RESULT_OK and shows the server
     * message; any other value shows a pending-review toast.
     */
    @Autowired(name = "rule")
    String rule;
    /**
     * Sent as the street id with every publish call.
     */
    @Autowired(name = "id")
    String streetId;
    /**
     * onActivityResult handles the literal 200, which is this same value.
     */
    public static final int REQUEST_CODE = 200;
    private RecyclerViewAdatper adapter;
    private LocalMedia addMedia;
    /**
     * Holds picked images followed by the placeholder. submit and the adapter both assume the
     * placeholder is the last entry.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private AddMeetingPresenter presenter;
    private LoadingDialog.Builder loadingDialog;
    /**
     * Null until the presenter delivers a token. submit uses null to decide whether it must
     * request one first.
     */
    private UpTokenBean upToken;


    /**
     * 设置状态栏
     *
     * @param immersionBar
     */
    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    /**
     * 布局文件id
     *
     * @return 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_add_meeting;
    }

    /**
     * 参数初始化
     */
    @Override
    protected void initViews() {
        presenter = new AddMeetingPresenter(this);
        initRecyclerView();
        initListeners();
        // The token is fetched ahead of time with false, so when it arrives it is only stored and
        // no submit starts.
        presenter.requestUpToken(false);
    }

    /**
     * 创建presenter
     *
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; the presenter lives in its own field, created in initViews.
        return null;
    }


    /**
     * 设置监听
     */
    @Override
    protected void initListeners() {
        bindClickListeners();
    }

    private void bindClickListeners() {
        addCancel.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            finish();
        });
        addSubmit.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            submit();
        });
    }

    /**
     * Called only from the item click handler, after it has removed the placeholder, so mediaList
     * holds only picked images here.
     */
    private void openPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(2)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(mediaList)
                .minimumCompressSize(100)
                .forResult(200);
    }

    private void initRecyclerView() {
        // The dialog is created here so it exists before submit or any presenter callback shows or
        // dismisses it.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        addCircleImage.setVisibility(View.VISIBLE);
        addMedia = new LocalMedia();
        addMedia.setPath("1");
        // The list starts with only the placeholder, so a size of 1 means no images. submit relies
        // on this when it checks for a size greater than 1.
        mediaList.add(addMedia);
        addCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        addCircleImage.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecyclerViewAdatper();
        addCircleImage.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void showSuccess(String msg) {
        loadingDialog.dismiss();
        // rule must be a numeric string here, otherwise parseInt throws.
        if (Integer.parseInt(rule) == 1) {
            Toasty.normal(this, msg).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toasty.normal(this, "发布成功，等待审核！").show();
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onTokenLoaded(UpTokenBean upToken, boolean fromPublish) {
        this.upToken = upToken;
        // true only when the token was requested from submit, so the pending post resumes. The
        // loading dialog is still showing from that first call.
        if (fromPublish) {
            submit();
        }
    }

    @Override
    public void showUploadFailure(boolean fromPublish) {
        // Only a true value closes the dialog and shows the failure toast. A false value changes
        // nothing.
        if (fromPublish) {
            loadingDialog.dismiss();
            Toasty.normal(this, "上传失败！").show();
        }
    }


    private void submit(){
        // The dialog is shown first, so each early return below has to dismiss it.
        loadingDialog.show();
        // 站点217的用户审核通过前不能发布
        if (!CommonUtils.getInstance().getUserCheck().equals("1") && CommonUtils.getInstance().getSiteId() == 217){
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！",2);
            loadingDialog.dismiss();
            return;
        }

        // Declared final because the upload callback uses it later to publish.
        final String content = mContent.getText().toString();
        if (StringUtils.isEmpty(content)){
            showToastWithDuration("不能发布空内容",2);
            loadingDialog.dismiss();
            return;
        }

        // A size greater than 1 means at least one real image besides the placeholder. For
        // example, two picked images plus the placeholder give a size of 3.
        if (mediaList != null && mediaList.size() > 1) {
            if (upToken == null) {
                presenter.requestUpToken(true);
            } else {
                List<UploadBean> uploadBeanList = new ArrayList<>();
                // The loop stops one entry short to skip the trailing placeholder. With a size of
                // 3, entries 0 and 1 are uploaded.
                for (int i = 0; i < mediaList.size() - 1; i++) {
                    LocalMedia localMedia = mediaList.get(i);
                    UploadBean bean = new UploadBean();
                    // Each picked image becomes an upload entry with type 2, position 0 and the
                    // path returned by getCompressPath().
                    bean.setType(2);
                    bean.setPath(localMedia.getCompressPath());
                    bean.setPostion(0);
                    uploadBeanList.add(bean);
                }
                //调用工具类开始上传并实现接口回调
                QiniuUpload.getInstance().uploadBeans(uploadBeanList, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                    @Override
                    public void onProgress(double percent) {

                    }

                    @Override
                    public void onSuccess(List<UploadBean> uploadList) {
                        StringBuffer mBuffer = new StringBuffer();
                        // Joins the uploaded URLs with commas and no trailing comma. For example,
                        // URLs a and b become "a,b".
                        for (int i = 0; i < uploadList.size(); i++) {
                            if (i == (uploadList.size() - 1)) {
                                mBuffer.append(uploadList.get(i).getUrl());
                            } else {
                                mBuffer.append(uploadList.get(i).getUrl() + ",");
                            }
                        }

                        // The dialog stays open until the presenter reports back through
                        // showSuccess or showError.
                        presenter.publish(streetId,content,"2",mBuffer.toString());
                    }

                    @Override
                    public void onError() {
                        loadingDialog.dismiss();
                        showToastWithDuration("上传图片出错", 2);
                    }
                });
            }
        } else{
            // 没有图片时，图片地址传null
            presenter.publish(streetId,content,"1",null);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                // If the picker returns nothing, the current images are kept. For example, [img1,
                // img2] after the placeholder was removed becomes [img1, img2, placeholder] again.
                if (medias != null && medias.size() > 0) {
                    mediaList.clear();
                    mediaList.addAll(medias);
                }
                // Appended in every case, because the click handler removed the placeholder before
                // opening the picker.
                mediaList.add(addMedia);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Binds one grid cell for each entry of mediaList, placeholder included.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_content_img_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The placeholder cell has no delete button and shows the add icon.
            if (mediaList.get(position).getPath().endsWith("1")) {
                holder.deleteImage.setVisibility(View.GONE);
                holder.contentImage.setImageResource(R.drawable.icon_add_iamge);
                holder.contentImage.setOnTouchListener(null);
            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);
                // The bind position is stored on the delete button and read back when it is
                // clicked.
                holder.deleteImage.setTag(position);
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // Makes sure the placeholder is at the end before removing, so the list
                        // keeps its shape. For example, deleting index 0 from [a, b, placeholder]
                        // leaves [b, placeholder].
                        if (!(mediaList.get(mediaList.size() - 1).getPath().endsWith("1"))) {
                            mediaList.add(addMedia);
                        }
                        int position = (int) v.getTag();
                        mediaList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                // When a real image sits in the last position, which only happens while the
                // placeholder is absent, it is drawn with the add icon.
                if (position == mediaList.size() - 1) {
                    holder.contentImage.setImageResource(R.drawable.icon_add_iamge);
                    holder.contentImage.setOnTouchListener(null);
                } else {
                    Glide.with(AddMeetingActivity.this)
                            .load(mediaList.get(position).getCompressPath())
                            .into(holder.contentImage);
                    // On the down touch the placeholder is appended if it is missing. Returning
                    // false lets the click handling continue.
                    holder.contentImage.setOnTouchListener((v, event) -> {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            if (!(mediaList.get(mediaList.size() - 1).getPath().endsWith("1"))) {
                                mediaList.add(addMedia);
                            }
                        }
                        return false;
                    });
                }
            }

        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView contentImage;
        public ImageView deleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            contentImage = (ImageView) itemView.findViewById(R.id.content_img);
            deleteImage = (ImageView) itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClickAgent(v);
                // Restores the placeholder if it is missing, so the comparison below can tell the
                // add cell apart from image cells.
                if (mediaList.size() == 0 || !mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
                    mediaList.add(addMedia);
                }
                // Tapping the last cell removes the placeholder and opens the picker, and
                // onActivityResult appends it again.
                if (getLayoutPosition() == mediaList.size() - 1) {
                    mediaList.remove(mediaList.size() - 1);
                    openPicker();
                } else {
                    ArrayList<String> strings = new ArrayList<>();
                    // The browser receives getPath() of every entry except the trailing placeholder, and
                    // opens at the tapped position.
                    for (int i = 0; i < mediaList.size() - 1; i++) {
                        strings.add(mediaList.get(i).getPath());
                    }
                    MNImageBrowser.showImageBrowser(AddMeetingActivity.this, v, getLayoutPosition(), strings);
                }
            });
        }

    }
}
