/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text, or an empty string if any step throws.
 */
package com.galvavan.movie.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @des:秘钥加密工具类
 */
public class DesEncryptor {


    public static String  encrypt(String value,String key){
        String data = "";
        try {
            // DESKeySpec reads the first 8 bytes of the key; a shorter key throws, and the method
            // then returns "".
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //key的长度不能够小于8位字节
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The IV is the same first 8 key bytes, so the same value and key always give the same
            // output.
            IvParameterSpec iv=new IvParameterSpec(key.getBytes(), 0, 8);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,iv);
            byte[] bytes= cipher.doFinal(value.getBytes());
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
            data= Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        catch (Exception e) { 
        }

        return data;
    }



}
