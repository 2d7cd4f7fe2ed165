// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java, not served here): no native decoder runs, so no frame is ever rendered and no info arrives; the player keeps its data source, looping flag and play/pause/release state.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {
    private String dataSource;
    private boolean looping;
    private boolean playing;
    private boolean released;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void start() {
        if (!released && dataSource != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public void release() {
        playing = false;
        released = true;
        onInfoListener = null;
        onErrorListener = null;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
