/*
 * Shows the user's chat conversation list, loaded once, the first time the fragment has its views
 * and is visible. Loading opens the chat client if none exists, then rebuilds the adapter from the
 * cached, sorted conversation ids. EventBus events for new messages, offline-count changes and
 * long-clicks trigger the same rebuild. Tapping a conversation first asks the society API, through
 * the timestamp-keyed encrypted request, whether the peer has blocked the user or the user is
 * muted, and opens the conversation screen only when neither applies.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatMessageFragment extends BaseFragment {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected RelativeLayout emptyLayout;
    /**
     * Filled only by updateConversationList, which replaces the whole list each time.
     */
    protected LCIMCommonListAdapter<AVIMConversation> itemAdapter;
    @BindView(R.id.fragment_conversation_srl_view)
    RecyclerView mConversationSrlView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;
    /**
     * mIsPrepared becomes true once views exist; mIsInited becomes true on the first load, so
     * later visibility changes do not reload.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle saveInstance) {
        View view = layoutInflater.inflate(R.layout.lcim_conversation_list_fragment, viewGroup, false);
        refreshLayout = view.findViewById(R.id.fragment_conversation_srl_pullrefresh);
        recyclerView = view.findViewById(R.id.fragment_conversation_srl_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        // Pull-to-refresh is off, so the list changes only through the first load and incoming
        // events.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        itemAdapter = new LCIMCommonListAdapter<>(LCIMConversationItemHolder.class);
        recyclerView.setAdapter(itemAdapter);
        // Registration here pairs with unregistering in onDestroyView, so events reach the
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        mIsPrepared = true;
        // Handles the case where the fragment is already visible when its view is created;
        // setUserVisibleHint handles it becoming visible later.
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
        updateConversationList();
    }

    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent longClickEvent) {
        if (null != longClickEvent.conversation) {
            String conversationId = longClickEvent.conversation.getConversationId();
            // Removes the conversation only from the local item cache before redrawing.
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            updateConversationList();
        }
    }

    @Subscribe
    public void onEvent(LCIMClickMessageEvent messageEvent) {
        if (null != messageEvent.conversation) {
            // With members [me, alice] this ends as "alice"; with several other members the last
            // one wins, and if every member is the user it stays empty.
            String peerUserName = "";
            final String userName = (String) AppContext.getApp().getConValue("userName");
            for (int i = 0; i < messageEvent.conversation.getMembers().size(); i++) {
                if (!messageEvent.conversation.getMembers().get(i).equals(userName)) {
                    peerUserName = messageEvent.conversation.getMembers().get(i);
                }
            }
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            String key = "KEY_PREFIX_PLACEHOLDER" + timestamp + "KEY_SUFFIX_PLACEHOLDER";
            String Permission_Circle_url = "http://societyapi.example/api?timestamp=" + timestamp;
            final String username = (String) AppContext.getApp().getConValue("userName");
            // Same envelope as the other society API calls, with method mailPermit asking whether
            // this user may message the peer.
            final String body = "siteId=189&method=mailPermit&username=" + username + "&dstUsername=" + peerUserName;
            String body_des = DESedeUtil.encryptMode(key, body);
            OkHttpUtils
                    .postByte()
                    .url(Permission_Circle_url)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .content(body_des)
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), key) {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Shows a network-error toast; there is no retry.
                            Toasty.normal(getContext(), "网络异常，稍后再试！").show();
                        }

                        @Override
                        public void onResponse(final JsonShieldResult bean, int i) {
                            if (bean.getCode() == 200) {
                                // Blocking is checked before muting, so a user who is both blocked
                                // and muted sees only the refusal message.
                                if (bean.getData().isDefriend()) {
                                    Toasty.normal(getContext(), "对不起，对方拒绝和你聊天！").show();
                                } else if (bean.getData().isGag()) {
                                    Toasty.normal(getContext(), "对不起，管理员禁言了你！").show();
                                } else {
                                    //正常，进入会话
                                    try {
                                        Intent intent = new Intent();
                                        // The implicit intent is limited to this app's package and
                                        // resolved by the conversation-click action; if nothing
                                        // handles it, the exception is only logged.
                                        intent.setPackage(getContext().getPackageName());
                                        intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra(LCIMConstants.CONVERSATION_ID, messageEvent.conversation.getConversationId());
                                        getContext().startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                                    }
                                }
                            } else {
                                // Any code other than 200 shows a parse-error toast and does not
                                // open the chat.
                                Toasty.normal(getContext(), "解析异常，稍后再试！").show();
                            }
                        }
                    });

        }
    }

    /**
     * Rebuilds the list from the cache's sorted ids, resolving each id through the open client, so
     * the displayed order is the cache's order.
     */
    private void updateConversationList() {
        List<String> cachedList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        List<AVIMConversation> sortedList = new ArrayList<AVIMConversation>();
        // An empty cache shows the empty layout, and the adapter is still set to an empty list so
        // old rows disappear.
        if (null == cachedList || cachedList.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        for (String conversationId : cachedList) {
            sortedList.add(LCChatKit.getInstance().getClient().getConversation(conversationId));
        }
        itemAdapter.setDataList(sortedList);
        // Triggers a full redraw, because the whole list may have changed.
        itemAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent messageCountChangeEvent) {
        updateConversationList();
    }

    public static ChatMessageFragment newInstance() {
        ChatMessageFragment fragment = new ChatMessageFragment();
        return fragment;
    }

    @ Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @ Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Both onCreateView and setUserVisibleHint call this, because either can happen last; loading
     * runs at most once, and only when the fragment is visible and its views are ready.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the asynchronous open, so a second visibility change during the open does not
        // start another one.
        mIsInited = true;
        if (LCChatKit.getInstance().getClient() == null) {
            final String userName = (String) AppContext.getApp().getConValue("userName");
            // Opens the client as the stored user. On failure a toast appears, and because
            // mIsInited is already true, later visibility changes do not retry.
            LCChatKit.getInstance().open(userName, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        updateConversationList();
                    } else {
                        showToast("服务器异常", 2);
                    }
                }
            });
        } else {
            updateConversationList();
        }
    }
}
