package com.elledor.webtv.commonlib.utils.view.imagebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elledor.webtv.commonlib.utils.phone.PhotoBrowserActivity;

import java.util.List;

/**
 * Opens the full-screen image browser ({@link PhotoBrowserActivity}, route /common/photo) on a
 * list of image URLs, starting at the tapped one.
 */
public class MNImageBrowser {

    private MNImageBrowser() {
    }

    /**
     * @param context  context to start the browser from
     * @param view     the tapped image; the browser opens over it
     * @param position index of the tapped image in {@code imageUrls}
     * @param imageUrls all images the user can page through
     */
    public static void showImageBrowser(Context context, View view, int position, List<String> imageUrls) {
        if (context == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        if (position < 0 || position >= imageUrls.size()) {
            position = 0;
        }
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtra("imageUrls", imageUrls.toArray(new String[0]));
        intent.putExtra("curImageUrl", imageUrls.get(position));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
