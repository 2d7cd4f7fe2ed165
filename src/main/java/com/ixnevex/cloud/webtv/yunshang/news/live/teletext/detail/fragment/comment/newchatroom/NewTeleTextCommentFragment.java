/*
 * Hosts the chat room for a picture-and-text live page. On first view creation it binds views,
 * registers on the event bus, builds the adapter with the own-message and other-message delegates,
 * and joins the room through NewChatRoomUtil. It joins as either the logged-in user or a guest.
 * Connection callbacks only queue messages and post codes to a main-looper handler: 0 for new
 * messages, 1 for failure, 2 for connected. The handler drains the queue into the list, shows the
 * error state or resets the list. A login event closes and rejoins the room, and onDestroy drops
 * pending messages, closes the connection and unregisters from the bus.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.roomutil.ChatRoomConnectListener;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.roomutil.NewChatRoomUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文直播聊天室
 */
public class NewTeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {

    /**
     * These four fields are filled by the generated ViewBinding class when ButterKnife.bind runs
     * in onCreateView.
     */
    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.chat_room)
    RecyclerView chatRoom;
    @BindView(R.id.newmessage)
    ImageView newmessage;
    @BindView(R.id.layout)
    LoadingLayout layout;
    /**
     * Room id handed to the util as rid on every join, including rejoins after login.
     */
    private String chatRoomId;


    /**
     * A value of "0" turns on nested scrolling for the list on Lollipop and later; any other value
     * turns it off.
     */
    private String type;

    /**
     * Backing list shared with the adapter; after init, only the main-looper handler changes it.
     */
    private List<TeleTextMessageBean> list;
    private MultiItemTypeAdapter<TeleTextMessageBean> mAdapter;


    /**
     * Hand-off between the connection listener and the handler: the listener offers beans, and the
     * handler polls them on the main thread.
     */
    private ConcurrentLinkedQueue<TeleTextMessageBean> queue;
    private NewChatRoomUtil newChatRoomUtil;

    /**
     * The handler is bound to the main looper, so handleMessage can touch views no matter which
     * thread posts.
     */
    private Handler mHandler = new MyHandler(this, Looper.getMainLooper());

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The values go into plain fields rather than the arguments Bundle, so a fragment that the
     * system re-creates starts with both set to null.
     */
    public static NewTeleTextCommentFragment newInstance(String chatRoomId, String type) {

        NewTeleTextCommentFragment fragment = new NewTeleTextCommentFragment();
        fragment.setChatRoomId(chatRoomId);
        fragment.setType(type);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across view re-creation, so binding, bus registration and joining
        // happen only once per instance. This avoids a second EventBus registration, which
        // EventBus rejects.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.newfragment_teletext_comment, container, false);
            ButterKnife.bind(this, rootView);
            BusFactory.getBus().register(this);
            init();
        }

        return rootView;
    }

    private void init() {

        // Stays in the loading state until the handler receives code 2 (success) or code 1
        // (error).
        layout.setStatus(LoadingLayout.Loading);

        /**
         * 类型为"0"时允许嵌套滑动
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ("0".equals(type)) {
                chatRoom.setNestedScrollingEnabled(true);
            } else {
                chatRoom.setNestedScrollingEnabled(false);
            }
        }

        chatRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();

        commentRefresh.setDisableContentWhenRefresh(true); // 刷新时，禁止操作内容视图
        commentRefresh.setEnableOverScrollBounce(true);     // 是否启用越界回弹
        commentRefresh.setEnableLoadMore(false);            // 禁用加载更多

        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads nothing; it only shows the header and finishes it after
                // 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentRefresh.finishRefresh();
                    }
                }, 1500);
            }
        });

        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                layout.setStatus(LoadingLayout.Loading);
                // Reconnects if the util reports it has joined; otherwise it runs the login check
                // and join again.
                if (newChatRoomUtil.isJoin()) {
                    newChatRoomUtil.reconnect();
                } else {
                    configureChatRoom();
                }
            }
        });


        newmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewMessage(View.GONE);
                // Jumps to the last item, the newest message, and hides the indicator first.
                chatRoom.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        chatRoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom, so the indicator is hidden
                // once the user settles at the newest message.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !chatRoom.canScrollVertically(1)) {
                    setNewMessage(View.GONE);
                }
            }
        });

        // For each item, the adapter uses the delegate whose isForViewType returns true; the two
        // tests are complementary.
        mAdapter = new MultiItemTypeAdapter<>(getContext(), list);
        mAdapter.addItemViewDelegate(new ChatRoomMyView(getContext()));
        mAdapter.addItemViewDelegate(new ChatRoomOtherView(getContext()));
        chatRoom.setAdapter(mAdapter);

        // Must run after list and mAdapter exist, because the handler writes to them as soon as
        // messages arrive.
        initChatRoom();
    }

    private void initChatRoom() {
        // The queue is created before join, so the listener always has somewhere to offer beans.
        queue = new ConcurrentLinkedQueue<>();
        newChatRoomUtil = new NewChatRoomUtil();
        newChatRoomUtil.setConnectListener(new ChatRoomConnectListener() {
            @Override
            public void connect() {
                // Anything queued from an earlier connection is dropped, and code 2 then clears
                // the visible list, so each connection starts empty.
                queue.clear();
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void message(TeleTextMessageBean bean) {
                queue.offer(bean);
                // One message is posted per bean, but the first to run drains the whole queue. For
                // example, three quick beans post three code-0 messages: the first adds all three,
                // and the other two find the queue empty and do nothing.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void connectFail() {
                mHandler.sendEmptyMessage(1);
            }
        });
        configureChatRoom();
    }


    private void configureChatRoom() {
        // The login check decides which identity is used to join; both branches set the same room
        // id.
        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean islogin) {
                String nick = (String) AppContext.getApp().getConValue("nickName");
                String logo = (String) AppContext.getApp().getConValue("headicon");
                if (islogin) {
                    String username = (String) AppContext.getApp().getConValue("userName");
                    newChatRoomUtil.setUserName(username);
                    newChatRoomUtil.setNickName(nick);
                    newChatRoomUtil.setLogo(logo);
                    newChatRoomUtil.setRid(chatRoomId);
                } else {
                    // A guest joins with username and nickname "游客" and an empty logo.
                    newChatRoomUtil.setUserName("游客");
                    newChatRoomUtil.setNickName("游客");
                    newChatRoomUtil.setLogo("");
                    newChatRoomUtil.setRid(chatRoomId);
                }
                // The result of the join is reported only through the connect listener set in
                // initChatRoom.
                newChatRoomUtil.join();
            }

            @Override
            public void error(String errorMessage) {
                Toasty.error(getActivity(), "网络错误").show();
                // On a failed login check, a toast appears and code 1 switches the page to the
                // reconnect error state.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void sendComment(String message) {
        // Shows a failure toast when the util is not yet created or send returns false; a
        // successful send shows nothing.
        if (newChatRoomUtil != null && newChatRoomUtil.send(message)) {

        } else {
            Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logined(Event.LoginMessage message) {
        if (message != null && message.isLogin()) {
            // Pending handler codes from the old session are removed before closing, so they
            // cannot update the list after the rejoin starts.
            mHandler.removeCallbacksAndMessages(null);
            layout.setStatus(LoadingLayout.Loading);
            // The old connection is closed before configureChatRoom joins again with the logged-in
            // identity.
            newChatRoomUtil.close();
            configureChatRoom();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued updates are cleared before the connection closes, so no update reaches views of
        // the destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        newChatRoomUtil.close();
        BusFactory.getBus().unregister(this);
        // rootView is a kept field, so it is detached from its container here.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is started here and ended in onPause, so both analytics services
        // count visible time only.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "图文直播聊天室");
        MobclickAgent.onPageStart("图文直播聊天室");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "图文直播聊天室");
        MobclickAgent.onPageEnd("图文直播聊天室");
        MobclickAgent.onPause(getContext());
    }


    private static class MyHandler extends Handler {

        /**
         * A weak reference, so pending messages do not keep a destroyed fragment alive.
         */
        private final WeakReference<NewTeleTextCommentFragment> mActivity;

        public MyHandler(NewTeleTextCommentFragment activity, Looper looper) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewTeleTextCommentFragment activity = mActivity.get();
            // Messages are ignored once the fragment is collected or its activity is gone or
            // finishing.
            if (activity != null && activity.getActivity() != null && !activity.getActivity().isFinishing()) {
                switch (msg.what) {
                    case 0:
                        /**
                         * 更新消息
                         */
                        if (!activity.queue.isEmpty()) {
                            // Whether the list was at the bottom is checked before inserting. If
                            // it was, the view keeps following new messages; if not, the
                            // new-message indicator is shown instead.
                            boolean isBottom = !activity.chatRoom.canScrollVertically(1);
                            while (!activity.queue.isEmpty()) {
                                TeleTextMessageBean bean = activity.queue.poll();
                                activity.list.add(bean);
                                String username = (String) AppContext.getApp().getConValue("userName");
                                // Any bean from the current user forces a scroll to the bottom,
                                // even if the user had scrolled up.
                                if (bean.getUsername().equalsIgnoreCase(username)) {
                                    /**
                                     * 如果消息的用户名相同，则是自己的消息，滑动至最底部
                                     */
                                    isBottom = true;
                                }
                                // After the add, the new item is at index count - 1. For example,
                                // with 5 items before the add, item 5 is inserted.
                                activity.mAdapter.notifyItemInserted(activity.mAdapter.getItemCount() - 1);
                            }
                            if (isBottom) {
                                activity.setNewMessage(View.GONE);
                                activity.chatRoom.scrollToPosition(activity.mAdapter.getItemCount() - 1);
                            } else {
                                activity.setNewMessage(View.VISIBLE);
                            }
                        }

                        break;
                    case 1:
                        /**
                         * 连接失败
                         */
                        activity.layout.setStatus(LoadingLayout.Error);
                        activity.layout.setErrorText("连接失败，点击重连！");
                        break;
                    case 2:
                        /**
                         * 连接成功
                         */
                        activity.list.clear();
                        activity.setNewMessage(View.GONE);
                        activity.mAdapter.notifyDataSetChanged();
                        activity.layout.setStatus(LoadingLayout.Success);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 仅在可见性变化时更新新消息提示
     *
     * @param visible 目标可见性
     */
    private void setNewMessage(int visible) {
        // Sets visibility only when it actually changes, because this is called on every
        // scroll-idle and every batch of messages.
        if (newmessage.getVisibility() != visible) {
            newmessage.setVisibility(visible);
        }
    }


}
