/*
 * Binds one feed entry whose type is 3 into a row of the item_circle_video layout: author header,
 * report link, location, share, comment and like buttons, a sized video cover, a nested list of
 * replies and the tagged post text. The list adapter calls convert on every bind, which replaces
 * all listeners so they capture the current bean and position. Clicks either open other screens
 * through Router, post Event.CommentEvent on the bus for the comment input, or call
 * ItemViewPresenter, which reports back through the ItemViewContract.ItemView callbacks at the end
 * of the class. isHome only decides whether like results are rebroadcast as sticky refresh events.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.Manifest;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NoScrollLinkMovementMethod;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 动态 - 视频 viewHolder
 */
public class ItemVideoView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {

    /**
     * Host activity used for every row as the Glide context, the Router source, and the owner of
     * toasts, dialogs and permission requests.
     */
    private Activity activity;
    /**
     * Cover image options built once in the constructor and reused by each convert call, with the
     * same default drawable as placeholder and error image.
     */
    private RequestOptions apply;
    /**
     * When true, doLoveSuccess and undoLoveSuccess post nothing; the one-argument constructor
     * leaves it false.
     */
    private boolean isHome; //是否在主页显示
    /**
     * Created with this delegate as its view, so presenter results come back through the callbacks
     * below; one presenter serves every row bound by this delegate.
     */
    private ItemViewPresenter mPresenter;

    /**
     * Leaves isHome false, so like and unlike results are broadcast as sticky refresh events.
     */
    public ItemVideoView(Activity activity) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        apply = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
    }

    /**
     * Same setup as the other constructor, plus the isHome flag that silences the refresh events.
     */
    public ItemVideoView(Activity activity, boolean isHome) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        apply = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
        this.isHome = isHome;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // The adapter picks this delegate only for beans whose type is 3; other types must be
        // claimed by other delegates.
        return item.getType() == 3;
    }

    /**
     * Runs for fresh and recycled rows alike, so each view's visibility and text is set in both
     * branches, and each listener is replaced so it refers to this bean and adapter position.
     */
    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {
        // 设置用户头像
        ImageView headIcon = holder.getView(R.id.head_icon);
        // The avatar uses its own options, a circle transform with the head default drawable,
        // instead of the shared cover options.
        Glide.with(activity)
                .load(bean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(activity)))
                .into(headIcon);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's user page, keyed by username rather than by id.
                Router.build("circle_user")
                        .with("dstusername", bean.getUser().getUsername())
                        .go(activity);
            }
        });
        // 设置昵称
        ((TextView) holder.getView(R.id.nickname)).setText(bean.getUser().getNickName());
        //设置发布时间
        ((TextView) holder.getView(R.id.publish_date)).setText(DateUtils.mTranslateDate(bean.getTopicDate()));
        //设置举报
        TextView complainView = holder.getView(R.id.complain);
        // The stored login name decides whether the report link shows; it is hidden on the current
        // user's own posts. With no stored name, equals returns false and the link stays visible.
        String conValue = (String) AppContext.getApp().getConValue("userName");
        if (bean.getUser().getUsername().equals(conValue)) {
            complainView.setVisibility(View.GONE);
        } else {
            complainView.setVisibility(View.VISIBLE);
        }
        complainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting requires a valid login. Type "1" with the post id reports the post,
                // while the long-press menu below uses type "2" with a reply id.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean result) {
                        if (result) {
                            Router.build("circle_complain")
                                    .with("type", "1")
                                    .with("id", bean.getId() + "")
                                    .go(activity);
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            // This path passes 0 to routerLogin, while the like handlers pass 300.
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String erro) {

                    }
                });
            }
        });
        // 设置位置信息
        TextView locationView = holder.getView(R.id.location);
        // An empty position hides the view so a recycled row does not keep a previous location.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(bean.getPosition());
        } else {
            locationView.setVisibility(View.GONE);
        }
        // 设置转发按钮
        TextView shareBtn = holder.getView(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local beans ignore share and comment taps. Sharing first needs the external
                // storage write permission; if it is denied, a tips dialog is shown instead of the
                // share board.
                if (!bean.isLocal) {
                    MPermissionUtils.requestPermissionsResult(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The share title is "来自" plus the author's nickname plus
                                    // "的朋友圈", with the cover image and post text passed alongside
                                    // the post id.
                                    MShareBoard mShareBoard = new MShareBoard(activity, bean.getId() + "", "来自" + bean.getUser().getNickName() + "的朋友圈",
                                            bean.getVideoThumb(), bean.getContent(), "18121703", 15);
                                    mShareBoard.showPopupWindow();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    MPermissionUtils.showTipsDialog(activity);
                                }
                            });
                }
            }
        });
        // 设置评论按钮
        TextView commentView = holder.getView(R.id.comment);
        // A positive count shows the number; zero or less shows the "评论" label.
        if (bean.getPostCount() > 0) {
            commentView.setText("" + bean.getPostCount());
        } else {
            commentView.setText("评论");
        }
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isLocal) {
                    // 直接评论
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean result) {
                            if (result) {
                                // Reply index -1 marks a comment on the post itself, while reply
                                // clicks below pass the tapped reply's index in the post list.
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                            } else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.routerLogin(activity, 0);
                            }
                        }

                        @Override
                        public void error(String erro) {

                        }
                    });
                }
            }
        });
        // 设置点赞按钮
        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView likeNumView = holder.getView(R.id.like_num);
        // Counts below 1 show the "点赞" label. The initial count is shown raw, while later like
        // changes go through StringUtils.transformNum in setChecked and setNormal.
        if (bean.getLoveCount() < 1) {
            likeNumView.setText("点赞");
        } else {
            likeNumView.setText(bean.getLoveCount() + "");
        }
        if (bean.isLove()) {
            likeBtn.setLiked(true);
        } else {
            likeBtn.setLiked(false);
        }
        // The bean is stored as the button's default tag and the count view under the
        // R.id.like_num key. The callbacks read both back from the button, so they act on whatever
        // bean is currently bound to it.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, likeNumView);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean result) {
                        if (result) {
                            //点赞
                            TextView numView = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) likeButton.getTag();
                            // The count rises and the view updates before the presenter sends the
                            // request; for example 4 becomes 5 and the view shows 5 at once.
                            bean.setLoveCount(bean.getLoveCount() + 1);
                            setChecked(numView, likeBtn, bean.getLoveCount());
                            mPresenter.doLove(bean.getId() + "", bean);
                        } else {
                            // Undoes the toggle the button made on tap, so the heart matches the
                            // unchanged count.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String erro) {

                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean result) {
                        if (result) {
                            //取消点赞
                            TextView numView = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) likeButton.getTag();
                            // The count is lowered before the request; for example 1 becomes 0,
                            // and setNormal then shows the "点赞" label instead of a number.
                            bean.setLoveCount(bean.getLoveCount() - 1);
                            setNormal(numView, likeBtn, bean.getLoveCount());
                            mPresenter.undoLove(bean.getId() + "", bean);
                        } else {
                            // Restores the liked state that the tap cleared, since no unlike was
                            // sent.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String erro) {

                    }
                });
            }
        });
        // 设置视频封面
        ImageView coverView = holder.getView(R.id.video_cover);
        // Wider-than-tall video: width is capped at 600 and height is width*9/16, so 1280x720
        // gives 600x337. Otherwise height is capped at 600 and width is height*9/16, so 720x1280
        // gives 337x600 and a square 500x500 gives 281x500. Missing sizes give 337x600.
        // Non-numeric strings make Integer.parseInt throw NumberFormatException.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        if (StringUtils.isNotEmpty(bean.getVideoHeight()) && StringUtils.isNotEmpty(bean.getVideoWidth())) {
            if (Integer.parseInt(bean.getVideoWidth()) > Integer.parseInt(bean.getVideoHeight())) {
                layoutParams.width = Integer.parseInt(bean.getVideoWidth()) <= 600 ? Integer.parseInt(bean.getVideoWidth()) : 600;
                layoutParams.height = layoutParams.width * 9 / 16;
            } else {
                layoutParams.height = Integer.parseInt(bean.getVideoHeight()) <= 600 ? Integer.parseInt(bean.getVideoHeight()) : 600;
                layoutParams.width = layoutParams.height * 9 / 16;
            }
        } else {
            layoutParams.height = 600;
            layoutParams.width = layoutParams.height * 9 / 16;
        }
        coverView.setLayoutParams(layoutParams);
        // The cover thumbnail loads with the shared options into the view resized above.
        Glide.with(activity).load(bean.getVideoThumb()).apply(apply).into(coverView);
        ((RelativeLayout) holder.getView(R.id.video_layout)).setOnClickListener(new View.OnClickListener() {
            // Tapping the cover area opens the player screen with the video URL and the cover as
            // extras.
            @Override
            public void onClick(View v) {
                // 跳转播放页
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl", bean.getVideo())
                        .with("IntentKey_VideoCover", bean.getVideoThumb())
                        .go(activity);
            }
        });
        // 设置评论列表
        final List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        // A new backing list and adapter are built on every bind. beanList stays empty until the
        // end of convert copies the post's replies into it, and deleting a reply hands this same
        // list and adapter to the presenter.
        final MyListView listView = holder.getView(R.id.my_listview);
        // A type 1 reply renders as "name: content". Any other type renders as "name 回复 replyName:
        // content". Name spans open that user's page, and the content span asks for a reply unless
        // the reply's author is the logged-in user.
        final CommonAdapter<CircleHomeBean.PostList> commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, beanList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, final CircleHomeBean.PostList item, final int pos) {
                TextView replyView = holder.getView(R.id.reply);
                String name = item.getUser().getNickName();
                String content = ": " + item.getContent();
                SpanUtils replyUtils = new SpanUtils(activity);
                if (item.getType() == 1) {
                    replyUtils.append(name)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", item.getUser().getUsername())
                                            .go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    String conValue = (String) AppContext.getApp().getConValue("userName");
                                    // Reads the reply through bean.getPostList() at pos, which is
                                    // the same element as item because beanList is a copy of that
                                    // list.
                                    if (!bean.getPostList().get(pos).getUser().getUsername().equals(conValue)) {
                                        //直接回复
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    // Replies whose type is not 1 need a reply target user; its nickname becomes
                    // the second clickable name.
                    String replyName = item.getReply().getNickName();
                    replyUtils.append(name)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", item.getUser().getUsername())
                                            .go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append("回复")
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .append(replyName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", item.getReply().getUsername())
                                            .go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    String conValue = (String) AppContext.getApp().getConValue("userName");
                                    if (!bean.getPostList().get(pos).getUser().getUsername().equals(conValue)) {
                                        //直接回复
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }
                // The movement method is what makes the ClickableSpans respond to taps. Focus is
                // turned off afterwards because the movement method can make the text view
                // focusable, and the ListView row must still receive item clicks.
                replyView.setText(replyUtils.create());
                replyView.setMovementMethod(LinkMovementClickMethod.getInstance());
                replyView.setFocusable(false);
            }
        };
        listView.setAdapter(commonAdapter);
        // A reply by someone else opens a reply to that reply at its index. The current user's own
        // reply opens a comment on the post with -1 only when the user also wrote the post. The
        // user's own reply on another user's post does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int myPosition, long id) {
                //回复
                String conValue = (String) AppContext.getApp().getConValue("userName");
                if (!bean.getPostList().get(myPosition).getUser().getUsername().equals(conValue)) {
                    //回复别人
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, myPosition));
                } else if (bean.getPostList().get(myPosition).getUser().getUsername().equals(bean.getUser().getUsername())) {
                    //回复自己
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                }
            }
        });
        // A long press on the user's own reply offers delete. Any other reply offers a report with
        // type "2" and that reply's id. Both dialogs sit at the bottom of the screen.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int myPosition, long id) {
                String conValue = (String) AppContext.getApp().getConValue("userName");
                if (beanList.get(myPosition).getUser().getUsername().equals(conValue)) {
                    //删除
                    OtherDialog.Builder dialog = new OtherDialog.Builder(activity);
                    dialog.setContentView(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean result) {
                                            if (result) {
                                                // Passes the reply id together with the backing list
                                                // and adapter, so deleteSuccess can refresh this
                                                // row's reply list.
                                                mPresenter.deleteComment(beanList.get(myPosition).getId() + "", beanList, commonAdapter);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.routerLogin(activity, 0);
                                            }
                                        }

                                        @Override
                                        public void error(String erro) {

                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    //其他
                    OtherDialog.Builder dialog = new OtherDialog.Builder(activity);
                    dialog.setContentView(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean result) {
                                            if (result) {
                                                Router.build("circle_complain")
                                                        .with("type", "2")
                                                        .with("id", bean.getPostList().get(myPosition).getId() + "")
                                                        .go(activity);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.routerLogin(activity, 0);
                                            }
                                        }

                                        @Override
                                        public void error(String erro) {

                                        }
                                    });
                                }
                            })
                            .show();
                }
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });
        // A null post list leaves beanList empty, so no replies are shown for this row.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }
        //设置说说文本内容
        ExpandableTextView contentView = holder.getView(R.id.content);
        // The post text is assembled in order: an optional top icon, then each topic tag as a
        // clickable #name#, then the content, which opens the post detail screen.
        String txt = bean.getContent();
        SpanUtils utils = new SpanUtils(activity);
        //添加置顶
        if (bean.getPriority() != 1) {
            utils.appendImage(R.drawable.circle_top, 2)
                    .appendSpace(2);
        }
        //话题
        for (int i = 0; i < bean.getTagList().size(); i++) {
            // The index is copied into a final local so the anonymous span can capture it and open
            // the tag it was built for.
            final int finalI = i;
            utils.append("#" + bean.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic")
                                    .with("id", bean.getTagList().get(finalI).getId() + "")
                                    .go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        //说说内容
        utils.append(txt)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail").
                                with("id", bean.getId() + "")
                                .go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        SpannableStringBuilder create = utils.create();
        // If the assembled text is empty the view is hidden; otherwise the text is set together
        // with the adapter position.
        if (StringUtils.isNotEmpty(create.toString())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(create, position);
            // The touch listener goes on the inner text view of the expandable view, which
            // receives the touches on the spans.
            contentView.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the formatted count and sets the button to liked explicitly, even though a tap has
     * already toggled it.
     */
    private void setChecked(final TextView numView, final LikeButton likeButton, int loveCount) {
        numView.setText(StringUtils.transformNum(loveCount + ""));
        likeButton.setLiked(true);
    }

    /**
     * A count of zero or less falls back to the "点赞" label; a positive count is formatted with
     * transformNum.
     */
    private void setNormal(final TextView numView, final LikeButton likeButton, int loveCount) {
        if (loveCount > 0) {
            numView.setText(StringUtils.transformNum(loveCount + ""));
        } else {
            numView.setText("点赞");
        }
        likeButton.setLiked(false);
    }

    /**
     * Posts a sticky refresh event with the post id and 1, so a subscriber registered later still
     * receives the latest like result. Nothing is posted when isHome is true.
     */
    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        if (!isHome) {
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 1));
        }
    }

    /**
     * Same as doLoveSuccess but with 0, marking the like as removed.
     */
    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        if (!isHome) {
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 0));
        }
    }

    /**
     * Only redraws the adapter, which reads its rows from the backing list passed to
     * deleteComment.
     */
    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the presenter's error text as a plain toast.
     */
    @Override
    public void deleteError(String error) {
        Toasty.normal(activity, error).show();
    }

    /**
     * The layout inflated for every row this delegate claims in isForViewType.
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_video;
    }
}
