/*
 * Produces MD5 digests as lowercase hexadecimal strings from raw bytes, from a string's
 * default-charset bytes, or from a string with a fixed suffix appended first.
 */
package com.galvavan.movie.common.utils;

import java.security.MessageDigest;

/**
 * MD5生成
 */
public class Md5Util {
    public static String signKey = "YOUR_SIGN_KEY";

    public static String md5Hex(byte[] binaryData) {
        StringBuffer buf = new StringBuffer();
        /**
         * 用md5创建信息摘要
         */
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(binaryData);// 添加要进行计算摘要的信息
            byte[] messageDigest = digest.digest();// 得到该摘要
            int bt;
            /**
             * 把密文转换成十六进制的字符串形式
             */
            for (int i = 0; i < messageDigest.length; i++) {
                bt = (messageDigest[i] & 0XFF);
                // Pads single-digit values so that each byte yields exactly two characters; for
                // example, 0x0A becomes "0a", and a full digest is 32 characters.
                if (bt < 16) {
                    String s = "0" + Integer.toHexString(bt);
                    buf.append(s);
                } else
                    buf.append(Integer.toHexString(bt));
            }
        } catch (Exception e) {
            // On failure the exception is printed and whatever was built so far, possibly empty,
            // is returned.
            e.printStackTrace();
        }
        return buf.toString();
    }

    public static String md5Hex(String value) {
        return md5Hex(value.getBytes());
    }
    //自定义key加盐生成MD5
    public static String md5Salted(String value) {
        String key = value + "YOUR_MD5_SALT";
        return md5Hex(key.getBytes());
    }
}
