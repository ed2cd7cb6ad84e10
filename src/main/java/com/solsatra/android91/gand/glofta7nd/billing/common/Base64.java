package com.solsatra.android91.gand.glofta7nd.billing.common;

/**
 * Base64 for the billing code: signatures and encrypted texts.
 */
public final class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) throws BillingException {
        return decode(new String(data));
    }

    /**
     * Text that is not Base64 throws BillingException.
     */
    public static byte[] decode(String text) throws BillingException {
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new BillingException(e.getMessage());
        }
    }
}
