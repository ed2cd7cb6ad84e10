/*
 * Carries one order's code, title, description, amount and serial. The fields are public and the
 * getters and setters private, so other code reads and writes the fields directly; a new order
 * starts with code 0, amount 0.0 and null strings.
 */
package com.nd.commplatform.request;

@SuppressWarnings("unused")
public class PaymentOrder {
    public int code;
    public String title;
    public String description;
    public double amount;
    public String orderSerial;

    private int getCode() {
        return code;
    }

    private void setAmount(double a) {
        amount = a;
    }

    private void setCode(int c) {
        code = c;
    }

    private void setTitle(String t) {
        title = t;
    }

    private String getTitle() {
        return title;
    }

    private void setDescription(String d) {
        description = d;
    }

    private String getDescription() {
        return description;
    }

    private void setOrderSerial(String s) {
        orderSerial = s;
    }

    private double getAmount() {
        return amount;
    }

    private String getOrderSerial() {
        return orderSerial;
    }

    public PaymentOrder() {
    }
}
