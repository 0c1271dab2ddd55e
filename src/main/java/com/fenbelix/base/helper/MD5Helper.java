/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the 16-byte digest as lowercase hex.
 */
package com.fenbelix.base.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Helper {
    private final String mSource;

    public MD5Helper(String source) {
        this.mSource = source;
    }

    /**
     * @return 32 位小写十六进制 MD5（UTF-8 编码）
     */
    public String get32() {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(mSource.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. The mask drops the sign bits
                // of negative bytes, so byte 0xA3 becomes "a3".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform, so these checked exceptions
            // are rethrown unchecked rather than passed on to callers.
            throw new IllegalStateException(e);
        }
    }
}
