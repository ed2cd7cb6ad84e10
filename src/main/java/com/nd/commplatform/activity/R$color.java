/*
 * Holds thirty int constants under one-letter names, with no methods or state, so callers read
 * them as fixed identifiers. Together the values fill the unbroken run 2131099648 through
 * 2131099677, each value used exactly once.
 */
package com.nd.commplatform.activity;

public final class R$color {
    /**
     * Each field is a compile-time constant, so javac copies its value into any class that reads
     * it. A changed number here reaches those classes only after they are recompiled.
     */
    public static final int A = 2131099648;
    public static final int B = 2131099656;
    public static final int C = 2131099655;
    public static final int D = 2131099661;
    public static final int a = 2131099664;
    public static final int b = 2131099650;
    public static final int c = 2131099659;
    public static final int d = 2131099649;
    public static final int e = 2131099651;
    public static final int f = 2131099666;
    public static final int g = 2131099668;
    public static final int h = 2131099652;
    public static final int i = 2131099669;
    public static final int j = 2131099667;
    public static final int k = 2131099660;
    public static final int l = 2131099658;
    public static final int m = 2131099662;
    public static final int n = 2131099663;
    public static final int o = 2131099671;
    public static final int p = 2131099677;
    public static final int q = 2131099670;
    public static final int r = 2131099672;
    public static final int s = 2131099654;
    public static final int t = 2131099675;
    public static final int u = 2131099676;
    public static final int v = 2131099674;
    public static final int w = 2131099673;
    public static final int x = 2131099657;
    public static final int y = 2131099665;
    public static final int z = 2131099653;
}
