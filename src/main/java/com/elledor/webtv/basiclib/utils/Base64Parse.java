/*
 * Converts between Bitmap images and Base64 text: bitmapToBase64 compresses the image to JPEG
 * bytes and encodes them, and base64ToBitmap decodes the text and rebuilds a Bitmap. Each call is
 * independent and keeps no state.
 */
package com.elledor.webtv.basiclib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Parse {

    /**
     * Bitmap 转 String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;

        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality. A null bitmap skips this block, so the
                // method returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * String 专 Bitmap
     */
    public static Bitmap base64ToBitmap(String base64String) {
        // Flag 0 is Base64.DEFAULT, which matches the encoder above. BitmapFactory returns null
        // when the bytes are not a decodable image.
        byte[] decode = Base64.decode(base64String, 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }
}
