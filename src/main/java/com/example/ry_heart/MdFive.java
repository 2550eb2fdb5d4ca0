/*
 * Turns a string into the lowercase hex MD5 of its UTF-8 bytes. The result is always 32
 * characters, two for each of the 16 digest bytes.
 */
package com.example.ry_heart;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：字符串UTF-8字节的MD5，小写十六进制
 */
public class MdFive {
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255 so that %02x gives exactly two digits:
				// -1 becomes ff and 10 becomes 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
