/*
 * Holds NO_REQUEST, a request id of -1, which matches the default id used when a response intent
 * lacks one.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

public class Consts
{	
    public static long NO_REQUEST = -1L;
}
