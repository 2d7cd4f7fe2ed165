/*
 * Groups the view, presenter and model interfaces of the add-scoop screens. The presenter repeats
 * the view's callbacks (error, success, token, reset, progress) so results from the model can be
 * passed on through it, and its two upload methods match the model's two submit methods. Both
 * upload paths take the token and host as arguments.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

import java.io.File;
import java.util.List;

/**
 * Contract of the add-scoop screens (pictures, recorded audio, video): the view shows the submit
 * result and upload progress, the model fetches the upload token, uploads the media and submits
 * the scoop, the presenter passes both ways.
 */
public interface ScoopAddContract {

    interface ScoopAddView {
        void showError(String error);

        void showSuccess(String message);

        void onTokenReceived(UpTokenBean upTokenBean);

        void resetSubmit();

        /**
         * The float's range is set by the caller; the contract does not fix it.
         */
        void setProgress(float progress);
    }

    interface ScoopAddPresenter {
        void showError(String error);

        /**
         * Single-file path: one File plus a cover path, matching addScoopWithFile.
         */
        void uploadVideo(String anonymous, String title, String content, String type, String author, String plateId,
                         String creator, String creatorAvatar, String audioDuration, String phone, String address,
                         File file, String coverPath, int isPrivate, String token, String host);

        void onTokenReceived(UpTokenBean upTokenBean);

        /**
         * Picture path: a list of local image paths instead of one file, matching
         * addScoopWithImages.
         */
        void uploadImages(String anonymous, String title, String content, String type, String author, String plateId,
                          String creator, String creatorAvatar, String audioDuration, String phone, String address,
                          List<String> imagePaths, int isPrivate, String token, String host);

        void getToken();

        void showSuccess(String message);

        void resetSubmit();

        void setProgress(float progress);
    }

    interface ScoopAddModel {
        void addScoopWithFile(String anonymous, String title, String content, String type, String author,
                              String plateId, String creator, String creatorAvatar, String audioDuration,
                              String phone, String address, File uploadFile, String encryPath, int isPrivate,
                              String token, String host);

        void addScoopWithImages(String anonymous, String title, String content, String type, String author,
                                String plateId, String creator, String creatorAvatar, String audioDuration,
                                String phone, String address, List<String> mData, int isPrivate, String token,
                                String host);

        /**
         * One token request serves both upload paths.
         */
        void getToken();
    }
}
