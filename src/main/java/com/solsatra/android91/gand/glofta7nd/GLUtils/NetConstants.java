package com.solsatra.android91.gand.glofta7nd.GLUtils;

public final class NetConstants
{
    public static final int COMPRESS_QUALITY = 100;
    public static final int WIDTH_LARGE = 200;
    public static final int HEIGHT_LARGE = 200;
    /**
     * Values that OrientationTask stores in layoutMode; it stores 0 when neither applies.
     */
    public static final int ORIENTATION_PORTRAIT  = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
}
