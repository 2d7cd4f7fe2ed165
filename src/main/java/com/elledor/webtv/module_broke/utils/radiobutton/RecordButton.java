/*
 * Press-and-hold voice recording button: pressing starts a RecordStrategy recording and a
 * background timer thread, sliding the finger up marks the take as cancelled, and releasing stops
 * it. The timer thread adds 0.1 s to recordDuration every 100 ms, samples the strategy's amplitude
 * and posts to handler, which redraws the volume level and runs checkRecordFinished. recordState,
 * recordDuration and cancelled are shared between the UI side and the timer thread, and setting
 * recordState back to STATE_IDLE ends the timer loop. The stop paths (finger up or cancel,
 * reaching MAX_RECORD_SECONDS, detaching from the window) stop the strategy and interrupt the
 * thread. They then delete the file or, for a kept take, pass its path and length to the
 * RecordListener when one is set. setAudioRecord must be called before a press can record.
 */
package com.elledor.webtv.module_broke.utils.radiobutton;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.elledor.webtv.module_broke.R;

/**
 * 录音工具栏按钮
 */
public class RecordButton extends AppCompatButton {

    // 最大录制时长
    private static final int MAX_RECORD_SECONDS = 60;

    //录音状态
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_RECORDING = 1;
    //设置一个状态量
    private volatile int recordState = STATE_IDLE;

    /**
     * Seconds as a float. Only the timer thread writes it: it resets to 0 when the thread starts
     * and adds 0.1 per tick. The UI side reads it for the countdown, the auto-stop and the
     * too-short check.
     */
    private volatile float recordDuration = 0;                       //录音的时间
    /**
     * Last value from RecordStrategy.getAmplitude. It is read by updateVolumeImage on the
     * handler's thread and set back to 0 by each stop path.
     */
    private double soundVolume = 0;                         //录音的音量值
    /**
     * True while the finger is more than 50 px above the press point, until it comes back within
     * 20 px. At stop time it decides deletion over delivery, and it is cleared after each stop.
     */
    private volatile boolean cancelled = false;                      //是否取消录音
    /**
     * Y of the ACTION_DOWN in view coordinates, the reference point for the slide-up cancel
     * distance.
     */
    private float startY;
    /**
     * Created on the first updateDialog call and then reused; the four views below are looked up
     * from it at that point.
     */
    private Dialog recordDialog;                   //录音提示框
    private TextView timeText, hintText;
    private ImageView dialogImage, volumeImage;
    private Context context;
    //录音接口
    private RecordStrategy recordStrategy;
    //录音完成回调
    private RecordListener recordListener;
    /**
     * A new thread is made for each recording; stop paths interrupt it so it wakes from its sleep.
     */
    private Thread recordThread;

    public RecordButton(Context context) {
        super(context);
        initView(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /** 录音计时线程 */
    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Reset at the start of each take so the count begins at zero.
            recordDuration = 0;
            // recordState is volatile: written on the UI thread and read here. The
            // loop runs until a stop path sets it back to STATE_IDLE.
            while (recordState == STATE_RECORDING) {
                try {
                    // An interrupt during sleep ends the loop at once.
                    Thread.sleep(100L);
                    // About 600 ticks of 0.1 reach MAX_RECORD_SECONDS. Float rounding makes the
                    // sum only approximately a multiple of 0.1.
                    recordDuration += 0.1;
                    // While the cancel hint is shown, the amplitude is not polled, but the UI update
                    // is still posted, so the 60 s auto-stop in checkRecordFinished still happens.
                    if (!cancelled) {
                        soundVolume = recordStrategy.getAmplitude();          //获取音量值
                    }
                    // handleMessage ignores the message contents, so any message triggers a
                    // refresh.
                    handler.sendEmptyMessage(1);  //更新界面
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    // Other exceptions, such as one from getAmplitude, are printed and the loop
                    // keeps ticking.
                    e.printStackTrace();
                }
            }
        }
    };

    /** 更新界面图标 */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that built this view, so the
        // timer thread's messages are handled there and not on the timer thread.
        @Override
        public void handleMessage(Message msg) {
            // 正在录音
            updateVolumeImage();
            // Runs on every tick, so the countdown and the 60 s stop happen even when no touch
            // events arrive.
            checkRecordFinished();
        }
    };

    /** 开线程 */
    private void startRecordThread() {
        // The runnable's loop checks recordState on entry, so recordState must already be
        // STATE_RECORDING here; onTouchEvent sets it first.
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    private void initView(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.scoop_radio_btn);
        setText("");
    }

    /**
     * For example, an amplitude of 8000 falls in the 7000–9000 band and shows chat_volume_05. The
     * bands are 2000 wide except 9000–13000 (4000) and 19000–20000 (1000).
     */
    private void updateVolumeImage() {
        // Maps the amplitude from RecordStrategy.getAmplitude to one of twelve level images.
        // Every value falls in exactly one branch.
        if (soundVolume < 1000) {
            volumeImage.setImageResource(R.drawable.chat_volume_01);
        } else if (soundVolume >= 1000 && soundVolume < 3000) {
            volumeImage.setImageResource(R.drawable.chat_volume_02);
        } else if (soundVolume >= 3000 && soundVolume < 5000) {
            volumeImage.setImageResource(R.drawable.chat_volume_03);
        } else if (soundVolume >= 5000 && soundVolume < 7000) {
            volumeImage.setImageResource(R.drawable.chat_volume_04);
        } else if (soundVolume >= 7000 && soundVolume < 9000) {
            volumeImage.setImageResource(R.drawable.chat_volume_05);
        } else if (soundVolume >= 9000 && soundVolume < 13000) {
            volumeImage.setImageResource(R.drawable.chat_volume_06);
        } else if (soundVolume >= 13000 && soundVolume < 15000) {
            volumeImage.setImageResource(R.drawable.chat_volume_07);
        } else if (soundVolume >= 15000 && soundVolume < 17000) {
            volumeImage.setImageResource(R.drawable.chat_volume_08);
        } else if (soundVolume >= 17000 && soundVolume < 19000) {
            volumeImage.setImageResource(R.drawable.chat_volume_09);
        } else if (soundVolume >= 19000 && soundVolume < 20000) {
            volumeImage.setImageResource(R.drawable.chat_volume_10);
        } else if (soundVolume >= 20000 && soundVolume < 22000) {
            volumeImage.setImageResource(R.drawable.chat_volume_11);
        } else if (soundVolume >= 22000) {
            volumeImage.setImageResource(R.drawable.chat_volume_12);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String action = "event.getAction():" + event.getAction();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second ACTION_DOWN during a take is ignored, so no second timer thread is
                // started for it.
                if (recordState != STATE_RECORDING) {
                    // The dialog opens even without a RecordStrategy; only the recording itself
                    // depends on setAudioRecord.
                    updateDialog(0);
                    startY = event.getY();
                    if (recordStrategy != null) {
                        // 默认准备录音
                        recordStrategy.ready();
                        // Set before start() and before the thread starts, so the timer loop sees
                        // STATE_RECORDING on its first check instead of exiting at once.
                        recordState = STATE_RECORDING;
                        // 开始录音
                        recordStrategy.start();
                        // 录制时间
                        startRecordThread();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the gesture while the finger slides;
                // UP or CANCEL hands it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                float y = event.getY();
                // The two thresholds form a hysteresis: more than 50 px up cancels, less than 20
                // px restores, and between 20 and 50 the prior state holds. Example: press at
                // y=400; moving to 340 (60) cancels, 370 (30) stays cancelled, and 385 (15)
                // restores.
                if (startY - y > 50) {
                    cancelled = true;
                    updateDialog(1);
                }
                if (startY - y < 20) {
                    cancelled = false;
                    updateDialog(0);
                }

                // Same countdown and auto-stop as checkRecordFinished, also evaluated on each
                // move. Because it runs after the cancel check, in the last 10 s the countdown
                // replaces the microphone image.
                if (recordDuration < MAX_RECORD_SECONDS && recordDuration >= MAX_RECORD_SECONDS - 10) {
                    //    倒计时
                    if (recordDialog.isShowing()) {
                        updateDialog(2);
                    }
                }

                if (recordDuration >= MAX_RECORD_SECONDS) {
                    if (recordDialog.isShowing()) {
                        recordDialog.dismiss();
                    }

                    // checkRecordFinished on the handler's thread may already have ended this
                    // take; this guard keeps the stop from running twice.
                    if (recordState != STATE_RECORDING) return true;

                    recordState = STATE_IDLE;
                    if (recordDialog.isShowing()) {
                        recordDialog.dismiss();
                    }
                    recordStrategy.stop();
                    recordThread.interrupt();
                    soundVolume = 0;

                    if (cancelled) {
                        recordStrategy.deleteOldFile();
                    } else if (recordDuration < 1.0F) {
                        // A take shorter than 1 s is discarded after the warning.
                        showToast("时间太短  录音失败");
                        recordStrategy.deleteOldFile();
                    } else if (recordListener != null && recordStrategy.getFilePath() != null) {
                        recordListener.onRecordFinished(recordStrategy.getFilePath(), recordDuration);
                    }

                    // Cleared so the next press starts uncancelled.
                    cancelled = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Placed before the early return, so interception goes back to the parent even
                // when nothing was recording.
                getParent().requestDisallowInterceptTouchEvent(false);
                // Reached when no take is active, for example with no strategy set or after the 60
                // s auto-stop already ran.
                if (recordState != STATE_RECORDING) return true;
                // Set before the interrupt, so the timer loop exits at its next check even if the
                // interrupt arrives between sleeps.
                recordState = STATE_IDLE;
                if (recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }

                recordStrategy.stop();
                recordThread.interrupt();
                soundVolume = 0;

                // Checked in order: a cancelled take is deleted whatever its length; otherwise
                // under 1.0 s it is deleted with a toast; otherwise it is delivered. Example:
                // releasing after 7 ticks (about 0.7 s) without sliding gives the toast and
                // deletion.
                if (cancelled) {
                    // 取消录音
                    recordStrategy.deleteOldFile();
                } else if (recordDuration < 1.0F) {
                    //回报  录音时间太短无法录制
                    showToast("时间太短  录音失败");
                    recordStrategy.deleteOldFile();
                } else if (recordListener != null && recordStrategy.getFilePath() != null) {
                    recordListener.onRecordFinished(recordStrategy.getFilePath(), recordDuration);
                }
                cancelled = false;
                break;
        }

        return true;
    }

    /** 更新录音提示框 */
    private void updateDialog(int type) {
        // Built lazily on the first call; later calls reuse the same dialog and views.
        if (recordDialog == null) {
            recordDialog = new Dialog(context, R.style.broke_Dialogstyle);
            recordDialog.setContentView(R.layout.broke_dialog_record);
            dialogImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_img);
            hintText = (TextView) recordDialog.findViewById(R.id.record_dialog_txt);
            volumeImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_img_size);
            timeText = (TextView) recordDialog.findViewById(R.id.record_dialog_time);
        }

        // Type 0 shows the microphone, an empty volume level and the slide-up hint. Type 1 shows
        // the release-to-cancel hint. Type 2 shows the countdown in place of the image.
        switch (type) {
            case 2:
                dialogImage.setVisibility(GONE);
                timeText.setVisibility(VISIBLE);
                // Whole seconds left plus one. At 55.2 s, (int)(60 - 55.2) = 4, so it shows 5; at
                // 59.5 s, (int)0.5 = 0, so it shows 1.
                timeText.setText(((int) (MAX_RECORD_SECONDS - recordDuration) + 1) + "");
                break;
            case 1:
                dialogImage.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
                hintText.setText("松开手指可取消录音");
                break;
            default:
                dialogImage.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
                dialogImage.setImageResource(R.drawable.im_microphone);
                volumeImage.setImageResource(R.drawable.chat_volume_00);
                hintText.setText("上滑取消录音");
                break;
        }

        hintText.setTextSize(14);
        if (recordDialog != null) recordDialog.show();
    }

    /**
     * 弹出文字提示框
     */
    private void showToast(String txt) {
        // Inflates broke_toast_warn and shows it as a custom-view toast centered on screen.
        Toast toast;
        View view = LayoutInflater.from(context).inflate(R.layout.broke_toast_warn, null);
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching during a take stops the recording and deletes the file without calling the
        // listener.
        if (recordState != STATE_RECORDING) return;
        recordState = STATE_IDLE;
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        recordStrategy.stop();
        recordThread.interrupt();
        soundVolume = 0;
        recordStrategy.deleteOldFile();
        cancelled = false;
    }

    /**
     * 设置录音策略
     */
    public void setAudioRecord(RecordStrategy recordStrategy) {
        this.recordStrategy = recordStrategy;
    }

    /**
     * 设置回调
     */
    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * 满足60s自动完成录制
     */
    private void checkRecordFinished() {
        // The countdown only updates a dialog that is already showing, so a dismissed dialog is
        // not reopened from a tick.
        if (recordDuration < MAX_RECORD_SECONDS && recordDuration >= MAX_RECORD_SECONDS - 10) {
            //    倒计时
            if (recordDialog.isShowing()) {
                updateDialog(2);
            }
        }

        // At about 600 ticks the take ends as if the finger were lifted. The state guard below
        // stops it from running again alongside the ACTION_MOVE copy.
        if (recordDuration >= MAX_RECORD_SECONDS) {
            if (recordDialog.isShowing()) {
                recordDialog.dismiss();
            }

            if (recordState != STATE_RECORDING) return;

            recordState = STATE_IDLE;
            if (recordDialog.isShowing()) {
                recordDialog.dismiss();
            }

            // stop() and the interrupt run here on the handler's thread, not on the timer thread
            // that reached the limit.
            recordStrategy.stop();
            recordThread.interrupt();
            soundVolume = 0;

            // recordDuration is at least MAX_RECORD_SECONDS here, so the too-short branch cannot
            // apply. A cancelled take is deleted, and a kept one goes to the listener.
            if (cancelled) {
                recordStrategy.deleteOldFile();
            } else if (recordDuration < 1.0F) {
                showToast("时间太短  录音失败");
                recordStrategy.deleteOldFile();
            } else if (recordListener != null && recordStrategy.getFilePath() != null) {
                recordListener.onRecordFinished(recordStrategy.getFilePath(), recordDuration);
            }

            cancelled = false;
        }
    }

    /**
     * 录制完成
     */
    public interface RecordListener {
        /**
         * 录制完成时回调
         *
         * @param path            录制的音频文件路径
         * @param recordDuration 录制时长
         */
        void onRecordFinished(String path, float recordDuration);
    }
}
