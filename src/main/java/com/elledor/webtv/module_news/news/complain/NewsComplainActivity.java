/*
 * Lets a user report a news item. The intent supplies the item's type code, title and id, and
 * seven checkboxes copy their state into a parallel list of CheckOption entries. The commit button
 * joins the checked labels with any typed text into one string, which is posted to the report
 * endpoint. setupViews must build checkOptions and the loading dialog before any checkbox or
 * commit handler runs, because every handler indexes into that list. onCommitClick fills
 * complaintContent and only then calls submitComplaint, which reads it along with the source
 * fields taken from the intent.
 */
package com.elledor.webtv.module_news.news.complain;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_news.common.NewsUrl;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/newsComplain")
public class NewsComplainActivity extends BaseActivity {

    /**
     * Pairs a report label with its checked flag. A toggle handler finds its entry only by
     * position in checkOptions, so the add order in setupViews defines which checkbox maps to
     * which label.
     */
    public class CheckOption implements Serializable {
        private boolean isCheck;
        private String name;

        CheckOption(boolean isCheck, String name){
            this.isCheck = isCheck;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setName(String name) {
            this.name = name;
        }

        
    }

    
    @BindView(R2.id.complain_title)
    TextView complainTitle;
    @BindView(R2.id.btn_wrongly_written)
    CheckBox btnWronglyWritten;
    @BindView(R2.id.btn_pornographic)
    CheckBox btnPornographic;
    @BindView(R2.id.btn_advertisement)
    CheckBox btnAdvertisement;
    @BindView(R2.id.btn_title_fa)
    CheckBox btnTitleFaker;
    @BindView(R2.id.btn_old_content)
    CheckBox btnOldContent;
    @BindView(R2.id.btn_type_setting)
    CheckBox btnTypeSetting;
    @BindView(R2.id.btn_other)
    CheckBox btnOther;
    @BindView(R2.id.content)
    EditText content;
    @BindView(R2.id.complain_toolbar)
    Toolbar complainToolbar;
    @BindView(R2.id.commit)
    TextView commit;
    /**
     * Built once in setupViews with seven unchecked entries; indices 0 to 6 follow the order in
     * which they are added there.
     */
    private List<CheckOption> checkOptions;

    /**
     * sourceType holds the readable label picked from the intent's type code; all three source
     * fields are sent unchanged as request parameters.
     */
    private String sourceType;
    private String sourceId;
    private String sourceTitle;
    /**
     * Created in setupViews as non-cancelable, so the user cannot dismiss it while the post is in
     * flight; both network callbacks dismiss it.
     */
    private LoadingDialog.Builder loadingBuilder;
    /**
     * Written by onCommitClick just before it calls submitComplaint, and read only there.
     */
    private String complaintContent;
    /**
     * Recreated on every commit, so labels from an earlier tap never carry over.
     */
    private StringBuffer selectedTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow appears here only because setupViews installs complainToolbar as the
        // support action bar.
        if (android.R.id.home == item.getItemId()) {//点击了返回箭头
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    
    /**
     * Posts the report with the current user's phone, nickname and site id from CommonUtils. The
     * dialog is shown first and dismissed in both callbacks, so a failure leaves the screen usable
     * for another attempt.
     */
    private void submitComplaint(){
        loadingBuilder.show();
        String userPhone= CommonUtils.getInstance().getUserName();
        String userName = CommonUtils.getInstance().getNickName();
        EasyHttp.post(NewsUrl.reportAddUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("content", complaintContent)
                .params("userPhone", userPhone)
                .params("userName", userName)
                .params("source", sourceType)
                .params("sourceTitle", sourceTitle)
                .params("sourceId", sourceId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Toasty.normal(NewsComplainActivity.this, "提交失败1！").show();
                        loadingBuilder.dismiss();
                    }

                    @Override
                    public void onSuccess(String res) {
                        // A transport success still needs the body's code to be 200; any other
                        // code keeps the screen open with the failure toast, so the user can
                        // resubmit.
                        ApiResult apiResult = new Gson().fromJson(res, ApiResult.class);
                        if (apiResult.getCode() == 200){
                            Toasty.normal(NewsComplainActivity.this, "提交成功！").show();
                            finish();
                        }else {
                            Toasty.normal(NewsComplainActivity.this, "提交失败2！").show();
                        }
                        loadingBuilder.dismiss();
                    }
                });
    }

    private void setupViews(){
        //设置标题栏
        setSupportActionBar(complainToolbar);
        //判断新闻类型，并设置文案
        Intent intent = getIntent();
        // A missing type extra defaults to 0 and falls through to the default label; the title and
        // id extras may be null and are passed along as they are.
        int type = intent.getIntExtra("type", 0);
        sourceTitle = intent.getStringExtra("title");
        sourceId = intent.getStringExtra("id");
        // Only codes 1 to 5, 8 and 16 have labels. For example, type 16 sends source '视频新闻', while
        // 6 or 7 send '未知类型'.
        switch (type){
            case 1:
                sourceType = "普通新闻";
                break;
            case 2:
                sourceType = "图片新闻";
                break;
            case 3:
                sourceType = "REC新闻";
                break;
            case 4:
                sourceType = "小视频";
                break;
            case 5:
                sourceType = "电商新闻";
                break;
            case 8:
                sourceType = "标题新闻";
                break;
            case 16:
                sourceType = "视频新闻";
                break;
            default:
                sourceType = "未知类型";
                break;
        }
        complainTitle.setText("我要举报");

        //设置多选框
        checkOptions = new ArrayList<>();
        // This order fixes the indices the toggle handlers write to: 1 advertising, 2 clickbait
        // title, 3 stale content, 4 typos, 5 layout, 6 other.
        checkOptions.add(new CheckOption(false, "低俗色情"));
        checkOptions.add(new CheckOption(false, "广告"));
        checkOptions.add(new CheckOption(false, "标题党"));
        checkOptions.add(new CheckOption(false, "老旧重复内容"));
        checkOptions.add(new CheckOption(false, "有错别字"));
        checkOptions.add(new CheckOption(false, "内容排版有误"));
        checkOptions.add(new CheckOption(false, "其他"));

        //初始化加载etc
        loadingBuilder = new LoadingDialog.Builder(this);
        loadingBuilder.setMessage("提交中...");
        loadingBuilder.setCancelable(false);
        loadingBuilder.setShowMessage(true);

    }

    /**
     * Collects the checked labels, each followed by '|', then appends the typed text or trims the
     * trailing bar. Example: with 广告 and 其他 checked and text 'abc' the result is '广告|其他|abc'; with
     * no text it is '广告|其他'. With nothing checked, no request is sent and a prompt is shown
     * instead.
     */
    private void onCommitClick(View v){
        selectedTypes = new StringBuffer();
        for (int i = 0; i < checkOptions.size(); i++) {
            if (checkOptions.get(i).isCheck()){
                selectedTypes.append(checkOptions.get(i).getName()).append("|");
            }
        }
        // The buffer is empty exactly when no option is checked. This test also keeps the
        // substring below from running on a length of 0.
        if (StringUtils.isNotEmpty(selectedTypes.toString())){
            if (StringUtils.isNotEmpty(content.getText().toString())){
                complaintContent = selectedTypes.append(content.getText().toString()).toString();
            }else {
                // 去掉末尾的分隔符
                complaintContent = selectedTypes.substring(0, selectedTypes.length() - 1);
            }
            submitComplaint();
        }else {
            Toasty.normal(this, "请选择举报类型！").show();
        }
    }

    private void onWronglyWrittenToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(0).setCheck(true);
        }else{
            checkOptions.get(0).setCheck(false);
        }
    }

    private void onPornographicToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(0).setCheck(true);
        }else{
            checkOptions.get(0).setCheck(false);
        }
    }

    /**
     * Each toggle handler copies its checkbox state into the CheckOption at a fixed index, here 1.
     */
    private void onAdvertisementToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(1).setCheck(true);
        }else{
            checkOptions.get(1).setCheck(false);
        }
    }

    private void onTitleFakerToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(2).setCheck(true);
        }else{
            checkOptions.get(2).setCheck(false);
        }
    }

    private void onOldContentToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(3).setCheck(true);
        }else{
            checkOptions.get(3).setCheck(false);
        }
    }

    private void onWronglyWrittenToggle2(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(4).setCheck(true);
        }else{
            checkOptions.get(4).setCheck(false);
        }
    }

    private void onTypeSettingToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(5).setCheck(true);
        }else{
            checkOptions.get(5).setCheck(false);
        }
    }

    /**
     * Index 6 is the last entry added in setupViews.
     */
    private void onOtherToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            checkOptions.get(6).setCheck(true);
        }else{
            checkOptions.get(6).setCheck(false);
        }
    }

    /**
     * Every checkbox forwards to a handler that writes the entry at its index; commit taps go
     * through trackCommitClick.
     */
    private void bindListeners(){

        commit.setOnClickListener(v -> trackCommitClick(this, v));
        btnWronglyWritten.setOnCheckedChangeListener((b, c) -> onWronglyWrittenToggle(b, c));

        btnPornographic.setOnCheckedChangeListener((b, c) -> onPornographicToggle(b, c));

        btnAdvertisement.setOnCheckedChangeListener((b, c) -> onAdvertisementToggle(b, c));

        btnTitleFaker.setOnCheckedChangeListener((b, c) -> onTitleFakerToggle(b, c));

        btnOldContent.setOnCheckedChangeListener((b, c) -> onOldContentToggle(b, c));

        btnWronglyWritten.setOnCheckedChangeListener((b, c) -> onWronglyWrittenToggle2(b, c));

        btnTypeSetting.setOnCheckedChangeListener((b, c) -> onTypeSettingToggle(b, c));

        btnOther.setOnCheckedChangeListener((b, c) -> onOtherToggle(b, c));

    }

    /**
     * Reports the click to AutoTrackerAgent before the commit logic runs. The method is static, so
     * the activity is passed in explicitly.
     */
    static void trackCommitClick(NewsComplainActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.onCommitClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_complain;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is used; the report goes straight through EasyHttp in submitComplaint.
        return null;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // The supplied ImmersionBar is not used; the base class default applies instead.
        initImmersionBar();
    }

}
