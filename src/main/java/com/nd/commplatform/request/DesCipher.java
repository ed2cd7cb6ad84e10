/*
 * Encrypts and decrypts byte arrays and strings with triple DES (DESede) in CBC mode and PKCS7
 * padding. The key is either freshly generated or built from caller bytes, which padKey stretches
 * to 24 bytes before DESedeKeySpec turns them into a SecretKey. Each encrypt or decrypt call
 * builds a new Cipher and takes its IV from the first 8 bytes of the encoded key, so a given key
 * and input give the same bytes each time. Strings are converted with the charset field, UTF-8
 * unless changed.
 */
package com.nd.commplatform.request;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressWarnings("unused")
public class DesCipher {

	private SecretKey secretKey;
	private KeySpec keySpec;
	private SecretKeyFactory keyFactory;
	private String transformation;
	private String charset;

	@SuppressWarnings("unused")
	public DesCipher() {
		transformation = "DESede/CBC/PKCS7Padding";
		charset = "utf-8";
		try {
			secretKey = KeyGenerator.getInstance("DESede").generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	public DesCipher(String s) {
		transformation = "DESede/CBC/PKCS7Padding";
		charset = "utf-8";
		try {
			initKey(s.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	public DesCipher(byte abyte0[]) {
		transformation = "DESede/CBC/PKCS7Padding";
		charset = "utf-8";
		initKey(abyte0);
	}

	@SuppressWarnings("unused")
	private String getCharset() {
		return charset;
	}

	@SuppressWarnings("unused")
	private void setCharset(String s) {
		charset = s;
	}

	@SuppressWarnings("unused")
	private void initKey(byte abyte0[]) {
		try {
			keyFactory = SecretKeyFactory.getInstance("DESede");
			// padKey guarantees at least 24 bytes, which DESedeKeySpec requires; longer input is
			// passed unchanged and only its first 24 bytes form the key.
			keySpec = new DESedeKeySpec(padKey(abyte0));
			secretKey = keyFactory.generateSecret(keySpec);

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	// Pads keys shorter than 24 bytes with zeros.
	private static byte[] padKey(byte abyte0[]) {
		byte abyte1[] = null;
		int i = abyte0.length;
		// A 10-byte key gives a new 24-byte array of those 10 bytes followed by 14 zero bytes; a
		// key of 24 or more bytes is returned as the same array, not a copy.
		if (abyte0.length < 24) {
			abyte1 = new byte[24];
			byte abyte2[] = new byte[24 - i];
			for (int j = 0; j < 24 - i; j++) {
				abyte2[j] = 0;
			}

			System.arraycopy(abyte0, 0, abyte1, 0, i);
			System.arraycopy(abyte2, 0, abyte1, i, 24 - i);
		} else {
			abyte1 = abyte0;
		}
		return abyte1;
	}

	@SuppressWarnings("unused")
	private static IvParameterSpec buildIv(byte abyte0[]) {
		IvParameterSpec ivparameterspec = null;
		byte abyte1[] = new byte[8];
		System.arraycopy(abyte0, 0, abyte1, 0, 8);
		ivparameterspec = new IvParameterSpec(abyte1);
		return ivparameterspec;
	}

	@SuppressWarnings("unused")
	public final byte[] getKeyBytes() {
		return secretKey.getEncoded();
	}

	@SuppressWarnings("unused")
	public final byte[] encryptString(String s)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return encrypt(s.getBytes(charset));
	}

	@SuppressWarnings("unused")
	public final byte[] encrypt(byte abyte0[])
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Both directions derive the IV from the key the same way, so the ciphertext needs no IV
		// sent along with it.
		IvParameterSpec ivparameterspec = buildIv(secretKey.getEncoded());
		Cipher cipher = null;
		cipher = Cipher.getInstance(transformation);
		// Mode 1 is Cipher.ENCRYPT_MODE; decrypt uses 2, Cipher.DECRYPT_MODE.
		cipher.init(1, secretKey, ivparameterspec);
		return cipher.doFinal(abyte0);
	}

	@SuppressWarnings("unused")
	public final byte[] decrypt(byte abyte0[])
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		IvParameterSpec ivparameterspec = buildIv(secretKey.getEncoded());
		Cipher cipher = null;
		cipher = Cipher.getInstance(transformation);
		cipher.init(2, secretKey, ivparameterspec);
		return cipher.doFinal(abyte0);
	}

	@SuppressWarnings("unused")
	public final String decryptToString(byte abyte0[])
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Decrypting with a key that differs from the encrypting one usually ends in
		// BadPaddingException before any string is built.
		byte abyte1[] = decrypt(abyte0);
		String s = new String(abyte1, charset);
		return s;
	}
}
