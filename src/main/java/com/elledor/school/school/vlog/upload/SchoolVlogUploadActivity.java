/*
 * Screen for publishing a recorded vlog: it shows the chosen cover, lets the user pick one theme
 * tag, and on the toolbar publish action uploads the video and cover files and then posts the vlog
 * record. On start it asks the presenter for an upload token and the tag list; the token arrives
 * in onTokenResult and the tags in showThemes. submitVlog checks the summary, the selected tag,
 * the two paths and the token in that order, sends both files through QiniuUpload and passes the
 * returned URLs to presenter.uploadVlog. The publishing flag blocks a second submit while one is
 * in flight.
 */
package com.elledor.school.school.vlog.upload;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/school/vlog_upload")
public class SchoolVlogUploadActivity extends BaseActivity implements SchoolVlogUploadContract.SchoolVlogUploadView {

    /**
     * Bundle keys for the player screen opened by onClick; they differ from the keys read from
     * this activity's own intent, which are cover, video and tagId.
     */
    public static final String VIDEO_URL_KEY = "IntentKey_VideoUrl";
    public static final String VIDEO_COVER_KEY = "IntentKey_VideoCover";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.summary)
    EditText summary;
    @BindView(R2.id.video_cover)
    ImageView videoCover;
    @BindView(R2.id.vlog_tags)
    TagFlowLayout vlogTags;

    /**
     * Set when a submit starts and cleared on each failure path; while true the publish item only
     * shows a toast.
     */
    private boolean publishing = false;
    /**
     * Starts as the tagId intent extra, used to preselect a tag, and is overwritten in submitVlog
     * with the id of the tag the user selected.
     */
    private int themeId ;
    /**
     * Tag list from the server, indexed by the positions TagFlowLayout reports as selected; null
     * if loading failed or has not finished yet.
     */
    private List<SchoolThemeBean> themes;
    /**
     * Null until the token request succeeds; submitVlog requests it again while it is still null.
     */
    private UpTokenBean upToken;
    private String coverUrl;
    private String videoUrl;
    private String summaryText;
    private List<Integer> selectedTagIndexes;
    private Iterator<Integer> selectedTagIterator;

    private SchoolVlogUploadPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_vlog_upload;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        presenter = new SchoolVlogUploadPresenter(this);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.school_vlog_publish);
        coverUrl = getIntent().getStringExtra("cover");
        videoUrl = getIntent().getStringExtra("video");
        themeId = getIntent().getIntExtra("tagId",0);
        // The default drawable serves both as placeholder while loading and when the cover path
        // fails to load.
        Glide.with(this).load(coverUrl).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(videoCover);

        // Requested early with isSubmit false so a later publish usually finds the token ready;
        // that result only stores it.
        presenter.requestUploadToken(false);//获取七牛Token
        presenter.loadTags();

    }

    @Override
    public void showError(String msg) {
        publishing = false;
        dismissLoadingDialogs();
        showToast(msg);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true)
                .init();

    }

    @Override
    protected void initListeners() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.publish) {
                    if (NetUtil.isNetworkAvailable(SchoolVlogUploadActivity.this)){
                        if (!publishing){
                            submitVlog();
                        }else {
                            showToast("正在发布中...");
                        }
                    }else {
                        showToast("网络异常，请检查您的网络！");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Runs as one pass of checks before any upload. An empty summary, no selected tag, a missing
     * cover or video path, or no token each stops it with the dialog dismissed and publishing
     * cleared. A missing token also triggers requestUploadToken(true), whose success calls this
     * method again.
     */
    private void submitVlog() {
        showLoadingDialogWithMessage("发布中...");
        publishing = true;
        summaryText = summary.getText().toString();
        if (StringUtils.isEmpty(summaryText)){
            showToast("请填写视频描述！");
            dismissLoadingDialogs();
            publishing = false;
            return;
        }
        // Copies TagFlowLayout's selected positions into a list; with the max select count of 1
        // set in showThemes it holds at most one index.
        selectedTagIndexes = new ArrayList<>();
        selectedTagIterator = vlogTags.getSelectedList().iterator();
        while (selectedTagIterator.hasNext()){
            Integer next = selectedTagIterator.next();
            selectedTagIndexes.add(next);
        }
        if (selectedTagIndexes.size()>0){//选了标签才能上传
            // Example: if the user selected the third tag, index 2, themeId becomes
            // themes.get(2).getId().
            themeId = themes.get(selectedTagIndexes.get(0)).getId();

            if (StringUtils.isNotEmpty(coverUrl) && StringUtils.isNotEmpty(videoUrl)){
                if (upToken == null){
                    dismissLoadingDialogs();
                    publishing = false;
                    // The flag is cleared before the token request. When the token arrives,
                    // onTokenResult calls submitVlog, which sets it again and reshows the dialog.
                    presenter.requestUploadToken(true);
                    return;
                }
                List<UploadBean> uploadBeans = new ArrayList<>();
                UploadBean videoUpload = new UploadBean();
                // Type 3 marks the video entry and type 4 the cover; onSuccess uses these same
                // values to tell the returned URLs apart.
                videoUpload.setType(3);
                videoUpload.setPath(videoUrl);
                videoUpload.setPostion(0);
                uploadBeans.add(videoUpload);
                UploadBean coverUpload = new UploadBean();
                coverUpload.setType(4);
                coverUpload.setPath(coverUrl);
                coverUpload.setPostion(0);
                uploadBeans.add(coverUpload);


                QiniuUpload.getInstance().uploadBeans(uploadBeans, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                    @Override
                    public void onProgress(double progress) {
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialogs();
                        publishing = false;
                        showToast("上传出错");
                    }

                    @Override
                    public void onSuccess(List<UploadBean> uploadBeans) {

                        if (uploadBeans != null && uploadBeans.size() > 0) {
                            String videoUrl = "";
                            String logo = "";
                            // Matches results by type rather than position, so their order does
                            // not matter; if a type is absent its URL stays an empty string.
                            for (int i = 0; i < uploadBeans.size(); i++) {
                                UploadBean uploadBean = uploadBeans.get(i);
                                String path = uploadBean.getUrl();
                                if (uploadBean.getType() == 3){//视频
                                    videoUrl = path;
                                }else if (uploadBean.getType() == 4){//封面
                                    logo = path;
                                }
                            }


                            String username = CommonUtils.getInstance().getUserName();
                            // publishing is not reset here; a successful publish finishes the
                            // activity, and a failed one resets it in showError.
                            presenter.uploadVlog(summaryText , videoUrl, logo, username,  themeId);
                        } else {
                            dismissLoadingDialogs();
                            publishing = false;
                            showToast("上传出错");
                        }
                    }
                });
            }else {
                showToast("视频地址或封面不能为空！");
                publishing = false;
                dismissLoadingDialogs();
            }
        }else {
            showToast("请选择参与话题！");
            dismissLoadingDialogs();
            publishing = false;
        }
    }

    @Override
    public void showThemes(final List<SchoolThemeBean> themes) {
        this.themes = themes;
        if (themes != null) {
            // At most one tag can be selected, and submitVlog uses the first selected index.
            vlogTags.setMaxSelectCount(1);
            vlogTags.setAdapter(new TagAdapter<SchoolThemeBean>(this.themes) {
                @SuppressLint("SetTextI18n")
                @Override
                public View getView(FlowLayout parent, int position, SchoolThemeBean tag) {
                    TextView tv = (TextView) LayoutInflater.from(SchoolVlogUploadActivity.this).inflate(R.layout.item_school_vlog_tag, vlogTags, false);
                    tv.setText("#"+tag.getName()+"#");
                    return tv;

                }
            });

            // Preselects the tag whose id matches the tagId extra; 0 means none was passed, and an
            // id not in the list selects nothing.
            if (themeId!=0){
                for(int i=0;i<themes.size();i++){

                    if (themeId == themes.get(i).getId())
                        vlogTags.getAdapter().setSelectedList(i);

                }
            }
        }
    }

    @Override
    public void onPublishSuccess(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
        finish();
    }

    @Override
    public void onTokenResult(UpTokenBean token,boolean isSubmit) {
        // The token is stored even when the request came from initViews; only a request started by
        // submit (isSubmit true) resumes submitVlog.
        this.upToken = token;
        if (isSubmit){
            submitVlog();
        }
    }

    @Override
    public void onUploadFailed(boolean isSubmit) {
        // A failed background token fetch stays silent; only a fetch started by submit tells the
        // user, and publishing was already cleared before that request.
        if (isSubmit){
            dismissLoadingDialogs();
            showToast("上传失败！");
        }
    }

    @OnClick(R2.id.video_layout)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_URL_KEY,videoUrl);
        bundle.putString(VIDEO_COVER_KEY,coverUrl);
        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl",bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.school_vlog_publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
