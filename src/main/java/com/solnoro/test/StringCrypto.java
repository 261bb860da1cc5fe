/*
 * Two string helpers. hash returns a lowercase hex digest made with an algorithm named by a
 * decoded string. decrypt Base64-decodes the text and runs it through a Cipher keyed with a
 * 16-character key. Neither throws: failures are printed, and hash then returns an empty string
 * while decrypt returns null.
 */
package com.solnoro.test;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * 杂项工具
 */
public class StringCrypto {

    /**
     * 计算一个字符串的哈希值
     *
     * @param clear 要计算哈希的字符串
     * @return 返回一个16进制
     */
    public static String hash(String clear) {
        String hash = "";
        // Null or empty input returns an empty string without computing a digest.
        if (TextUtils.isEmpty(clear)) {
            return hash;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("ScKit-cf598eafb4eb805fe491402f9e88065c", "ScKit-2cac8c7f3a1d2579"));
            byte[] data = digest.digest(clear.getBytes());
            for (byte b : data) {
                // Masking with 0xFF turns a negative byte into 0–255 before hex conversion, so -1
                // becomes "ff". A value below 16, such as 10, yields one character ("a"), and the
                // length check then adds a decoded prefix.
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = StringDecoder.decode("ScKit-85d76b308df4ca6fd732fa26696102db", "ScKit-2cac8c7f3a1d2579") + str;
                }
                hash += str;
            }
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return hash;
    }


    /**
     * @param text 需要解密的文本
     * @param key  解密需要的密钥
     * @return 返回解密之后的文本
     */
    public static String decrypt(String text, String key) {
        String hash = null;
        try {
            if (key == null) {
                System.out.print(StringDecoder.decode("ScKit-049733b771aaed15ffdb984bb7e27727", "ScKit-2cac8c7f3a1d2579"));
                return hash;
            }
            // 判断Key是否为16位
            if (key.length() != 16) {
                System.out.print(StringDecoder.decode("ScKit-ded52427f0c81def1aa23a8359f2a4df6f42e5958517dfe30215a89bd521c21a", "ScKit-2cac8c7f3a1d2579"));
                return hash;
            }

            // If cipher.init rejects the key, or Base64.decode rejects malformed text, the
            // exception reaches the outer catch and null is returned.
            byte[] raw = key.getBytes(StringDecoder.decode("ScKit-084e6ad9a4859290013be4f6731ec412", "ScKit-2cac8c7f3a1d2579"));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode("ScKit-817464f4ebf5473175328596d6b486da", "ScKit-2cac8c7f3a1d2579"));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode("ScKit-bd5ff1592440669dd7f53deaff25ae765a8260d421eb6920eec3baca4b972a00", "ScKit-2cac8c7f3a1d2579"));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = Base64.decode(text, Base64.DEFAULT);
            try {
                // The inner catch covers only doFinal and the string conversion, for example after
                // a wrong key or bad padding. Like the outer catch, it prints the exception and
                // leaves hash null.
                byte[] original = cipher.doFinal(encrypted);
                hash = new String(original, StringDecoder.decode("ScKit-084e6ad9a4859290013be4f6731ec412", "ScKit-2cac8c7f3a1d2579"));
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return hash;
    }
}
