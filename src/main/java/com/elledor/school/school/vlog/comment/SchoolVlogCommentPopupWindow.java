/*
 * Shows a popup for one vlog's comments: a paged list with nested replies, a loading and error
 * mask, and an input box for posting a new comment. The constructor lets the superclass inflate
 * the layout, then finds the views, builds the adapter and starts the first load, then wires the
 * listeners; initViews must come first because the other two use the views it finds. All data
 * moves through SchoolVlogCommentPresenter: load and post calls go out, and results return through
 * the SchoolVlogCommentView show methods. lastCommentId is the shared paging cursor: first loads,
 * retries and a post that needs no review reset it to 0, and each delivered page moves it to that
 * page's last id.
 */
package com.elledor.school.school.vlog.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogCommentBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SchoolVlogCommentPopupWindow
        extends BasePopupWindow
        implements SchoolVlogCommentContract.SchoolVlogCommentView {

    /**
     * Assigned inside onCreatePopupView during super(context); it must keep having no initializer,
     * because field initializers run after the superclass constructor returns and an explicit "=
     * null" would wipe the inflated view.
     */
    private View popupView;
    private CommonAdapter adapter;

    private ImageView closeButton;
    private TextView sendButton;

    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Backing list given to the adapter; it is only cleared and refilled in place, and the adapter
     * is then told through notifyDataSetChanged.
     */
    List<SchoolVlogCommentBean> comments = new ArrayList<>();
    private int vlogId;
    private Activity activity;
    /**
     * Id of the last comment shown, sent as lastId on the next load; 0 asks for the first page.
     */
    private int lastCommentId = 0;
    private EditText contentEdit;
    private String userId;
    private String commentText;

    /**
     * This initializer runs after super(context) returns but before the constructor body, so the
     * presenter exists by the time setupList calls it.
     */
    private SchoolVlogCommentPresenter presenter = new SchoolVlogCommentPresenter(this);

    public SchoolVlogCommentPopupWindow(Activity context, int vlogId) {
        super(context);
        this.vlogId = vlogId;
        this.activity = context;
        initViews();
        setupList();
        setupListeners();
    }

    private void initViews() {
        // popupView is set by onCreatePopupView(), which the superclass constructor is expected to call; these
        // lookups assume it is already inflated.
        recyclerView = popupView.findViewById(R.id.recycle_view);
        loadingLayout = popupView.findViewById(R.id.load_mask);
        refreshLayout = popupView.findViewById(R.id.refresh);
        sendButton = popupView.findViewById(R.id.send_btn);
        contentEdit = popupView.findViewById(R.id.content);
        closeButton = popupView.findViewById(R.id.close_btn);
    }

    private void setupList() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Pull-down refresh is off, so only the load-more footer pages forward; a fresh first page
        // comes from the retry button or a post that needs no review.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<SchoolVlogCommentBean>(activity, R.layout.item_school_vlog_comment, comments) {

            // Rows are recycled, so every field, including the reply list's visibility and
            // adapter, is set on each bind rather than only when the row is first made.
            @Override
            protected void convert(ViewHolder holder, SchoolVlogCommentBean comment, int position) {
                holder.setText(R.id.nickName, comment.getUser().getNickName());
                holder.setText(R.id.content, comment.getContent());
                holder.setText(R.id.date, DateUtils.formatNewsTime(comment.getCreateTime()));
                // 1、加载头像
                RoundedImageView headIcon = (RoundedImageView) holder.getView(R.id.head_icon);
                Glide.with(mContext)
                        .load(comment.getUser().getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default)
                        )
                        .into(headIcon);
                // 2、加载回复内容
                RecyclerView replyRecycler = (RecyclerView) holder.getView(R.id.reply_recycler);
                // A new reply adapter is built on each bind for this comment's replies; otherwise
                // the list is set to GONE so a recycled row never shows another comment's replies.
                if (null != comment.getReplyList() && comment.getReplyList().size() > 0) {
                    replyRecycler.setVisibility(View.VISIBLE);
                    replyRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    replyRecycler.setAdapter(new CommonAdapter<SchoolVlogCommentBean.Reply>(
                            mContext,
                            R.layout.item_school_vlog_comment_reply,
                            comment.getReplyList()
                    ) {
                        @Override
                        protected void convert(ViewHolder holder, SchoolVlogCommentBean.Reply s, int position) {
                            holder.setText(R.id.reply_content, s.getContent());
                            holder.setText(R.id.reply_date, s.getCreateTime());
                        }
                    });
                } else {
                    replyRecycler.setVisibility(View.GONE);
                }
            }
        };
        // The adapter is attached before the first load is requested, so the first result has a
        // list to fill; that request goes out with lastCommentId still 0.
        recyclerView.setAdapter(adapter);
        // 请求数据
        presenter.loadComments(vlogId, lastCommentId);
    }

    private void setupListeners() {
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 加载中处理
                loadingLayout.setReloadButtonText("加载中...");
                // Retrying always restarts from the first page; the button text goes back to
                // "点击重试~" in showComments or showError once the answer arrives.
                lastCommentId = 0;
                presenter.loadComments(vlogId, lastCommentId);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastCommentId = 0;
                presenter.loadComments(vlogId, lastCommentId);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current cursor; if no page has arrived yet the cursor is
                // still 0, so the answer is treated as a first load and replaces the list.
                presenter.loadComments(vlogId, lastCommentId);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                hideSoftInput(activity, contentEdit);
                dismiss();
            }
        });

        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action runs the same checks and post as the send button, but
                // does not disable the button first; the failure branches still re-enable it.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Both checks must pass, so text made only of spaces is rejected: "   " is
                    // non-empty but empty after trim.
                    if (StringUtils.isNotEmpty(contentEdit.getText().toString()) && StringUtils.isNotEmpty(contentEdit.getText().toString().trim())) {
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean hasLogin) {
                                if (hasLogin) {
                                    // The text is read again once the login check answers, so what
                                    // is sent is the box's content at that moment.
                                    userId = CommonUtils.getInstance().getUserName();
                                    commentText = contentEdit.getText().toString();
                                    presenter.addComment(userId, commentText, vlogId);
                                } else {
                                    sendButton.setEnabled(true);
                                    Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                    RouterManager.navigateToLoginDelayed(activity, 0);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                showCommentError(msg);
                            }
                        });
                    } else {
                        sendButton.setEnabled(true);
                        Toast.makeText(activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the input method's own handling
                // of it still runs.
                return false;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // The button stays disabled until an outcome: the empty-text branch, the
                // not-logged-in branch, showCommentError and showCommentResult each enable it
                // again.
                sendButton.setEnabled(false);
                if (StringUtils.isNotEmpty(contentEdit.getText().toString()) && StringUtils.isNotEmpty(contentEdit.getText().toString().trim())) {
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean hasLogin) {
                            if (hasLogin) {
                                userId = CommonUtils.getInstance().getUserName();
                                commentText = contentEdit.getText().toString();
                                presenter.addComment(userId, commentText, vlogId);
                            } else {
                                sendButton.setEnabled(true);
                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(activity, 0);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            showCommentError(msg);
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

    @Override
    public void showComments(List<SchoolVlogCommentBean> schoolVlogCommentBeans, boolean needAppend) {
        loadingLayout.setReloadButtonText("点击重试~");
        loadingLayout.setStatus(LoadingLayout.Success);
        // The cursor moves to the id of the page's last item, e.g. a page ending with id 80 makes
        // the next load-more send lastId 80; the list is never empty here because the model sends
        // empty pages to showError.
        lastCommentId = schoolVlogCommentBeans.get(schoolVlogCommentBeans.size() - 1).getId();
        // A load-more keeps the current items and appends; a first load or retry stops the refresh
        // and replaces them.
        if (needAppend) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            comments.clear();
        }
        comments.addAll(schoolVlogCommentBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    public void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showError(String message, boolean isLoadMore) {
        loadingLayout.setReloadButtonText("点击重试~");
        // On load-more, an error or empty page only stops the footer and keeps the list; on a
        // first load the mask switches to the error state with the message and the empty-comment
        // image.
        if (isLoadMore) {

            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Error);
            loadingLayout.setErrorText(message);
            loadingLayout.setErrorImage(R.drawable.empty_comment);
        }
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed;
        // the view is also kept in popupView for the lookups in initViews.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_school_vlog_comment, null);
        return popupView;
    }

    @Override
    public void showCommentError(String errorMsg) {
        // Re-enables sending after a login-check error or a failed post so the user can try again.
        sendButton.setEnabled(true);
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The keyboard is hidden on every dismissal, not only through the close button.
        hideSoftInput(activity, contentEdit);
    }

    @Override
    public void showCommentResult(boolean needAudit) {
        sendButton.setEnabled(true);
        loadingLayout.setStatus(LoadingLayout.Success);
        // A comment awaiting review is not listed yet, so only a notice is shown; otherwise the
        // list reloads from the first page so the new comment can appear.
        if (needAudit) {
            Toast.makeText(activity, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        } else {
            lastCommentId = 0;
            presenter.loadComments(vlogId,0);
        }
        contentEdit.setText("");
        commentText = "";
        contentEdit.clearFocus();
        hideSoftInput(activity, contentEdit);
    }
}
