/*
 * Records a voice clip while the button is held: a press shows a dialog, prepares and starts the
 * RecordStrategy and launches a thread that every 100 ms adds 0.1 s to recodeTime, samples the
 * amplitude and posts to a handler that updates the volume image and countdown. Sliding more than
 * 50 px up marks the clip cancelled and sliding back to within 20 px restores it. Lifting the
 * finger, a cancel event or reaching 60 s ends recording: the recorder stops, the thread is
 * interrupted, and the file is deleted if cancelled or shorter than 1 s, otherwise its path and
 * length go to the RecordListener.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;

public class RecordButton extends AppCompatButton {

    /**
     * Y of the press, the baseline for measuring how far the finger has slid up.
     */
    private float downY;
    private RecordListener listener;
    private RecordStrategy mAudioRecorder;

    private Context mContext;
    private Dialog mRecordDialog;
    private TextView dialogTextView;
    private TextView dialogTextTime;
    private ImageView dialogImg;
    private ImageView dialogImgSize;
    /**
     * Volatile because the recording thread loops only while it is RECORD_ON; setting RECORD_OFF
     * on the UI thread ends that loop.
     */
    private volatile int recordState = RECORD_OFF;
    private volatile float recodeTime = 0.0f;
    private double voiceValue = 0.0;
    private Thread mRecordThread;
    /**
     * Written by touch handling; while true the thread skips amplitude sampling, so voiceValue
     * keeps its last value.
     */
    private volatile boolean isCanceled = false;

    // 最大录音时长
    private static final int MAX_RECORD_TIME = 60;
    // 最小录音时长
    private static final int MIN_RECORD_TIME = 1;

    private static final int RECORD_OFF = 0;    // 不在录音
    private static final int RECORD_ON = 1;    // 正在录音

    /**
     * A background ticker that advances recodeTime in 0.1s steps while recording, reads the
     * amplitude unless the recording is cancelled, and posts an update on every tick.
     */
    private Runnable recordThread = new Runnable() {

        @Override
        public void run() {
            // Restarts the count for each recording so the countdown and the reported length start
            // from zero.
            recodeTime = 0.0f;
            while (recordState == RECORD_ON) {
                try {
                    // interrupt() from the stop code lands here and breaks the loop at once
                    // instead of waiting for recordState to be checked.
                    Thread.sleep(100);
                    recodeTime += 0.1;
                    if (!isCanceled) {
                        voiceValue = mAudioRecorder.getAmplitude();
                    }
                    // Posted even while cancelled so the displayed time and the 60 s limit keep
                    // advancing.
                    recordHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Created with the constructing thread's Looper, normally the UI thread, so dialog updates
     * requested by the recording thread run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            setDialogImage();
            setDialogTime();
        }
    };

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.mContext=context;
        setBackgroundResource(R.drawable.scoop_radio_btn);
        this.setText("");
    }

    public void setAudioRecord(RecordStrategy audioRecord){
        this.mAudioRecorder = audioRecord;
    }

    public void setRecordListener(RecordListener listener){
        this.listener = listener;
    }

    /**
     * Creates the dialog once and caches its views, then sets one of three looks: flag 1 shows the
     * release-to-cancel hint, flag 2 the seconds left, anything else the microphone prompt with
     * the lowest volume image.
     */
    private void showVoiceDialog(int flag) {
        if ( mRecordDialog==null){
            mRecordDialog = new Dialog(mContext, R.style.Dialogstyle);
            mRecordDialog.setContentView(R.layout.dialog_record);

            dialogImg = (ImageView) mRecordDialog .findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
            dialogImgSize = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img_size);
            dialogTextTime = (TextView) mRecordDialog.findViewById(R.id.record_dialog_time);
        }
        switch (flag) {
            case 1:
                dialogImg.setVisibility(View.VISIBLE);
                dialogTextTime.setVisibility(View.GONE);
                dialogTextView.setText("松开手指可取消录音");
                break;
            case 2:
                dialogImg.setVisibility(View.GONE);
                dialogTextTime.setVisibility(View.VISIBLE);
                // Example: at recodeTime 52.3, (int)(60 - 52.3) is 7, plus 1 shows "8"; at 59.95
                // it shows "1".
                dialogTextTime.setText(""+((int)(MAX_RECORD_TIME-recodeTime)+1));
                break;
            default:
                dialogImg.setVisibility(View.VISIBLE);
                dialogTextTime.setVisibility(View.GONE);
                dialogImg.setImageResource(R.drawable.im_microphone);
                dialogImgSize.setImageResource(R.drawable.chat_volume_00);
                dialogTextView.setText("上滑取消录音");
        }
        dialogTextView.setTextSize(14);
        if (mRecordDialog != null) mRecordDialog.show();
    }

    private void showWarnToast(String toastText) {
        Toast warnToast = new Toast(mContext);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.toast_warn, null);
        warnToast.setView(v);
        warnToast.setGravity(Gravity.CENTER, 0, 0);
        warnToast.show();
    }

    private void callRecordTimeThread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    private void setDialogImage() {
        // Maps the amplitude to volume images in bands of about 2000: 500 gives chat_volume_01,
        // 4200 gives chat_volume_03, 23000 gives chat_volume_12.
        if (voiceValue < 1000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_01);
        } else if (voiceValue > 1000.0 && voiceValue < 3000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_02);
        } else if (voiceValue > 3000.0 && voiceValue < 5000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_03);
        } else if (voiceValue > 5000.0 && voiceValue < 7000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_04);
        } else if (voiceValue > 7000.0 && voiceValue < 9000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_05);
        } else if (voiceValue > 11000.0 && voiceValue < 13000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_06);
        } else if (voiceValue > 13000.0 && voiceValue < 15000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_07);
        } else if (voiceValue > 15000.0 && voiceValue < 17000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_08);
        } else if (voiceValue > 17000.0 && voiceValue < 19000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_09);
        } else if (voiceValue > 19000.0 && voiceValue < 20000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_10);
        } else if (voiceValue > 20000.0 && voiceValue < 22000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_11);
        } else if (voiceValue > 22000.0) {
            dialogImgSize.setImageResource(R.drawable.chat_volume_12);
        }
    }

    private void setDialogTime() {
        // 接近最长录音时长时显示倒计时，达到MAX_RECORD_TIME秒时结束录音
        if (recodeTime < MAX_RECORD_TIME && recodeTime >= MAX_RECORD_TIME - 10 && mRecordDialog.isShowing()) {
            showVoiceDialog(2);
        }
        if (recodeTime >= MAX_RECORD_TIME) {

            // 关闭提示弹出框
            if (mRecordDialog.isShowing()) mRecordDialog.dismiss();

            // Checked so that a recording already ended by ACTION_UP or ACTION_MOVE is not stopped
            // or reported twice.
            if (recordState == RECORD_ON) {
                recordState = RECORD_OFF;

                // 关闭提示弹出框
                if (mRecordDialog.isShowing()) mRecordDialog.dismiss();

                mAudioRecorder.stop();
                // Wakes the thread from its sleep so it exits without another tick.
                mRecordThread.interrupt();
                voiceValue = 0.0;
                if (isCanceled) {
                    mAudioRecorder.deleteOldFile();
                } else {
                    if (recodeTime < MIN_RECORD_TIME) {
                        showWarnToast("时间太短  录音失败");
                        mAudioRecorder.deleteOldFile();
                    } else {
                        if (listener != null) listener.recordEnd(mAudioRecorder.getFilePath(), recodeTime);// 文件路径和录制时间
                    }
                }
                // Clears the cancel flag so the next press starts uncancelled.
                isCanceled = false;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("RecordButton", "event.getAction():" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press while recording is ignored; without a recorder set, only the dialog
                // appears and the state stays RECORD_OFF.
                if (recordState != RECORD_ON) {
                    showVoiceDialog(0);
                    downY = event.getY();
                    if (mAudioRecorder != null) {
                        mAudioRecorder.ready();
                        // recordState must be RECORD_ON before the thread starts, or its loop
                        // would exit immediately.
                        recordState = RECORD_ON;
                        mAudioRecorder.start();
                        callRecordTimeThread();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the gesture so upward slides keep
                // reaching this button.
                getParent().requestDisallowInterceptTouchEvent(true);

                float moveY = event.getY();
                // Y grows downward, so downY - moveY is the upward distance: pressed at 300 and
                // moved to 240 gives 60, which cancels; back at 285 gives 15, which restores;
                // between 20 and 50 px the flag keeps its value.
                if (recordState == RECORD_ON && downY - moveY > 50) {
                    isCanceled = true;
                    showVoiceDialog(1);  // 退出
                }
                if (recordState == RECORD_ON && downY - moveY < 20) {
                    isCanceled = false;
                    showVoiceDialog(0);  //恢复
                }
                // 接近最长录音时长时显示倒计时，达到MAX_RECORD_TIME秒时结束录音
                if (recodeTime < MAX_RECORD_TIME && recodeTime >= MAX_RECORD_TIME - 10 && mRecordDialog.isShowing()) {
                    showVoiceDialog(2);
                }
                if (recodeTime >= MAX_RECORD_TIME) {

                    // 关闭提示弹出框
                    if (mRecordDialog.isShowing()) mRecordDialog.dismiss();

                    // 如果正在录制则停止录制并发送
                    if (recordState == RECORD_ON) {
                        recordState = RECORD_OFF;

                        // 关闭提示弹出框
                        if (mRecordDialog.isShowing()) mRecordDialog.dismiss();

                        mAudioRecorder.stop();
                        mRecordThread.interrupt();
                        voiceValue = 0.0;
                        if (isCanceled) {
                            mAudioRecorder.deleteOldFile();
                        } else {
                            if (recodeTime < MIN_RECORD_TIME) {
                                showWarnToast("时间太短  录音失败");
                                mAudioRecorder.deleteOldFile();
                            } else {
                                if (listener != null)
                                    listener.recordEnd(mAudioRecorder.getFilePath(), recodeTime);// 文件路径和录制时间
                            }
                        }
                        isCanceled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                // If recording already ended at the 60 s limit, lifting the finger changes nothing
                // more.
                if (recordState == RECORD_ON) {
                    recordState = RECORD_OFF;
                    if (mRecordDialog.isShowing()) mRecordDialog.dismiss();
                    mAudioRecorder.stop();
                    mRecordThread.interrupt();
                    voiceValue = 0.0;
                    if (isCanceled) {
                        mAudioRecorder.deleteOldFile();
                    } else {
                        // 录音时长太短，录音失败
                        if (recodeTime < MIN_RECORD_TIME) {
                            showWarnToast("时间太短  录音失败");
                            mAudioRecorder.deleteOldFile();
                        } else {
                            if (listener != null)
                                listener.recordEnd(mAudioRecorder.getFilePath(), recodeTime);// 文件路径和录制时间
                        }
                    }
                    isCanceled = false;
                }
                break;
        }
        // Every event is consumed and super.onTouchEvent is never called, so regular click
        // listeners and pressed-state handling do not run.
        return true;
    }

    public interface RecordListener{
        /**
         * recordTime is the tick-counted length in seconds, at least 1 whenever it is delivered.
         */
        void recordEnd(String filePath, float recordTime);//timer end record
    }
}
