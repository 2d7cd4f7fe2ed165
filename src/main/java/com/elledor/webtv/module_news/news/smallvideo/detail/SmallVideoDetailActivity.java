/*
 * Displays one small video by the id held in newsId: it plays the video, shows its category tag,
 * lists its comments with paging, posts new comments after a login check and opens a share board.
 * initViews builds the presenter and the list, and initListeners binds the handlers and asks the
 * presenter to record a view and load the detail. The presenter answers through the
 * SmallVideoDetailView callbacks, which settle the refresh layout and loading mask and fill the
 * comments list behind emptyWrapper. The page counter and commentEnabled flag are state shared
 * between those callbacks and the click handlers.
 */
package com.elledor.webtv.module_news.news.smallvideo.detail;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 视频详情
 */
@Route(path = "/rec/video")
public class SmallVideoDetailActivity extends BaseActivity implements
        SmallVideoDetailContract.SmallVideoDetailView,
        BaseActivity.InputListener {
  //    评论
  @BindView(R2.id.editbar)
  EditBar editbar;
  /**
   * Covers the screen with loading, error, no-network or empty states until showDetail sets it to
   * success.
   */
  @BindView(R2.id.loadMask)
  LoadingLayout loadMask;
  @BindView(R2.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * Backing list handed to the adapter; it is created once in setupViews and then only changed in
   * place, so the adapter keeps seeing the same list.
   */
  private List<CatchSmallBean.Comments> comments;
  @BindView(R2.id.refresh)
  SmartRefreshLayout refresh;
  private CommonAdapter adapter;
  /**
   * Wraps the adapter so the empty layout shows when comments has no items; every change notice
   * goes through this wrapper, not the inner adapter.
   */
  private EmptyWrapper emptyWrapper;
  @BindView(R2.id.videoPlayer)
  QYVideoPlayer videoPlayer;
  @BindView(R2.id.type)
  TextView type;
  @BindView(R2.id.commentNum)
  TextView commentNum;
  /**
   * Marked for the routing library to fill from the "newsId" route parameter; passed as-is to each
   * presenter request and parsed with Integer.valueOf when a local comment is built.
   */
  @Autowired(name = "newsId")
  String newsId;
  @BindView(R2.id.share)
  TextView share;

  /**
   * Next comment page to request, starting at 1; each showComments call that is not insertTop adds
   * one, and pull-to-refresh or reload sets it back to 1.
   */
  private int page = 1;
  /**
   * Position saved when the category tag takes the user away; onResume seeks there once and then
   * clears it, so 0 means resume normally.
   */
  private int playPosition = 0;// 播放位置
  /**
   * Tab index sent to the small-video list when the tag is tapped, chosen from the section id in
   * showDetail.
   */
  private int typeIndex;
  /**
   * Taken from the detail; 1 makes a sent comment appear at once, any other value shows the
   * awaiting-review toast instead.
   */
  private int commentRule;
  /**
   * Text and local time of the last sent comment, kept so showCommentSuccess can build the entry
   * it inserts.
   */
  private String commentText, commentTime;
  private boolean notchScreen;
  private CatchSmallBean detail;
  /**
   * Blocks a second send while one is in progress; set back to true on login error, missing login,
   * empty text, and in showMessage and showCommentSuccess.
   */
  private boolean commentEnabled = true;
  private SmallVideoDetailPresenter presenter;

  @Override
  protected void initViews() {
    // Built here rather than in createPresenter, which returns null; every request in this class
    // goes through this field.
    presenter = new SmallVideoDetailPresenter(this);

    // 初始化listview view
    setupViews();
  }

  @Override
  public void showCommentError(String msg) {
    // Stops both indicators so neither spinner hangs, and turns load-more off until a later
    // showComments turns it back on.
    refresh.finishLoadMore();
    refresh.finishRefresh();
    refresh.setEnableLoadMore(false);
    Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void initListeners() {
    // 初始化listview 数据
    bindListeners();

    // 记录浏览量
    presenter.recordView(newsId);
    // 初始化其他数据
    presenter.requestDetail(newsId);
  }

  @Override
  public void onRefreshError(String msg) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    refresh.setEnableLoadMore(false);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Translucent status bar is set only on screens without a notch, and only above API 19.
    notchScreen = NotchSizeUtil.hasNotch(this);
    if (!notchScreen) {
      if (Build.VERSION.SDK_INT > 19) {
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
    }
  }

  @Override
  public void onKeyboardShown() {
    editbar.hideInput();
  }

  @Override
  public void onKeyboardHidden() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Frees the player after the base teardown.
    videoPlayer.release();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first closes an open comment input (edit bar type 1), then leaves player fullscreen,
    // and only then finishes; after finish() the key still passes on to the base handler.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (editbar.getType() == 1) {
        editbar.hideInput();
        return true;
      } else {
        if (GSYVideoManager.backFromWindowFull(this)) {
          return true;
        }
        finish();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void configImmersionBar(ImmersionBar immersionBar) {
  }

  private void setupViews() {
    addInputListener(this);
    loadMask.setStatus(LoadingLayout.Loading);
    comments = new ArrayList<>();
    refresh.setRefreshHeader(new MaterialHeader(this));
    refresh.setRefreshFooter(new ClassicsFooter(this));
    refresh.setEnableLoadMore(false);//是否启用上拉加载功能
    refresh.setDisableContentWhenLoading(true);//是否启用下拉刷新功能
    refresh.setDisableContentWhenRefresh(true);//是否启用列表惯性滑动到底部时自动加载更多

    // 底部评论框
    editbar.hideShare(false).setBackgroundRes(R.color.global_black_lv1).setTextColor(-1);

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(manager);

    adapter = new CommonAdapter<CatchSmallBean.Comments>(SmallVideoDetailActivity.this,
            R.layout.news_item_small_video_comment, comments) {
      @Override
      protected void convert(ViewHolder viewHolder, CatchSmallBean.Comments item, int position) {
        viewHolder.setText(R.id.nickName, item.getNickName());
        viewHolder.setText(R.id.content, item.getContent());
        viewHolder.setText(R.id.publish_date, DateUtils.formatNewsTime(item.getCareateTime()));
        ImageView head = viewHolder.getView(R.id.head_icon);
        // Loads with the application context; the same default head serves as placeholder and
        // error image, and the avatar is cropped to a circle.
        Glide.with(getApplicationContext())
                .load(item.getUserAvatar())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(SmallVideoDetailActivity.this))) //默认头像
                .into(head);
      }
    };
    emptyWrapper = new EmptyWrapper(adapter);
    emptyWrapper.setEmptyView(R.layout.news_layout_smallvideo_detail_emptyview);
    recyclerView.setAdapter(emptyWrapper);
  }

  private void bindListeners() {
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1; the page size is always 10.
        page = 1;
        presenter.requestComments(page + "", "10", newsId);
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the current page, which showComments already advanced; e.g. after the first
        // comments arrive with the detail, page is 2.
        presenter.requestComments(page + "", "10", newsId);
      }
    });
    loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View v) {
        // Retry reloads the whole detail, not just comments, and resets paging.
        loadMask.setReloadButtonText("加载中...");
        page = 1;
        presenter.requestDetail(newsId);
      }
    });
    editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
      @Override
      public void onSendClick() {
        // The flag is cleared before the asynchronous login check, so taps made while it runs are
        // ignored.
        if (commentEnabled) {
          commentEnabled = false;

          // 校验登录后发表评论
          CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String loginMsg) {
              commentEnabled = true;
            }

            @Override
            public void onLoginResult(boolean isLogin) {

              if (isLogin) {
                // 获取编辑框里面的评论
                commentText = editbar.getContent();
                if (StringUtils.isEmpty(commentText)) {
                  Toasty.normal(SmallVideoDetailActivity.this,
                          "评论不能为空！", Toast.LENGTH_SHORT).show();
                  commentEnabled = true;
                } else {
                  // The comment goes out with the stored user's name, nickname and avatar; the
                  // time is taken after the request is sent and kept for the local copy.
                  String avater = CommonUtils.getInstance().getHeadicon();
                  String nickName = CommonUtils.getInstance().getNickName();
                  String userName = CommonUtils.getInstance().getUserName();
                  presenter.submitComment(newsId, commentText, userName, nickName, avater);
                  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                  commentTime = formatter.format(new Date());
                  // Keyboard and text are cleared at once, before the server answers; commentText
                  // still holds the text for showCommentSuccess.
                  hideKeyboard();
                  editbar.clearContent();
                }
              } else {
                Toasty.normal(SmallVideoDetailActivity.this,
                        "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                RouterManager.navigateToLoginDelayed(SmallVideoDetailActivity.this, 0);
                commentEnabled = true;
              }
            }
          });
        }
      }

      @Override
      public void onShareClick() {
        showShareBoard();
      }
    });
    videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
      @Override
      public void onControlsVisibilityChanged(boolean isVisiable) {
        // Status bar follows the player controls: visible with them, switched to fullscreen when
        // they hide.
        if (Build.VERSION.SDK_INT > 19) {
          if (isVisiable) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
          }
        }
      }

      @Override
      public void onPlaying() {

      }
    });
    share.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        showShareBoard();
      }
    });
    type.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        Bundle bundle = new Bundle();
        // Leaving for the list keeps the play position and releases the player; onResume restarts
        // from that position when the user comes back.
        bundle.putString("index", typeIndex + "");
        RouterManager.navigateToPathWithBundle("/news/smallvideo", bundle);
        try {
          playPosition = videoPlayer.getCurrentPositionWhenPlaying();
        } catch (Exception e) {
          // If the player cannot report a position, 0 is kept so onResume just resumes.
          playPosition = 0;
        }
        videoPlayer.release();
      }
    });
  }

  @Override
  public void showError(String msg) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    // Error, no-network and empty states each show a retry button that runs onReload.
    loadMask.setStatus(LoadingLayout.Error);
    loadMask.setErrorText(msg);
    loadMask.setReloadButtonText("点击重试~~");
  }

  @Override
  public void showNetworkError(String msg) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    loadMask.setNoNetworkText(msg);
    loadMask.setStatus(LoadingLayout.No_Network);
    loadMask.setReloadButtonText("点击重试~~");
  }

  @Override
  public void showEmpty(String msg) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    loadMask.setStatus(LoadingLayout.Empty);
    loadMask.setEmptyText(msg);
    loadMask.setReloadButtonText("点击重试~~");
  }

  @Override
  public void showDetail(CatchSmallBean detail) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    loadMask.setStatus(LoadingLayout.Success);
    loadMask.setReloadButtonText("点击重试~~");
    // 内容
    this.detail = detail;
    this.commentRule = detail.getCommentRule();
    // A count of 0 shows the word "评论" instead of a number.
    commentNum.setText(this.detail.getCount() > 0 ? this.detail.getCount() + "" : "评论");
    editbar.setCommentCount(this.detail.getCount());
    // Comments embedded in the detail are taken as the first page: they replace the list and move
    // page from 1 to 2.
    if (this.detail.getCount() > 0) {
      showComments(this.detail.getComments(), false, false);
    } else {
      showNoComments("暂无任何评论！");
    }
    // Section id picks tag icon, label and typeIndex; e.g. 1000006 gives the laugh tag, "搞笑" and
    // index 1, and any id not listed falls to "精选" with index 0.
    switch (this.detail.getNewsDetail().getSectionId()) {
      case 1000007:
        // 萌物
        Drawable catDrawable = ContextCompat.getDrawable(SmallVideoDetailActivity.this,
                R.drawable.small_video_tag_cute);
        type.setCompoundDrawablesWithIntrinsicBounds(catDrawable, null, null, null);
        type.setText("萌物");
        typeIndex = 2;
        break;
      case 1000006:
        // 搞笑
        Drawable catDrawable1 = ContextCompat.getDrawable(SmallVideoDetailActivity.this,
                R.drawable.small_video_tag_laugh);
        type.setCompoundDrawablesWithIntrinsicBounds(catDrawable1, null, null, null);
        type.setText("搞笑");
        typeIndex = 1;
        break;
      case 1000008:
        // 运动
        Drawable catDrawable3 = ContextCompat.getDrawable(SmallVideoDetailActivity.this,
                R.drawable.small_video_tag_sport);
        type.setCompoundDrawablesWithIntrinsicBounds(catDrawable3, null, null, null);
        type.setText("运动");
        typeIndex = 3;
        break;
      case 1000009:
        // 娱乐
        Drawable catDrawable4 = ContextCompat.getDrawable(SmallVideoDetailActivity.this,
                R.drawable.small_video_tag_entertainment);
        type.setCompoundDrawablesWithIntrinsicBounds(catDrawable4, null, null, null);
        type.setText("娱乐");
        typeIndex = 4;
        break;
      case 1000010:
        // 现场
        Drawable catDrawable5 = ContextCompat.getDrawable(SmallVideoDetailActivity.this,
                R.drawable.small_video_tag_live);
        type.setCompoundDrawablesWithIntrinsicBounds(catDrawable5, null, null, null);
        type.setText("现场");
        typeIndex = 5;
        break;
      default:
        // 精选
        Drawable catDrawable6 = ContextCompat.getDrawable(SmallVideoDetailActivity.this,
                R.drawable.small_video_tag_home);
        type.setCompoundDrawablesWithIntrinsicBounds(catDrawable6, null, null, null);
        type.setText("精选");
        typeIndex = 0;
        break;
    }

    // 初始化播放器
    ImageView imageView = new ImageView(this);
    Glide.with(SmallVideoDetailActivity.this)
            .load(this.detail.getNewsDetail().getCover())
            .apply(new RequestOptions().centerCrop()
                    .error(R.drawable.cover_video_default)
                    .placeholder(R.drawable.cover_video_default))
            .into(imageView);
    videoPlayer.setThumbImageView(imageView);
    videoPlayer.setRotateViewAuto(false);
    videoPlayer.setLockLand(true);
    videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
    // A null url is passed as an empty string.
    videoPlayer.setUp(this.detail.getNewsDetail().getUrl() != null ? this.detail.getNewsDetail().getUrl() : "",
            true, this.detail.getNewsDetail().getTitle());
    videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        // 直接横屏
        videoPlayer.startWindowFullscreen(SmallVideoDetailActivity.this, true, true);
      }
    });
    videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        // Leaves fullscreen if the player is in it, otherwise closes the screen.
        if (!GSYVideoManager.backFromWindowFull(SmallVideoDetailActivity.this)) {
          finish();
        }
      }
    });
    // Simulated tap on start so playback begins as soon as the detail is shown.
    videoPlayer.getStartButton().performClick();
  }

  @Override
  public void showMessage(String msg) {
    Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    // Any message from the presenter re-enables sending.
    commentEnabled = true;
  }

  @Override
  public void showCommentSuccess(String msg) { // 发表评论成功
    editbar.hideInput();
    // Rule 1 inserts a local copy of the sent comment at the top, built from the stored user data,
    // commentText and commentTime.
    if (commentRule == 1) {
      String avater = CommonUtils.getInstance().getHeadicon();
      Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
      List<CatchSmallBean.Comments> comments = new ArrayList<>();
      String nickName = CommonUtils.getInstance().getNickName();
      String userName = CommonUtils.getInstance().getUserName();
      comments.add(new CatchSmallBean.Comments(Integer.valueOf(newsId), DateUtils.formatNewsTime(commentTime),
              nickName, 2, userName, commentText, 0, avater));
      // insertTop true leaves page unchanged, since the new entry is not part of a server page.
      showComments(comments, false, true);
    } else {
      Toasty.normal(this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
    }
    commentEnabled = true;
  }

  @Override
  public void showNoComments(String msg) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    // Leaves the existing list as it is; the wrapper's empty view appears only when that list has
    // no items.
    refresh.setEnableLoadMore(false);
    emptyWrapper.notifyDataSetChanged();
  }

  @Override
  public void onRefreshDone(String msg) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
  }

  @Override
  public void showComments(List<CatchSmallBean.Comments> comments,
                           boolean more,
                           boolean insertTop) {
    refresh.finishLoadMore();
    refresh.finishRefresh();
    // Any delivered batch turns load-more back on.
    refresh.setEnableLoadMore(true);
    // Example: at page 2, more true appends and moves page to 3; more false clears first, so a
    // first page replaces whatever was shown.
    if (insertTop) {
      this.comments.addAll(0, comments);
    } else {
      this.page++;
      if (more) {
        this.comments.addAll(comments);
      } else {
        this.comments.clear();
        this.comments.addAll(comments);
      }
    }
    emptyWrapper.notifyDataSetChanged();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.news_activity_smallvideo_detail2;
  }

  @Override
  protected BaseIViewPresenter createPresenter() {
    // No presenter comes from the base class; this activity keeps its own in the presenter field.
    return null;
  }

  @Override
  protected void onPause() {
    super.onPause();
    videoPlayer.onVideoPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Non-zero means the user came back from the category list, where the player was released, so
    // playback restarts from that point instead of resuming.
    if (playPosition != 0) {
      videoPlayer.setSeekOnStart(playPosition);
      videoPlayer.startPlayLogic();
      playPosition = 0;
    } else {
      videoPlayer.onVideoResume();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Share results come back as activity results, so they are passed on to UMShareAPI.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  private void showShareBoard() {
    // 请求权限 并且处理分享
    MPermissionUtils.requestPermissions(SmallVideoDetailActivity.this, 1,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new MPermissionUtils.OnPermissionListener() {
              @Override
              public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(SmallVideoDetailActivity.this);
              }

              @Override
              public void onPermissionGranted() {
                // Reads title and cover from detail, so it needs showDetail to have run first.
                MShareBoard mShareBoard = new MShareBoard(SmallVideoDetailActivity.this,
                        newsId, detail.getNewsDetail().getTitle(),
                        detail.getNewsDetail().getCover(),
                        "", 4, true);
                mShareBoard.showPopupWindow();
              }
            });
  }
}
