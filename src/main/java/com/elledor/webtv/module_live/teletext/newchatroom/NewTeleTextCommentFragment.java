/*
 * Shows a live chat room as a list fed by a NewChatRoomUtil connection. The connection's listener
 * puts incoming messages on a concurrent queue and posts codes 0, 1 or 2 to a main-looper handler.
 * The handler drains the queue into the adapter's list for code 0, shows a reconnect error for
 * code 1, and clears the list for code 2. Joining first waits for a login check that sets either
 * the user's identity or a guest identity. A login event or a tap on reload joins again or
 * reconnects. A new-message icon appears when messages arrive while the list is scrolled up, and
 * it hides once the list reaches the bottom.
 */
package com.elledor.webtv.module_live.teletext.newchatroom;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.common.TeleTextInterface;
import com.elledor.webtv.module_live.teletext.newchatroom.roomutil.ChatRoomConnectListener;
import com.elledor.webtv.module_live.teletext.newchatroom.roomutil.NewChatRoomUtil;
import com.elledor.webtv.module_live.utils.Event;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {
    @BindView(R2.id.chat_room)
    RecyclerView chatRoom;
    @BindView(R2.id.commentRefresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R2.id.newmessage)
    ImageView newmessage;
    @BindView(R2.id.layout_2)
    LoadingLayout layout_2;
    private String roomId, type;
    /**
     * Backing list shared with the adapter. Only the main-looper handler adds to it or clears it,
     * and each change is followed by an adapter notification.
     */
    private List<TeleTextMessageBean> messages;
    private MultiItemTypeAdapter<TeleTextMessageBean> adapter;
    private NewChatRoomUtil chatRoomUtil;
    /**
     * Hand-off from the chat listener to the handler: the listener offers, and the handler polls
     * on the main thread. The concurrent queue lets the offering side run on any thread.
     */
    private ConcurrentLinkedQueue<TeleTextMessageBean> pendingMessages;

    /**
     * Bound to the main looper, so every list and view update triggered by the listener runs on
     * the UI thread.
     */
    private Handler handler = new MyHandler(this, Looper.getMainLooper());

    //创建handler
    private static class MyHandler extends Handler {

        /**
         * Held weakly so queued messages don't keep the fragment reachable. handleMessage bails
         * out if it is gone or its activity is finishing.
         */
        private final WeakReference<NewTeleTextCommentFragment> fragmentRef;

        public MyHandler(NewTeleTextCommentFragment fragment, Looper looper) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            NewTeleTextCommentFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 0: {
                    // One drain empties the whole queue, so later code-0 messages for the same
                    // batch find it empty and return here.
                    if (fragment.pendingMessages.isEmpty()) {
                        return;
                    }

                    // Bottom state is read before appending. A message from the current user
                    // forces a scroll to the end. For example, if the user has scrolled up and
                    // another user's message arrives, isAtBottom stays false, the icon shows and
                    // the list does not move.
                    boolean isAtBottom = !fragment.chatRoom.canScrollVertically(1);
                    while (!fragment.pendingMessages.isEmpty()) {
                        TeleTextMessageBean message = fragment.pendingMessages.poll();
                        fragment.messages.add(message);

                        String my = CommonUtils.getInstance().getUserName();
                        if (message.getUsername() .equalsIgnoreCase(my)) {
                            isAtBottom = true;
                        }

                        // Notifies an insertion at the last position after each append. For example,
                        // with 10 messages and 1 new one, position 10 is inserted.
                        fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount() - 1);
                    }
                    if (isAtBottom) {
                        fragment.setNewMessageVisibility(View.GONE);
                        fragment.chatRoom.scrollToPosition(fragment.adapter.getItemCount() - 1);
                    } else {
                        fragment.setNewMessageVisibility(View.VISIBLE);
                    }

                    break;
                }
                // Code 1 comes from a failed login check or a failed connection. The error
                // layout's reload listener then retries.
                case 1: {
                    //连接失败
                    fragment.layout_2.setStatus(LoadingLayout.Error);
                    fragment.layout_2.setErrorText("连接失败，点击重连！");
                    break;
                }
                // On connect the room restarts empty. onConnected cleared the queue just before
                // posting this code.
                case 2: {
                    fragment.messages.clear();
                    fragment.setNewMessageVisibility(View.GONE);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.layout_2.setStatus(LoadingLayout.Success);
                    //连接成功
                    break;
                }
            }
        }
    }


    /**
     * Needs chatRoomUtil to exist, so it may run only after initChatRoom has created it.
     */
    private void initChatUser() {
        // Joining waits for the login check; if it fails, a toast shows and the error layout
        // offers a reconnect.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String errorMsg) {
                Toasty.error(getActivity(), "网络错误").show();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                String myName = CommonUtils.getInstance().getNickName();
                String headicon = CommonUtils.getInstance().getHeadicon();
                //用户已登录
                if (isLogin) {
                    String my = CommonUtils.getInstance().getUserName();
                    chatRoomUtil.setUsername(my);
                    chatRoomUtil.setNickname(myName);
                    chatRoomUtil.setLogo(headicon);
                    chatRoomUtil.setRoomId(roomId);
                } else {
                    // Not logged in: the room is joined as a guest with a fixed name and nickname
                    // and an empty logo. Both branches set the same room id.
                    chatRoomUtil.setUsername("游客");
                    chatRoomUtil.setNickname("游客");
                    chatRoomUtil.setLogo("");
                    chatRoomUtil.setRoomId(roomId);
                }
                // Join results arrive through the listener set in initChatRoom, as code 1 or code
                // 2 on the handler.
                chatRoomUtil.joinRoom();
            }
        });
    }

    /**
     * Builds the list, refresh header, reload, icon and adapter, then starts the room. The layout
     * stays in Loading until code 1 or code 2 arrives.
     */
    private void initView() {
        layout_2.setStatus(LoadingLayout.Loading);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only a type of "0" enables nested scrolling. Any other value, including null,
            // disables it.
            if("0".equals(type)){
                chatRoom.setNestedScrollingEnabled(true);
            }else{
                chatRoom.setNestedScrollingEnabled(false);
            }

        }
        chatRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        messages = new ArrayList<>();
        commentRefresh.setDisableContentWhenRefresh(true);
        commentRefresh.setEnableOverScrollBounce(true);
        commentRefresh.setEnableLoadMore(false);
        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Pull-to-refresh loads nothing: the header simply closes after 1500 ms, and load-more is
        // turned off.
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentRefresh.finishRefresh();
                    }
                }, 1500);

            }
        });
        layout_2.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                layout_2.setStatus(LoadingLayout.Loading);
                // A room joined before is reconnected. Otherwise the login check and join run
                // again from the start.
                if (chatRoomUtil.isJoined()) {
                    chatRoomUtil.reconnect();
                } else {
                    initChatUser();
                }

            }
        });
        newmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                setNewMessageVisibility(View.GONE);
                // Jumps to the last item; with 25 messages that is position 24.
                chatRoom.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
        chatRoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) being false means the list can't move further down, so
                // once scrolling stops there the icon hides.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !chatRoom.canScrollVertically(1)) {
                    setNewMessageVisibility(View.GONE);
                }
            }

        });
        // The adapter picks a delegate per message through isForViewType, so own and other
        // messages get separate layouts over the same list.
        adapter = new MultiItemTypeAdapter(getContext(), messages);
        ChatRoomMyView chatRoomMyView = new ChatRoomMyView(getContext());
        adapter.addItemViewDelegate(chatRoomMyView);
        ChatRoomOtherView infoView = new ChatRoomOtherView(getContext());
        adapter.addItemViewDelegate(infoView);
        chatRoom.setAdapter(adapter);
        initChatRoom();
    }
    //初始化房间聊天室
    private void initChatRoom() {
        // The queue exists before the listener that fills it is registered.
        pendingMessages = new ConcurrentLinkedQueue<>();
        chatRoomUtil = new NewChatRoomUtil();
        chatRoomUtil.setListener(new ChatRoomConnectListener() {
            @Override
            public void onMessageReceived(TeleTextMessageBean message) {
                // Queue first, then signal. Whichever code-0 message is handled first delivers
                // everything queued by then.
                pendingMessages.offer(message);
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onConnectFailed(){
                handler.sendEmptyMessage(1);
            }
            /**
             * 连接成功
             */
            @Override
            public void onConnected() {
                // Drops messages queued from an earlier session before code 2 empties the list.
                pendingMessages.clear();
                handler.sendEmptyMessage(2);

            }


        });
        // Runs last because it uses chatRoomUtil, which was configured just above.
        initChatUser();  //登陆

    }




    /**
     * The room id and type go in through setters and are also kept in the arguments, so they
     * survive if the system recreates the fragment.
     */
    public static NewTeleTextCommentFragment newInstance(String roomId, String type) {
        NewTeleTextCommentFragment newTeleTextCommentFragment = new NewTeleTextCommentFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("type", type);
        newTeleTextCommentFragment.setArguments(args);
        newTeleTextCommentFragment.setRoomId(roomId);
        newTeleTextCommentFragment.setType(type);
        return newTeleTextCommentFragment;
    }

    /**
     * Writes only when the visibility actually changes.
     */
    private void setNewMessageVisibility(int visibility) {
        if (newmessage.getVisibility() != visibility) {
            newmessage.setVisibility(visibility);
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public void setType(String type) {
        this.type = type;
    }

    /**
     * 监听登录信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logined(Event.LoginMessage event) {
        // Only a logged-in event rejoins. Pending handler work is dropped, the old session is
        // left, and the login check and join run again under the new identity.
        if (event != null && event.getLoggedIn()) {
            handler.removeCallbacksAndMessages(null);
            layout_2.setStatus(LoadingLayout.Loading);
            chatRoomUtil.leaveRoom();
            initChatUser();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view binding, bus registration and initView happen only while rootView is
        // null, so they run once per instance even if onCreateView is called again.
        if (rootView == null) {
            Bundle args = getArguments();
            if (args != null) {
                // Values from the setters win. Arguments fill in only the fields still null, as
                // after the system recreates the fragment without newInstance.
                if (roomId == null) {
                    roomId = args.getString("roomId");
                }
                if (type == null) {
                    type = args.getString("type");
                }
            }
            rootView = inflater.inflate(R.layout.live_newfragment_teletext_comment, container, false);
            ButterKnife.bind(this, rootView);
            BusFactory.getBus().register(this);
            initView();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed before leaving the room, so none reach views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        //离开房间
        chatRoomUtil.leaveRoom();
        BusFactory.getBus().unregister(this);
        // Detaches the kept root view from whatever container still holds it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCommentPosted(String message) {
        // A true result from sendMessage ends here. A false result, or a room not yet created,
        // shows a failure toast.
        if (chatRoomUtil!=null&&chatRoomUtil.sendMessage(message)) {
            return;
        }else{
            Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }


}
