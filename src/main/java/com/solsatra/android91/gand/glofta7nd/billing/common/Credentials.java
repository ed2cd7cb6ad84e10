/*
 * Holds billing login and key values as nullable strings and derives combined values from them.
 * Validity checks build in layers: single-field tests feed areCoreFieldsValid, which isBasicValid
 * and isFullyValid then extend. Every field and method is private.
 */
package com.solsatra.android91.gand.glofta7nd.billing.common;

public final class Credentials {
    private String email = null;
    private String key1 = null;
    private String key2 = null;
    private String key3 = null;
    private String key4 = null;
    private String password = null;
    private String pin = null;
    private String prefix = null;
    private String suffix = null;
    private String user = null;

    private void setUser(String user) {
        this.user = user;
    }

    private String getUser() {
        return this.user;
    }

    private void setPassword(String password) {
        this.password = password;
    }

    private String getPassword() {
        return this.password;
    }

    private void setKey1(String key1) {
        this.key1 = key1;
    }

    private String getKey1() {
        return this.key1;
    }

    private void setKey2(String key2) {
        this.key2 = key2;
    }

    private String getKey2() {
        return this.key2;
    }

    private void setKey3(String key3) {
        this.key3 = key3;
    }

    private String getKey3() {
        return this.key3;
    }

    private void setKey4(String key4) {
        this.key4 = key4;
    }

    /**
     * Gives the same result as getKey4Value: both return key4 as stored, null included.
     */
    private String getKey4() {
        return this.key4 == null ? null : this.key4;
    }

    private String getKey4Value() {
        return this.key4;
    }

    /**
     * Returns null unless all four parts are set; otherwise it joins them in order, e.g. "abcd",
     * "efgh", "ijkl" and "mnop" give a 16-character key.
     */
    private String getFullKey() {
        return (this.key1 == null || this.key2 == null || this.key3 == null || this.key4 == null) ? null : this.key1 + this.key2 + this.key3 + this.key4;
    }

    /**
     * Requires at least 16 characters in total; getFullKey is computed twice.
     */
    private boolean isFullKeyValid() {
        return getFullKey() != null && getFullKey().length() >= 16;
    }

    private void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private String getPrefix() {
        return this.prefix;
    }

    private void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    private String getSuffix() {
        return this.suffix;
    }

    /**
     * Appends the suffix's third and fourth characters to the prefix, e.g. prefix "AB" and suffix
     * "1234" give "AB34". Returns null if either part is missing or the suffix has fewer than 4
     * characters.
     */
    private String getShortCode() {
        return (this.prefix == null || this.suffix == null || this.suffix.length() < 4) ? null : this.prefix + this.suffix.substring(2, 4);
    }

    private void setPin(String pin) {
        this.pin = pin;
    }

    private String getPin() {
        return this.pin;
    }

    private String getEmail() {
        return this.email;
    }

    private void setEmail(String email) {
        this.email = email;
    }

    private boolean isUserValid() {
        // User and password need more than three characters, while the pin needs three or more.
        return this.user != null && this.user.length() > 3;
    }

    private boolean isPasswordValid() {
        return this.password != null && this.password.length() > 3;
    }

    /**
     * Because getShortCode always adds exactly two suffix characters, this passes only when the
     * prefix has at least two characters.
     */
    private boolean isShortCodeValid() {
        return getShortCode() != null && getShortCode().length() >= 4;
    }

    private boolean isPinValid() {
        return this.pin != null && this.pin.length() >= 3;
    }

    private boolean isEmailValid() {
        // Splitting on @ must give exactly two parts: "a@b" and "@b" pass, while "ab", "a@b@c" and
        // "a@" fail, because split drops the trailing empty string.
        return this.email != null && this.email.split("\\@").length == 2;
    }

    private boolean areCoreFieldsValid() {
        return isFullKeyValid() && isShortCodeValid() && isPinValid();
    }

    /**
     * Both richer checks reuse the core checks: this one adds email and password, and isFullyValid
     * further adds the user.
     */
    private boolean isBasicValid() {
        return areCoreFieldsValid() && isEmailValid() && isPasswordValid();
    }

    private boolean isFullyValid() {
        return areCoreFieldsValid() && isEmailValid() && isPasswordValid() && isUserValid();
    }
}
