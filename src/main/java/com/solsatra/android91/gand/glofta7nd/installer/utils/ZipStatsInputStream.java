/*
 * Extends ZipInputStream to expose byte counts from its protected inflater field. getBytesRead
 * publicly returns Inflater.getBytesRead, the number of compressed bytes taken in. The private
 * helpers wrap getRemaining, getTotalIn and getTotalOut.
 */
package com.solsatra.android91.gand.glofta7nd.installer.utils;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * 提供解压器的字节统计
 */
public final class ZipStatsInputStream extends ZipInputStream
{
    public ZipStatsInputStream(InputStream stream)
    {
        super(stream);
    }

    private long getRemainingBytes()
    {
        return this.inf.getRemaining();
    }

    private long getTotalBytesIn()
    {
        return this.inf.getTotalIn();
    }

    private long getTotalBytesOut()
    {
        return this.inf.getTotalOut();
    }

    /**
     * Inflater.getBytesRead returns a long, so this count does not wrap at the int range that
     * getTotalIn is limited to.
     */
    public final long getBytesRead()
    {
        return this.inf.getBytesRead();
    }
}
