/*
 * Stand-in for Play licensing (com.google.android.vending.licensing.AESObfuscator). It does the
 * library's job with javax.crypto: AES in CBC mode under a key derived (PBKDF2) from the salt,
 * the application id and the device id, with a header and the caller's key written in front of
 * the text so that unobfuscate can tell a value made for that key from any other.
 */
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator {

	/**
	 * The library writes a longer header that starts with a package name, so values it stored fail
	 * this check here, and values made here fail in the library.
	 */
	private static final String HEADER = "AESObfuscator-1|";
	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final byte[] IV = { 12, -87, 33, 70, -5, 94, 18, -41, 60, 7, -120, 99, 25, -66, 43, 81 };

	private final SecretKey secret;

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256);
			secret = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	/**
	 * Obfuscates original for key; null stays null.
	 */
	public String a(String original, String key) {
		if (original == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(IV));
			byte[] plain = (HEADER + key + original).getBytes(StandardCharsets.UTF_8);
			return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	/**
	 * Reads back a value that a(original, key) made; null stays null.
	 */
	public String unobfuscate(String obfuscated, String key) throws ValidationException {
		if (obfuscated == null) {
			return null;
		}
		String plain;
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(IV));
			plain = new String(cipher.doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		} catch (GeneralSecurityException e) {
			throw new ValidationException(e.getMessage() + ":" + obfuscated);
		}
		String prefix = HEADER + key;
		if (!plain.startsWith(prefix)) {
			throw new ValidationException("Header not found (invalid data or key):" + obfuscated);
		}
		return plain.substring(prefix.length());
	}
}
