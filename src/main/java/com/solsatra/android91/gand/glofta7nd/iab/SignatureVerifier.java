package com.solsatra.android91.gand.glofta7nd.iab;

import android.text.TextUtils;

import com.solsatra.android91.gand.glofta7nd.billing.common.Base64;
import com.solsatra.android91.gand.glofta7nd.billing.common.BillingException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signature and nonce checks for signed purchase data.
 */
class SignatureVerifier {

    private static final String signatureAlgorithm = "SHA1withRSA";
    private static final String provider = "Security";

    /**
     * The checked InvalidKeySpecException is rethrown unchecked, so callers need no throws clause.
     */
    public static PublicKey generatePublicKey(KeyFactory keyFactory,
                                    X509EncodedKeySpec encodedPublicKey) {
        try {
            return keyFactory.generatePublic(encodedPublicKey);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static native  PublicKey gk();

    public static native long gn();

    public static native int bq(PublicKey key, String data, String signature);

    public static native boolean in(long nonce);

    public static native void rn(long nonce);

    /**
     * Verifies that the data was signed with the given signature.
     * @param publicKey the key used for verification
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the Base64-encoded signature for the data
     */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        // Each caught exception leaves ret false, so a bad algorithm, key, signature or Base64
        // text reads as not verified rather than failing the caller.
        boolean ret = false;
        try {

            Signature covertSignature = Signature.getInstance(signatureAlgorithm);
            covertSignature.initVerify(publicKey);
            // getBytes uses the platform default charset, so these bytes must match the ones that
            // were signed.
            covertSignature.update(signedData.getBytes());
            byte[] signatureBytes = Base64.decode(signature);
            if (covertSignature.verify(signatureBytes)) {
                ret = true;
            }
        } catch (NoSuchAlgorithmException e) {

        } catch (InvalidKeyException e) {

        } catch (SignatureException e) {

        } catch (BillingException e) {

        }
        return ret;
    }

    /**
     * Verifies the signed data and returns the purchases it contains. The data
     * is in JSON format and contains the {@link Consts.PurchaseState}
     * and product ID of each purchase.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    public static ArrayList verifyPurchase(String signedData, String signature) {
        // Returns null for null data, a failed signature, bad JSON, a rejected nonce or any
        // malformed order. Otherwise it returns the records, possibly an empty list.
        if (signedData == null) {
            return null;
        }

        boolean valid = false;
        // A null or empty signature skips verification and leaves valid false. The data is still
        // parsed, but PURCHASED orders are dropped below.
        if (!TextUtils.isEmpty(signature)) {
            valid = verify(gk(), signedData, signature);
            if (!valid) {
                return null;
            }
        }

        JSONObject json = null;
        long nonce = 0l;
        JSONArray orders = null;
        int numTransactions = 0;
        try {
            json = new JSONObject(signedData);
            // optLong yields 0 when "nonce" is absent, so such data depends on in(0).
            nonce = json.optLong("nonce");
            orders = json.optJSONArray("orders");
            // A missing "orders" array gives zero transactions and an empty list.
            numTransactions = orders != null ? orders.length() : 0;

        } catch (JSONException e) {
            return null;
        }

        // The nonce is checked before any order is read. rn is reached only after every order
        // parses.
        if (!in(nonce)) {
            return null;
        }

        ArrayList PRArray = new ArrayList();
        for (int i = 0; i < numTransactions; i++) {
            try {
                JSONObject order = orders.getJSONObject(i);

                Consts$PurchaseState purchaseState =
                    Consts$PurchaseState.valueOf(order.getInt("purchaseState"));
                String notificationId = null;
                String productId = order.getString("productId");
                // The value is unused, but a missing packageName throws and rejects the whole
                // data.
                order.getString("packageName");
                long purchaseTime = order.getLong("purchaseTime");
                String orderId = order.optString("orderId", "");
                if (order.has("notificationId")) {
                    notificationId = order.getString("notificationId");
                }
                String developerPayload = order.optString("developerPayload", null);

                // If the purchase state is PURCHASED, then we require a
                // verified signature.
                if (purchaseState == Consts$PurchaseState.PURCHASED && !valid) {
                    continue;
                }
                PurchaseRecord pr = new PurchaseRecord(purchaseState, notificationId, productId, orderId, purchaseTime, developerPayload);
                PRArray.add(pr);
            } catch (JSONException e) {
                // One malformed order discards every record, not just that order.
                return null;
            }
        }
        // Skipped when any earlier step returns null.
        rn(nonce);
        return PRArray;
    }
}
