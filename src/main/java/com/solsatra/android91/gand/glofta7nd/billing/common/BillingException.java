/*
 * Checked exception for billing failures; it optionally carries a detail message and adds no
 * fields.
 */
package com.solsatra.android91.gand.glofta7nd.billing.common;

public final class BillingException extends Exception {
    private static final long serialVersionUID = 1;

    public BillingException() {
    }

    public BillingException(String detail) {
        super(detail);
    }
}
