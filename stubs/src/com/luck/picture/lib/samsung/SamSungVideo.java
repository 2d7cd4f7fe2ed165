// Stand-in for the fork-only samsung helpers of the app's PictureSelector fork (not served here): the fork re-encodes a Samsung recording into outputPath; here the recording is copied there unchanged.
package com.luck.picture.lib.samsung;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SamSungVideo {
    private final String inputPath;
    private final String outputPath;

    public SamSungVideo(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public void convert() throws IOException {
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(inputPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
    }
}
