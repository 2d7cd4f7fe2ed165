// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served here): playback progress reports of a player.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
