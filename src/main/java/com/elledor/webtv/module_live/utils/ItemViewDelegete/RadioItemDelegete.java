/*
 * Renders text-live entries of type "2" as audio rows: the common time, author, text and date
 * header fields plus a ScoopButton that shows the duration and plays the entry's audio through the
 * shared MediaListManager singleton. The singleton holds the playing bean and its button. A tap
 * resets the previous button and stops playback; unless the same entry was tapped, it starts the
 * new one with a progress listener and a completion callback. Progress text is stored in fields of
 * this delegate and pushed to the button through a Handler that holds it weakly. Binding a radio
 * row while audio plays stops that playback.
 */
package com.elledor.webtv.module_live.utils.ItemViewDelegete;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.view.ScoopButton;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.utils.MediaListManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class RadioItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    /**
     * Indexed with the adapter position in convert to find the previous entry, so it must be the
     * list the adapter shows.
     */
    private final List<TeleTextLiveBean> beans;
    private Context context;
    /**
     * The button most recently reported by the progress listener; the handler writes progressText
     * into it on message 0.
     */
    private ScoopButton scoopButton;
    private String progressText;

    /**
     * The Handler uses the looper of the thread that constructs this delegate, so progress text is
     * applied on that thread.
     */
    private final Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * A weak reference so that queued messages do not keep the delegate alive.
         */
        private final WeakReference<RadioItemDelegete> delegeteRef;

        public MyHandler(RadioItemDelegete delegete){
            delegeteRef = new WeakReference<>(delegete);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RadioItemDelegete delegete = delegeteRef.get();
            switch (msg.what) {
                // Message 0 copies the latest stored progress text into the last reported button;
                // both fields are read when the message runs, so a burst of updates shows the
                // newest text.
                case 0://更新播放进度文字
                    delegete.scoopButton.setContent(delegete.progressText);
                    break;
            }
        }
    }

    public RadioItemDelegete(Context context, List<TeleTextLiveBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_live_radio;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Only type "2" matches.
        if ("2".equalsIgnoreCase(item.getType())) return true;
        else return false;
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean bean, int position) {
        TextView time = (TextView) holder.getView(R.id.item_time);//文字直播内容，上面显示时间
        time.setText(DateUtils.formatTimeOrUnknown(bean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);//作者
        if (StringUtils.isEmpty(bean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.toDisplayName(bean.getAuthor()));
        }

        ExpandableTextView content = (ExpandableTextView) holder.getView(R.id.item_content);//内容标题
        if (StringUtils.isEmpty(bean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(bean.getContent(), position);
        }

        TextView date = (TextView) holder.getView(R.id.item_date);//文日期
        LinearLayout topLayout = (LinearLayout) holder.getView(R.id.top_layout);//日期上的分隔线
        //判断是否为第一个项目
        if (position != 0) {
            if (beans.size()>0) {
                if (DateUtils.isSameDate(bean.getPublishtime(), beans.get(position - 1).getPublishtime()))
                    topLayout.setVisibility(View.GONE);
                else {
                    topLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateOrUnknown(bean.getPublishtime()));
                }
            } else topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateOrUnknown(bean.getPublishtime()));
        }

        ScoopButton radioButton = (ScoopButton) holder.getView(R.id.radio_button);
        // The button starts out showing the entry's audio duration until playback replaces it with
        // progress.
        radioButton.setContent(bean.getAudioDuration());

        // The listener reads the bean from this tag at click time.
        radioButton.setTag(bean);
        MediaListManager mediaListManager = MediaListManager.getInstance();
        // Binding this row stops any audio already playing and restores the duration label on that
        // button.
        if (mediaListManager.isPlaying()) {
            mediaListManager.stop();
            mediaListManager.getButton().reset();
            mediaListManager.getButton().setContent(mediaListManager.getLiveBean().getAudioDuration());
        }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);

                    // Video playback is paused before audio starts so the two do not play
                    // together.
                    GSYVideoManager.onPause();

                    final ScoopButton scoopButton = (ScoopButton) view;
                    TeleTextLiveBean bean = (TeleTextLiveBean) view.getTag();
                    MediaListManager mediaListManager = MediaListManager.getInstance();
                    // Resets the previously active button even when nothing is playing, for
                    // example after playback has completed.
                    if (mediaListManager.getButton() != null) {
                        mediaListManager.getButton().reset();
                        mediaListManager.getButton().setContent(mediaListManager.getLiveBean().getAudioDuration());
                    }
                    if (mediaListManager.isPlaying()) {
                        mediaListManager.stop();
                        mediaListManager.getButton().reset();
                        mediaListManager.getButton().setContent(mediaListManager.getLiveBean().getAudioDuration());
                        // Tapping the entry that was playing only stops it, acting as a stop
                        // toggle; the ids decide whether it is the same entry.
                        if(mediaListManager.getLiveBean().getId() == bean.getId()){
                            return;
                        }
                    }

                    scoopButton.start();

                    // Bean and button are registered before playUrl so the progress and completion
                    // callbacks can find them through the singleton.
                    mediaListManager.setLiveBean(bean);
                    mediaListManager.setButton(scoopButton);

                    //设置播放进度监听器
                    mediaListManager.setProgressListener(new MediaListManager.OnProgressListener() {
                        @Override
                        public void onProgress(ScoopButton scoopButton, String content) {
                            // The reported button and text are stored, then a short-lived thread
                            // sends message 0, so the actual view update happens on the handler's
                            // thread.
                            RadioItemDelegete.this.scoopButton = scoopButton;
                            RadioItemDelegete.this.progressText = content;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            }).start();
                        }
                    });
                    //开始播放
                    mediaListManager.playUrl(bean.getVideoUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback completes, the active button is reset and shows the
                            // audio duration again.
                            MediaListManager mediaListManager = MediaListManager.getInstance();
                            mediaListManager.getButton().reset();
                            mediaListManager.getButton().setContent(mediaListManager.getLiveBean().getAudioDuration());
                        }
                    });

                }
            });
    }
}
