/*
 * Shows all comments for one news item in a pull-to-refresh list and lets a logged-in user post a
 * new one. onCreate reads the item id, section id and title from the launching intent, builds the
 * views, then asks CommentPresenter for the first page. The presenter passes this to CommentModel,
 * whose HTTP callbacks come back through the presenter into the view methods here (setComment,
 * setEmpty, setError, sendSuccess and others). Paging runs on the shared commentId field: "0" asks
 * for the first page, and after each page it holds the id of the last comment received, so
 * load-more fetches what follows. The editbarEnable flag allows only one send at a time, and a
 * successful send also asks a separate endpoint to award coins.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router under "comment". It is also the view the presenter calls and the
 * keyboard listener registered in initView.
 */
@Route("comment")
public class CommentActivity extends BaseActivity implements CommentContract.CommentView, BaseActivity.InputListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Glide options shared by every row: a circular, center-cropped avatar that uses the default
     * head drawable both while loading and on failure.
     */
    private RequestOptions options;
    /**
     * Progress dialog shown while a comment is being posted. sendSuccess and sendError dismiss it.
     */
    private LoadingDialog.Builder builder;

    /**
     * Backing list of the adapter. First-page results replace its contents and load-more results
     * are appended.
     */
    private List<NormalNewsBean.ArticleComment> mList;
    private CommonAdapter<NormalNewsBean.ArticleComment> commonAdapter;


    private String sectionId;
    private String newsId;
    /**
     * Paging cursor sent to the model as commentID. "0" means first page. setComment sets it to
     * the id of the last comment received, and refresh, reload and an auto-approved send reset it
     * to "0". Example: if the first page ends with comment id 57, the next load-more sends 57.
     */
    private String commentId = "0";

    /**
     * Blocks double sends. Pressing Send clears it, and it is set back only when that attempt
     * ends: empty text, not logged in, a login check error, or the presenter's sendError or
     * sendSuccess.
     */
    private boolean editbarEnable = true;

    private CommentPresenter mPresenter;
    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        //白色状态栏，深色状态栏图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, because both use the injected views.
        ButterKnife.bind(this);
        mPresenter = new CommentPresenter(this);

        //获取传入参数
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");

        initView();
        setListener();

        // Initial load. initView has already put loadMask into its Loading state, and whichever
        // callback answers replaces that state.
        mPresenter.getComment(newsId, commentId);
    }

    private void initView() {

        addInputListener(this);
        // The full-screen mask stays up until the first response switches it to Success, Empty,
        // Error or No_Network.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText("全部评论");

        mList = new ArrayList<>();

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // Content is blocked during refresh and load-more, so the list can't be touched while a
        // request is pending.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this))
                .priority(Priority.HIGH);

        // The adapter works directly on mList, so setComment changes mList and then calls
        // notifyDataSetChanged.
        listview.setAdapter(commonAdapter = new CommonAdapter<NormalNewsBean.ArticleComment>(this, R.layout.item_comment, mList) {
            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ArticleComment item, int position) {

                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(item.getAddtime()));

                ImageView imageView = holder.getView(R.id.head_icon);
                // Glide is given the application context, so image loads are not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext())
                        .load(item.getLogo())
                        .apply(options)
                        .into(imageView);
            }
        });

        // Puts the edit bar in send mode and hides the collect, comment and share buttons.
        editbar.changeStateSend(this);
        editbar.hideCollect(true);
        editbar.hideComment(true);
        editbar.hideShare(true);


        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }


    private void setListener() {

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts from the first page. The model sees "0" and the result
                // replaces the list.
                commentId = "0";
                mPresenter.getComment(newsId, commentId);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the current cursor, which is the last comment's id, so the
                // results are appended.
                mPresenter.getComment(newsId, commentId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows the loading label until a callback for this request sets the
                // retry label back.
                loadMask.setReloadButtonText("加载中...");
                commentId = "0";
                mPresenter.getComment(newsId, commentId);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnable) {
                    // Cleared before the asynchronous login check, so a second tap during the
                    // check is ignored.
                    editbarEnable = false;

                    //判断是否已经登陆过了
                    LoginUtils.checkLogin(CommentActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String mContent = editbar.getContent();

                                // Empty input is rejected here without a request, and the flag is
                                // restored so the user can try again.
                                if (StringUtils.isEmpty(mContent)) {
                                    Toasty.normal(CommentActivity.this, "评论内容不能为空！").show();

                                    editbarEnable = true;
                                }
                                else {

                                    builder.show();
                                    // The nickname is read from the app's config store and sent as
                                    // commentUser.
                                    String nickName = (String) AppContext.getApp().getConValue("nickName");

                                    // catalogType is always "1" from this screen. The input is
                                    // cleared and the keyboard hidden right away, before the
                                    // server answers. The flag stays false until sendSuccess or
                                    // sendError arrives.
                                    mPresenter.sendComment(mTitle, sectionId, "1", newsId, nickName, mContent);
                                    editbar.clearContent();
                                    hideInput();
                                }
                            }
                            else {
                                Toasty.normal(CommentActivity.this, "尚未登录或登录已失效！").show();
                                // Opens the login screen. The flag is restored so Send works after
                                // the user comes back.
                                RouterManager.routerLogin(CommentActivity.this, 0);

                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            // A failed login check only re-enables Send and shows no message.
                            editbarEnable = true;
                        }
                    });
                }
            }
        });
    }


    @Override
    public void setComment(List<NormalNewsBean.ArticleComment> list, boolean isLoadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        // The cursor becomes the last comment's id. An empty list makes list.get(-1) throw, which
        // resets the cursor to "0". Example: if the last item on a page has id "120", the next
        // load-more sends commentID=120.
        try {
            NormalNewsBean.ArticleComment comment = list.get(list.size() - 1);
            commentId = comment.getCommentid();
        } catch (Exception e) {
            commentId = "0";
        }

        // isLoadMore is true when the request used a cursor other than "0".
        if (isLoadMore) {
            mList.addAll(list);
        }
        else {
            mList.clear();
            mList.addAll(list);
        }

        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        editbarEnable = true;
    }

    @Override
    public void sendSuccess(String msg) {
        builder.dismiss();

        // When commentRule is 0, the list is reloaded from the first page so the new comment
        // appears. Any other value only shows the awaiting-review toast and leaves the list as it
        // is.
        int articleCheck = (int) AppContext.getApp().getConValue("commentRule");
        if (articleCheck == 0) {
            Toasty.normal(this, "评论成功！").show();
            commentId = "0";
            mPresenter.getComment(newsId, commentId);
        }
        else {
            Toasty.normal(this, "评论成功，等待审核！").show();
        }

        editbar.changeStateDefault(this);
        editbarEnable = true;

        // The coin request runs after every successful send, whatever the review rule.
        getCoin();
    }


    /**
     * Asks a separate endpoint to award coins for the comment. DESedeUtil.encodeMapUrl supplies
     * the request url and a codeKey. The JSON body is encrypted with that key, and
     * DeCodeGenericsCallback decodes the response with the same key.
     */
    private void getCoin() {
        Map result = DESedeUtil.encodeMapUrl("http://mps.example/api");
        JSONObject u = new JSONObject();
        String userName = (String) AppContext.getApp().getConValue("userName");
        try {
            u.put("siteId", 189);
            u.put("version", MyConfig.version);
            u.put("name", "gainCoin");
            u.put("username", userName);
            u.put("type", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postByte()
                .url((String) result.get("url"))
                .content(DESedeUtil.encryptMode((String) result.get("codeKey"), u.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) result.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, because the comment itself has already been
                        // posted.
                        Log.e("error_comment", e.toString());
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        // Only code 200 shows the number of coins earned. Other codes log the
                        // server message.
                        if (response.getCode() == 200) {
                            Toasty.normal(CommentActivity.this, "评论成功，获得" + response.getData().getCoin() + "金币！").show();
                        }
                        else {
                            Log.e("error_comment", response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setEmptyText(msg);
        loadMask.setEmptyImage(R.drawable.empty_comment);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(this, msg).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String error) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setReloadButtonText("点击重试~~");
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "全部评论");

        //友盟统计
        MobclickAgent.onPageStart("全部评论");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "全部评论");

        //友盟统计
        MobclickAgent.onPageEnd("全部评论");
        MobclickAgent.onPause(this);
    }

    @Override
    public void hideKeyboard() {
        editbar.changeStateDefault(this);
    }

    @Override
    public void showkeyboard() {

    }
}
