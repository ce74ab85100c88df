/*
 * Computes MD5 digests as 32-character upper-case hex, for text or for raw bytes.
 */
package com.telvovex.plugin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {

    /** Upper-case hex MD5 of the text's UTF-8 bytes. */
    public static String generateMD5(String text) {
        return generateMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String generateMD5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking gives a value in 0..255, so negative bytes still print as two digits;
                // for example, -1 becomes FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
