/*
 * Turns app string resources back into text and encrypts or decrypts strings with an AES key
 * derived from a passphrase. The static getString creates a shared instance from the
 * R.string.IAB_A resource on first use, then calls decryptBase64. That method tries Base64 first
 * and only on failure runs the shared decrypt cipher over the raw text. Instance encrypt and
 * decrypt advance a counter and record plaintexts in a ten-slot history, and nextCode forms a
 * short code from that counter and the keys table.
 */
package com.solsatra.android91.gand.glofta7nd.billing.common;

import android.content.Context;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.R;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class StringEncrypter {
    private static final String algorithm = "AES";
    /**
     * Shared instance that getString creates and the fallback in decryptBase64 reads.
     */
    static StringEncrypter instance = null;
    int counter;
    Cipher encryptCipher;
    Cipher decryptCipher;
    /**
     * Each successful encrypt or decrypt stores its plaintext at index counter-1.
     */
    String[] history = new String[10];
    /**
     * Slots 0-5 feed nextCode; with the one-argument constructor all ten slots hold -1.
     */
    int[] keys = new int[10];
    SecretKeySpec keySpec;
    String passphrase;
    String seed;

    public StringEncrypter(String passphrase) {
        this.passphrase = passphrase;
        this.keys[0] = -1;
        this.keys[1] = -1;
        this.keys[2] = -1;
        this.keys[3] = -1;
        this.keys[4] = -1;
        this.keys[5] = -1;
        // Any exception during cipher setup is swallowed, leaving the ciphers null. Later encrypt
        // and decrypt calls then hit their catch blocks and return "" and null respectively.
        try {
            this.keySpec = new SecretKeySpec(getRawKey(this.passphrase.getBytes()), algorithm);
            this.encryptCipher = Cipher.getInstance(algorithm);
            this.encryptCipher.init(1, this.keySpec);
            this.decryptCipher = Cipher.getInstance(algorithm);
            this.decryptCipher.init(2, this.keySpec);
        } catch (Exception e) {
        }
        this.keys[6] = -1;
        this.keys[7] = -1;
        this.keys[8] = -1;
        this.keys[9] = -1;
    }

    public StringEncrypter(String passphrase, String seed) {
        this.passphrase = passphrase;
        this.seed = seed;
        // The seed needs at least eight characters, each a decimal digit, or charAt or parseInt
        // throws out of the constructor. For seed "12345678", keys[0..5] are 3,4,5,6,7,8, keys[6]
        // is 1, keys[7] is 2, keys[8] is 36 (characters 2 and 5) and keys[9] is 48 (characters 3
        // and 7).
        this.keys[0] = Integer.parseInt(new String(seed.charAt(2) + ""));
        this.keys[1] = Integer.parseInt(new String(seed.charAt(3) + ""));
        this.keys[2] = Integer.parseInt(new String(seed.charAt(4) + ""));
        this.keys[3] = Integer.parseInt(new String(seed.charAt(5) + ""));
        this.keys[4] = Integer.parseInt(new String(seed.charAt(6) + ""));
        this.keys[5] = Integer.parseInt(new String(seed.charAt(7) + ""));
        try {
            this.keySpec = new SecretKeySpec(getRawKey(this.passphrase.getBytes()), algorithm);
            this.encryptCipher = Cipher.getInstance(algorithm);
            this.encryptCipher.init(1, this.keySpec);
            this.decryptCipher = Cipher.getInstance(algorithm);
            this.decryptCipher.init(2, this.keySpec);
        } catch (Exception e7) {
        }
        this.keys[6] = Integer.parseInt(new String(seed.charAt(0) + ""));
        this.keys[7] = Integer.parseInt(new String(seed.charAt(1) + ""));
        this.keys[8] = Integer.parseInt(new String(seed.charAt(2) + "") + new String(seed.charAt(5) + ""));
        this.keys[9] = Integer.parseInt(new String(seed.charAt(3) + "") + new String(seed.charAt(7) + ""));
    }

    static String decryptBase64(int resourceId) {
        String output = "";
        Context ctx = SUtils.getContext();
        String encoded = ctx.getString(resourceId);
        try {
            // A resource that decodes as Base64 returns here. If decoding throws, the catch
            // decrypts the raw resource bytes with the shared cipher, and if that also throws the
            // result stays empty.
            output = new String(Base64.decode(encoded.getBytes()));
        } catch (Exception e) {
            try {
                // Depends on instance already existing, which getString ensures before calling
                // this method.
                output = new String(instance.decryptCipher.doFinal(ctx.getString(resourceId).getBytes()));
            } catch (Exception e2) {
            }
        }
        return output;
    }

    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        // Seeds SHA1PRNG with the passphrase bytes before KeyGenerator draws a 128-bit AES key
        // from it.
        sr.setSeed(seed);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

    public static String getString(int resourceId) {
        Context ctx = SUtils.getContext();
        if (instance == null) {
            instance = new StringEncrypter(ctx.getString(R.string.IAB_A));
        }
        ctx.getString(resourceId);
        return decryptBase64(resourceId);
    }

    public final String nextCode() {
        // The first digit comes from keys[counter % 6], the second is counter % 6 + 1 and the
        // third is that plus 1. For example, with seed "12345678", counter 0 gives "312" and
        // counter 5 gives "867". The one-argument constructor yields "-1" first, as in "-112".
        return new String(this.keys[this.counter % 6] + "" + ((this.counter % 6 + 1) % 10) + "" + (((this.counter % 6 + 1) % 10) + 1) % 8);
    }

    public final String encrypt(String unencryptedString) {
        String output;
        try {
            // The counter advances before the cipher runs, so a failed call still shifts nextCode
            // but leaves its history slot unwritten.
            this.counter++;
            output = Base64.encode(this.encryptCipher.doFinal(unencryptedString.getBytes()));
            this.history[this.counter - 1] = new String(unencryptedString);
        } catch (Exception e) {
            output = "";
        }
        return output;
    }

    public final String decrypt(String encryptedString) {
        String unencrypedString;
        try {
            this.counter++;
            // Expects Base64 text, which is decoded before decryption, mirroring the encode step
            // in encrypt.
            unencrypedString = new String(this.decryptCipher.doFinal(Base64.decode(encryptedString)));
            this.history[this.counter - 1] = new String(unencrypedString);
        } catch (Exception e) {
            // Failure yields null here, whereas encrypt yields an empty string.
            unencrypedString = null;
        }
        return unencrypedString;
    }
}
