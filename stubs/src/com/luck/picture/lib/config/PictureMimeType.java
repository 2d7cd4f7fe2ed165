// Stand-in for PictureSelector (customised fork of io.github.lucksiege:pictureselector, not served here): which media the gallery offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
