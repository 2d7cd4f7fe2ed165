/*
 * Records a short video with the Camera2 API and MediaRecorder, or lets the user pick a local
 * video, and then routes the chosen file with a cover image to the upload page. When the view
 * resumes or the preview texture appears, setupCameraOutputs picks a buffer size and creates a
 * recorder, and openCamera starts the device. Its onOpened callback starts a preview session that
 * feeds the TextureView and a JPEG ImageReader. The shoot button moves status from PREPAREING to
 * WORKING, which swaps in a record session with the recorder surface and a 60 s timer, and then to
 * COMPLETE. stopRecording ends the clip, builds a cover frame and brings back the preview. A
 * background handler thread must be running before any session, reader or repeating request is
 * created.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.samsung.DeviceUtils;
import com.luck.picture.lib.samsung.SamSungVideo;
import com.luck.picture.lib.shootbutton.CameraUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SurfaceTextureListener so that opening the camera can wait for the preview texture
 * when it is not yet available in onResume.
 */
@Route(path = "/micro/short_video_shoot")
public class ShortVideoShootActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * Request code passed to the gallery picker; onActivityResult only handles results that carry
     * this code.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 155;

    /**
     * These tables map display rotation to the clockwise angle for recorded video and JPEG output,
     * one table per sensor mounting. For example, a sensor at 90 on a display at ROTATION_0 gives
     * 90, and at ROTATION_90 it gives 0; a sensor at 270 at ROTATION_0 gives 270.
     */
    private static final SparseIntArray DISPLAY_TO_ORIENTATION_90 = new SparseIntArray();
    private static final SparseIntArray DISPLAY_TO_ORIENTATION_270 = new SparseIntArray();
    private static final int ORIENTATION_90 = 90;
    private static final int ORIENTATION_270 = 270;
    /**
     * A recording is capped at 60000 ms, the length of the countdown timer; its onFinish stops the
     * clip at that limit.
     */
    private static final long MAX_RECORD_DURATION_MS = 60000L;

    static {
        DISPLAY_TO_ORIENTATION_90.append(Surface.ROTATION_0, ORIENTATION_90);
        DISPLAY_TO_ORIENTATION_90.append(Surface.ROTATION_90, 0);
        DISPLAY_TO_ORIENTATION_90.append(Surface.ROTATION_180, ORIENTATION_270);
        DISPLAY_TO_ORIENTATION_90.append(Surface.ROTATION_270, 180);

        DISPLAY_TO_ORIENTATION_270.append(Surface.ROTATION_0, ORIENTATION_270);
        DISPLAY_TO_ORIENTATION_270.append(Surface.ROTATION_90, 180);
        DISPLAY_TO_ORIENTATION_270.append(Surface.ROTATION_180, ORIENTATION_90);
        DISPLAY_TO_ORIENTATION_270.append(Surface.ROTATION_270, 0);
    }


    @BindView(R2.id.camera_switch)
    ImageView cameraSwitch;
    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R2.id.shoot_btn)
    RoundedImageView shootBtn;
    @BindView(R2.id.shoot_local)
    TextView shootLocal;
    @BindView(R2.id.shoot_tips)
    TextView shootTips;
    @BindView(R2.id.shoot_next)
    ImageView shootNext;
    @BindView(R2.id.shoot_cancel)
    ImageView shootCancel;
    @BindView(R2.id.preview)
    AutoFitTextureView mTextureView;

    /**
     * Injected by the router under the key "id" and forwarded unchanged to the upload page under
     * the same key.
     */
    @Autowired(name = "id")
    String activityId;

    private MediaRecorder mediaRecorder;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private CameraDevice.StateCallback cameraStateCallback = createCameraStateCallback();

    private String backCameraId;
    private String frontCameraId;
    private boolean usingFrontCamera = false;

    private Size videoSize;
    private Size captureSize;
    private String videoPath;
    private String coverPath;
    private ImageReader imageReader;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest previewRequest;
    private CaptureRequest stillCaptureRequest;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private int viewWidth;
    private int viewHeight;

    /**
     * Both directories are built once per instance from external storage plus the channel id, e.g.
     * <storage>/<channel>/video; createOutputFile makes them on first use.
     */
    private final String videoDirectory = Environment.getExternalStorageDirectory().getPath()
            + File.separator + CommonUtils.getInstance().getUmChannelId() + File.separator + "video";
    private final String pictureDirectory = Environment.getExternalStorageDirectory().getPath()
            + File.separator + CommonUtils.getInstance().getUmChannelId() + File.separator + "picture";

    private boolean flashOn = false;
    /**
     * One permit guards camera teardown: closeCamera holds it while closing the session, device
     * and recorder, and the device state callbacks release it when the device opens, disconnects
     * or fails.
     */
    private Semaphore cameraLock = new Semaphore(1);

    /**
     * Milliseconds recorded so far, advanced by the timer and reset to 0 by resetShootUi; the
     * finished UI shows it in whole seconds.
     */
    private int recordedMillis;
    private CountDownTimer recordTimer;

    Animation shootBtnAnimation = null;
    /**
     * Drives the shoot button: PREPAREING starts a recording, WORKING stops it, and COMPLETE
     * ignores taps until cancel or reset sets PREPAREING again.
     */
    private VideoStatus status = VideoStatus.PREPAREING;

    private enum VideoStatus {
        PREPAREING,
        WORKING,
        COMPLETE
    }

    /**
     * Shared path after a clip is abandoned: it shows a toast, removes the file at videoPath,
     * returns the controls to PREPAREING and rebuilds the preview session on the open device.
     */
    private void handleRecordTooShort() {
        showToastWithDuration("录制时间过短", 4);
        deleteVideoFile();
        resetShootUi();
        startPreviewSession();
    }

    private boolean onPreviewTouch(View v, MotionEvent event) {
        handleZoomTouch(event);
        return true;
    }

    /**
     * Flips the image left to right by scaling x by -1. The source bitmap is recycled here, so
     * callers must only use the returned copy.
     */
    private Bitmap mirrorBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        Bitmap mirrored = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return mirrored;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openCamera(String cameraId) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Without camera permission the method returns quietly and no device is opened, so no
            // preview session is ever started.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (cameraManager != null) {
                // A null handler makes the state callbacks run on the calling thread's looper
                // rather than on the camera background thread.
                cameraManager.openCamera(cameraId, cameraStateCallback, null);
            }
        } catch (CameraAccessException e) {
            e.getMessage();
            Toast.makeText(this, "无法连接到拍摄设备", Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void savePhoto(byte[] data) {
        BufferedOutputStream out;
        try {
            // createOutputFile also stores the new JPEG path in videoPath before the stream opens.
            out = new BufferedOutputStream(new FileOutputStream(createOutputFile(pictureDirectory, ".jpg")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Front-camera JPEGs are decoded, mirrored and encoded again at quality 100 so the saved
        // photo matches the mirrored view; back-camera bytes are written as received.
        if (usingFrontCamera) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap mirror = mirrorBitmap(bitmap);
            mirror.compress(Bitmap.CompressFormat.JPEG, 100, out);
            mirror.recycle();
        } else {
            try {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After the file is written the session and its ImageReader are closed, and
        // handleRecordTooShort then runs on the UI thread, where it touches views and starts a new
        // preview session.
        closeCaptureSession();
        runOnUiThread(() -> handleRecordTooShort());
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupTouchListener() {
        mTextureView.setOnTouchListener((View v, MotionEvent event)
                -> onPreviewTouch(v, event));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setAutoControlMode(CaptureRequest.Builder requestBuilder) {
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void prepareMediaRecorder() throws IOException {
        // reset clears settings left by the previous clip. The setters below follow the order
        // MediaRecorder requires: sources first, then output format, then the encoder settings,
        // with prepare last.
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        String output = createOutputFile(videoDirectory, ".mp4");
        mediaRecorder.setOutputFile(output);
        // 1024 * 1024 gives a target of 1,048,576 bits per second at 20 frames per second, at the
        // size chosen for the preview buffer.
        mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mediaRecorder.setVideoFrameRate(20);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The hint comes from the current display rotation through the table that matches the
        // sensor mounting. For any sensor value other than 90 or 270 no hint is set.
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        switch (sensorOrientation) {
            case ORIENTATION_90:
                mediaRecorder.setOrientationHint(DISPLAY_TO_ORIENTATION_90.get(rotation));
                break;
            case ORIENTATION_270:
                mediaRecorder.setOrientationHint(DISPLAY_TO_ORIENTATION_270.get(rotation));
                break;
        }
        // prepare has to finish before startRecordSession asks for getSurface; an IOException from
        // it reaches that method's catch block.
        mediaRecorder.prepare();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupCameraOutputs(int width, int height) {
        CameraManager cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
        try {
            // This assumes list index 0 is the back camera and index 1 is the front. With a single
            // camera, both ids refer to index 0.
            String[] cameraIds = cameraManager.getCameraIdList();
            backCameraId = cameraIds[0];
            frontCameraId = cameraIds.length > 1 ? cameraIds[1] : cameraIds[0];
            if (usingFrontCamera) {
                cameraCharacteristics = cameraManager.getCameraCharacteristics(frontCameraId);
            } else {
                cameraCharacteristics = cameraManager.getCameraCharacteristics(backCameraId);
            }
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Stored for prepareMediaRecorder and startPreviewSession, which both switch on it to
            // choose the rotation table.
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (map == null) {
                throw new RuntimeException("Cannot get available preview/video sizes");
            }
            // The chosen size is used for the preview texture buffer, the ImageReader and the
            // recorder, so all three outputs share one resolution.
            videoSize = CameraUtil.chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, 1000);
            // Camera sizes are reported in landscape order, so in portrait the ratio is swapped;
            // for example 1280x720 becomes an aspect ratio of 720:1280.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTextureView.setAspectRatio(videoSize.getWidth(), videoSize.getHeight());
            } else {
                mTextureView.setAspectRatio(videoSize.getHeight(), videoSize.getWidth());
            }
            // The transform depends on videoSize, so it must run after the size has been chosen.
            configureTransform(width, height);
            // A new recorder is created on every call, including each camera switch. The previous
            // recorder is released first.
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = new MediaRecorder();
        } catch (CameraAccessException e) {
            e.getMessage();
            Toast.makeText(this, "无法获取到拍摄设备", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    /**
     * Shows the Next and Cancel buttons and the clip length in seconds, and sets COMPLETE; the
     * shoot button ignores taps until cancel or a reset sets PREPAREING again.
     */
    @SuppressLint("SetTextI18n")
    private void showRecordFinished(int videoDuration) {
        shootNext.setVisibility(View.VISIBLE);
        shootCancel.setVisibility(View.VISIBLE);
        shootLocal.setVisibility(View.GONE);
        shootTips.setText(videoDuration + "s");
        shootBtn.setImageResource(R.color.white);
        status = VideoStatus.COMPLETE;
    }

    /**
     * Returns every control to its idle state and clears the timer count and progress, so the next
     * recording starts from 0 s.
     */
    private void resetShootUi() {
        shootNext.setVisibility(View.GONE);
        shootCancel.setVisibility(View.GONE);
        shootLocal.setVisibility(View.VISIBLE);
        cameraSwitch.setVisibility(View.VISIBLE);
        recordedMillis = 0;
        progressBar.setProgress(0);
        shootTips.setText("拍摄视频");
        shootBtn.setImageResource(R.color.white);
        status = VideoStatus.PREPAREING;
    }

    /**
     * Gives camera sessions, repeating requests and ImageReader callbacks a looper off the UI
     * thread; a new thread is made on each resume because stopBackgroundThread clears both fields.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startRecording() {
        // Status is set to WORKING before the session is built, so a second tap reaches
        // stopRecording even while the record session is still being configured.
        status = VideoStatus.WORKING;
        shootLocal.setVisibility(View.GONE);
        cameraSwitch.setVisibility(View.GONE);
        shootTips.setText("0s");
        startCountDownTimer();
        //开启动画
        shootBtn.setImageResource(R.color.micro_short_video_blue);
        shootBtn.startAnimation(shootBtnAnimation);
        startRecordSession();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startPreviewSession() {
        // Returns early until the device is open, the texture exists and a size was chosen;
        // onOpened calls this again once all three are ready.
        if (cameraDevice == null || !mTextureView.isAvailable() || videoSize == null) {
            return;
        }
        try {
            // A camera device runs one capture session at a time, so the old session and its
            // ImageReader are closed before new outputs are set up.
            closeCaptureSession();
            List<Surface> surfaces = new ArrayList<>();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The texture buffer is sized to the camera output, and configureTransform fits it to
            // the view.
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            previewRequestBuilder.addTarget(previewSurface);
            surfaces.add(previewSurface);
            //创建拍照对象
            CaptureRequest.Builder mCaptureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            //自动对焦
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            //自动曝光
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            //根据方向修正图片角度
            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            switch (sensorOrientation) {
                case ORIENTATION_90:
                    mCaptureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, DISPLAY_TO_ORIENTATION_90.get(rotation));
                    break;
                case ORIENTATION_270:
                    mCaptureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, DISPLAY_TO_ORIENTATION_270.get(rotation));
                    break;
            }
            // Each preview session gets a new ImageReader because closeCaptureSession closes the
            // previous one along with the old session.
            Surface mImageReaderSurface = createImageReaderSurface();
            mCaptureRequestBuilder.addTarget(mImageReaderSurface);
            surfaces.add(mImageReaderSurface);
            stillCaptureRequest = mCaptureRequestBuilder.build();
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    try {
                        previewRequest = previewRequestBuilder.build();
                        // The session is stored before updateRepeatingRequest is called because
                        // that method sends its request through captureSession.
                        captureSession = session;
                        updateRepeatingRequest();
                        captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    Toast.makeText(ShortVideoShootActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startRecordSession() {
        // Same guard as the preview session: recording needs an open device, a live texture and a
        // chosen size.
        if (null == cameraDevice || !mTextureView.isAvailable() || videoSize == null) {
            return;
        }
        try {
            closeCaptureSession();
            // The recorder is prepared first because its surface only exists after prepare; the
            // new file path is also stored in videoPath here.
            prepareMediaRecorder();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            previewRequestBuilder.addTarget(previewSurface);
            // Frames from the TEMPLATE_RECORD request go to both the preview texture and the
            // encoder, so the preview keeps running during capture.
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            previewRequestBuilder.addTarget(recorderSurface);

            // Torch mode keeps the light on for the whole clip; flashOn is reset to false on every
            // resume.
            if (flashOn) {
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            // The current pinch-zoom crop is carried into the record request so the clip keeps the
            // framing seen before it started.
            previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    updateRepeatingRequest();
                    // The encoder is started only after the repeating request is in place, and it
                    // is posted to the UI thread because this callback runs on the background
                    // handler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mediaRecorder.start();
                        }
                    });
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    showToastWithDuration("Failed", 4);
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IOException e) {
            String err = e.toString() + "::::" + e.getMessage();
            e.printStackTrace();
            // If setup fails, the timer and button animation started by startRecording are
            // stopped, the UI is reset to PREPAREING and a plain preview is rebuilt.
            if (recordTimer != null) {
                recordTimer.cancel();
            }
            shootBtn.clearAnimation();
            resetShootUi();
            startPreviewSession();
        }
    }

    private void stopBackgroundThread() {
        // quitSafely lets pending camera messages finish, and join waits until the thread has
        // ended before the fields are cleared.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopRecording() {
        try {
            // Frames stop flowing before the encoder stops. MediaRecorder.stop throws a
            // RuntimeException when no valid data was recorded, which sends a very short clip to
            // the catch block.
            captureSession.stopRepeating();
            mediaRecorder.stop();
            mediaRecorder.reset();
            //三星手机转码
            if (DeviceUtils.isSamsung()) {
                // Samsung devices get a converted copy under a new name; the +1 ms keeps the name
                // apart from a file created in the same millisecond, and videoPath then points at
                // the copy.
                String outPut = videoDirectory + File.separator + "qz" + (System.currentTimeMillis() + 1) + ".mp4";
                SamSungVideo samSungVideo = new SamSungVideo(videoPath, outPut);
                samSungVideo.convert();
                videoPath = outPut;
            }

        } catch (Exception e) {
            String error = e.getMessage();
            if (error != null) {
                error = error.toLowerCase();
            }
            // On failure the UI goes back to PREPAREING, which lets the callers tell that the clip
            // was dropped, and the partial file is deleted.
            showToastWithDuration("录制时间过短", 4);
            resetShootUi();
            deleteVideoFile();
        } finally {
            // This runs on both paths. It cancels the timer and builds a cover from videoPath
            // only when that file still exists.
            releaseRecordingResources();
        }
        // The preview is rebuilt on both paths, since closeCaptureSession ends the record session
        // when the new preview session is created.
        startPreviewSession();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void updateRepeatingRequest() {
        if (cameraDevice == null) {
            return;
        }
        try {
            // The auto control mode is set on the shared builder before each submit, so zoom and
            // record requests built from it later keep that mode.
            setAutoControlMode(previewRequestBuilder);
            HandlerThread thread = new HandlerThread("CameraPreview");
            thread.start();
            thread.quitSafely();
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery for one video; the limit settings are passed to the picker, and the chosen
     * item comes back through onActivityResult with REQUEST_CODE_PICK_VIDEO.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .previewVideo(true)
                .maxSelectNum(1)
                .selectionMode(1)
                .isCamera(false)
                .isZoomAnim(true)
                .compress(true)
                .videoMaxSecond(60)
                .videoMinSecond(2)
                .videoQuality(1)
                .recordVideoSecond(15)
                .forResult(REQUEST_CODE_PICK_VIDEO);// 结果回调onActivityResult code
    }

    private void closeCamera() {
        try {
            // The permit is held while the session, device and recorder close, and the finally
            // block releases it even if closing throws.
            cameraLock.acquire();
            closeCaptureSession();
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != mediaRecorder) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            e.getMessage();
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            cameraLock.release();
        }
    }

    /**
     * Closes the session before the ImageReader whose surface it used, and nulls both so later
     * calls skip them.
     */
    private void closeCaptureSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void configureTransform(int vw, int vh) {
        if (mTextureView == null || videoSize == null) {
            return;
        }
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, vw, vh);
        // The buffer rectangle uses height by width because the camera buffer is in landscape
        // order while the view rectangle is in display order.
        RectF bufferRect = new RectF(0, 0, videoSize.getHeight(), videoSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger of the two ratios is used so the preview fills the view on both axes and
            // any overflow is cropped rather than letterboxed.
            float scale = Math.max((float) vh / videoSize.getHeight(), (float) vw / videoSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // The angle is 90 * (rotation - 2), so ROTATION_90 (1) rotates by -90 and ROTATION_270
            // (3) by +90. For ROTATION_0 and ROTATION_180 the matrix stays the identity.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        mTextureView.setTransform(matrix);
    }


    private void startCountDownTimer() {
        // Ticks once a second for up to 60 s. The timer runs on the thread that starts it, and
        // that thread is the UI thread for both callers here.
        recordTimer = new CountDownTimer(MAX_RECORD_DURATION_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick adds 1000 ms, so after five ticks recordedMillis is 5000, progress is
                // set to 50 and the tip reads "5s".
                recordedMillis += 1000;
                progressBar.setProgress(recordedMillis / 100);
                String progress = recordedMillis / 100 + "";
                if (recordedMillis % 1000 == 0) {
                    shootTips.setText(recordedMillis / 1000 + "s");
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onFinish() {
                // At the limit the finished UI is shown with 60 s before stopRecording. If
                // stopping fails, its catch block resets the UI again.
                progressBar.setProgress(6000);
                showRecordFinished(60);
                stopRecording();
            }
        }.start();
    }

    /**
     * Removes the file at videoPath if it exists; the field itself is left set.
     */
    private void deleteVideoFile() {
        if (videoPath != null) {
            File videoFile = new File(videoPath);
            if (videoFile.exists() && videoFile.isFile()) {
                videoFile.delete();
            }
        }
    }

    /**
     * Stops the button animation and the timer whether or not the stop worked, and sets coverPath
     * from the current file or clears it.
     */
    private void releaseRecordingResources() {
        shootBtn.setAnimation(null);//停止按钮动画
        shootBtn.clearAnimation();//始一个动画停止。
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (videoPath != null && new File(videoPath).isFile()) {
            saveVideoCover(videoPath);
        } else {
            coverPath = null;
        }
    }

    /**
     * Euclidean distance between the first two pointers; the caller only calls it when at least
     * two pointers are down.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Surface createImageReaderSurface() {
        // The reader holds up to two JPEG images and delivers them on the background handler; each
        // image is closed as soon as its bytes are copied.
        imageReader = ImageReader.newInstance(videoSize.getWidth(), videoSize.getHeight(),
                ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(reader -> {
            onImageAvailable(reader);
        }, backgroundHandler);
        return imageReader.getSurface();
    }

    /**
     * Creates the directory if needed and builds the name "qz" plus the current millis plus the
     * suffix. The result is also stored in videoPath, which deleteVideoFile and the cover step
     * read.
     */
    private String createOutputFile(String filePath, String suffix) {
        File pictureFile = new File(filePath);
        if (!pictureFile.exists()) {
            pictureFile.mkdirs();
        }
        videoPath = filePath + File.separator + "qz" + System.currentTimeMillis() + suffix;
        return videoPath;
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature has to run before any content view is set, so the title bar is
        // removed and full screen is set here, next to returning the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        return R.layout.micro_activity_short_video_shoot;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    protected void initViews() {
        // Registered so that a finishActivity event closes this screen; onDestroy unregisters it.
        BusFactory.getBus().register(this);
        resetShootUi();
        //启动振动图片放大
        shootBtnAnimation = AnimationUtils.loadAnimation(this, R.anim.micro_short_video_shoot_btn_scale);
    }

    private void onImageAvailable(ImageReader reader) {
        // Runs on the background handler. The JPEG bytes sit in plane 0 and are copied out so the
        // image can be returned to the reader before the file is written.
        Image image = reader.acquireNextImage();
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        image.close();
        savePhoto(data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initListeners() {
        // The pinch-zoom touch listener is attached once; it relies on fields that
        // setupCameraOutputs and the preview session fill in later.
        setupTouchListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R2.id.close_btn, R2.id.camera_switch, R2.id.shoot_layout, R2.id.shoot_local, R2.id.shoot_cancel
            , R2.id.shoot_next})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close_btn) {
            ShortVideoShootActivity.this.finish();
        } else if (viewId == R.id.camera_switch) {
            switchCamera();
        } else if (viewId == R.id.shoot_layout) {//拍摄按钮
            // One button both starts and stops recording, chosen by status; taps while COMPLETE do
            // nothing.
            switch (status) {
                case PREPAREING:
                    startRecording();
                    break;
                case WORKING:
                    stopRecording();
                    // stopRecording resets the UI on very short clips, so the finished UI is shown
                    // only when the recording is still marked as working.
                    if (status == VideoStatus.WORKING) {
                        showRecordFinished(recordedMillis / 1000);
                    }
                    break;
                default:
            }
        } else if (viewId == R.id.shoot_local) {//选择本地视频
            openPictureSelector();
        } else if (viewId == R.id.shoot_cancel) {//取消
            // Cancel throws the clip away and goes back to a live preview so a new one can be
            // shot.
            status = VideoStatus.PREPAREING;
            deleteVideoFile();
            resetShootUi();
            startPreviewSession();
        } else if (viewId == R.id.shoot_next) {//下一步
            //跳转至编辑详情页
            Bundle bundle = new Bundle();
            // The upload page gets the video path, the cover path, which may be null if no cover
            // was made, and the activity id.
            bundle.putString("path", videoPath);
            bundle.putString("cover",coverPath);
            bundle.putString("id", activityId);
            RouterManager.navigateToPathWithBundle("/micro/short_video_upload", bundle);
        }

    }

    private CameraCharacteristics cameraCharacteristics;

    float lastPinchDistance;
    int zoomLevel;
    Rect cropRegion;
    private Integer sensorOrientation;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void handleZoomTouch(MotionEvent event) {
        try {
            // This throws if cameraCharacteristics is null, for example before setupCameraOutputs
            // has run. The outer catch then logs it.
            float maxZoom = 10 * (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));
            //获取可以缩放的区域
            Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // Reads the action but the logic below only depends on the pointer count.
            int action = event.getAction();
            // Only two-finger gestures change zoom; a single-finger touch still resubmits the
            // current request below.
            if (event.getPointerCount() > 1) {
                float distance = getFingerSpacing(event);
                // The first two-finger event only records the spacing; later events compare
                // against it to zoom in or out one step.
                if (lastPinchDistance != 0) {
                    // zoomLevel moves by one step per event and stays between 1 and maxZoom; it
                    // starts at 0 and onResume sets it back to 0.
                    if (distance > lastPinchDistance && maxZoom > zoomLevel) {
                        zoomLevel++;
                    } else if (distance < lastPinchDistance && zoomLevel > 1) {
                        zoomLevel--;
                    }
                    // Example: a 4000x3000 active array with maximum digital zoom 4 gives maxZoom
                    // 40, a 1000x750 crop and margins of 3000 and 2250. At zoomLevel 10, x0 = 375
                    // and y0 = 281, which round down to 372 and 280, so the crop is (372, 280,
                    // 3628, 2720).
                    int cropWidth = (int) (rect.width() / (maxZoom / 10));
                    int cropHeight = (int) (rect.height() / (maxZoom / 10));
                    int marginWidth = (rect.width() - cropWidth);
                    int marginHeight = (rect.height() - cropHeight);

                    // Each step of zoomLevel moves the crop edge inward by an equal share of half
                    // the margin, so the crop stays centred and reaches the reported maximum
                    // digital zoom at the top level.
                    int x0 = (int) (marginWidth / 2f * zoomLevel / maxZoom);
                    int y0 = (int) (marginHeight / 2f * zoomLevel / maxZoom);
                    //裁剪偏移对齐到4的倍数
                    int x1 = x0 - (x0 & 3);
                    int y1 = y0 - (y0 & 3);
                    // The crop is kept symmetric by subtracting the same offset from the far edges
                    // of the active array.
                    cropRegion = new Rect(x1, y1, rect.width() - x1, rect.height() - y1);
                    previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
                }
                lastPinchDistance = distance;
            }

            try {
                // The new crop only takes effect once the repeating request is replaced with a
                // build of the updated builder.
                captureSession.setRepeatingRequest(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                        super.onCaptureCompleted(session, request, result);
                    }
                }, null);
            } catch (Exception e) {
                String error = e.getMessage();
                if (error != null) {
                    error = error.toLowerCase();
                }
                e.printStackTrace();
            }
        } catch (Exception e) {
            String error = e.getMessage();
            if (error != null) {
                error = error.toLowerCase();
            }
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void switchCamera() {
        // The device is closed before the lens flag flips. setupCameraOutputs then reads the new
        // lens, which also replaces the recorder, and openCamera uses the matching id.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (usingFrontCamera) {
            usingFrontCamera = false;
            setupCameraOutputs(viewWidth, viewHeight);
            openCamera(backCameraId);
        } else {
            usingFrontCamera = true;
            setupCameraOutputs(viewWidth, viewHeight);
            openCamera(frontCameraId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity activity) {
        // Any finishActivity event posted on the bus closes this screen on the main thread.
        if (activity != null) {
            this.finish();
        }
    }

    /**
     * 保存视频到本地时拿到的 视频地址，创建一个视频截图
     */
    public void saveVideoCover(String localVideoPath) {

        File file = new File(localVideoPath);
        //视频存在
        if (file.exists()) {
            // With no time given, getFrameAtTime returns a representative frame, which becomes the
            // cover image.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(localVideoPath);
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String path = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir;
            File pic = new File(path);
            if (!pic.exists()) {
                pic.mkdirs();
            }

            // A random UUID name keeps covers from separate clips from overwriting each other in
            // the shared picture directory.
            String imgFileName = UUID.randomUUID().toString() + ".png";
            coverPath = Environment.getExternalStorageDirectory().getPath()
                    + PathConfigConstant.pictureDir + File.separator + imgFileName;
            try {
                FileOutputStream fos = new FileOutputStream(coverPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                showToastWithDuration("生成封面图失败", 2);
            }
        } else {
            showToastWithDuration("视频路径不存在", 2);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_VIDEO) {
            // Only the first selected item is used, since the picker was opened with a limit of
            // one.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {

                videoPath = selectList.get(0).getPath();
                // The cover is built before navigating so its path can go in the bundle.
                saveVideoCover(videoPath);
                //跳转至编辑详情页
                Bundle bundle = new Bundle();
                bundle.putString("path", videoPath);
                bundle.putString("cover",coverPath);
                bundle.putString("id", activityId);
                RouterManager.navigateToPathWithBundle("/micro/short_video_upload", bundle);

            } else {
                showToastWithDuration("视频出错，请重新选取！", 4);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPause() {
        // A recording in progress is stopped and kept before the camera and recorder close.
        if (status == VideoStatus.WORKING) {
            // stopRecording leaves status at WORKING only when the clip was kept, so the finished
            // UI is shown only then.
            stopRecording();
            if (status == VideoStatus.WORKING) {
                showRecordFinished(recordedMillis / 1000);
            }
        }
        // The camera and recorder are closed before the background thread stops.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // The handler thread must exist before the camera opens, because sessions and the
        // ImageReader post to backgroundHandler.
        startBackgroundThread();
        // Opening always uses backCameraId, so the lens flag is cleared before outputs are read.
        usingFrontCamera = false;
        // If the texture is not ready yet, opening the camera waits for onSurfaceTextureAvailable.
        if (mTextureView.isAvailable()) {
            setupCameraOutputs(mTextureView.getWidth(), mTextureView.getHeight());
            openCamera(backCameraId);
        } else {
            mTextureView.setSurfaceTextureListener(this);
        }
        // Zoom is cleared on resume: an empty crop region and zoomLevel 0, so the next pinch
        // starts from the base level.
        if (cropRegion != null) {
            cropRegion.setEmpty();
            zoomLevel = 0;
        }
        flashOn = false;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The view size is kept for switchCamera, which reruns setupCameraOutputs with it.
        viewWidth = width;
        viewHeight = height;
        setupCameraOutputs(width, height);
        openCamera(backCameraId);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // The new width and height are stored and used.
        viewWidth = width;
        viewHeight = height;
        // Only the preview transform is recomputed; the chosen buffer size stays the same.
        configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The camera is closed here because the texture surface it draws into is going away.
        if (cameraDevice != null) {
            closeCamera();
            cameraDevice = null;
        }
        // Returning false means the SurfaceTexture is not released by the framework when this
        // callback returns.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private CameraDevice.StateCallback createCameraStateCallback() {
        return new CameraDevice.StateCallback() {
            @Override
            public void onDisconnected(@NonNull CameraDevice device) {
                // The permit is released on disconnect so a later closeCamera does not block.
                cameraLock.release();
                device.close();
                cameraDevice = null;
            }

            @Override
            public void onError(@NonNull CameraDevice device, int error) {
                String errorMsg = "errorCode:" + error;
                cameraLock.release();
                device.close();
                cameraDevice = null;
                // Any device error closes the screen after releasing the device.
                ShortVideoShootActivity.this.finish();
            }

            @Override
            public void onOpened(@NonNull CameraDevice device) {
                // The device is stored before the preview session starts because
                // startPreviewSession returns early while cameraDevice is null.
                cameraDevice = device;
                startPreviewSession();
                cameraLock.release();
                if (null != mTextureView) {
                    // The transform is applied again once the device is open, using the texture
                    // view's current size.
                    configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
                }
            }
        };
    }
}
