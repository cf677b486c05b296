/*
 * Encrypts and decrypts strings with AES in CBC mode, hashes strings with SHA-256, and builds a
 * per-device identifier. Encrypt and Decrypt both go through getCipher, which pairs a fixed IV
 * with a key that generateKey derives from the secret by PBKDF2, so text encrypted with a secret
 * decrypts only with that same secret. getPseudoUniqueID mixes build properties, the serial,
 * ANDROID_ID and the telephony device id into one string and condenses it with MD5. All working
 * methods are static and keep no state between calls.
 */
package com.telvano.footballloopgreece.Common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityCl {

	/**
	 * Created on the first getInstance call and reused after that; it carries no fields, so the
	 * static methods never depend on it.
	 */
	private static SecurityCl sec = null;

	private SecurityCl() {

	}

	public static SecurityCl getInstance() {
		if (sec == null)
			sec = new SecurityCl();

		return sec;
	}

	/**
	 * Encodes the text as UTF-8 before encryption and returns Base64 without line breaks, which is
	 * the exact form Decrypt expects.
	 */
	public static String Encrypt(String clear, String secret) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, secret);
		byte[] encrypted = cipher.doFinal(clear.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE; the key is derived again on every call,
	 * so each call pays the full PBKDF2 cost.
	 */
	public static Cipher getCipher(int mode, String secret) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// CBC needs an IV of exactly one AES block; this literal is 16 ASCII characters, so it
		// yields 16 bytes.
		byte[] iv = "e675f725e675f725".getBytes("UTF-8");
		cipher.init(mode, generateKey(secret), new IvParameterSpec(iv));
		return cipher;
	}

	public static String Decrypt(String encrypted, String secret)
			throws Exception {
		// NO_WRAP matches Encrypt; with a wrong secret, doFinal usually throws a padding exception
		// rather than returning garbage.
		byte[] enc = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, secret);
		byte[] decrypted = cipher.doFinal(enc);
		// Uses the platform default charset, which is UTF-8 on Android, matching the encoding
		// Encrypt used.
		return new String(decrypted);
	}

	/**
	 * Returns 64 lowercase hex characters; any exception, including a null input, is printed and
	 * yields whatever was appended so far, which is an empty string.
	 */
	public static String computeHash(String input) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			byte[] buffer = input.getBytes("UTF-8");
			md.update(buffer);
			byte[] digest = md.digest();
			for (int i = 0; i < digest.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) drops the leading one:
				// byte 0x0A becomes 0x10A, then "10a", then "0a".
				sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
		} catch (NoSuchAlgorithmException e) {
			System.out.println("Nope, didn't work: " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			System.out.println("Nope, didn't work: " + e.getMessage());
		} catch (Exception e) {
			System.out.println("Nope, didn't work: " + e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * 65536 PBKDF2-HMAC-SHA1 rounds with a 128-bit output give an AES-128 key; the salt is fixed,
	 * so the key depends on the secret alone.
	 */
	public static Key generateKey(String secret) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory
				.getInstance("PBKDF2WithHmacSHA1");
		char[] password = secret.toCharArray();
		byte[] salt = "SALT_PLACEHOLDER".getBytes("UTF-8");
		KeySpec spec = new PBEKeySpec(password, salt, 65536, 128);
		SecretKey tmp = factory.generateSecret(spec);
		byte[] encoded = tmp.getEncoded();
		return new SecretKeySpec(encoded, "AES");
	}

	/**
	 * Round-trip demonstration that prints the ciphertext and the recovered text; any exception is
	 * swallowed.
	 */
	public static void exampleUsage() {
		String clearText = "decryptExample1234";
		String password = "Password";
		try {
			getInstance();
			String encryptedText = Encrypt(clearText, password);
			System.out.println(encryptedText);
			getInstance();
			String backToPlain = Decrypt(encryptedText, password);
			System.out.println(backToPlain);

		} catch (Exception e) {
		}

	}

	public static String getPseudoUniqueID(Context c) {
		String m_szDevIDShort;
		String m_szPreDevID = "";
		try {
			// Concatenation with a leading String turns each int into one digit: a 12-character
			// BOARD adds "2", so the result is "95" plus seven digits.
			m_szDevIDShort = "95" +
					Build.BOARD.length() % 10 + Build.BRAND.length() % 10
					+ Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
					+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
					+ Build.PRODUCT.length() % 10;
			m_szPreDevID = Build.BOARD + Build.BRAND + Build.CPU_ABI
					+ Build.DEVICE + Build.MANUFACTURER + Build.MODEL
					+ Build.PRODUCT;
		} catch (Exception e) {
			m_szDevIDShort = "";
		}
		String serial = "";
		try {
			// Reads SERIAL by reflection; if the lookup fails, serial stays empty.
			serial = android.os.Build.class.getField("SERIAL").get(null)
					.toString();
		} catch (Exception exception) {

		}
		String androidId = "";
		try {
			// Prefixing with "" turns a null result into the text "null" instead of leaving a null
			// reference.
			androidId = ""
					+ android.provider.Settings.Secure.getString(
							c.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}
		String deviceId = ""; // Requires READ_PHONE_STATE privilege.
		try {
			final TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null, and the concatenation below then appends the text
			// "null".
			if (tm != null)
				deviceId = tm.getDeviceId();
		} catch (Exception e) {

		}

		String m_szDevIDShort2 = m_szDevIDShort + m_szPreDevID + serial
				+ androidId + deviceId;
		String m_szLongID = "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(m_szDevIDShort2.getBytes(), 0, m_szDevIDShort2.length());
			// get md5 bytes
			byte m_szUniqueID[] = m.digest();
			// create full pseudo id
			for (int i = 0; i < m_szUniqueID.length; i++) {
				// Masks to 0..255 and pads values up to 0xF with a leading zero, so the 16 MD5
				// bytes become exactly 32 hex characters.
				int b = (0xFF & m_szUniqueID[i]);
				// if it is a single digit, make sure it have 0 in front (proper
				// padding)
				if (b <= 0xF)
					m_szLongID += "0";
				// add number to string
				m_szLongID += Integer.toHexString(b);
			}
			// make it uppercase
			m_szLongID = m_szLongID.toUpperCase();

		} catch (Exception e) {

			// create full pseudo version
			try {
				// Used only when MD5 is unavailable: two string hash codes form the high and low
				// halves of a UUID.
				m_szLongID = new UUID(m_szDevIDShort2.hashCode(),
						serial.hashCode()).toString();
			} catch (Exception e2) {
				m_szLongID = "UNIQUE_ID_NOT_FOUND";
			}

		}
		return m_szLongID;
	}

}
