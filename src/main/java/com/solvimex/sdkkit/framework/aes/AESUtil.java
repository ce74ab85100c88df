package com.solvimex.sdkkit.framework.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	/**
	 * Decrypts the first len characters of data, Base64 text of AES (ECB, PKCS5 padding) with the
	 * given 16-byte key. Returns null when the text is not such a cipher text.
	 */
	public static String s_Decryption(String data, int len, String key) {
		try {
			byte[] encrypted = Base64.decode(data.substring(0, len), Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
