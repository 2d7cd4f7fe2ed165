/*
 * Runs a full-screen camera screen that records short MPEG-4 clips or lets the user pick a local
 * video, then sends the video path, a cover image path and the route id to the upload screen. The
 * surface callbacks and onResume open the camera, set preview size, focus, flash and rotation, and
 * start the preview; onPause and surfaceDestroyed release it. The shoot button moves videoStatus
 * from PREPAREING to WORKING (startRecording starts a one-second timer and the MediaRecorder). It
 * then moves to COMPLETE (stopRecording, then onRecordComplete, which stops the timer and writes a
 * PNG cover). Parameters saved in prepareRecorder are restored after stopRecording reconnects the
 * camera.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path; the surface callback ties the camera to the preview
 * surface's life, and the recorder error callback resets the UI.
 */
@Route(path = "/micro/short_video_shoot2")
public class ShortVideoShoot2Activity extends BaseActivity implements SurfaceHolder.Callback, MediaRecorder.OnErrorListener {
    private static final String TAG = "ShortVideoShoot2";
    /**
     * Request code passed to the gallery picker and matched again in onActivityResult.
     */
    final public static int REQUEST_SELECT_VIDEO = 0x009b; //155 选择视频
    /**
     * Read from the route's "id" argument and forwarded unchanged as "id" in every bundle sent to
     * the upload route.
     */
    @Autowired(name = "id")
    String activityId;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.shoot_tips)
    TextView shootTips;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.shoot_btn)
    RoundedImageView shootBtn;
    @BindView(R.id.shoot_cancel)
    ImageView shootCancel;
    @BindView(R.id.shoot_next)
    ImageView shootNext;
    @BindView(R.id.shoot_local)
    TextView shootLocal;
    @BindView(R.id.camera_switch)
    ImageView cameraSwitch;
    private Animation shootAnimation;
    private String videoPath;
    private String coverPath;
    /**
     * Milliseconds recorded so far: advanced by 1000 on each timer tick, set to 0 by resetUi, and
     * divided by 1000 for the seconds shown.
     */
    private int recordTime;//记录本次拍摄时间
    private Camera camera;// 摄像头对象
    private SurfaceHolder surfaceHolder;
    /**
     * Camera parameters captured just before recording forces the flash off; stopRecording
     * reapplies them and sets this back to null.
     */
    private Camera.Parameters savedParameters;
    /**
     * Clips go to the external storage root, then the channel id, then "video"; the path is fixed
     * when the activity object is created.
     */
    private final String saveDir = Environment.getExternalStorageDirectory().getPath() + File.separator + CommonUtils.getInstance().getUmChannelId() + File.separator + "video";
    private CountDownTimer timer;
    /**
     * Chooses what a tap on the shoot area does, and other methods read it after a call to tell
     * whether recording really started or stopped cleanly.
     */
    private VideoStatus videoStatus = VideoStatus.PREPAREING;
    //录制视频最长时间
    private static final long MAX_DURATION = 60 * 1000L;
    /**
     * Last quarter-turn bucket (0, 90, 180 or 270) seen by the orientation listener;
     * updateCameraRotation derives the picture rotation from it.
     */
    private int orientation;
    private OrientationEventListener orientationEventListener;


    /**
     * Surface size recorded in surfaceChanged and used as the target when choosing preview and
     * picture sizes.
     */
    private int previewWidth;
    private int previewHeight;
    private MediaRecorder mediaRecorder;//录制视频的类
    /**
     * Facing that openCamera opens; switchCamera flips it between back and front.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Flash mode last applied by setFlashMode; it is only updated while a camera is open.
     */
    private FlashMode flashMode = FlashMode.AUTO;

    /**
     * Walks every camera's info and returns true at the first whose facing matches, false when
     * none does.
     */
    private boolean isCameraAvailable(int cameraFacing) {
        int cameraNums = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraNums; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraFacing == info.facing) {
                return true;
            }
        }
        return false;
    }

    // 从本地选择视频
    private void openPictureSelector() {
        // Opens a single-video gallery picker with the camera entry hidden; the choice comes back
        // through onActivityResult under REQUEST_SELECT_VIDEO.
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
                .forResult(REQUEST_SELECT_VIDEO);
    }

    //启动录制的计时器
    private void startTimer() {
        // Counts down MAX_DURATION (60 s) with a tick each second, so onFinish fires when the
        // length limit is reached.
        timer = new CountDownTimer(MAX_DURATION, 1000) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onFinish() {
                progressBar.setProgress(6000);
                //暂停录制，显示已录制多少秒的视频。
                stopRecording();
                // stopRecording leaves videoStatus at WORKING on success but its error path calls
                // resetUi, which sets PREPAREING, so the completion UI appears only for a clip
                // that stopped cleanly.
                if (videoStatus == VideoStatus.WORKING) {
                    onRecordComplete(60);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick adds one second and the progress value is recordTime / 100; after 5
                // ticks recordTime is 5000 and progress is 50.
                recordTime += 1000;
                progressBar.setProgress(recordTime / 100);
                String time = recordTime / 100 + "";
                if (recordTime % 1000 == 0) {
                    shootTips.setText(recordTime / 1000 + "s");
                }
            }
        };
        timer.start();
    }

    //删除录制的视频文件
    private void deleteVideoFile() {
        // Deletes only a regular file at the current videoPath; a null path or a missing file is
        // ignored.
        if (videoPath != null) {
            File videoFile = new File(videoPath);
            if (videoFile.exists() && videoFile.isFile()) {
                videoFile.delete();
            }
        }
    }

    //停止按钮动画和计时，并生成封面
    private void stopShooting() {
        // The running button animation is cleared and the timer cancelled, if one exists, before a
        // cover is written from the current videoPath.
        shootBtn.setAnimation(null);
        shootBtn.clearAnimation();
        if (timer != null) {
            timer.cancel();
        }
        generateCover(videoPath);
    }


    //获取一个最佳的视频尺寸
    private Camera.Size getOptimalSize(List<Camera.Size> pictureSizeList, int screenWidth, int screenHeight) {
        Camera.Size size = null;
        // The target ratio is the long side over the short side, so the surface orientation does
        // not matter; a 1080x1920 surface gives 1.778.
        double targetRatio = (double) screenHeight / screenWidth;
        if (screenWidth > screenHeight) {
            targetRatio = (double) screenWidth / screenHeight;
        }
        // A null list gives null, and setupCameraParameters then leaves that size setting
        // unchanged.
        if (pictureSizeList == null) return null;

        double minDiff = Double.MAX_VALUE;

        double minDiffX = Double.MAX_VALUE;
        //优先保持高度的同时，宽在屏幕比例的-+0.1之间
        for (Camera.Size pictureSize : pictureSizeList) {
            //症结所在，实际得到的宽高比和系统相反。系统中水平为宽，当做竖屏使用，所以我们要旋转90度
            int w = pictureSize.width;
            int h = pictureSize.height;
            double ratio = (double) w / h;
            // Each size is also reduced to long over short: 1920x1080 gives 1.778 and passes the
            // 0.1 window, while 640x480 gives 1.333 and is skipped.
            if (h >= w) {
                ratio = (float) h / w;
            }
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }
            // Among sizes inside the ratio window, keeps the one whose height is closest to the
            // surface height; on a tie the earlier entry wins because the test is strict.
            if (Math.abs(pictureSize.height - screenHeight) < minDiffX) {
                size = pictureSize;
                minDiffX = Math.abs(pictureSize.height - screenHeight);
            }
        }
        //特殊情况，没有合适的尺寸，找一个高度最相近的
        if (size == null) {
            for (Camera.Size pictureSize : pictureSizeList) {
                if (Math.abs(pictureSize.height - screenHeight) < minDiff) {
                    size = pictureSize;
                    minDiff = Math.abs(pictureSize.height - screenHeight);
                }
            }
        }

        return size;
    }

    /**
     * 返回视频生成的路径
     *
     * @param outputDir 视频输出的存储目录
     * @param fileName  文件扩展名
     * @return 视频文件路径
     */
    private String createOutputPath(String outputDir, String fileName) {
        // Creates the directory when needed, then names the file "qz" plus the current time in
        // milliseconds plus the given suffix; the path is also stored in videoPath, which
        // deleteVideoFile and the upload bundle read.
        File outputFile = new File(outputDir);
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        videoPath = outputDir + File.separator + "qz" + System.currentTimeMillis() + fileName;
        return videoPath;
    }

    /**
     * 准备录制视频所需参数
     */
    private void prepareRecorder() {
        // The recorder is reused across takes; reset returns an existing one to its initial state
        // so it can be configured again.
        try {
            /**
             * 初始化 设置视频编码格式
             */
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
            } else {
                mediaRecorder.reset();
            }
            // The parameters are saved before the flash is forced off, so stopRecording can put
            // back the earlier flash and other settings.
            savedParameters = camera.getParameters();
            setFlashMode(FlashMode.OFF);
            // MediaRecorder can only take the camera after it is unlocked; stopRecording calls
            // reconnect to take it back.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // 设置预览显示
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // MediaRecorder requires this order: sources, then output format, then encoders, size,
            // bit rate and output file, and prepare last; calls out of order throw
            // IllegalStateException.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);     // 设置视频来源
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);        // 设置音频来源
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);   // 设置视频输出格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);      // 设置音频格式
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);     // 设置视频格式

            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
            // The hint is fixed at 90 degrees, whatever the facing or the orientation field.
            mediaRecorder.setOrientationHint(90);
            // Each take gets a new file, and videoPath now points to it.
            String videoFile = createOutputPath(saveDir, ".mp4");
            mediaRecorder.setOutputFile(videoFile);
            mediaRecorder.prepare();
            mediaRecorder.setOnErrorListener(this);
        } catch (Exception e) {
            // Any failure while configuring releases the camera.
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void initView() {
        // Camera setup waits for the surface callbacks; the bus registration here is undone in
        // onDestroy.
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        BusFactory.getBus().register(this);
        resetUi();
        shootAnimation = AnimationUtils.loadAnimation(ShortVideoShoot2Activity.this, R.anim.micro_short_video_shoot_btn_scale);
    }

    private void openCamera() {
        // Any open camera is released first. The wanted facing is opened only if present;
        // otherwise a toast names the missing facing or says no camera exists, and camera stays
        // null.
        if (camera != null) {
            releaseCamera();
        }
        try {
            if (isCameraAvailable(Camera.CameraInfo.CAMERA_FACING_BACK) || isCameraAvailable(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                if (isCameraAvailable(cameraFacing)) {
                    camera = Camera.open(cameraFacing);
                } else {
                    Toast.makeText(this, cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? "后置摄像头不可用" : "前置摄像头不可用", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "未发现有可用摄像头", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * 释放资源
     */
    private void releaseCamera() {
        // camera is set to null only when both stopPreview and release succeed.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fits preview and picture sizes to the surface, sets JPEG quality, auto focus where supported
     * and the flash mode, writes the parameters and starts a fresh orientation listener; with no
     * camera it does nothing.
     */
    private void setupCameraParameters() throws RuntimeException {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size preViewSize = getOptimalSize(parameters.getSupportedPreviewSizes(), previewWidth, previewHeight);
            if (preViewSize != null) {
                parameters.setPreviewSize(preViewSize.width, preViewSize.height);
            }
            Camera.Size pictureSize = getOptimalSize(parameters.getSupportedPictureSizes(), previewWidth, previewHeight);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            parameters.setJpegThumbnailQuality(100);
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            setFlashMode(flashMode);
            camera.setParameters(parameters);
            // A new listener is created and enabled on every call; the previous one is disabled
            // first, so only one is active at a time.
            startOrientationListener();
        }
    }

    /**
     * 停止录制，直接进入下一步。
     *
     * @param time 录制的时间
     */
    @SuppressLint("SetTextI18n")
    private void onRecordComplete(int time) {
        //最多只能录制60s
        shootNext.setVisibility(View.VISIBLE);
        // Shows next and cancel, hides the local button, shows the seconds recorded and marks
        // COMPLETE. In COMPLETE a shoot tap does nothing until cancel returns the status to
        // PREPAREING.
        shootCancel.setVisibility(View.VISIBLE);
        shootLocal.setVisibility(View.GONE);
        shootTips.setText(time + "s");
        shootBtn.setImageResource(R.color.white);
        videoStatus = VideoStatus.COMPLETE;
        stopShooting();
    }

    /**
     * Returns the controls, progress and counter to the pre-recording state and sets PREPAREING;
     * cancel and the recording error handlers rely on it.
     */
    private void resetUi() {
        shootNext.setVisibility(View.GONE);
        shootCancel.setVisibility(View.GONE);
        shootLocal.setVisibility(View.VISIBLE);
        cameraSwitch.setVisibility(View.VISIBLE);
        recordTime = 0;
        progressBar.setProgress(0);
        shootTips.setText("拍摄视频");
        shootBtn.setImageResource(R.color.white);
        videoStatus = VideoStatus.PREPAREING;
    }

    @SuppressLint("SetTextI18n")
    private void startRecording() {
        // WORKING is set before the recorder starts so a failure can be seen: startMediaRecorder's
        // error path calls resetUi, which sets PREPAREING, and the check below then skips the blue
        // button and animation.
        videoStatus = VideoStatus.WORKING;
        shootLocal.setVisibility(View.GONE);
        cameraSwitch.setVisibility(View.GONE);
        shootTips.setText("0s");
        startTimer();
        startMediaRecorder();
        if (videoStatus != VideoStatus.WORKING) {
            return;
        }
        //按钮颜色变化
        //按钮动画
        shootBtn.setImageResource(R.color.micro_short_video_blue);
        shootBtn.startAnimation(shootAnimation);

    }

    private void startOrientationListener() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                //识别角度在45到135 为 90  可自行修改
                int rotation = 0;
                // Maps the sensor angle to the nearest quarter turn: 100 gives 90, 300 gives 270
                // and 330 gives 0; ORIENTATION_UNKNOWN (-1) reaches the final else and gives 0.
                if (orientation >= 0 && orientation <= 45 || orientation > 315) {
                    rotation = 0;
                } else if (orientation > 45 && orientation <= 135) {
                    rotation = 90;
                } else if (orientation > 135 && orientation <= 225) {
                    rotation = 180;
                } else if (orientation > 225 && orientation <= 315) {
                    rotation = 270;
                } else {
                    rotation = 0;
                }
                // Camera parameters are rewritten only when the bucket changes, not on every
                // sensor event.
                if (rotation == ShortVideoShoot2Activity.this.orientation) {
                    return;
                }
                ShortVideoShoot2Activity.this.orientation = rotation;
                updateCameraRotation();
            }
        };
        orientationEventListener.enable();
    }

    /**
     * 开启录制
     */
    private void startMediaRecorder() {

        // Opens the camera on demand; if it still cannot be opened, neither recorder setup nor
        // start happens.
        if (camera == null) {
            openCamera();
        }
        if (camera == null) return;
        prepareRecorder();
        if (mediaRecorder != null) {
            try {
                mediaRecorder.start();
            } catch (Exception e) {
                e.toString();
                // If start throws, the timer is cancelled and resetUi sets PREPAREING, which
                // startRecording checks right after this method returns.
                if (timer != null) {
                    timer.cancel();
                }
                resetUi();
                Toast.makeText(this, "视频录制出错,请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 停止录制
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopRecording() {
        // After stopping, the recorder is reset, released and nulled, so the next take builds a
        // new one in prepareRecorder.
        try {
            if (videoStatus == VideoStatus.WORKING) {
                // stop is called only in WORKING. MediaRecorder.stop throws a RuntimeException
                // when no valid data was recorded, as with a very short press; the catch below
                // treats that as too short, resets the UI and deletes the file.
                mediaRecorder.stop();
            }
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            //三星手机处理
            if (DeviceUtils.isSamsung()) {
                // On Samsung devices the clip is converted by SamSungVideo into a second file
                // named with the time plus one millisecond, and videoPath then points to that
                // file.
                String outFile = saveDir + File.separator + "qz" + (System.currentTimeMillis() + 1) + ".mp4";
                new SamSungVideo(videoPath, outFile).convert();
                videoPath = outFile;
            }
            // reconnect takes the camera back from MediaRecorder before the saved parameters are
            // reapplied and the preview restarted.
            if (savedParameters != null && camera != null) {
                camera.reconnect();
                camera.stopPreview();
                camera.setParameters(savedParameters);
                camera.startPreview();
                savedParameters = null;
            }
        } catch (Exception e) {
            showToastWithDuration("录制时间过短", 4);
            if (timer != null) {
                timer.cancel();
            }
            shootBtn.clearAnimation();
            resetUi();
            deleteVideoFile();
        }

    }

    /**
     * 相机旋转
     */
    private void updateCameraRotation() {
        try {
            if (camera != null && camera.getParameters() != null) {
                Camera.Parameters parameters = camera.getParameters();
                // The picture rotation is the device bucket plus 90, wrapped at 360: 0 gives 90,
                // 90 gives 180, 180 gives 270 and 270 gives 0. For the front camera 90 and 270 are
                // swapped, and the display orientation is set to 90 on each call.
                int rotation = orientation + 90 == 360 ? 0 : orientation + 90;
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (rotation == 90) {
                        rotation = 270;
                    } else if (rotation == 270) {
                        rotation = 90;
                    }
                }
                parameters.setRotation(rotation);
                camera.setDisplayOrientation(90);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // Window features are requested here, before the layout is returned, because
        // requestWindowFeature has to run before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.micro_activity_short_video_shoot2;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void initListeners() {

    }

    //收到结束页面的事件时关闭本页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity event) {
        // Any finishActivity event posted on the bus closes this screen on the main thread.
        if (event != null) {
            finish();
        }
    }


    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    /**
     * Takes a frame with MediaMetadataRetriever, writes it as a PNG with a random UUID name under
     * the picture directory and records that path in coverPath. A missing video only shows a toast
     * and leaves coverPath unchanged.
     */
    public void generateCover(String videoPath) {
        File file = new File(videoPath);
        if (file.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 设置封面存储路径
            String savePath = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir;
            File saveFile = new File(savePath);
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }

            String fileName = UUID.randomUUID().toString() + ".png";
            coverPath = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.pictureDir + File.separator + fileName;
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(coverPath);
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                // Nulling the stream after close tells the finally block it is already closed.
                fileOutputStream = null;
            } catch (Exception e) {
                e.printStackTrace();
                showToastWithDuration("生成封面图失败", 2);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToastWithDuration("视频路径不存在", 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so every return from the picker under this request code
        // is handled; an empty or null selection shows a toast.
        if (requestCode == REQUEST_SELECT_VIDEO) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && medias.size() > 0) {
                // Only the first picked video is used; the cover is made from it, and the same
                // three keys as the next button go to the upload route.
                String path = medias.get(0).getPath();
                generateCover(path);
                videoPath = path;
                Bundle bundle = new Bundle();
                bundle.putString("path", videoPath);
                bundle.putString("cover", coverPath);
                bundle.putString("id", activityId);
                RouterManager.navigateToPathWithBundle("/micro/short_video_upload", bundle);
            } else {
                showToastWithDuration("视频出错，请重新选取！", 4);
            }

        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the bus, releases the camera, stops orientation updates and frees any recorder
        // still held.
        BusFactory.getBus().unregister(this);
        releaseCamera();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Called by MediaRecorder on a recording error: resets that recorder, cancels the timer and
     * returns the UI to PREPAREING, so a later stopRecording skips stop.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                mr.reset();
            }
            if (timer != null) {
                timer.cancel();
            }
            resetUi();
            Toast.makeText(this, "视频录制出错,请重试", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released whenever the activity leaves the foreground and opened again in
        // onResume.
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openCamera releases any camera still held and opens a fresh one for the current facing
        // before the preview starts.
        openCamera();
        if (camera != null) {
            camera.startPreview();
        }
    }

    //视频当前状态
    private enum VideoStatus {
        /**
         * PREPAREING means ready to shoot, WORKING means recording, and COMPLETE means a clip is
         * done and waits for cancel or next.
         */
        PREPAREING, WORKING, COMPLETE
    }


    @OnClick({R.id.close_btn, R.id.camera_switch, R.id.shoot_layout, R.id.shoot_local, R.id.shoot_cancel, R.id.shoot_next})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.close_btn) {
            finish();
        } else if (i == R.id.camera_switch) {
            switchCamera();
        } else if (i == R.id.shoot_layout) {
            // COMPLETE reaches the empty default, so shoot taps are ignored until cancel.
            switch (videoStatus) {
                case PREPAREING:
                    startRecording();
                    break;
                case WORKING:
                    stopRecording();
                    // Still WORKING means stopRecording succeeded, since its error path sets
                    // PREPAREING. recordTime / 1000 gives whole seconds, so 7000 ms shows as 7s.
                    if (videoStatus == VideoStatus.WORKING) {
                        onRecordComplete(recordTime / 1000);
                    }
                    break;
                default:
            }
        } else if (i == R.id.shoot_local) {
            openPictureSelector();
        } else if (i == R.id.shoot_cancel) {
            // Cancel discards the take: it deletes the file, resets the UI and starts the camera
            // preview again.
            videoStatus = VideoStatus.PREPAREING;
            deleteVideoFile();
            resetUi();
            //返回重新拍摄
            camera.startPreview();
        } else if (i == R.id.shoot_next) {
            // Sends the clip path, cover path and route id to the upload screen; this code does
            // not close this screen, which getEventMessage does on a finishActivity event.
            Bundle bundle = new Bundle();
            bundle.putString("path", videoPath);
            bundle.putString("cover", coverPath);
            bundle.putString("id", activityId);
            RouterManager.navigateToPathWithBundle("/micro/short_video_upload", bundle);
        }
    }

    // FlashMode 闪光灯模式
    public enum FlashMode {
        /**
         * setFlashMode maps each value to the matching Camera.Parameters flash constant.
         */
        ON,
        OFF,
        AUTO,
        TORCH
    }

    /**
     * Applies the mode by fetching the open camera's parameters, changing the flash and writing
     * them back; with no camera it neither applies nor records the mode.
     */
    public void setFlashMode(FlashMode mode) {
        if (camera != null && camera.getParameters() != null) {
            this.flashMode = mode;
            Camera.Parameters cameraParameters = camera.getParameters();
            switch (mode) {
                case ON:
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    break;
                case OFF:
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case AUTO:
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                case TORCH:
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
                default:
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
            }

            camera.setParameters(cameraParameters);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface size is saved first because getOptimalSize targets it; exceptions from the
        // setup are caught and dropped, and the rotation is updated either way.
        previewWidth = width;
        previewHeight = height;
        try {
            setupCameraParameters();
        } catch (Exception e) {
            String message = "" + e.toString();
        }
        updateCameraRotation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera if onResume has not, then attaches the preview to this holder and
        // starts it; setPreviewDisplay needs a created surface, so this is done here.
        try {
            if (camera == null) {
                openCamera();
            }
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released once the surface is gone; a new surface opens it again in
        // surfaceCreated.
        releaseCamera();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void switchCamera() {
        // The facing flips first so openCamera opens the other camera; a running recording is
        // stopped before openCamera releases the current camera.
        cameraFacing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        if (mediaRecorder != null && videoStatus == VideoStatus.WORKING) {
            stopRecording();
        }
        openCamera();
        if (camera != null) {
            try {
                // The new camera gets the same size, focus, flash and rotation setup as in
                // surfaceChanged, and its preview is attached to the existing holder.
                setupCameraParameters();
            } catch (Exception e) {
                String message = "" + e.toString();
            }
            updateCameraRotation();
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换闪光模式
     */
    public ShortVideoShoot2Activity.FlashMode switchFlashMode() {
        // Cycles ON, OFF, AUTO, TORCH and back to ON, returning the mode asked for; with no camera
        // open setFlashMode keeps the old flashMode, so the next call cycles from that value.
        if (getFlashMode() == ShortVideoShoot2Activity.FlashMode.ON) {
            this.setFlashMode(ShortVideoShoot2Activity.FlashMode.OFF);
            return ShortVideoShoot2Activity.FlashMode.OFF;
        } else if (getFlashMode() == ShortVideoShoot2Activity.FlashMode.OFF) {
            this.setFlashMode(ShortVideoShoot2Activity.FlashMode.AUTO);
            return ShortVideoShoot2Activity.FlashMode.AUTO;
        } else if (getFlashMode() == ShortVideoShoot2Activity.FlashMode.AUTO) {
            this.setFlashMode(ShortVideoShoot2Activity.FlashMode.TORCH);
            return ShortVideoShoot2Activity.FlashMode.TORCH;
        } else if (getFlashMode() == ShortVideoShoot2Activity.FlashMode.TORCH) {
            this.setFlashMode(ShortVideoShoot2Activity.FlashMode.ON);
            return ShortVideoShoot2Activity.FlashMode.ON;
        }
        return null;
    }
}
