/*
 * Binds live teletext entries of type "2" as audio rows and plays their audio through the shared
 * MediaListManager singleton, which remembers the playing bean and its ScoopButton. A tap pauses
 * GSY video, resets the previously active button, and stops playback; if the same entry was
 * playing, the tap only stops it, otherwise it starts the tapped entry. Progress updates arrive
 * through a listener that stores the button and time text in fields, then posts message 0 to
 * MyHandler, which writes that text onto the button. Binding any audio row while something is
 * playing releases that playback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 语音item
 */
public class RadioItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    private Context context;
    /**
     * Written by the progress listener and read in MyHandler; only the latest pair is applied.
     */
    private ScoopButton myVoiceButton;
    private String text;
    /**
     * Uses the Looper of the thread that constructs this delegate, so handleMessage runs there.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * Adapter data list, read at position - 1 for the day header.
     */
    private final List<TeleTextLiveBean> liveBeen;

    public RadioItemDelegete(Context context, List<TeleTextLiveBean> beans) {
        this.context = context;
        this.liveBeen = beans;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Only type "2" entries are drawn as audio rows.
        if("2".equalsIgnoreCase(item.getType())){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final TeleTextLiveBean teleTextLiveBean, int position) {
        TextView itemTime = holder.getView(R.id.item_time);
        itemTime.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView itemAuthor = holder.getView(R.id.item_author);
        if(StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            itemAuthor.setVisibility(View.GONE);
        }else{
            itemAuthor.setVisibility(View.VISIBLE);
            itemAuthor.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }
        //文字
        ExpandableTextView itemContent = holder.getView(R.id.item_content);
        if(StringUtils.isEmpty(teleTextLiveBean.getContent())){
            itemContent.setVisibility(View.GONE);
        }else{
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setText(teleTextLiveBean.getContent(),position);
        }


        //日期处理
        TextView itemDate = holder.getView(R.id.item_date);
        LinearLayout topLayout = holder.getView(R.id.top_layout);
        if (position != 0) {
            if (liveBeen.size() > 0) {
                if ((DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), liveBeen.get(position - 1).getPublishtime()))) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    itemDate.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            itemDate.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }


        ScoopButton radioButton = holder.getView(R.id.radio_button);

        // Before playback, the button shows the entry's audio duration.
        radioButton.setContent(teleTextLiveBean.getAudioDuration());
        // The click listener reads the entry back from this tag rather than from the bind
        // arguments.
        radioButton.setTag(teleTextLiveBean);
        MediaListManager mediaListManager = MediaListManager.getIntance();

        // Any audio row being bound, for example one scrolled into view, stops the current
        // playback and resets the active button to its duration text.
        if (mediaListManager.isPlay()) {
            mediaListManager.release();
            mediaListManager.getTextView().endAnimation();
            mediaListManager.getTextView().setContent(mediaListManager.getContentBean().getAudioDuration());
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放音频
                GSYVideoManager.onPause();

                final ScoopButton scoopButton = (ScoopButton) v;
                final TeleTextLiveBean teleTextBean = (TeleTextLiveBean) scoopButton.getTag();
                final MediaListManager mMediaListManager = MediaListManager.getIntance();

                // Resets the last active button even when nothing is playing, for instance after
                // playback has finished.
                if (mMediaListManager.getTextView() != null) {
                    mMediaListManager.getTextView().endAnimation();
                    mMediaListManager.getTextView().setContent(mMediaListManager.getContentBean().getAudioDuration());
                }

                // Toggle: if the tapped entry's id matches the playing one, playback is stopped
                // and nothing new starts.
                if (mMediaListManager.isPlay()) {
                    mMediaListManager.release();
                    mMediaListManager.getTextView().endAnimation();
                    mMediaListManager.getTextView().setContent(mMediaListManager.getContentBean().getAudioDuration());
                    if (mMediaListManager.getContentBean().getId() == teleTextBean.getId()) {
                        return;
                    }
                }


                // The bean and button are stored before playSound, so the progress and completion
                // callbacks find the right button.
                scoopButton.startAnimation();
                mMediaListManager.setContentBean(teleTextBean);
                mMediaListManager.setTextView(scoopButton);
                mMediaListManager.setOnProgressListener(new MediaListManager.OnProgressListener() {
                    @Override
                    public void Onprogress(ScoopButton scoopButton, String times) {
                        myVoiceButton = scoopButton;
                        text = times;
                        // A short thread only posts message 0; the handler then applies the text
                        // on its own Looper.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(0);
                            }
                        }).start();
                    }
                });

                // The audio source is the entry's getVideoUrl value.
                mMediaListManager.playSound(teleTextBean.getVideoUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        // On completion the button stored in the manager goes back to the duration
                        // text.
                        MediaListManager mediaListManager1 = MediaListManager.getIntance();

                        mediaListManager1.getTextView().endAnimation();
                        mediaListManager1.getTextView().setContent(mediaListManager1.getContentBean().getAudioDuration());

                        Log.i("onCompletion", "播放音频");

                    }
                });


            }
        });


    }

    //self handler
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the delegate alive.
         */
        private final WeakReference<RadioItemDelegete> delegeteRef;

        public MyHandler(RadioItemDelegete delegete) {
            delegeteRef = new WeakReference<RadioItemDelegete>(delegete);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RadioItemDelegete activity = delegeteRef.get();
            switch (msg.what) {
                // Message 0 means a progress update: the stored time text is copied onto the
                // stored button.
                case 0:
                    activity.myVoiceButton.setContent(activity.text);
                    break;
            }

        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_radio;
    }
}
