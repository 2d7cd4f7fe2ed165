/*
 * Computes lowercase hex digests of files and strings. The two getMD5 overloads take the algorithm
 * name from the caller, while getFileMD5 and md5 always use MD5. byteToHexStringSingle and the
 * loop in md5 pad each byte to two hex characters, and getFileMD5 gets the same fixed width by
 * formatting a BigInteger. Failures are printed and turned into a null result, except in md5,
 * which returns an empty string.
 */
package com.elledor.webtv.basiclib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算mD5方法封装
 */
public class Md5Builder {

    static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Streams the file through the digest of the named algorithm in 2048-byte chunks, so memory
     * use does not grow with file size. Any exception, such as an unknown algorithm, a missing
     * file or a read error, is printed and gives null.
     */
    public static String getMD5(File file, String md5) {

        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance(md5);
            in = new FileInputStream(file);
            byte[] bytes = new byte[2048];
            int byteCount;
            // read returns -1 at end of file, and the last chunk may be short, so only byteCount
            // bytes of the buffer are fed to the digest.
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] digest = digester.digest();
            return byteToHexStringSingle(digest);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on both the success and the error return. A
            // failed close is only printed and does not change the result.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Encoding the text as UTF-8 makes the same string give the same digest whatever the platform
     * charset is. Only the two checked exceptions are caught, so a null source throws a
     * NullPointerException out of this method.
     */
    public static String getMD5(String source, String md5) {
        try {
            //获取加密类型
            MessageDigest md = MessageDigest.getInstance(md5);
            //把源字符串, 转成字节数组, 按照加密算法
            byte[] bytes = md.digest(source.getBytes("utf-8"));
            return byteToHexStringSingle(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将byte数组中的每一个元素转换成16进制字符串，拼接返回
     */
    public static String byteToHexStringSingle(byte[] b) {
        ///将字节数组转成字符串
        StringBuffer sb = new StringBuffer();
        //将每一个字节处理成正整数
        for (int i = 0; i < b.length; i++) {
            // Masking turns the signed byte into 0..255. For example, -1 becomes 255 and prints as
            // "ff" rather than "ffffffff".
            int a = b[i] & 0xff;
            //a 转成16进制再转字符串
            String hexString = Integer.toHexString(a);
            // Values below 16 give a single digit, for example 0x0a gives "a", which is padded to
            // "0a". This makes the output exactly twice as long as the input array.
            if (hexString.length() == 1) {
                sb.append("0");
                sb.append(Integer.toHexString(b[i] & 0xff));
            } else {
                sb.append(Integer.toHexString(b[i] & 0xff));
            }
        }
        return sb.toString();
    }


    /**
     * 获取文件的MD5值
     *
     * @param file 文件
     * @return 文件的MD5值
     **/
    public static String getFileMD5(File file) {
        // Directories and missing paths return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 reads the digest as a non-negative number. BigInteger drops leading zero
            // bytes, so %032x pads back to the full 32 hex characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MD5加密
     *
     * @param code 要加密的code
     * @return 加密后的字符串
     */
    public static String md5(String code) {
        // Stays empty if the algorithm lookup fails, so callers get "" here instead of the null
        // that the other methods return.
        String result = "";
        try {
            //加密
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // may hash differently here than in getMD5(String, "MD5"), which uses UTF-8.
            byte[] btss = digest.digest(code.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : btss) {
                int n = b & 0xff;
                String hexStr = Integer.toHexString(n);
                if (hexStr.length() == 1) {
                    builder.append("0" + hexStr);
                } else {
                    builder.append(hexStr);
                }
            }
            result = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

}
