/*
 * Records audio into a fresh AMR narrowband file for each take. ready() creates the folder, names
 * the file with a random UUID and configures a new MediaRecorder; start() prepares and starts it;
 * stop() stops and releases it. The recorder field and the recording flag together gate every
 * call, so start() before ready() or after stop() does nothing, and getAmplitude() reads 0 outside
 * a take. filePath survives stop(), so the caller can still read or delete the last take.
 */
package com.elledor.webtv.module_broke.utils.radiobutton;

import android.media.MediaRecorder;
import android.os.Environment;

import com.elledor.webtv.commonlib.common.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records the voice of an audio scoop with the device's microphone into an AMR file under the
 * app's cache folder on external storage.
 */
public class AudioRecorder implements RecordStrategy {

    private MediaRecorder recorder;
    /**
     * Worked out once when the instance is built, from the external storage root plus the common
     * cache path.
     */
    private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/"
            + CommonUtils.getInstance().getCachePath() + "/audio";
    private String filePath;
    private boolean recording = false;

    @Override
    public void ready() {
        File folder = new File(fileFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        filePath = fileFolder + "/" + UUID.randomUUID().toString() + ".amr";
        recorder = new MediaRecorder();
        recorder.setOutputFile(filePath);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    }

    @Override
    public void start() {
        if (recorder == null || recording) {
            return;
        }
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            filePath = null;
        }
    }

    @Override
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            if (recording) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            // a take stopped right after it started has no data
            e.printStackTrace();
        }
        // The release runs even when stop threw, so the recorder is freed either way and the next
        // take needs ready() again.
        recorder.release();
        recorder = null;
        recording = false;
    }

    @Override
    public void deleteOldFile() {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public double getAmplitude() {
        if (recorder == null || !recording) {
            return 0;
        }
        return recorder.getMaxAmplitude();
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
