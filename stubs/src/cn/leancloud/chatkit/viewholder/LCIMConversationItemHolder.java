// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): a conversation list row: shows the conversation's name (or id); a tap posts LCIMClickMessageEvent, a long press LCIMConversationItemLongClickEvent on EventBus.
package cn.leancloud.chatkit.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMConversation;

import org.greenrobot.eventbus.EventBus;

import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;

public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {
    private final TextView nameView;
    private AVIMConversation conversation;

    public LCIMConversationItemHolder(ViewGroup root) {
        super(new TextView(root.getContext()));
        nameView = (TextView) itemView;
        int padding = (int) (16 * root.getResources().getDisplayMetrics().density);
        nameView.setPadding(padding, padding, padding, padding);
        nameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMClickMessageEvent event = new LCIMClickMessageEvent();
                event.conversation = conversation;
                EventBus.getDefault().post(event);
            }
        });
        nameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LCIMConversationItemLongClickEvent event = new LCIMConversationItemLongClickEvent();
                event.conversation = conversation;
                EventBus.getDefault().post(event);
                return true;
            }
        });
    }

    @Override
    public void bindData(AVIMConversation conversation) {
        this.conversation = conversation;
        String name = conversation == null ? "" : conversation.getName();
        // Only the name, or else the id, is shown; the ChatKit row also shows an avatar, the last
        // message, its time and an unread count.
        nameView.setText(name != null && !name.isEmpty() ? name : (conversation == null ? "" : conversation.getConversationId()));
    }
}
