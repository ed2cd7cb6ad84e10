/*
 * Defines the platform's numeric result codes as int constants: OK is 0 and every other constant
 * is negative. Each name is ERR_ followed by the absolute value of its code, so ERR_19030 holds
 * -19030. No two constants share a value. The codes fall into bands by thousands or hundreds but
 * are declared out of numeric order, so find a code by its name rather than by its position.
 */
package com.nd.commplatform;

/**
 * These public static final ints are set from literals, so they are compile-time constants copied
 * into the classes that use them; a changed value takes effect there only after those classes are
 * recompiled. Since all values differ, any of them can appear together as case labels in one
 * switch.
 */
public class NdErrorCode {
    /**
     * The hundreds band is split: -108 to -110, -113 and -114 open the class, while -100 to -107
     * close it.
     */
    public static final int ERR_108 = -108;

    public static final int ERR_109 = -109;

    public static final int ERR_110 = -110;

    public static final int ERR_113 = -113;

    public static final int ERR_114 = -114;

    public static final int ERR_201 = -201;

    public static final int ERR_301 = -301;

    public static final int ERR_302 = -302;

    public static final int ERR_303 = -303;

    public static final int ERR_401 = -401;

    public static final int ERR_402 = -402;

    public static final int ERR_403 = -403;

    public static final int ERR_404 = -404;

    public static final int ERR_501 = -501;

    public static final int ERR_601 = -601;

    public static final int ERR_602 = -602;

    public static final int ERR_701 = -701;

    public static final int ERR_801 = -801;

    public static final int ERR_802 = -802;

    public static final int ERR_1001 = -1001;

    public static final int ERR_1002 = -1002;

    public static final int ERR_2001 = -2001; 

    public static final int ERR_2002 = -2002;

    public static final int ERR_2003 = -2003;

    public static final int ERR_2004 = -2004;

    public static final int ERR_3001 = -3001;

    /**
     * finishLoginProcess in NdMiscCallbackListener tests for 0, this value, to decide that sign-in
     * succeeded and to start the message service.
     */
    public static final int OK = 0;

    /**
     * -16002 to -16005 are declared here, but -16001 of the same band comes further down, after
     * -15003.
     */
    public static final int ERR_16002 = -16002;

    public static final int ERR_16003 = -16003;

    public static final int ERR_16004 = -16004;

    public static final int ERR_16005 = -16005;

    public static final int ERR_17001 = -17001;

    public static final int ERR_17002 = -17002;

    public static final int ERR_18001 = -18001;

    public static final int ERR_18002 = -18002;

    public static final int ERR_18003 = -18003;

    public static final int ERR_18004 = -18004;

    public static final int ERR_19001 = -19001;

    public static final int ERR_19002 = -19002;

    public static final int ERR_19003 = -19003;

    public static final int ERR_19004 = -19004;

    /**
     * The 19000 band has three runs: -19001 to -19004 above, then -19030 to -19034 and -19040 to
     * -19046.
     */
    public static final int ERR_19030 = -19030; 

    public static final int ERR_19031 = -19031; 

    public static final int ERR_19032 = -19032; 

    public static final int ERR_19033 = -19033; 

    public static final int ERR_19034 = -19034; 

    public static final int ERR_19040 = -19040; 

    public static final int ERR_19041 = -19041; 

    public static final int ERR_19042 = -19042; 

    public static final int ERR_19043 = -19043; 

    public static final int ERR_19044 = -19044; 

    public static final int ERR_19045 = -19045; 

    public static final int ERR_19046 = -19046; 

    /**
     * ERR_3002 and ERR_3003 complete the band begun by ERR_3001 further up.
     */
    public static final int ERR_3002 = -3002; 

    public static final int ERR_3003 = -3003;

    public static final int ERR_4001 = -4001;

    public static final int ERR_4002 = -4002;

    public static final int ERR_4003 = -4003;

    public static final int ERR_4004 = -4004;

    public static final int ERR_5001 = -5001;

    public static final int ERR_6001 = -6001;

    public static final int ERR_6002 = -6002;

    public static final int ERR_6003 = -6003;

    public static final int ERR_6004 = -6004;

    public static final int ERR_7001 = -7001;

    public static final int ERR_7002 = -7002;

    public static final int ERR_7003 = -7003;

    public static final int ERR_10011 = -10011;

    public static final int ERR_10012 = -10012;

    public static final int ERR_11002 = -11002;

    public static final int ERR_11003 = -11003;

    public static final int ERR_11004 = -11004;

    public static final int ERR_13001 = -13001;

    public static final int ERR_13002 = -13002;

    public static final int ERR_14001 = -14001;

    public static final int ERR_15001 = -15001;

    public static final int ERR_15002 = -15002;

    public static final int ERR_15003 = -15003;

    public static final int ERR_16001 = -16001;

    /**
     * Every code from -1 to -15 is defined, but the run is scattered: ERR_1 is here, ERR_14 sits
     * among the 24000s, and ERR_2 to ERR_13 and ERR_15 are near the end.
     */
    public static final int ERR_1 = -1;

    public static final int ERR_26001 = -26001;

    public static final int ERR_26002 = -26002;

    public static final int ERR_26003 = -26003;

    public static final int ERR_27001 = -27001;

    public static final int ERR_27002 = -27002;

    public static final int ERR_28001 = -28001;

    public static final int ERR_28002 = -28002;

    /**
     * The 20000s are declared 26000 to 28000 first and 21000 to 24000 after, so the order here
     * does not follow the values.
     */
    public static final int ERR_21001 = -21001;

    public static final int ERR_21002 = -21002;

    public static final int ERR_22001 = -22001;

    public static final int ERR_22002 = -22002;

    public static final int ERR_22003 = -22003;

    public static final int ERR_23001 = -23001;

    public static final int ERR_23002 = -23002;

    public static final int ERR_23003 = -23003;

    public static final int ERR_23004 = -23004;

    public static final int ERR_24001 = -24001;

    public static final int ERR_24002 = -24002;

    public static final int ERR_24003 = -24003;

    public static final int ERR_14 = -14;

    /**
     * The 25000 band holds thirteen consecutive codes, -25001 down to -25013.
     */
    public static final int ERR_25001 = -25001;

    public static final int ERR_25002 = -25002;

    public static final int ERR_25003 = -25003;
    public static final int ERR_25004 = -25004;
    public static final int ERR_25005 = -25005;
    public static final int ERR_25006 = -25006;
    public static final int ERR_25007 = -25007;
    public static final int ERR_25008 = -25008;
    public static final int ERR_25009 = -25009;
    public static final int ERR_25010 = -25010;
    public static final int ERR_25011 = -25011;
    public static final int ERR_25012 = -25012;
    public static final int ERR_25013 = -25013;

    public static final int ERR_2 = -2;

    public static final int ERR_3 = -3;

    public static final int ERR_4 = -4;

    public static final int ERR_5 = -5;

    public static final int ERR_6 = -6;

    public static final int ERR_7 = -7;

    public static final int ERR_8 = -8;

    public static final int ERR_9 = -9;

    public static final int ERR_10 = -10;

    public static final int ERR_11 = -11;

    public static final int ERR_12 = -12;

    public static final int ERR_13 = -13;
    public static final int ERR_15 = -15;


    /**
     * -31, -50 and -51 stand alone between the -1 to -15 run and the hundreds band.
     */
    public static final int ERR_31 = -31;

    public static final int ERR_50 = -50;

    public static final int ERR_51 = -51;

    /**
     * -100 to -107 continue into -108 to -110 at the top of the class.
     */
    public static final int ERR_100 = -100; 

    public static final int ERR_101 = -101;

    public static final int ERR_102 = -102;

    public static final int ERR_103 = -103;

    public static final int ERR_104 = -104;

    public static final int ERR_105 = -105;

    public static final int ERR_106 = -106;

    public static final int ERR_107 = -107;
}
