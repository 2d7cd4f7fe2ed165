/*
 * Writes a bitmap as a full-quality JPEG into the shared Pictures folder off the main thread and
 * reports the outcome through a two-method callback. On Android 10 and later the picture goes
 * through MediaStore. On older versions it is written as a file and then handed to the media
 * scanner so the gallery lists it.
 */
package com.elledor.webtv.basiclib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves pictures into the device's shared Pictures folder, where the gallery shows them.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * Writes the bitmap as a JPEG on a background thread; the callback runs on that thread.
     */
    public static void saveImageToGallery(final Context context, final Bitmap bitmap, final SaveResultCallback callback) {
        // The application context is captured so the worker thread does not keep an activity alive
        // while it writes.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            boolean saved;
            try {
                // The name comes from the current time in milliseconds; any exception during the
                // save counts as a failure.
                saved = save(appContext, bitmap, "IMG_" + System.currentTimeMillis() + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            // Either callback method runs on the worker thread, so a callback that touches views
            // must post back to the main thread.
            if (saved) {
                callback.onSavedSuccess();
            } else {
                callback.onSavedFailed();
            }
        }).start();
    }

    private static boolean save(Context context, Bitmap bitmap, String fileName) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // A null Uri means the provider did not create the row, and this is reported as not
            // saved.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream or a failed compress both count as not saved.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // This path is for versions before Android 10; writing here needs the external-storage
        // write permission.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        boolean written;
        try (FileOutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (written) {
            // Without the scan, the file would not show in the gallery until the system next
            // indexes storage.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        return written;
    }
}
