/*
 * Binds a text-only circle post, the case where the item's type is 1, into one list row. The row
 * shows the author's avatar and name, the date, a report button, the location, share, comment and
 * like controls, a nested list of comments, and the post body with its tags. Like, unlike and
 * comment deletion go through ItemViewPresenter, which calls back into this class's success and
 * error methods. Comment and reply taps are not handled here: they are posted as
 * Event.CommentEvent on the shared bus, carrying the post, its row position, and a comment index
 * or -1 for the post itself.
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
import android.widget.AdapterView;
import android.widget.ImageView;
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
 * Acts both as the adapter delegate that draws rows and as the view the presenter reports to. One
 * instance, and so one presenter, serves every row it binds.
 */
public class ItemTextView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {
    /**
     * Used for image loading, routing, dialogs, toasts, permission requests and login checks in
     * every row.
     */
    private Activity activity;
    /**
     * Created in both constructors with this instance as its view, so its results come back to
     * doLoveSuccess, undoLoveSuccess, deleteSuccess and deleteError.
     */
    private ItemViewPresenter mPresenter;
    /**
     * When true, like and unlike successes post no refresh event. The one-argument constructor
     * leaves it false.
     */
    private boolean isHome;

    public ItemTextView(Activity activity) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
    }

    /**
     * Same as the one-argument constructor, but also sets whether the like and unlike success
     * callbacks stay silent.
     */
    public ItemTextView(Activity activity, boolean isHome) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        this.isHome = isHome;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_txt;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Claims only items whose type equals 1. Other types must be drawn by other delegates
        // registered on the same adapter.
        return item.getType() == 1;
    }

    /**
     * Runs on every bind of a recycled row, so each listener, tag and adapter is created again for
     * the current bean and position. The lambdas capture bean and position, and both are final for
     * that reason.
     */
    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {
        ImageView headIcon = holder.getView(R.id.head_icon);
        // The default head image is used both while loading and on failure, and the image is
        // cropped to a circle.
        Glide.with(activity).load(bean.getUser().getLogo()).apply(new RequestOptions()
                .error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default)
                .optionalTransform(new GlideCircleTransform(activity))).into(headIcon);
        // Opens the author's user page, keyed by the username rather than the nickname.
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("circle_user")
                        .with("dstusername", bean.getUser().getUsername())
                        .go(activity);
            }
        });

        TextView nickName = holder.getView(R.id.nickname);
        nickName.setText(bean.getUser().getNickName());

        TextView time = holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(bean.getTopicDate()));

        final TextView complain = holder.getView(R.id.complain);
        // The logged-in user name is read from the app's stored values. If that value is null,
        // equals returns false and the report button stays visible.
        String sessionUserName = (String) AppContext.getApp().getConValue("userName");
        if (bean.getUser().getUsername().equals(sessionUserName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a valid login. On success it opens the report screen with type
                // "1" and the post id. Otherwise it shows a toast and routes to login, and the
                // error callback does nothing.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogined) {
                        if (isLogined) {
                            Router
                                    .build("circle_complain")
                                    .with("type", "1").with("id", "" + bean.getId())
                                    .go(activity);
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {

                    }
                });

            }
        });

        TextView location = holder.getView(R.id.location);
        // The location line is shown only when StringUtils reports the position as non-empty, and
        // it is hidden otherwise so a recycled row keeps no old text.
        if (StringUtils.isNotEmpty(bean.getPosition())){
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        }else {
            location.setVisibility(View.GONE);
        }

        TextView shareBtn = holder.getView(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts flagged as local are ignored by both the share and the comment buttons.
                if (bean.isLocal){
                    return;
                }
                // Sharing first asks for external storage write permission with request code 1.
                // When it is granted, the share board gets the post id, a title built from the
                // author's nickname, the content and two fixed values. When it is denied, a tips
                // dialog is shown.
                MPermissionUtils.requestPermissionsResult(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                //有权限
                                new MShareBoard(activity,
                                        bean.getId() + "",
                                        "来自" + bean.getUser().getNickName() + "的朋友圈",
                                        null,
                                        bean.getContent(),
                                        "18121703",
                                        15).showPopupWindow();
                            }

                            @Override
                            public void onPermissionDenied() {
                                //拒绝了权限
                                MPermissionUtils.showTipsDialog(activity);
                            }
                        });
            }
        });

        TextView comment = holder.getView(R.id.comment);
        // A positive comment count is shown as a number. A count of zero or below shows a fixed
        // label instead.
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isLocal){
                    return;
                }
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogined) {
                        if (isLogined) {
                            // -1 in place of a comment index marks this as a comment on the post
                            // itself, not a reply.
                            BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                        } else {
                            Toasty.normal(activity, "尚未登录或登录失效！").show();
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {

                    }
                });

            }
        });

        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView num = holder.getView(R.id.like_num);
        // The initial count is shown raw, while setChecked and setNormal format it with
        // StringUtils.transformNum. A count below 1 shows the label instead.
        if (bean.getLoveCount() < 1) {
            num.setText("点赞");
        } else {
            num.setText(bean.getLoveCount() + "");
        }

        // Resets the button from the bean on every bind so a recycled row does not keep another
        // post's state.
        if (bean.isLove()) {
            likeBtn.setLiked(true);
        } else {
            likeBtn.setLiked(false);
        }

        // The bean is stored as the plain tag and the count view under the R.id.like_num key. The
        // like callbacks read both back from the button they were called on.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, num);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogined) {
                        if (isLogined) {
                            // Reached only after a successful login check. The count view and bean
                            // come from the button's tags set during this bind.
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean tag = (CircleHomeBean) likeButton.getTag();
                            // The count is changed locally before the request, so the row updates
                            // at once. For example, 4 becomes 5 and setChecked shows
                            // transformNum("5").
                            tag.setLoveCount(tag.getLoveCount() + 1);
                            setChecked(likeNum, likeBtn, tag.getLoveCount());
                            // The id is sent as a string. The bean is handed along so
                            // doLoveSuccess can name the post in its event.
                            mPresenter.doLove(tag.getId() + "", tag);
                        } else {
                            // Puts the button back to unliked, because the like is not kept
                            // without a login.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        // A failed login check also puts the button back to unliked.
                        likeBtn.setLiked(false);
                    }
                });


            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogined) {
                        if (isLogined) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean tag = (CircleHomeBean) likeButton.getTag();
                            // Lowers the count before the request. For example, 1 becomes 0 and
                            // setNormal shows the label rather than a number.
                            tag.setLoveCount(tag.getLoveCount() - 1);
                            setNormal(likeNum, likeBtn, tag.getLoveCount());
                            mPresenter.undoLove(tag.getId() + "", tag);
                        } else {
                            // Puts the button back to liked when no login is available, mirroring
                            // the like branch.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        // A failed login check puts the button back to liked.
                        likeBtn.setLiked(true);
                    }
                });
            }
        });

        // A fresh backing list and adapter are made per bind. The same list object is later passed
        // to deleteComment so the presenter and this adapter share it.
        final List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        MyListView listView = holder.getView(R.id.my_listview);
        final CommonAdapter commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, beanList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CircleHomeBean.PostList item, final int pos) {
                TextView replyTxt = holder.getView(R.id.reply);

                String nickName = item.getUser().getNickName();
                // The content is prefixed with a colon and a space so it reads after the name.
                String content = ": " + item.getContent();
                SpanUtils spanUtils = new SpanUtils(activity);
                // Type 1 renders as name, colon, content. Any other type renders as name, a fixed
                // joining word, the replied-to name, colon, content. Each name links to that
                // user's page, and the content part is clickable.
                if (item.getType() == 1) {
                    spanUtils.append(nickName)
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
                                    String sessionUserName = (String) AppContext.getApp().getConValue("userName");
                                    // The comment is looked up in the bean's own list at pos,
                                    // which matches beanList because that list was copied from it.
                                    // Tapping the content of your own comment does nothing;
                                    // tapping another user's posts a reply event for that index.
                                    if(!bean.getPostList().get(pos).getUser().getUsername().equals(sessionUserName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    // Only non-type-1 items read getReply, so it must be set for them.
                    String replyName = item.getReply().getNickName();

                    spanUtils.append(nickName)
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
                                    String sessionUserName = (String) AppContext.getApp().getConValue("userName");
                                    if(!bean.getPostList().get(pos).getUser().getUsername().equals(sessionUserName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }

                // Span styles and click spans are attached in the order appended, so each applies
                // only to the text just before it.
                replyTxt.setText(spanUtils.create());
                // The movement method lets the click spans inside the reply text receive taps.
                replyTxt.setMovementMethod(LinkMovementClickMethod.getInstance());
                // Keeps the reply text from taking focus so the list row can still receive the
                // item clicks handled below.
                replyTxt.setFocusable(false);
            }
        };
        listView.setAdapter(commonAdapter);
        // Tapping another user's comment posts a reply event with its index. Tapping your own
        // comment posts a post-level event with -1 only when you are also the post's author.
        // Otherwise the tap does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String sessionUserName = (String) AppContext.getApp().getConValue("userName");
                if (!bean.getPostList().get(pos).getUser().getUsername().equals(sessionUserName)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                } else {
                    //等于自己，不允许回复
                    if (bean.getPostList().get(pos).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                    }

                }
            }
        });

        // A long press on your own comment opens the bottom delete dialog. On anyone else's
        // comment it opens the bottom report dialog.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                String sessionUserName = (String) AppContext.getApp().getConValue("userName");
                if (beanList.get(pos).getUser().getUsername().equals(sessionUserName)) {
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogined) {
                                            if(isLogined) {
                                                // Deletion is passed the comment id plus this row's
                                                // list and adapter, and deleteSuccess later
                                                // refreshes that same adapter.
                                                mPresenter.deleteComment(beanList.get(pos).getId() + "", beanList, commonAdapter);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.routerLogin(activity, 0);
                                            }

                                        }

                                        @Override
                                        public void error(String errorMsg) {

                                        }
                                    });

                                }
                            })
                            .show();
                } else {
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean isLogined) {
                                            if(isLogined) {
                                                // Comment reports use type "2" with the comment id,
                                                // compared with type "1" and the post id for the
                                                // post's own report.
                                                Router
                                                        .build("circle_complain")
                                                        .with("type", "2").with("id", "" + bean.getPostList().get(pos).getId())
                                                        .go(activity);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.routerLogin(activity, 0);
                                            }

                                        }

                                        @Override
                                        public void error(String errorMsg) {

                                        }
                                    });
                                }
                            })
                            .show();
                }

                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        // Listeners are set before the data is loaded. A null comment list leaves the fresh, empty
        // list in place, so nothing stale remains.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }

        final ExpandableTextView contentView = holder.getView(R.id.content);

        String text = bean.getContent();

        SpanUtils spanUtils = new SpanUtils(activity);
        // Any priority other than 1 puts an image and two spaces in front of the tags and text.
        if (bean.getPriority() != 1) {
            //置顶
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }

        // Each tag is added as "#name#" in list order, so tags A and B give "#A##B#" before the
        // text. The tag list must be non-null because size() is called on it.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            // A final copy of the index is needed for the anonymous click span to capture it. Each
            // tag then opens its own topic id.
            final int finalI = i;
            spanUtils.append("#" + bean.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic")
                                    .with("id", bean.getTagList().get(finalI).getId() + "").go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }

        // The body text is clickable as a whole and opens the post's detail screen by id.
        spanUtils.append(text)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail").with("id", "" + bean.getId()).go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });

        // The built text holds the optional image, the tags and the body in that order.
        SpannableStringBuilder content = spanUtils.create();
        // The body view is hidden only when the whole built string is empty. For example, a
        // priority of 1, no tags and empty text hides it.
        if (StringUtils.isNotEmpty(content.toString())) {
            contentView.setVisibility(View.VISIBLE);
            // The adapter position is passed along with the text to the expandable view.
            contentView.setText(content, position);
            // Touches on the inner text view go through NoScrollLinkMovementMethod, so the tag and
            // body spans receive taps.
            contentView.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            contentView.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the formatted count and forces the liked state. It is used after a local increment.
     */
    private void setChecked(TextView tv, LikeButton likeBtn, int num) {
        tv.setText(StringUtils.transformNum(num + ""));
        likeBtn.setLiked(true);
    }

    /**
     * A count of zero or below shows the label instead of a number, and the button is forced to
     * unliked.
     */
    private void setNormal(TextView tv, LikeButton likeBtn, int num) {
        if (num > 0) {
            tv.setText(StringUtils.transformNum(num + ""));
        } else {
            tv.setText("点赞");
        }
        likeBtn.setLiked(false);
    }

    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        // Posts a sticky refresh event with the post id and 1 for liked. It is skipped when isHome
        // is set.
        if (!isHome) {
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 1));
        }

    }

    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        // Same as doLoveSuccess, but with 0 for unliked.
        if (!isHome) {
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 0));
        }

    }

    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> data, CommonAdapter commonAdapter) {
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String errorMsg) {
        Toasty.normal(activity, errorMsg).show();
    }
}
