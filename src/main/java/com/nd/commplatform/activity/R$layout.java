/*
 * Holds 144 int constants under one- and two-letter names, with no methods or mutable state. The
 * values run without gaps or repeats from 2130903040 to 2130903183. They follow the same name
 * sequence as R$drawable: lower-case single letters, then upper-case single letters, then
 * two-letter names per first letter, with lower-case second letters ahead of upper-case ones. The
 * fields are written in character order, so the values are not sorted from top to bottom.
 */
package com.nd.commplatform.activity;

/**
 * Every field is static final with a constant initializer, so each is a compile-time constant that
 * javac inlines into the classes that read it and that can serve as a switch case label. Edits
 * here need those readers recompiled.
 */
public final class R$layout {
    /**
     * A = 2130903040 + 26 = 2130903066, the first value after the 26 lower-case letters, with Z
     * reaching 2130903091.
     */
    public static final int A = 2130903066;
    public static final int B = 2130903067;
    public static final int C = 2130903068;
    public static final int D = 2130903069;
    public static final int E = 2130903070;
    public static final int F = 2130903071;
    public static final int G = 2130903072;
    public static final int H = 2130903073;
    public static final int I = 2130903074;
    public static final int J = 2130903075;
    public static final int K = 2130903076;
    public static final int L = 2130903077;
    public static final int M = 2130903078;
    public static final int N = 2130903079;
    public static final int O = 2130903080;
    public static final int P = 2130903081;
    public static final int Q = 2130903082;
    public static final int R = 2130903083;
    public static final int S = 2130903084;
    public static final int T = 2130903085;
    public static final int U = 2130903086;
    public static final int V = 2130903087;
    public static final int W = 2130903088;
    public static final int X = 2130903089;
    public static final int Y = 2130903090;
    public static final int Z = 2130903091;
    /**
     * This is the base of the run: a field's position is its value minus 2130903040, so z at
     * 2130903065 has position 25.
     */
    public static final int a = 2130903040;
    /**
     * aA = 2130903118 follows az = 2130903117, showing the lower-then-upper order inside a prefix.
     */
    public static final int aA = 2130903118;
    public static final int aB = 2130903119;
    public static final int aC = 2130903120;
    public static final int aD = 2130903121;
    public static final int aE = 2130903122;
    public static final int aF = 2130903123;
    public static final int aG = 2130903124;
    public static final int aH = 2130903125;
    public static final int aI = 2130903126;
    public static final int aJ = 2130903127;
    public static final int aK = 2130903128;
    public static final int aL = 2130903129;
    public static final int aM = 2130903130;
    public static final int aN = 2130903131;
    public static final int aO = 2130903132;
    public static final int aP = 2130903133;
    public static final int aQ = 2130903134;
    public static final int aR = 2130903135;
    public static final int aS = 2130903136;
    public static final int aT = 2130903137;
    public static final int aU = 2130903138;
    public static final int aV = 2130903139;
    public static final int aW = 2130903140;
    public static final int aX = 2130903141;
    public static final int aY = 2130903142;
    public static final int aZ = 2130903143;
    /**
     * Two-letter names start at 2130903092, one past Z, so the single-letter and two-letter ranges
     * touch without overlapping.
     */
    public static final int aa = 2130903092;
    public static final int ab = 2130903093;
    public static final int ac = 2130903094;
    public static final int ad = 2130903095;
    public static final int ae = 2130903096;
    public static final int af = 2130903097;
    public static final int ag = 2130903098;
    public static final int ah = 2130903099;
    public static final int ai = 2130903100;
    public static final int aj = 2130903101;
    public static final int ak = 2130903102;
    public static final int al = 2130903103;
    public static final int am = 2130903104;
    public static final int an = 2130903105;
    public static final int ao = 2130903106;
    public static final int ap = 2130903107;
    public static final int aq = 2130903108;
    public static final int ar = 2130903109;
    public static final int as = 2130903110;
    public static final int at = 2130903111;
    public static final int au = 2130903112;
    public static final int av = 2130903113;
    public static final int aw = 2130903114;
    public static final int ax = 2130903115;
    public static final int ay = 2130903116;
    public static final int az = 2130903117;
    public static final int b = 2130903041;
    /**
     * bA through bN are the last 14 fields in value order, 2130903170 to 2130903183. The b prefix
     * has no bO through bZ, and no c prefix follows.
     */
    public static final int bA = 2130903170;
    public static final int bB = 2130903171;
    public static final int bC = 2130903172;
    public static final int bD = 2130903173;
    public static final int bE = 2130903174;
    public static final int bF = 2130903175;
    public static final int bG = 2130903176;
    public static final int bH = 2130903177;
    public static final int bI = 2130903178;
    public static final int bJ = 2130903179;
    public static final int bK = 2130903180;
    public static final int bL = 2130903181;
    public static final int bM = 2130903182;
    public static final int bN = 2130903183;
    /**
     * The b group begins at 2130903144 = 2130903092 + 52, since the full a group spans 26
     * lower-case plus 26 upper-case second letters.
     */
    public static final int ba = 2130903144;
    public static final int bb = 2130903145;
    public static final int bc = 2130903146;
    public static final int bd = 2130903147;
    public static final int be = 2130903148;
    public static final int bf = 2130903149;
    public static final int bg = 2130903150;
    public static final int bh = 2130903151;
    public static final int bi = 2130903152;
    public static final int bj = 2130903153;
    public static final int bk = 2130903154;
    public static final int bl = 2130903155;
    public static final int bm = 2130903156;
    public static final int bn = 2130903157;
    public static final int bo = 2130903158;
    public static final int bp = 2130903159;
    public static final int bq = 2130903160;
    public static final int br = 2130903161;
    public static final int bs = 2130903162;
    public static final int bt = 2130903163;
    public static final int bu = 2130903164;
    public static final int bv = 2130903165;
    public static final int bw = 2130903166;
    public static final int bx = 2130903167;
    public static final int by = 2130903168;
    public static final int bz = 2130903169;
    /**
     * c through z take consecutive values from 2130903042 to 2130903065 by alphabet position, for
     * example m is 2130903040 + 12 = 2130903052.
     */
    public static final int c = 2130903042;
    public static final int d = 2130903043;
    public static final int e = 2130903044;
    public static final int f = 2130903045;
    public static final int g = 2130903046;
    public static final int h = 2130903047;
    public static final int i = 2130903048;
    public static final int j = 2130903049;
    public static final int k = 2130903050;
    public static final int l = 2130903051;
    public static final int m = 2130903052;
    public static final int n = 2130903053;
    public static final int o = 2130903054;
    public static final int p = 2130903055;
    public static final int q = 2130903056;
    public static final int r = 2130903057;
    public static final int s = 2130903058;
    public static final int t = 2130903059;
    public static final int u = 2130903060;
    public static final int v = 2130903061;
    public static final int w = 2130903062;
    public static final int x = 2130903063;
    public static final int y = 2130903064;
    /**
     * z closes the single lower-case letters at 2130903065, one below A at 2130903066.
     */
    public static final int z = 2130903065;
}
