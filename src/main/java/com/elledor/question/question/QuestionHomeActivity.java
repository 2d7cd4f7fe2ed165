/*
 * Shows the question activity's home screen: on creation it puts the loading mask into its loading
 * state and asks its presenter for the activity data. A successful load fills the title and rule
 * lines and keeps the bean, which the start and rank buttons later read for the activity id, time
 * limit and name. Failures switch the mask to an error state whose image depends on network
 * availability and the message text, and the mask's reload button repeats the request.
 */
package com.elledor.question.question;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.question.R;
import com.elledor.question.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.question.QuestionHomeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

@Route(path = "/question/home")
public class QuestionHomeActivity extends BaseActivity implements QuestionHomeContract.QuestionHomeView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.duration)
    TextView duration;
    @BindView(R2.id.times)
    TextView times;

    /**
     * Null until showHomeInfo runs; the start and rank click handlers dereference it, so they rely
     * on the data having loaded.
     */
    private QuestionHomeBean homeBean;

    private QuestionHomePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.question_activity_home;
    }

    /**
     * Returns null to the base class; this screen's presenter is created in initViews and kept in
     * its own field instead.
     */
    @Override
    protected BaseIViewPresenter createPresenter(){
        return null;
    }

    /**
     * Loading status is set before the request because the response handlers switch it to Success
     * or Error.
     */
    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new QuestionHomePresenter(this);
        presenter.getData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showHomeInfo(QuestionHomeBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        this.homeBean = bean;
        title.setText(bean.getName());
        // The per-question time limit comes from the bean, e.g. a time of 30 produces a line
        // stating 30s per question, with an unanswered question counted as failed.
        duration.setText("2.每题答题时间"+bean.getTime()+"s,超时未答，即为答题失败");
        // The daily limit of three attempts is fixed text here and is not read from the bean.
        times.setText("3.每用户每天有3次答题机会；");

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Reload swaps the button to a loading label and repeats the same request; showHomeInfo and
     * showError both set the label back to the retry text.
     */
    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.getData();
            }
        });
    }

    /**
     * Picks one of three error images: no network gives a fixed network message, a message
     * containing "暂无" is shown as empty content, and anything else as a content error.
     */
    @Override
    public void showError(String errorInfo) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        if (! NetUtil.isNetworkAvailable(this)) {// 网络不可用
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            // The model's message for server code 200 contains this text, so that case gets the
            // empty-content image.
            if (errorInfo.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(errorInfo);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(errorInfo);
            }
        }
    }



    @OnClick({R2.id.back_btn,
            R2.id.start_btn,
            R2.id.rank_band})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if(id == R.id.back_btn) {
            finish();
        } else if(id == R.id.start_btn){
            // Starting requires a login check: onError is ignored, a true result opens the
            // challenge screen, and false opens login with a delay of 0.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String error) {}

                @Override
                public void onLoginResult(boolean flag) {
                    if (flag) {
                        Bundle bundle = new Bundle();
                        // The id is passed as a string and the time limit as an int under
                        // "maxTime", e.g. id 7 becomes "7".
                        bundle.putString("id", homeBean.getId()+"");
                        bundle.putInt("maxTime",homeBean.getTime());
                        bundle.putString("title",homeBean.getName());
                        RouterManager.navigateToPathWithBundle("/question/challenge", bundle);
                    } else {
                        RouterManager.navigateToLoginDelayed(QuestionHomeActivity.this, 0);
                    }
                }
            });
        } else if(id == R.id.rank_band){
            // The rank screen receives only the activity id, also as a string, and no login check
            // is made for it.
            Bundle bundle = new Bundle();
            bundle.putString("id",""+homeBean.getId());
            RouterManager.navigateToPathWithBundle("/question/rank",bundle);
        }
    }

}
