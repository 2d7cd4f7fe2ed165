/*
 * Shows a video's comments in a popup and lets a logged-in user post a new one. The constructor
 * builds the view, triggers the first page load through the presenter, and wires listeners.
 * Results come back through the view callbacks: showComments fills or extends the shared list,
 * showError sets the loading or error state, and showCommentResult adds the user's own comment
 * locally. pageNumber connects requests to responses: a load sends the current page, and only a
 * successful load advances it. The send button is disabled on each tap and re-enabled by every
 * path that finishes the attempt.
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShortVideoCommentPopupWindow extends BasePopupWindow implements ShortVideoCommentContract.ShortVideoCommentView {

    /**
     * Backing list of the adapter, which holds this same instance, so it is changed in place
     * (cleared, appended, prepended) and never reassigned.
     */
    private List<ShortVideoCommentBean> list = new ArrayList<>();
    /**
     * Next 1-based page to request; refresh and reload reset it to 1 and showComments advances it
     * after each successful load.
     */
    private int pageNumber = 1;
    private String userName;
    private String commentContent;
    private String userNickName;
    private String userLogo;

    private ShortVideoCommentPresenter presenter;
    private TextView title, send;
    private View contentView;
    private ImageView close;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private CommonAdapter adapter;
    private EditText content;
    private String videoId;
    private int commentCount;
    private Activity activity;

    public ShortVideoCommentPopupWindow(Activity activity, String videoId, int commentCount) {
        super(activity);
        presenter = new ShortVideoCommentPresenter(this);
        this.videoId = videoId;
        this.commentCount = commentCount;
        this.activity = activity;
        // contentView must already be set by onCreatePopupView when this runs, and the presenter
        // must exist first because initContent starts the first load.
        initContentView();
        initContent();
        initLisenter();
    }

    private void initContentView() {
        recyclerView = contentView.findViewById(R.id.recycle_view);
        loadingLayout = contentView.findViewById(R.id.load_mask);
        refreshLayout = contentView.findViewById(R.id.refresh);
        title = contentView.findViewById(R.id.title);
        send = contentView.findViewById(R.id.send_btn);
        content = contentView.findViewById(R.id.content);
        close = contentView.findViewById(R.id.close_btn);
    }

    @SuppressLint("SetTextI18n")
    private void initContent() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        title.setText("评论 " + commentCount);
        // Pull-to-refresh is turned off, so only the reload button and the load-more footer start
        // later requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<ShortVideoCommentBean>(activity, R.layout.micro_item_short_video_comment, list) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoCommentBean bean, int position) {
                holder.setText(R.id.nickName, bean.getUserNickName());
                holder.setText(R.id.summary, bean.getContent());
                holder.setText(R.id.date, DateUtils.formatNewsTime(bean.getCreateDate()));
                RoundedImageView icon = holder.getView(R.id.head_icon);
                Glide.with(mContext)
                        .load(bean.getUserLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default))
                        .into(icon);
            }
        };
        recyclerView.setAdapter(adapter);
        pageNumber = 1;
        // First request; its success moves pageNumber to 2 so the first load-more asks for page 2.
        presenter.loadComments(videoId, pageNumber + "");
    }

    private void initLisenter() {
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setReloadButtonText("加载中...");
            pageNumber = 1;
            presenter.loadComments(videoId, pageNumber + "");
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            pageNumber = 1;
            presenter.loadComments(videoId, pageNumber + "");
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> {
            // No reset here: pageNumber already points past the last page loaded, e.g. after pages
            // 1 and 2 it is 3.
            presenter.loadComments(videoId, pageNumber + "");
        });
        close.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            hideSoftInput(activity, content);
            dismiss();
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Disabled at once to block repeated taps; the empty-text branch, login error,
                // not-logged-in branch, showCommentResult and showToast each turn it back on.
                send.setEnabled(false);
                // The second check rejects whitespace-only input, e.g. "   " trims to empty and
                // takes the else branch.
                if (StringUtils.isNotEmpty(content.getText().toString())
                        && StringUtils.isNotEmpty(content.getText().toString().trim())) {
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String error) {
                            send.setEnabled(true);
                        }

                        @Override
                        public void onLoginResult(boolean islogin) {
                            if (islogin) {
                                // These values are kept only to build the local row added on
                                // success.
                                userName = CommonUtils.getInstance().getUserName();
                                commentContent = content.getText().toString();
                                userNickName = CommonUtils.getInstance().getNickName();
                                userLogo = CommonUtils.getInstance().getHeadicon();
                                presenter.submitComment(videoId, commentContent, userName);
                            } else {
                                send.setEnabled(true);
                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                // Sends the user to the login screen with a delay of 0.
                                RouterManager.navigateToLoginDelayed(activity, 0);
                            }
                        }
                    });
                } else {
                    send.setEnabled(true);
                    Toast.makeText(activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View getClickToDismissView() {
        // Returns the close button as the view that dismisses the popup.
        return contentView.findViewById(R.id.close_btn);
    }

    /**
     * Does nothing for a null view or when the input method service is unavailable.
     */
    public void hideSoftInput(Context context, View editText) {
        if (editText == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showComments(ShortVideoNewCommentBean bean, boolean isLoadMore) {
        loadingLayout.setReloadButtonText("点击重试~");
        loadingLayout.setStatus(LoadingLayout.Success);
        // Advanced only on success, so a failed load-more retries the same page.
        pageNumber++;
        title.setText("评论 "+bean.getCommentNumber());
        // A first-page result replaces the list, while a load-more result is appended after the
        // rows already shown.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            list.clear();
        }
        list.addAll(bean.getCommentList());
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCommentResult(String result, String msg) {
        send.setEnabled(true);
        loadingLayout.setStatus(LoadingLayout.Success);
        // For this exact server message the comment is pending review, so no local row is added
        // and the title count is left unchanged.
        if (msg.equals("请耐心等待审核")) {
            Toast.makeText(activity, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "评论成功！", Toast.LENGTH_SHORT).show();
            // Built from the values saved at submit time and placed at the top so the new comment
            // is visible without reloading.
            ShortVideoCommentBean bean = new ShortVideoCommentBean(commentContent, DateUtils.getNowDateTime(), userNickName, userLogo);
            list.add(0, bean);
            adapter.notifyDataSetChanged();
            title.setText("评论 "+result);
            // Broadcasts the new count in result so other screens can update their comment totals.
            BusFactory.getBus().post(new Event.refreshCommentNum(result));
        }
        // Clears the input and stored text on both branches so the next send starts empty.
        content.setText("");
        commentContent = "";
        content.clearFocus();
        hideSoftInput(activity, content);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.micro_popup_short_video_comment, null);
        return contentView;
    }

    @Override
    public void showError(String msg, boolean isLoadmore) {
        loadingLayout.setReloadButtonText("点击重试~");
        // A failed load-more only closes the footer and keeps the rows already shown, while a
        // failed first page replaces the content with the error view, message and image.
        if (isLoadmore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Error);
            loadingLayout.setErrorText(msg);
            loadingLayout.setErrorImage(R.drawable.empty_comment);
        }
    }

    @Override
    public void showToast(String msg) {
        // Re-enables send together with the message, so any outcome reported by toast leaves the
        // button usable.
        send.setEnabled(true);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Hides the keyboard on every dismissal, not only when the close button is tapped.
        hideSoftInput(activity, content);
    }
}
