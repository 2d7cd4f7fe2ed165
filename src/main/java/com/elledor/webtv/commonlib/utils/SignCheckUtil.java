/*
 * Reads the app's own signing certificate, hashes it with SHA-1 and formats the digest as
 * colon-separated uppercase hex, which it then compares with an expected value. Both constructors
 * compute the fingerprint at once, so checkSignature only compares strings. The expected value
 * comes from the constructor or the setter, and without one the check returns false.
 */
package com.elledor.webtv.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheckUtil {
    private static final String TAG = "SignCheck";
    private Context context;
    private String signature = null;
    private String expectedSignature = null;



    public SignCheckUtil(Context context) {
        this.context = context;

        this.signature = getSignature();
    }

    public SignCheckUtil(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;

        this.signature = getSignature();
    }

    // 将摘要字节转换为以冒号分隔的大写十六进制字符串
    private String bytesToHex(byte[] bytes) {
        StringBuilder localStringBuilder = new StringBuilder(2 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes, so -85 gives ffffffab and only the last two
            // characters, AB, are kept; a small value such as 5 gives one digit and is padded to
            // 05.
            String signature = Integer.toHexString(bytes[i]);
            int len = signature.length();

            if (len == 1) {
                signature = "0" + signature;
            }
            if (len > 2) {
                signature = signature.substring(len - 2, len);
            }

            localStringBuilder.append(signature.toUpperCase());

            // A colon goes only between bytes, so a 20-byte SHA-1 digest becomes 59 characters.
            if (i < -1 + bytes.length) {
                localStringBuilder.append(':');
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Whitespace at either end of either value is ignored, and the trimmed values are stored back.
     * The comparison is case-sensitive, so the expected value must use uppercase hex.
     */
    public boolean checkSignature() {
        boolean result = false;
        if (this.expectedSignature != null) {
            this.signature = this.signature.trim();

            this.expectedSignature = this.expectedSignature.trim();

            if(this.signature.equals(this.expectedSignature)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Takes the first signature the package manager reports for this package, parses it as an
     * X.509 certificate and digests the certificate's encoded form. Returns null when the digest
     * algorithm is missing or the certificate cannot be encoded.
     */
    public String getSignature() {
        PackageManager pkgMgr = this.context.getPackageManager();
        String signature = null;

        String packageName = context.getPackageName();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pkgMgr.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        byte[] cert = pkgInfo.signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            byte[] signiture = MessageDigest.getInstance("SHA1").digest(c.getEncoded());
            signature = bytesToHex(signiture);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * @return 返回 expectedSignature
     */
    public String getExpectedSignature() {
        return expectedSignature;
    }

    /**
     * @param expectedSignature 设置 expectedSignature
     */
    public void setExpectedSignature(String expectedSignature) {
        this.expectedSignature = expectedSignature;
    }
}
