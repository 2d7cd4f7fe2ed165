/*
 * Runs the screen where a user writes a description for a recorded short video, may pick a topic
 * tag, previews the video, and publishes it. On submit it uploads the video and its cover through
 * QiniuUpload, using an upload token fetched by the presenter and model. It then sends the
 * returned URLs with the description, tag and activity id to the publish endpoint. The token is
 * cached in a field. When it is missing, submit fetches it with autoSubmit true, and
 * onUpTokenReceived calls submit again. The isUploading flag blocks repeat submits until a success
 * or failure callback clears it.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:发布短视频
 */
@Route(path = "/micro/short_video_upload")
public class ShortVideoUploadActivity extends BaseActivity implements ShortVideoUploadContract.ShortVideoUploadView {
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.content)
    EditText content;
    @BindView(R2.id.contentNum)
    TextView contentNum;
    @BindView(R2.id.tag_name)
    TextView tagName;
    @BindView(R2.id.tag_delete)
    ImageView tagDelete;
    @BindView(R2.id.comment_btn)
    Button commentBtn;

    /**
     * Router parameter "id"; it is passed to the tag selector and sent as actId when publishing.
     */
    @Autowired(name = "id")
    String activityId;
    /**
     * Router parameter "path"; it is uploaded as the video file and also handed to the preview
     * player.
     */
    @Autowired(name = "path")
    String videoPath;
    /**
     * Router parameter "cover"; it is shown in the cover view, uploaded as the cover image and
     * handed to the preview player.
     */
    @Autowired(name = "cover")
    String videoCover;

    private ShortVideoUploadPresenter presenter;

    /**
     * Set to true when submit starts and back to false on every early return or terminal callback,
     * so taps that arrive during an upload do nothing.
     */
    private boolean isUploading = false;
    /**
     * Fetched lazily on the first submit and reused for later submits in this screen.
     */
    private UpTokenBean upToken;

    /**
     * 0 means no tag is chosen; it is sent as the string "0" in that case.
     */
    private int tagId = 0;
    private String tagTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_upload;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base-class presenter hook is unused; this screen builds its own presenter in
        // initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        bindContentWatcher();
    }

    @Override
    protected void initViews() {
        // The presenter must exist before submit runs, because submit calls fetchUpToken and
        // publishVideo on it.
        presenter = new ShortVideoUploadPresenter(this);
        loadCover();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result is read as a tag choice; if the "id"
        // extra is missing, tagId becomes -1.
        if(resultCode == Activity.RESULT_OK){
            tagId = data.getIntExtra("id",-1);
            tagTitle = data.getStringExtra("title");
            if(StringUtils.isNotEmpty(tagTitle)){
                tagName.setText("#" + tagTitle + "#");
                // Disabling the tag label stops it from reopening the selector until the tag is
                // deleted.
                tagName.setEnabled(false);
                tagName.setTextColor(getResources().getColor(R.color.global_black_lv1));
                tagDelete.setVisibility(View.VISIBLE);
                // Applies the same rule as the text watcher: the button is enabled only when there
                // is a description.
                if(StringUtils.isNotEmpty(content.getText().toString())){
                    commentBtn.setEnabled(true);
                }
            }
        }
    }

    @OnClick({R2.id.back_btn, R2.id.comment_btn, R2.id.cover, R2.id.tag_delete, R2.id.tag_name})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        } else if (view.getId() == R.id.comment_btn) {
            if(NetUtil.isNetworkAvailable(this)){
                submit();
            }else {
                // Submit is skipped entirely when there is no network, so no token fetch or upload
                // starts.
                showToastWithDuration("网络异常，请检查您的网络！",4);
            }
        } else if (view.getId() == R.id.cover) {
            Bundle bundle = new Bundle();
            bundle.putString("IntentKey_VideoUrl", videoPath);//视频地址
            bundle.putString("IntentKey_VideoCover", videoCover);//视频封面
            RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
        } else if (view.getId() == R.id.tag_delete) {
            // Resets to the no-tag state (0 and null) and re-enables the label so a new tag can be
            // picked.
            tagId = 0;
            tagTitle = null;
            tagDelete.setVisibility(View.GONE);
            tagName.setText("#点击添加主题#");
            tagName.setTextColor(getResources().getColor(R.color.micro_short_video_theme_tag_txt));
            tagName.setEnabled(true);
        } else if (view.getId() == R.id.tag_name) {
            Bundle bundle = new Bundle();
            bundle.putString("id", activityId);
            // The chosen tag comes back through onActivityResult.
            RouterManager.navigateToForResultWithBundle(this,"/micro/short_video_tag_select", bundle, 7);
        }
    }

    /**
     * 描述：提交
     **/
    private void submit() {
        if (!isUploading) {
            isUploading = true;
            showLoadingDialog();
            String contentTip = content.getText().toString();
            // Checked again here even though the watcher disables the button on empty text; it
            // clears the flag and dialog so a later tap can retry.
            if (StringUtils.isEmpty(contentTip)) {
                showToastWithDuration("视频描述不能为空！", 4);
                dismissLoadingDialogs();
                isUploading = false;
                return;
            }
            // Blocks publishing only when the user-check value is not "1" and the site id is 217;
            // every other site passes through.
            if (!CommonUtils.getInstance().getUserCheck().equals("1")) {
                if (CommonUtils.getInstance().getSiteId() == 217) {//用户审核期间，禁止功能
                    showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
                    dismissLoadingDialogs();
                    isUploading = false;
                    return;
                }
            }
            if (StringUtils.isNotEmpty(videoCover) && StringUtils.isNotEmpty(videoPath)) {
                // Without a token the dialog and flag are cleared before fetching, because the
                // automatic second call to submit sets them again and re-runs all the checks
                // above.
                if (upToken == null) {
                    dismissLoadingDialogs();
                    isUploading = false;
                    presenter.fetchUpToken(true);
                    return;
                }
                // Type 3 marks the video and type 4 the cover; onSuccess uses these same types to
                // tell the returned URLs apart.
                List<UploadBean> paths = new ArrayList<>();//上传视频
                UploadBean uploadBean1 = new UploadBean();
                uploadBean1.setType(3);
                uploadBean1.setPath(videoPath);
                uploadBean1.setPostion(0);
                paths.add(uploadBean1);
                //上传视频封面
                UploadBean uploadBean2 = new UploadBean();
                uploadBean2.setType(4);
                uploadBean2.setPath(videoCover);
                uploadBean2.setPostion(0);
                paths.add(uploadBean2);
                QiniuUpload.getInstance().uploadBeans(paths, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                    @Override
                    public void onProgress(double progress) {
                        //进度回调
                        setUploadProgress((int) progress);
                    }

                    @Override
                    public void onSuccess(List<UploadBean> resultList) {
                        //上传成功回调
                        if (resultList != null && resultList.size() > 0) {
                            String videoUrl = "";
                            String imageUrl = "";
                            for (int i = 0; i < resultList.size(); i++) {
                                UploadBean uploadBean = resultList.get(i);
                                String url = uploadBean.getUrl();
                                if (uploadBean.getType() == 3) {
                                    videoUrl = url;
                                } else if (uploadBean.getType() == 4) {
                                    imageUrl = url;
                                }
                            }
                            String phone = CommonUtils.getInstance().getPhoneNum();
                            // The flag and loading dialog stay set here; onUploadSuccess or
                            // onUploadFailed clears them after the publish request answers.
                            presenter.publishVideo(contentTip, videoUrl, imageUrl, phone, "" + tagId, activityId);
                        } else {
                            dismissLoadingDialogs();
                            isUploading = false;
                            showToastWithDuration("上传出错", 4);
                        }
                    }

                    @Override
                    public void onError() {
                        //上传失败回调
                        dismissLoadingDialogs();
                        isUploading = false;
                        showToastWithDuration("上传出错", 4);
                    }

                });
            } else {
                showToastWithDuration("视频地址或封面不能为空！", 4);
                isUploading = false;
                dismissLoadingDialogs();
            }
        }
    }

    /**
     * 描述：提交成功
     **/
    @Override
    public void onUploadSuccess(String msg) {
        //提交成功回调
        dismissLoadingDialogs();
        // Clears the flag before closing, matching every other terminal path.
        isUploading = false;
        showToastWithDuration(msg, 4);
        // Posts the finishActivity event on the bus before this screen closes itself.
        BusFactory.getBus().post(new Event.finishActivity());
        finish();
    }

    /**
     * 描述：提交失败
     **/
    @Override
    public void onUploadFailed(String msg) {
        //提交失败回调
        dismissLoadingDialogs();
        // The cached token and the inputs are kept, so the user can tap publish again without
        // re-entering anything.
        isUploading = false;
        showToastWithDuration(msg, 4);
    }

    /**
     * 描述：加载封面
     **/
    private void loadCover() {
        // If the cover is empty or fails to load, the default large cover drawable is shown in its
        // place.
        Glide.with(this).load(videoCover)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_large_default)
                        .error(R.drawable.cover_large_default))
                .into(cover);
    }

    /**
     * 描述：监听评论内容
     **/
    private void bindContentWatcher() {
        content.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 50, for example 12 characters gives "12/50"; the
                // watcher itself enforces no limit.
                contentNum.setText(editable.toString().length() + "/50");
                //根据评论框的输入内容，未输入为false，即不能提交，不可点击；反之可提交，可点击
                if (StringUtils.isNotEmpty(editable.toString())) {
                    // Tag choice does not affect this, so publish is possible with no tag.
                    commentBtn.setEnabled(true);
                } else {
                    commentBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onUpTokenReceived(UpTokenBean upTokenBean, boolean autoSubmit) {
        // The token is stored before calling submit, so the re-entered submit passes its
        // null-token check and goes on to upload.
        this.upToken = upTokenBean;
        if (autoSubmit) {
            submit();
        }
    }

    @Override
    public void onUpTokenFailed(boolean autoSubmit) {
        // The flag is cleared in every case, but the dialog is dismissed and the toast shown only
        // for a fetch started from submit.
        isUploading = false;
        if (autoSubmit) {
            dismissLoadingDialogs();
            Toasty.normal(this, "上传失败！").show();
        }
    }
}
