/*
 * Shows a paged list of comments for one volunteer activity and lets a logged-in user post a new
 * one. The activity owns the widgets and the comment list, sends every request to
 * PracticeActCommentPresenter, and gets results back through the PracticeActCommentView callbacks,
 * which the presenter forwards from PracticeActCommentModel. Paging is driven by pageNo: each
 * successful load replaces or extends the list and then advances the page. Posting is a chain of
 * asynchronous steps: a login check, a volunteer lookup, building a local comment from that
 * lookup, and then the submit request. The local comment is shown only after the server accepts
 * it.
 */
package com.elledor.module_practice.activity.detail.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeCommentBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿活动评论
 */
@Route(path = "/practice/practice_comment")
public class PracticeActCommentActivity extends BaseActivity implements PracticeActCommentContract.PracticeActCommentView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.comment_content)
    EditText commentContent;
    @BindView(R2.id.commit_btn)
    TextView commitBtn;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh or reload, and goes up by one
     * after every successful load, so once page 1 has loaded it holds 2 and a pull-up asks for
     * page 2.
     */
    private int pageNo = 1;
    private String actId;
    private PracticeActCommentPresenter presenter;
    /**
     * Shared with commentAdapter by reference, so it is changed in place (clear, addAll, add at 0)
     * and never replaced.
     */
    private List<PracticeCommentBean> comments = new ArrayList<>();
    private CommonAdapter commentAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Sent on every destroy, whether or not a comment was actually posted.
        super.onDestroy();
        // 通知刷新志愿活动
        BusFactory.getBus().post(new Event.PracticeActRefresh(0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_comment;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The presenter is built directly in initViews and kept in the presenter field instead.
        return null;
    }

    @Override
    protected void initViews() {
        // Must exist before the listeners can fire and before the first load below. Its
        // constructor also creates the model that makes the network calls.
        presenter = new PracticeActCommentPresenter(this);
        actId = getIntent().getStringExtra("id");
        // 初始化评论列表
        initRecycleView();
        // 加载监听
        bindListeners();
        // First request for page 1. Its answer arrives in showComments or showLoadError with
        // isLoadMore false.
        presenter.loadComments(actId, "" + pageNo);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
    }

    private void initRecycleView() {
        loadMask.setStatus(LoadingLayout.Loading);
        setSupportActionBar(toolbar);
        refresh.setRefreshHeader(new MaterialHeader(this));//设置 Header 为 Material样式
        refresh.setRefreshFooter(new ClassicsFooter(this));//设置 Footer 为 经典样式
        refresh.setEnableLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        // Each row binds the nick name, the content, the formatted creation time and the avatar of
        // one bean from the shared comments list.
        commentAdapter = new CommonAdapter<PracticeCommentBean>(this, R.layout.practice_item_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, PracticeCommentBean bean, int position) {
                holder.setText(R.id.nickName, bean.getNickName());
                holder.setText(R.id.content, bean.getContent());
                holder.setText(R.id.publish_date, DateUtils.formatNewsTime(bean.getCreateDate()));
                //评论者头像
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getApplicationContext()).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).circleCrop()).into(headIcon);
            }
        };


        recycleView.setAdapter(commentAdapter);
    }

    private void bindListeners() {
        // 下拉刷新，上拉加载 监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the answer count as a first page, so it replaces the
                // list.
                pageNo = 1;
                presenter.loadComments(actId, "" + pageNo);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses pageNo as it was advanced by the last success. If the last load failed, the
                // same page is requested again.
                presenter.loadComments(actId, "" + pageNo);
            }
        });

        // 重新加载 监听
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Reload comes from the error mask, so it restarts at page 1 exactly as a refresh
                // does.
                pageNo = 1;
                presenter.loadComments(actId, "" + pageNo);
            }
        });

        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the field holds text. onViewClicked still
                // checks again, because it reads the text afresh inside the login callback.
                if (StringUtils.isNotEmpty(s.toString())) {
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Kept in fields because the volunteer lookup answers asynchronously, and onVolunteerLoaded
     * needs both values to build the comment and submit it.
     */
    private String commentText;
    private String userPhone;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar was set as the support action bar in initRecycleView, so its home button
        // arrives here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume under the same "practiceComment" name.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceComment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceComment");
    }

    @Override
    public void showComments(List<PracticeCommentBean> beans, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // A first page ends the refresh and replaces the list, while a later page ends the
        // load-more and appends to it. For example, after pages 1 and 2 each returned 10 items,
        // the list holds 20 and pageNo is 3.
        if (!isLoadMore) {
            refresh.finishRefresh();
            comments.clear();
        } else {
            refresh.finishLoadMore();
        }
        comments.addAll(beans);
        // Advances only on success, so a failed page is requested again with the same number.
        pageNo += 1;
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String error, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the current list and only shows a toast. An empty later page
        // also ends up here.
        if (isLoadMore) {
            refresh.finishLoadMore();
            showToastWithDuration(error, 4);
        } else {
            loadMask.setStatus(LoadingLayout.Error);
            refresh.finishRefresh();
            // A failed first page replaces the list area with the mask, and the network state is
            // checked before the message. The model's "暂无更多评论！" for an empty first page contains
            // "暂无", so the screen shows the empty picture with "暂无任何评论！" instead of the raw
            // message.
            if (!NetUtil.isNetworkAvailable(this)) {//网络异常
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {//数据异常
                if (error.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText("暂无任何评论！");
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(error);
                }
            }
        }
    }


    /**
     * Nothing is sent from here directly. The submit request is issued later from
     * onVolunteerLoaded, once the login check and volunteer lookup have answered.
     */
    @OnClick(R2.id.commit_btn)
    public void onViewClicked() {
        //检测当前登陆状态
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    //已经登陆
                    commentText = commentContent.getText().toString();
                    //内容为空
                    if (StringUtils.isEmpty(commentText)) {
                        showToastWithDuration("内容不能为空！", 4);
                    } else {
                        // The user name serves as the phone number for both the volunteer lookup
                        // and the submit request.
                        userPhone = CommonUtils.getInstance().getUserName();
                        presenter.queryVolunteer(userPhone);
                    }

                } else {
                    //未登陆，执行登陆
                    RouterManager.navigateToLoginDelayed(PracticeActCommentActivity.this, 0);
                }
            }
        });
    }


    /**
     * 评论成功，添入到 评论列表 中
     *
     * @param message
     */
    @Override
    public void showSubmitSuccess(String message) {
        // Runs only after the server answered with code 200. The field is cleared here rather than
        // before sending, so a failed submit keeps the text for another try.
        loadMask.setStatus(LoadingLayout.Success);
        showToastWithDuration(message, 4);

        commentContent.setText("");
        // 使用动态新增评论的方式
        if (pendingComment != null) {
            comments.add(0, pendingComment);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String error) {
        // Used for submit failures. The field and the list stay as they were.
        showToastWithDuration(error, 4);
    }

    @Override
    public void onVolunteerLoaded(PracticeVolunteerBean volunteer) {
        // 当前志愿者信息
        String nickName;
        String headIcon;
        // A null volunteer means the lookup failed or found nobody. In that case the comment falls
        // back to the logged-in user's nick name and head icon.
        if (volunteer == null) {
            nickName = CommonUtils.getInstance().getNickName();
            headIcon = CommonUtils.getInstance().getHeadicon();
        } else {
            nickName = volunteer.getName();
            headIcon = volunteer.getLogo();
        }
        // 动态添加
        pendingComment = new PracticeCommentBean(commentText, userPhone, DateUtils.getNowDateTime(), nickName, headIcon);

        // 调用接口评论
        presenter.submitComment(actId, userPhone, commentText);

        // 关闭键盘
        hideKeyboard();
    }

    /**
     * The latest locally built comment. It is replaced on every submit attempt and read only by
     * showSubmitSuccess.
     */
    private PracticeCommentBean pendingComment;
}
