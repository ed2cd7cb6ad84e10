package com.solsatra.android91.gand.glofta7nd.GLUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the hub credentials kept in the preferences. AES in CBC mode with a key made from the
 * device id, so a copied preference file does not open on another device. The text is padded with
 * spaces to whole blocks, which readers strip; the result is the random IV and the cipher text,
 * written as hex.
 */
public final class Encrypter
{
    private static final int BLOCK_SIZE = 16;

    private static SecretKeySpec deviceKey() throws GeneralSecurityException, UnsupportedEncodingException
    {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(Device.getDeviceId().getBytes("UTF-8"));
        return new SecretKeySpec(digest, 0, BLOCK_SIZE, "AES");
    }

    public static String crypt(String text)
    {
        try
        {
            byte[] bytes = text.getBytes("UTF-8");
            byte[] padded = new byte[(bytes.length / BLOCK_SIZE + 1) * BLOCK_SIZE];
            System.arraycopy(bytes, 0, padded, 0, bytes.length);
            for (int i = bytes.length; i < padded.length; i++)
                padded[i] = ' ';
            byte[] iv = new byte[BLOCK_SIZE];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deviceKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(padded);
            StringBuilder hex = new StringBuilder();
            for (byte b : iv)
                hex.append(String.format("%02x", b));
            for (byte b : encrypted)
                hex.append(String.format("%02x", b));
            return hex.toString();
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the text with its space padding; a value that is not a whole number of blocks
     * throws.
     */
    public static String decrypt(String hex) throws GeneralSecurityException, UnsupportedEncodingException
    {
        if ((hex.length() % (2 * BLOCK_SIZE) != 0) || (hex.length() < 4 * BLOCK_SIZE))
            throw new GeneralSecurityException("not an encrypted value");
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, deviceKey(), new IvParameterSpec(data, 0, BLOCK_SIZE));
        return new String(cipher.doFinal(data, BLOCK_SIZE, data.length - BLOCK_SIZE), "UTF-8");
    }
}
