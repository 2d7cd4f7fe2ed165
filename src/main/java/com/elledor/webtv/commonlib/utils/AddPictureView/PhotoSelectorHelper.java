/*
 * Reads the file paths of external media-store images larger than 10240 bytes, newest first.
 * queryPhotoPaths runs the query on the calling thread. loadPhotosAsync runs it on a new thread
 * and posts the result through a Handler bound to the main looper, so the listener runs on the UI
 * thread whichever thread made the helper.
 */
package com.elledor.webtv.commonlib.utils.AddPictureView;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorHelper {

    private ContentResolver contentResolver;
    private Handler handler;

    public PhotoSelectorHelper(Context context) {
        contentResolver = context.getContentResolver();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 加载图片
     */
    public List<String> queryPhotoPaths() {
        // The size filter keeps only files over 10240 bytes, so a 10240-byte image is left out.
        // Rows are sorted by DATE_ADDED descending.
        List<String> list = new ArrayList<>();
        // 查询的字段
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE};
        // 条件
        String selection = MediaStore.Images.Media.SIZE + " > 10240";
        // 排序
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + "  DESC";
        // 查询
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);

        // If the provider returns no cursor, the result is an empty list, not null.
        if (cursor == null) {
            return list;
        }

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            list.add(path);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * 异步加载图片
     */
    public void loadPhotosAsync(final OnLoadPhotoListener listener) {
        // Each call starts its own thread, so overlapping calls query separately and deliver
        // separate results in whatever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> list = queryPhotoPaths();
                // The list is built fully before the post, so the listener receives the finished
                // list on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotosLoaded(list);
                    }
                });
            }
        }).start();
    }

    public interface OnLoadPhotoListener {
        public void onPhotosLoaded(List<String> photos);
    }
}
