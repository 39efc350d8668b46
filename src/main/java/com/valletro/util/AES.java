/*
 * Encrypts a byte array with AES in CBC mode with PKCS5 padding, using a fixed key and IV built
 * from UTF-8 strings, and returns the ciphertext as single-line Base64.
 */
package com.valletro.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录与重设密码时，密码以AES加密后传给服务器(encrypt=1)
 */
public class AES {
	private static final String KEY = "zgh.valletro.key";
	private static final String IV = "zgh.valletro.ivs";

	public String encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Both strings are 16 bytes in UTF-8, which gives AES-128 and fills the 16-byte IV
			// that CBC requires.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
					new IvParameterSpec(IV.getBytes("UTF-8")));
			// NO_WRAP leaves out line breaks, so the result can go into a request parameter as one
			// line.
			return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns an empty string instead of throwing.
			return "";
		}
	}
}
