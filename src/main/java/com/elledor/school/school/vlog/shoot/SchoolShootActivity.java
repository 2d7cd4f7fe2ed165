/*
 * Records a short video with the Camera and MediaRecorder APIs over a TextureView preview. The
 * preview opens when the texture becomes available, and the camera is released when the texture is
 * destroyed. A tap on the shoot area starts a recording into a new file in the app's files
 * directory. A countdown timer then advances the progress bar each second and stops the recording
 * at MAX_SECONDS. After a recording, cancel deletes the file and resets the screen, and next saves
 * a frame of the video as a cover and opens the upload route with both paths.
 */
package com.elledor.school.school.vlog.shoot;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_microvideo.shortvideo.shoot.AutoFitTextureView;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Shoots a campus vlog with the camera (at most 60 s): tapping the shoot area starts and stops the
 * recording, cancel throws the recording away, next hands the video and its first frame as cover
 * to the vlog upload screen. Views are bound by {@link SchoolShootActivity_ViewBinding}.
 */
public class SchoolShootActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * Recording limit in seconds and also the progress bar's maximum, so one progress step is one
     * second.
     */
    private static final int MAX_SECONDS = 60;

    AutoFitTextureView mTextureView;
    ProgressBar progressBar;
    RoundedImageView shootBtn;
    TextView shootTips;
    ImageView shootCancel;
    ImageView shootNext;
    ImageView cameraSwitch;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private CountDownTimer timer;
    /**
     * True only from a successful start until stopRecording; camera switching is refused while it
     * is set.
     */
    private boolean recording;
    private boolean frontCamera;
    private int recordSeconds;
    /**
     * Path of the kept recording, set from a successful start until cancel or a failed stop; while
     * it is set, a tap on the shoot area cannot start another recording.
     */
    private String videoPath;
    private String coverPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_shoot;
    }

    @Override
    protected void initViews() {
        mTextureView.setSurfaceTextureListener(this);
        resetUi();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close_btn) {
            finish();
        } else if (id == R.id.camera_switch) {
            // Switching is ignored during a recording, since the recorder is using the open
            // camera.
            if (!recording) {
                frontCamera = !frontCamera;
                openCamera();
            }
        } else if (id == R.id.shoot_layout) {
            // A tap stops an ongoing recording and starts one only when no recording is kept;
            // otherwise it does nothing until cancel clears videoPath.
            if (recording) {
                stopRecording();
            } else if (videoPath == null) {
                startRecording();
            }
        } else if (id == R.id.shoot_cancel) {
            if (videoPath != null) {
                // The kept file is deleted before the paths are cleared, so cancelled videos do
                // not pile up in the files directory.
                new File(videoPath).delete();
            }
            videoPath = null;
            coverPath = null;
            resetUi();
        } else if (id == R.id.shoot_next) {
            if (videoPath == null) {
                showToastWithDuration("请先拍摄视频", 2);
                return;
            }
            // The cover is null when no frame can be read; it is still passed on together with the
            // video path.
            coverPath = saveCover(videoPath);
            ARouter.getInstance().build("/school/vlog_upload")
                    .withString("cover", coverPath)
                    .withString("video", videoPath)
                    .navigation();
        }
    }

    private void resetUi() {
        recording = false;
        recordSeconds = 0;
        progressBar.setMax(MAX_SECONDS);
        progressBar.setProgress(0);
        shootTips.setText("点击拍摄");
        shootCancel.setVisibility(View.GONE);
        shootNext.setVisibility(View.GONE);
        cameraSwitch.setVisibility(View.VISIBLE);
    }

    private void openCamera() {
        // The current camera is released first, so reopening after a switch never holds two
        // cameras at once.
        releaseCamera();
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // Nothing opens until the texture exists; onSurfaceTextureAvailable calls this again once
        // it does.
        if (texture == null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            // Camera index 1 is used when the front camera is wanted and more than one camera
            // exists, and index 0 otherwise, so on a single-camera device a switch reopens the
            // same camera.
            camera = Camera.open(frontCamera && Camera.getNumberOfCameras() > 1 ? 1 : 0);
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
            showToastWithDuration("相机打开失败", 2);
        }
    }

    private void startRecording() {
        if (camera == null) {
            showToastWithDuration("相机不可用", 2);
            return;
        }
        // Falls back to internal storage when the external files directory is unavailable; a
        // random UUID gives each recording its own file name.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        String path = new File(dir, UUID.randomUUID() + ".mp4").getAbsolutePath();
        try {
            // The camera must be unlocked before MediaRecorder can take it over; releaseRecorder
            // locks it again afterwards.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOutputFile(path);
            // Rotation hint stored in the file: 90 degrees for the back camera and 270 for the
            // front, so players turn the video the right way.
            mediaRecorder.setOrientationHint(frontCamera ? 270 : 90);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            showToastWithDuration("录制失败", 2);
            return;
        }
        videoPath = path;
        recording = true;
        cameraSwitch.setVisibility(View.GONE);
        shootTips.setText("0s");
        timer = new CountDownTimer(MAX_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds from the time left: with 42000 ms left, (60000 - 42000) /
                // 1000 = 18 s.
                recordSeconds = (int) ((MAX_SECONDS * 1000L - millisUntilFinished) / 1000);
                progressBar.setProgress(recordSeconds);
                shootTips.setText(recordSeconds + "s");
            }

            @Override
            public void onFinish() {
                // Reaching the limit stops the recording the same way a tap does.
                stopRecording();
            }
        }.start();
    }

    private void stopRecording() {
        if (timer != null) {
            timer.cancel();
        }
        recording = false;
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example when it is
            // stopped right after starting; that case counts as a failed recording.
            mediaRecorder.stop();
        } catch (Exception e) {
            stopped = false;
        }
        releaseRecorder();
        if (!stopped) {
            // A failed recording is deleted and the screen reset, so the user can shoot again.
            if (videoPath != null) {
                new File(videoPath).delete();
            }
            videoPath = null;
            resetUi();
            showToastWithDuration("录制失败", 2);
            return;
        }
        shootCancel.setVisibility(View.VISIBLE);
        shootNext.setVisibility(View.VISIBLE);
    }

    /** Saves the first frame of the video as a PNG beside it; null when none can be read. */
    private String saveCover(String video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File file = new File(new File(video).getParentFile(), UUID.randomUUID() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Relocking gives the camera back to this activity after MediaRecorder used it; errors
        // here are ignored.
        if (camera != null) {
            try {
                camera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // An ongoing recording is stopped first, so its file is finished or deleted before the
        // recorder and camera are released.
        if (recording) {
            stopRecording();
        }
        releaseRecorder();
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the system release the SurfaceTexture after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
