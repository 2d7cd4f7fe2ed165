/*
 * Screen for composing a text post with up to nine images and submitting it through
 * AddMeetingPresenter. An upload token is fetched as soon as the screen opens. Tapping submit runs
 * checkData, which uploads the compressed images with that token, joins the returned URLs and
 * passes the text, type and URLs to the presenter; the outcome comes back through addSuccess or
 * addError. The grid, its view holders and the picker share selectedList, which holds the chosen
 * images followed by one placeholder entry that draws the add-image tile. Most of the code
 * therefore treats the last entry as that tile and the earlier entries as real images.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布会议
 */
@Route("add_meeting")
public class AddMeetingActivity extends BaseActivity implements AddMeetingContract.AddMeetingView {

    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_submit)
    ImageView addSubmit;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.add_circle_image)
    RecyclerView addCircleImage;
    @BindView(R.id.video_cover_img)
    ImageView videoCoverImg;
    @BindView(R.id.video_image_delete)
    ImageView videoImageDelete;
    @BindView(R.id.video_cover_layout)
    FrameLayout videoCoverLayout;
    @BindView(R.id.add_video_img)
    ImageView addVideoImg;
    @BindView(R.id.add_video_layout)
    LinearLayout addVideoLayout;

    /**
     * Request code given to the picker and matched in onActivityResult.
     */
    public static final int CHOOSE_REQUEST = 200;
    private AddMeetingPresenter mPresenter;
    private LoadingDialog.Builder builder;
    /**
     * Upload token; stays null until getTokenSuccess stores one, and while it is null checkData
     * requests one on demand.
     */
    private UpTokenBean mUpToken;

    private RecyclerViewAdatper mImageAdapter;
    /**
     * Single shared placeholder whose path "1" marks the add-image tile; the same instance is
     * re-appended wherever the list needs its trailing tile.
     */
    private LocalMedia addMde;
    /**
     * Chosen images plus the trailing placeholder, so the real image count is size() - 1; with no
     * images it holds just the placeholder.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Read from the launching Intent and sent with every submit request.
     */
    private String streetId;
    /**
     * Chooses the success path in addSuccess; it is 0 when the extra is absent.
     */
    private int rule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);
        // From API 23, a white status bar with the light-status-bar flag, so the system icons draw
        // dark and stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, which use the bound views.
        ButterKnife.bind(this);
        streetId = getIntent().getStringExtra("id");
        rule = getIntent().getIntExtra("rule", 0);
        mPresenter = new AddMeetingPresenter(this);
        initView();
        setListener();
        // Prefetched with isUpload false, so a failure here stays silent and a success lets submit
        // skip the extra round trip.
        mPresenter.getToken(false);
    }

    private void initView() {
        // Loading dialog for submit; back can dismiss it, but touching outside it cannot.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        addCircleImage.setVisibility(View.VISIBLE);
        // Starts with only the placeholder, so the grid shows a single add tile, laid out three
        // tiles per row.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        addCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        addCircleImage.setItemAnimator(new DefaultItemAnimator());
        mImageAdapter = new RecyclerViewAdatper();
        addCircleImage.setAdapter(mImageAdapter);
    }

    private void chooseImage() {
        // Passing selectedList preselects the current images in the picker; callers remove the
        // placeholder first so it is not among them. Results arrive in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(AddMeetingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(2)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(CHOOSE_REQUEST);
    }

    private void setListener() {
        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });
    }

    private void checkData() {
        // The dialog is shown before validation, so each early return below must either dismiss it
        // or hand off to a callback that does.
        builder.show();
        final String content = mContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast("不能发布空内容", 2);
            builder.dismiss();
            return;
        }
        //检查上传的图片
        if (selectedList != null && selectedList.size() > 1) {
            if (mUpToken == null) {
                // Without a token, request one with isUpload true; getTokenSuccess then re-runs
                // checkData, which shows the dialog again and resumes here with the token set.
                mPresenter.getToken(true);
                return;
            }
            List<UploadBean> mUploadBeans = new ArrayList<>();
            // Stops before the last entry to skip the placeholder; e.g. 3 images plus the
            // placeholder give size 4, so indices 0 to 2 are uploaded. Compressed paths are used
            // because the picker is set to compress.
            for (int i = 0; i < selectedList.size() - 1; i++) {
                final LocalMedia e = selectedList.get(i);
                UploadBean bean = new UploadBean();
                bean.setType(2);
                bean.setPath(e.getCompressPath());
                bean.setPostion(0);
                mUploadBeans.add(bean);
            }
            QiniuUpload.getQiniuUpload().UploadFiles(mUploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
                @Override
                public void uploadPre(double percent) {

                }

                @Override
                public void uplaodError() {
                    builder.dismiss();
                    showToast("上传图片出错", 2);
                }

                @Override
                public void uploadSuccess(List<UploadBean> beans) {
                    Log.i("addmeeting", "uploadSuccess");
                    StringBuffer buffer = new StringBuffer();
                    // Joins the returned URLs with commas and no trailing comma, e.g. three beans
                    // give "u1,u2,u3".
                    for (int i = 0; i < beans.size(); i++) {
                        if (i == beans.size() - 1) {
                            buffer.append(beans.get(i).getUrl());
                        } else {
                            buffer.append(beans.get(i).getUrl() + "" + ",");
                        }
                    }
                    // Type "2" tells the model to include the joined image list.
                    mPresenter.addMeeting(streetId, content, "2", buffer.toString());
                }
            });
        } else {
            mPresenter.addMeeting(streetId, content, "1", null);
        }
    }

    @Override
    public void addSuccess(String message) {
        builder.dismiss();
        // Rule 1 shows the server's message and returns RESULT_OK to the caller. Any other value
        // shows a published-awaiting-review notice and finishes without setting a result.
        if (rule == 1) {
            Toasty.normal(this, message).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toasty.normal(this, "发布成功，等待审核！").show();
            finish();
        }
    }

    @Override
    public void addError(String message) {
        builder.dismiss();
        Toasty.normal(this, message).show();
    }


    @Override
    public void getTokenSuccess(UpTokenBean bean, boolean isUpload) {
        // The token is stored in both cases; only a token requested from checkData resumes the
        // submit.
        mUpToken = bean;
        if (isUpload) {
            checkData();
        }
    }

    @Override
    public void getTokenError(boolean isUpload) {
        // Prefetch failures stay silent, and mUpToken stays null, so the next submit requests a
        // token again.
        if (isUpload) {
            builder.dismiss();
            Toasty.normal(this, "上传失败！").show();
        }
    }


    /**
     * Grid cell holding an image and its delete button. A tap on the add tile opens the picker; a
     * tap on an image shows all images in a browser.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            handleView = (ImageView) itemView.findViewById(R.id.content_img);
            deleteView = (ImageView) itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restores the placeholder if it was removed, so that before the position
                    // check below the last position always means the add tile.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        // The placeholder is dropped before the picker opens, so selectionMedia
                        // gets only real images; onActivityResult appends it again.
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        ArrayList<String> images = new ArrayList<>();
                        // The browser list leaves out the placeholder, so tile positions line up
                        // with image indices. Original paths are shown here, not the compressed
                        // ones.
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            images.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(AddMeetingActivity.this, view, getLayoutPosition(), images);
                    }

                }
            });
        }
    }

    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // An entry whose path ends in "1" is drawn as the add tile, with no delete button.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The bound position travels in the tag and is read back when the button is
                // clicked.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ensures the placeholder is present before removing, so the list still
                        // ends with the add tile after the deletion; notifyDataSetChanged then
                        // rebinds every tile and its tag.
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int position = (int) view.getTag();
                        selectedList.remove(position);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                // The last position always shows the add tile, even when its entry's path does not
                // end in "1".
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    Glide.with(AddMeetingActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // On touch down the placeholder is restored if it is missing;
                            // returning false lets the tap still reach the item's click listener.
                            int action = MotionEventCompat.getActionMasked( motionEvent);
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
            // Counts the placeholder, so the grid shows one tile more than there are images.
            return selectedList.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_REQUEST:
                // A non-empty result replaces the list. An empty or missing result keeps the
                // images left after the placeholder was removed. The placeholder is appended in
                // both cases.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(result);
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
