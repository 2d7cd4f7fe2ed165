/*
 * Binds one picture post (a feed item whose type is 2) into a row of a multi-type list, and serves
 * as the view that ItemViewPresenter calls back after like, unlike and comment-delete requests.
 * convert fills the avatar, name, date, location, nine-picture grid, inline comment list and
 * tagged post text, and attaches the click handlers. Clicks leave through Router page routes,
 * CommentEvent posts on the event bus, or presenter requests, and most of them pass a login check
 * first. Like counts are changed on the bean and shown before the presenter request goes out. The
 * success callbacks post sticky praise-refresh events only when the delegate was built with isHome
 * false.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ItemPictureView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {

    /**
     * Created in both constructors with this delegate as its view; convert hands it like, unlike
     * and delete requests, and it answers through the ItemView callbacks at the end of the class.
     */
    private ItemViewPresenter mPresenter;

    /**
     * Serves as the Glide context, the Router start point and the host for toasts, dialogs, the
     * share board and the image browser.
     */
    private Activity activity;

    /**
     * 是否是首页(非首页时点赞/取消点赞成功后发送刷新通知)
     */
    private boolean isHome;

    /**
     * Leaves isHome false, so each successful like or unlike posts a praise-refresh event.
     */
    public ItemPictureView(Activity activity) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
    }

    public ItemPictureView(Activity activity, boolean isHome) {
        this.activity = activity;
        mPresenter = new ItemViewPresenter(this);
        this.isHome = isHome;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_picture;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // The multi-type adapter picks this delegate only for items with type 2; other types must
        // be bound by other delegates.
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {
        ImageView head = holder.getView(R.id.head_icon);
        // The same default head drawable is shown while the avatar loads and if it fails; the
        // circle transform is applied as an optional transform.
        Glide.with(activity).load(bean.getUser().getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).optionalTransform(new GlideCircleTransform(activity))).into(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster's username is passed under the key "dstusername" so the "circle_user"
                // page can open that profile.
                Router.build("circle_user").with("dstusername", bean.getUser().getUsername()).go(activity);
            }
        });

        ((TextView) holder.getView(R.id.nickname)).setText(bean.getUser().getNickName());
        ((TextView) holder.getView(R.id.publish_date)).setText(DateUtils.mTranslateDate(bean.getTopicDate()));

        TextView complain = holder.getView(R.id.complain);
        // Compares the poster with the user name stored in the app config, so the complain button
        // is hidden on the user's own posts; if no name is stored, equals returns false and the
        // button shows.
        String ownerName = (String) AppContext.getApp().getConValue("userName");
        if (bean.getUser().getUsername().equals(ownerName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint page gets type "1" and the post id; the long-press handler below
                // uses type "2" with a comment id. When the user is not logged in, a toast is
                // shown and the login route opens, and the error callback does nothing.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            Router.build("circle_complain").with("type", "1").with("id", bean.getId() + "").go(activity);
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
            }
        });

        TextView location = holder.getView(R.id.location);
        // The location row is hidden when the post has no position text, so rows reused from other
        // posts do not keep an old location.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.share_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts flagged isLocal ignore share clicks; for others, storage write permission
                // is requested before the share board opens.
                if (!bean.isLocal) {
                    MPermissionUtils.requestPermissionsResult(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The first picture's thumb is the cover; if it cannot be
                                    // read, the post is shared without one, as a text post is.
                                    String coverUrl = null;
                                    try {
                                        coverUrl = bean.getPicList().get(0).getThumb();
                                    } catch (Exception e) {
                                        coverUrl = null;
                                    }
                                    // The share title is the poster's nickname wrapped in the
                                    // fixed prefix and suffix, the post text is the description,
                                    // and the cover may be null; the two trailing arguments are
                                    // passed unchanged.
                                    new MShareBoard(activity, bean.getId() + "", "来自" + bean.getUser().getNickName() + "的朋友圈", coverUrl, bean.getContent(), "18121703", 15).showPopupWindow();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    MPermissionUtils.showTipsDialog(activity);
                                }
                            });
                }
            }
        });

        TextView comment = holder.getView(R.id.comment);
        // Shows the count only when at least one comment exists; otherwise the text label is
        // shown.
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like sharing, commenting is ignored for posts flagged isLocal.
                if (!bean.isLocal) {
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // Passes -1 as the third argument, where the reply handlers below
                                // pass the index of the clicked comment, so the event tells a
                                // comment on the post apart from a reply to a comment.
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                            } else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.routerLogin(activity, 0);
                            }
                        }

                        @Override
                        public void error(String error) {

                        }
                    });
                }
            }
        });

        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView numView = holder.getView(R.id.like_num);
        // A count below 1 shows the text label, the same rule setNormal uses once the count drops
        // to zero.
        if (bean.getLoveCount() < 1) {
            numView.setText("点赞");
        } else {
            numView.setText(bean.getLoveCount() + "");
        }

        if (bean.isLove()) {
            likeBtn.setLiked(true);
        } else {
            likeBtn.setLiked(false);
        }

        // The bean and the count view are stored as tags on the button, and the listeners read
        // them back from the button they receive, so each click acts on the bean bound in the
        // latest convert call for that row.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_num, numView);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // LikeButton has already switched to the liked state when this runs; if the user
                // is not logged in, setLiked(false) switches it back before the login route opens.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView tv = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean homeBean = (CircleHomeBean) likeButton.getTag();
                            // The count changes before the request is sent; for example, a count
                            // of 4 becomes 5 and setChecked shows transformNum("5") with the
                            // button liked.
                            homeBean.setLoveCount(homeBean.getLoveCount() + 1);
                            setChecked(tv, likeBtn, homeBean.getLoveCount());
                            mPresenter.doLove(homeBean.getId() + "", homeBean);
                        } else {
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                // Mirror of liked: a logged-out user gets the button restored to liked, and a
                // logged-in user gets the count lowered first.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView tv = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean homeBean = (CircleHomeBean) likeButton.getTag();
                            // For example, a count of 1 becomes 0, and setNormal then shows the
                            // text label instead of a number.
                            homeBean.setLoveCount(homeBean.getLoveCount() - 1);
                            setNormal(tv, likeBtn, homeBean.getLoveCount());
                            mPresenter.undoLove(homeBean.getId() + "", homeBean);
                        } else {
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
            }
        });

        NineLayout nineLayout = holder.getView(R.id.nine_layout);
        // Sets the spacing between grid cells before the adapter is attached.
        nineLayout.setGap(10);
        // The grid shows thumbnails from initDatas, and only a single picture keeps its real size.
        List<Image> list = initDatas(bean.getPicList());
        nineLayout.setAdapter(new Adapter(activity, list));
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                // The browser gets the full image URLs rather than the thumbnails; the clicked
                // grid position indexes this list because both lists are built from getPicList in
                // the same order.
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < bean.getPicList().size(); i++) {
                    urls.add(bean.getPicList().get(i).getImage());
                }
                MNImageBrowser.showImageBrowser(activity, v, position, urls);
            }
        });

        // Empty when the adapter is made, and filled further down once the listeners are attached;
        // the adapter, the long-press handler and the presenter's deleteComment all share this one
        // list.
        final List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        MyListView commentListView = holder.getView(R.id.my_listview);
        final CommonAdapter commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, beanList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, CircleHomeBean.PostList item, final int pos) {
                TextView content = viewHolder.getView(R.id.reply);
                // Type 1 renders as "name: content". Other types render as "name", the reply word,
                // the replied-to name, then ": content", and both names open that user's page.
                if (item.getType() == 1) {
                    String postNameTxt = item.getUser().getNickName();
                    String replyTxt = ": " + item.getContent();
                    SpanUtils spanUtils = new SpanUtils(activity);
                    spanUtils.append(postNameTxt).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(activity);
                        }

                        //不显示下划线
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append(replyTxt).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String username = (String) AppContext.getApp().getConValue("userName");
                            // Reads the comment from the post's own list at the same index; this
                            // matches item because beanList is copied from that list in order.
                            // Clicking a comment by the current user starts no reply.
                            if (!bean.getPostList().get(pos).getUser().getUsername().equals(username)) {
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                            }
                        }

                        //不显示下划线
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
                    content.setText(spanUtils.create());
                    // The movement method lets the ClickableSpans take taps. setFocusable(false)
                    // comes after it because setting a movement method can make the TextView
                    // focusable, and a focusable child stops the ListView row from getting item
                    // clicks.
                    content.setMovementMethod(LinkMovementClickMethod.getInstance());
                    content.setFocusable(false);
                } else {
                    String postNameTxt = item.getUser().getNickName();
                    String replyTxt = ": " + item.getContent();
                    String replyName = item.getReply().getNickName();
                    SpanUtils spanUtils = new SpanUtils(activity);
                    spanUtils.append(postNameTxt).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(activity);
                        }

                        //不显示下划线
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append("回复").setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).append(replyName).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user").with("dstusername", item.getReply().getUsername()).go(activity);
                        }

                        //不显示下划线
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append(replyTxt).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String username = (String) AppContext.getApp().getConValue("userName");
                            if (!bean.getPostList().get(pos).getUser().getUsername().equals(username)) {
                                BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                            }
                        }

                        //不显示下划线
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
                    content.setText(spanUtils.create());
                    content.setMovementMethod(LinkMovementClickMethod.getInstance());
                    content.setFocusable(false);
                }
            }
        };
        commentListView.setAdapter(commonAdapter);
        // For example, a comment by someone else starts a reply to comment k. A comment by the
        // current user starts a post-level comment (-1) only if the current user also wrote the
        // post; otherwise nothing happens.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int k, long id) {
                String username = (String) AppContext.getApp().getConValue("userName");
                if (!bean.getPostList().get(k).getUser().getUsername().equals(username)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, k));
                } else if (bean.getPostList().get(k).getUser().getUsername().equals(bean.getUser().getUsername())) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                }
            }
        });
        commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
                String username = (String) AppContext.getApp().getConValue("userName");
                // A long press on the user's own comment offers delete; on anyone else's it offers
                // a complaint with type "2" and that comment's id. Returning true consumes the
                // press, so no item click follows it.
                if (beanList.get(i).getUser().getUsername().equals(username)) {
                    new OtherDialog.Builder(activity).setContentView(R.layout.layout_dialog_delete).setGravity(Gravity.BOTTOM).setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                @Override
                                public void login(boolean isLogin) {
                                    if (isLogin) {
                                        // Hands the presenter the shared list and adapter;
                                        // deleteSuccess only refreshes the adapter it gets back
                                        // and does not change beanList here.
                                        mPresenter.deleteComment(beanList.get(i).getId() + "", beanList, commonAdapter);
                                    } else {
                                        Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                        RouterManager.routerLogin(activity, 0);
                                    }
                                }

                                @Override
                                public void error(String error) {

                                }
                            });
                        }
                    }).show();
                } else {
                    new OtherDialog.Builder(activity).setContentView(R.layout.layout_dialog_other).setGravity(Gravity.BOTTOM).setOnClickListener(R.id.complain, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                                @Override
                                public void login(boolean isLogin) {
                                    if (isLogin) {
                                        Router.build("circle_complain").with("type", "2").with("id", bean.getPostList().get(i).getId() + "").go(activity);
                                    } else {
                                        Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                        RouterManager.routerLogin(activity, 0);
                                    }
                                }

                                @Override
                                public void error(String error) {

                                }
                            });
                        }
                    }).show();
                }
                return true;
            }
        });

        // beanList is new on each bind, so a post whose comment list is null shows no comments
        // instead of a reused row's old ones.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }

        ExpandableTextView contentView = holder.getView(R.id.content);
        String contentTxt = bean.getContent();
        SpanUtils spanUtils = new SpanUtils(activity);
        // Any priority other than 1 puts the top icon and two spaces of padding before the text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }
        // Each tag is appended as "#name#" and opens its topic page; finalI is copied because the
        // anonymous span needs an effectively final index. Tags A and B give "#A##B#" followed by
        // the post text.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            final int finalI = i;
            spanUtils.append("#" + bean.getTagList().get(finalI).getName() + "#").setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag)).setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Router.build("circle_topic").with("id", bean.getTagList().get(finalI).getId() + "").go(activity);
                }

                //不显示下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            });
        }
        // Tapping the post text opens the post's detail page by id.
        spanUtils.append(contentTxt).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt)).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.build("circle_detail").with("id", bean.getId() + "").go(activity);
            }

            //不显示下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        SpannableStringBuilder spannableStringBuilder = spanUtils.create();
        // The text view is hidden when the built text has no characters, for example when the
        // priority is 1, there are no tags and the content is empty.
        if (StringUtils.isNotEmpty(spannableStringBuilder.toString())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(spannableStringBuilder, position);
            // The touch listener is set on the inner TextView that ExpandableTextView exposes, so
            // that view is the one the spans' taps are handled through.
            contentView.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * A single picture keeps its width and height; with several, each gets 0, 0. For example, one
     * 800x600 picture gives Image(thumb, 800, 600), and three pictures give three images sized 0,
     * 0. An empty list takes the loop branch and returns an empty list.
     */
    private List<Image> initDatas(List<CircleHomeBean.PicList> picLists) {
        List<Image> list = new ArrayList<>();
        if (picLists.size() == 1) {
            list.add(new Image(picLists.get(0).getThumb(), picLists.get(0).getWidth(), picLists.get(0).getHeight()));
        } else {
            for (int i = 0; i < picLists.size(); i++) {
                list.add(new Image(picLists.get(i).getThumb(), 0, 0));
            }
        }
        return list;
    }

    /**
     * Used after a logged-in like: shows the formatted count and makes sure the button shows as
     * liked.
     */
    private void setChecked(TextView numView, LikeButton likeBtn, int number) {
        numView.setText(StringUtils.transformNum(number + ""));
        likeBtn.setLiked(true);
    }

    /**
     * Used after a logged-in unlike: a count of zero or less falls back to the text label, and the
     * button is set to unliked.
     */
    private void setNormal(TextView numView, LikeButton likeBtn, int number) {
        if (number > 0) {
            numView.setText(StringUtils.transformNum(number + ""));
        } else {
            numView.setText("点赞");
        }
        likeBtn.setLiked(false);
    }

    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        // Posts a sticky praise-refresh event with the post id and 1 for a like, or 0 for an
        // unlike in the method below; delegates built with isHome true post nothing.
        if (!isHome) {
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 1));
        }
    }

    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        if (!isHome) {
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 0));
        }
    }

    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        // Only redraws the comment rows from the list the adapter holds; the list passed in is not
        // used here.
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String error) {
        // Shows the presenter's error text as a toast; the comment list is left unchanged.
        Toasty.normal(activity, error).show();
    }

    //自定义适配器
    class Adapter extends NineAdapter {

        /**
         * The context and image list are handed to NineAdapter, and the methods below read them
         * back as the inherited list and context fields.
         */
        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid shows nothing.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            // Returns null when there is no item at that position; otherwise it returns the
            // thumbnail URL stored in the Image.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View itemView) {
            // Builds a new ImageView on every call and ignores the itemView it is given; the
            // thumbnail is center-cropped with rounded corners and falls back to the default cover
            // on error.
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(list.get(position).getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).centerCrop().optionalTransform(new GlideRoundTransform(4))).into(imageView);
            return imageView;
        }
    }
}
