/*
 * Encrypts and decrypts saved string values with AES-GCM under one key, derived once at
 * construction, and ties each value to the name it is saved under. encrypt puts a fresh random
 * 12-byte IV in front of the ciphertext and its 16-byte tag and returns the whole as unwrapped
 * Base64. decrypt reads the IV back from the first 12 bytes. Both use cipher, which sets the IV
 * and adds the key name as associated data.
 */
package com.quavilor.javelinhunt.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscates saved preference values: AES-GCM under a key derived (PBKDF2) from the salt, the
 * package name and the device id. The value's key name is authenticated too, so a value only
 * decrypts under the key it was saved with.
 */
public class Decoder {
	private final SecretKeySpec secret;
	private final SecureRandom random = new SecureRandom();

	public Decoder(byte[] salt, String packageName, String deviceId) {
		try {
			// 1000 PBKDF2 iterations giving a 256-bit key; this runs once per Decoder, so one
			// instance should be built and reused.
			PBEKeySpec spec = new PBEKeySpec((packageName + deviceId).toCharArray(), salt, 1000, 256);
			secret = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(String value, String key) {
		try {
			byte[] out = new byte[12];
			random.nextBytes(out);
			Cipher cipher = cipher(Cipher.ENCRYPT_MODE, out, key);
			byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			// Grows the IV array to hold the IV followed by the sealed output: for a 5-byte value,
			// sealed is 5 plus 16 tag bytes, so out is 33 bytes.
			out = Arrays.copyOf(out, 12 + sealed.length);
			System.arraycopy(sealed, 0, out, 12, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String value, String key) throws CryptoException {
		try {
			byte[] in = Base64.decode(value, Base64.NO_WRAP);
			// Decrypts from offset 12 on. A wrong key name, a changed byte, bad Base64 or input
			// shorter than 12 bytes all end in the catch below.
			return new String(cipher(Cipher.DECRYPT_MODE, in, key).doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new CryptoException(e);
		}
	}

	private Cipher cipher(int mode, byte[] iv, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// 128-bit tag; only the first 12 bytes of iv are read, so decrypt can pass its whole
		// input.
		cipher.init(mode, secret, new GCMParameterSpec(128, iv, 0, 12));
		// The key name is authenticated but never stored, so decrypt must be given the same name.
		cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
		return cipher;
	}
}
