/*
 * Shows a popup with one video's comments: a paged list that can load more, and an input that
 * posts a new comment. The window is the view for a ShortVideoCommentPresenter built with it. User
 * actions call the presenter's loadComments and submitComment, and results come back through
 * showComments, showError, showCommentResult and showToast. The field page is shared between
 * requests and replies: resets set it to 1, each successful list reply adds one, and load-more
 * sends its current value. The send button is disabled on click and re-enabled by the empty-input,
 * login and reply callbacks, so one click yields one submission.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoCommentBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoNewCommentBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class QXShortVideoCommentPopupWindow extends BasePopupWindow implements ShortVideoCommentContract.ShortVideoCommentView {

    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView sendButton;
    private EditText contentInput;
    private ImageView closeButton;
    private Activity activity;

    private View popupView;

    private CommonAdapter commentAdapter;
    private List<ShortVideoCommentBean> comments = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1 and is reset to 1 by retry and refresh.
     * showComments increases it after each successful load, so once the first page arrives,
     * load-more asks for "2".
     */
    private int page = 1;

    /**
     * Built in a field initializer, so it exists only after the super constructor returns;
     * setupViews in the constructor body is the first code that uses it.
     */
    private ShortVideoCommentPresenter presenter = new ShortVideoCommentPresenter(this);
    private String workId;
    /**
     * Together with the three fields below, this holds the posted text and the user's phone,
     * avatar and nickname, captured when a send is accepted. showCommentResult uses the text,
     * nickname and avatar to build the locally inserted row, because the reply carries only a
     * count and a message.
     */
    private String content;
    private String userPhone;
    private String userLogo;
    private String userNickName;

    /**
     * The three setup calls must come after super: findViews reads popupView, which
     * onCreatePopupView fills, and setupViews and setListeners use the views it finds. setupViews
     * also starts the first page request.
     */
    public QXShortVideoCommentPopupWindow(Activity content, String workId) {
        super(content);
        this.workId = workId;
        activity = content;
        findViews();
        setupViews();
        setListeners();
    }

    private void findViews() {
        recyclerView = popupView.findViewById(R.id.recycle_view);
        loadingLayout = popupView.findViewById(R.id.load_mask);
        refreshLayout = popupView.findViewById(R.id.refresh);
        sendButton = popupView.findViewById(R.id.send_btn);
        contentInput = popupView.findViewById(R.id.content);
        closeButton = popupView.findViewById(R.id.close_btn);
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {
        //设置页面加载状态
        loadingLayout.setStatus(LoadingLayout.Loading);

        //设置下拉刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));

        //设置评论列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the comments list object, so rows change only after a
        // notifyDataSetChanged call. Each row shows the nickname, the text, a time from
        // formatNewsTime and the avatar, with the default head image shown both while loading and
        // on failure.
        commentAdapter = new CommonAdapter<ShortVideoCommentBean>(activity, R.layout.micro_item_short_video_comment_qx, comments) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoCommentBean bean, int position) {
                holder.setText(R.id.nickName, bean.getUserNickName());
                holder.setText(R.id.content, bean.getContent());
                holder.setText(R.id.date, DateUtils.formatNewsTime(bean.getCreateDate()));
                RoundedImageView roundedImageViewAvatar = holder.getView(R.id.head_icon);
                Glide.with(mContext).load(bean.getUserLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default))
                        .into(roundedImageViewAvatar);
            }
        };
        recyclerView.setAdapter(commentAdapter);
        page = 1;
        //初始化页面数据
        presenter.loadComments(workId, "" + page);
    }

    private void setListeners() {
        loadingLayout.setOnReloadListener(this::onRetryClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        //取消并关闭窗口
        closeButton.setOnClickListener(view -> onCloseClick(QXShortVideoCommentPopupWindow.this, view));
        //发表评论
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                //用来确定只点击一次直到回调结束
                sendButton.setEnabled(false);
                // Rejects both empty and whitespace-only input; for example "   " trims to empty
                // and shows the empty-content toast. The button is re-enabled here because no
                // request is made.
                if (StringUtils.isNotEmpty(contentInput.getText().toString()) && StringUtils.isNotEmpty(contentInput.getText().toString().trim())) {
                    //判断是否登录
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String unLoginMsg) {
                            //用来确定只点击一次直到回调结束
                            sendButton.setEnabled(true);
                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            // Text and user details are read when login is confirmed, not at click
                            // time, and are kept in fields for showCommentResult. The button stays
                            // disabled until showCommentResult or showToast runs.
                            if (isLogin) {
                                userPhone = CommonUtils.getInstance().getPhoneNum();
                                content = contentInput.getText().toString();
                                userNickName = CommonUtils.getInstance().getNickName();
                                userLogo = CommonUtils.getInstance().getHeadicon();
                                presenter.submitComment(workId, content, userPhone);
                            } else {
                                sendButton.setEnabled(true);
                                // 未登录，去登录
                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(activity, 0);
                            }
                        }
                    });
                } else {
                    sendButton.setEnabled(true);
                    Toast.makeText(activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.close_btn);
    }

    /**
     * Does nothing for a null view or when the input service is unavailable. HIDE_NOT_ALWAYS hides
     * the keyboard unless it was opened with a forced show.
     */
    public void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showComments(ShortVideoNewCommentBean bean, boolean isLoadMore) {
        loadingLayout.setReloadButtonText("点击重试~");
        loadingLayout.setStatus(LoadingLayout.Success);

        // page moves on only after a successful load, so a failed load-more is retried with the
        // same number. A first-page reply (isLoadMore false) clears the list before appending, so
        // a retry replaces the old rows instead of duplicating them.
        page++;
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            comments.clear();
        }
        comments.addAll(bean.getCommentList());
        //刷新列表
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showCommentResult(String commentNum, String message) {
        sendButton.setEnabled(true);
        loadingLayout.setStatus(LoadingLayout.Success);
        //评论成功，本地模拟刷新
        if (message.equals("请耐心等待审核")) {
            Toast.makeText(activity, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "评论成功！", Toast.LENGTH_SHORT).show();
            comments.add(0, new ShortVideoCommentBean(content, DateUtils.getNowDateTime(), userNickName, userLogo));
            commentAdapter.notifyDataSetChanged();
            BusFactory.getBus().post(new Event.refreshCommentNum(commentNum));
        }
        // The input is cleared after both outcomes, then focus and the keyboard are dropped.
        contentInput.setText("");
        content = "";
        contentInput.clearFocus();
        hideKeyboard(activity, contentInput);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        // Inflated without a parent. The view is kept in popupView, which findViews and
        // getClickToDismissView read.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.micro_popup_short_video_comment_qx, null);
        return popupView;
    }

    /**
     * 页面加载错误
     *
     * @param errorMsg 错误信息
     * @param isLoadMore 是否为加载更多
     */
    @Override
    public void showError(String errorMsg, boolean isLoadMore) {
        loadingLayout.setReloadButtonText("点击重试~");
        // A failed load-more only stops the footer spinner and keeps the list. A failed first page
        // switches the area to the error state with the message and the empty-comment image, and
        // its retry button calls onRetryClick.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Error);
            loadingLayout.setErrorText(errorMsg);
            loadingLayout.setErrorImage(R.drawable.empty_comment);
        }
    }

    @Override
    public void showToast(String msg) {
        // Re-enables the send button because this toast can be the end of a failed send.
        sendButton.setEnabled(true);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void onRetryClick(View view) {
        // Restarts from page 1. The button shows a loading label until showComments or showError
        // sets the retry text again.
        loadingLayout.setReloadButtonText("加载中...");
        page = 1;
        presenter.loadComments(workId, "" + page);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadComments(workId, "" + page);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the current page without changing it; showComments advances it on success.
        presenter.loadComments(workId, "" + page);
    }

    private void closePopup(View view) {
        // Hides the keyboard before dismissing. onDismiss hides it again, which also covers
        // dismissals that do not go through this method.
        hideKeyboard(activity, contentInput);
        dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        hideKeyboard(activity, contentInput);
    }

    /**
     * Close-button handler: records the click with the tracker, then closes the window.
     */
    static void onCloseClick(QXShortVideoCommentPopupWindow window, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        window.closePopup(view);
    }
}
