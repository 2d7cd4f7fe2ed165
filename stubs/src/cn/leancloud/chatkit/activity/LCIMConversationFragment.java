// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): the chat screen of one conversation; no messages can be loaded or sent here, so it shows an empty message list with the conversation it was given.
package cn.leancloud.chatkit.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMConversationFragment extends Fragment {
    private AVIMConversation conversation;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        showConversation();
        return emptyView;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
        showConversation();
    }

    private void showConversation() {
        if (emptyView != null) {
            emptyView.setText(conversation == null ? "" : "暂无消息");
        }
    }
}
