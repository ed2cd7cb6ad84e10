package com.nd.commplatform.request;

/**
 * Binds the number a text proved to be this phone's: the text with the code came from it. The
 * bind itself is the plain one.
 */
public class SmsBindPhoneTask extends PlainBindPhoneTask {
}
