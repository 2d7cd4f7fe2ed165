// Stand-in for PictureSelector (customised fork of io.github.lucksiege:pictureselector, not served here): records the picker options; forResult starts nothing, since no gallery or camera runs here.
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter only stores its value and returns this for chaining. No value is checked, and no
 * option is read anywhere in this class. In the library, these options shape the gallery screen.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int imageSpanCount = 4;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private boolean isCamera = true;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean zoomAnim;
    private boolean compress;
    private int minimumCompressSize;
    private List<LocalMedia> selectionMedia = new ArrayList<>();
    private int videoMaxSecond;
    private int videoMinSecond;
    private int recordVideoSecond;
    private int videoQuality;
    private boolean circleDimmedLayer;
    private int cropWidth;
    private int cropHeight;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean freeStyleCropEnabled;
    private boolean enableCrop;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private int requestCode;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        this.previewImage = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreview) {
        this.previewVideo = enablePreview;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        this.videoMinSecond = videoMinSecond;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    /**
     * The library opens its gallery screen here and later delivers the pick to onActivityResult
     * under requestCode. There is no gallery here, so nothing is started and no result arrives.
     */
    public void forResult(int requestCode) {
        this.requestCode = requestCode;
    }
}
