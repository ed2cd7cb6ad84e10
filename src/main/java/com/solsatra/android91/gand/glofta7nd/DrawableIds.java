/*
 * Holds a fixed table of 267 named int constants, drawable000 through drawable266, with no
 * methods, no mutable state and no behavior of its own. Every value equals the base 2130837504
 * plus the three-digit number in the constant's name, so the values run without gaps from
 * 2130837504 to 2130837770 and no two constants share a value. Other code reads them as plain
 * static fields, and nothing here has to be called or initialized first. The declarations come in
 * reordered blocks, but that order has no effect on any value or on how a name is looked up.
 */
package com.solsatra.android91.gand.glofta7nd;

/**
 * The class is final, so it cannot be subclassed, and every member is a static compile-time
 * constant, so no instance is needed to read one. Because each field is a constant expression,
 * javac copies its value into every class that references it. Changing a number here therefore
 * reaches those callers only after they are recompiled as well.
 */
public final class DrawableIds {
    /**
     * Starts a run of twenty-six consecutive entries, 026 to 051. Worked example: 2130837504 + 26
     * = 2130837530, which is 0x7F02001A in hexadecimal. Keep the base-plus-suffix rule when
     * editing any entry, because the gap-free range and the uniqueness of every value depend on
     * it.
     */
    public static final int drawable026 = 2130837530;
    public static final int drawable027 = 2130837531;
    public static final int drawable028 = 2130837532;
    public static final int drawable029 = 2130837533;
    public static final int drawable030 = 2130837534;
    public static final int drawable031 = 2130837535;
    public static final int drawable032 = 2130837536;
    public static final int drawable033 = 2130837537;
    public static final int drawable034 = 2130837538;
    public static final int drawable035 = 2130837539;
    public static final int drawable036 = 2130837540;
    public static final int drawable037 = 2130837541;
    public static final int drawable038 = 2130837542;
    public static final int drawable039 = 2130837543;
    public static final int drawable040 = 2130837544;
    public static final int drawable041 = 2130837545;
    public static final int drawable042 = 2130837546;
    public static final int drawable043 = 2130837547;
    public static final int drawable044 = 2130837548;
    public static final int drawable045 = 2130837549;
    public static final int drawable046 = 2130837550;
    public static final int drawable047 = 2130837551;
    public static final int drawable048 = 2130837552;
    public static final int drawable049 = 2130837553;
    public static final int drawable050 = 2130837554;
    public static final int drawable051 = 2130837555;
    /**
     * The lowest value in the table, equal to the base itself: 2130837504, or 0x7F020000 in
     * hexadecimal. Every other constant is this value plus its name's suffix. It is declared after
     * the 026 to 051 run. Entries 001 to 004 likewise each follow a later pair of runs, and 005 to
     * 025 come last in the file.
     */
    public static final int drawable000 = 2130837504;

    /**
     * Begins the 078 to 103 run, which is declared ahead of the 052 to 077 run below it. For
     * instance, drawable078 is 2130837504 + 78 = 2130837582. Lookup is unaffected by this ordering
     * because Java resolves static final fields by name, not by position in the class.
     */
    public static final int drawable078 = 2130837582;
    public static final int drawable079 = 2130837583;
    public static final int drawable080 = 2130837584;
    public static final int drawable081 = 2130837585;
    public static final int drawable082 = 2130837586;
    public static final int drawable083 = 2130837587;
    public static final int drawable084 = 2130837588;
    public static final int drawable085 = 2130837589;
    public static final int drawable086 = 2130837590;
    public static final int drawable087 = 2130837591;
    public static final int drawable088 = 2130837592;
    public static final int drawable089 = 2130837593;
    public static final int drawable090 = 2130837594;
    public static final int drawable091 = 2130837595;
    public static final int drawable092 = 2130837596;
    public static final int drawable093 = 2130837597;
    public static final int drawable094 = 2130837598;
    public static final int drawable095 = 2130837599;
    public static final int drawable096 = 2130837600;
    public static final int drawable097 = 2130837601;
    public static final int drawable098 = 2130837602;
    public static final int drawable099 = 2130837603;
    public static final int drawable100 = 2130837604;
    public static final int drawable101 = 2130837605;
    public static final int drawable102 = 2130837606;
    public static final int drawable103 = 2130837607;
    /**
     * Fills the gap between drawable051 (2130837555) and drawable078 (2130837582). The twenty-six
     * values 052 to 077 cover 2130837556 through 2130837581, so the two neighbouring runs join
     * with no hole and no overlap.
     */
    public static final int drawable052 = 2130837556;
    public static final int drawable053 = 2130837557;
    public static final int drawable054 = 2130837558;
    public static final int drawable055 = 2130837559;
    public static final int drawable056 = 2130837560;
    public static final int drawable057 = 2130837561;
    public static final int drawable058 = 2130837562;
    public static final int drawable059 = 2130837563;
    public static final int drawable060 = 2130837564;
    public static final int drawable061 = 2130837565;
    public static final int drawable062 = 2130837566;
    public static final int drawable063 = 2130837567;
    public static final int drawable064 = 2130837568;
    public static final int drawable065 = 2130837569;
    public static final int drawable066 = 2130837570;
    public static final int drawable067 = 2130837571;
    public static final int drawable068 = 2130837572;
    public static final int drawable069 = 2130837573;
    public static final int drawable070 = 2130837574;
    public static final int drawable071 = 2130837575;
    public static final int drawable072 = 2130837576;
    public static final int drawable073 = 2130837577;
    public static final int drawable074 = 2130837578;
    public static final int drawable075 = 2130837579;
    public static final int drawable076 = 2130837580;
    public static final int drawable077 = 2130837581;
    /**
     * Second-lowest value, 2130837505, which is the base plus 1.
     */
    public static final int drawable001 = 2130837505;
    /**
     * Runs 130 to 155 here and 104 to 129 below follow the same pattern as the two earlier pairs:
     * the higher run of twenty-six is declared before the lower one. Example: drawable130 =
     * 2130837504 + 130 = 2130837634, or 0x7F020082.
     */
    public static final int drawable130 = 2130837634;
    public static final int drawable131 = 2130837635;
    public static final int drawable132 = 2130837636;
    public static final int drawable133 = 2130837637;
    public static final int drawable134 = 2130837638;
    public static final int drawable135 = 2130837639;
    public static final int drawable136 = 2130837640;
    public static final int drawable137 = 2130837641;
    public static final int drawable138 = 2130837642;
    public static final int drawable139 = 2130837643;
    public static final int drawable140 = 2130837644;
    public static final int drawable141 = 2130837645;
    public static final int drawable142 = 2130837646;
    public static final int drawable143 = 2130837647;
    public static final int drawable144 = 2130837648;
    public static final int drawable145 = 2130837649;
    public static final int drawable146 = 2130837650;
    public static final int drawable147 = 2130837651;
    public static final int drawable148 = 2130837652;
    public static final int drawable149 = 2130837653;
    public static final int drawable150 = 2130837654;
    public static final int drawable151 = 2130837655;
    public static final int drawable152 = 2130837656;
    public static final int drawable153 = 2130837657;
    public static final int drawable154 = 2130837658;
    public static final int drawable155 = 2130837659;
    /**
     * drawable104 maps to 2130837608, one more than drawable103 (2130837607). This run therefore
     * continues the 078 to 103 block directly, and its last entry, 129, is 2130837633, one below
     * drawable130.
     */
    public static final int drawable104 = 2130837608;
    public static final int drawable105 = 2130837609;
    public static final int drawable106 = 2130837610;
    public static final int drawable107 = 2130837611;
    public static final int drawable108 = 2130837612;
    public static final int drawable109 = 2130837613;
    public static final int drawable110 = 2130837614;
    public static final int drawable111 = 2130837615;
    public static final int drawable112 = 2130837616;
    public static final int drawable113 = 2130837617;
    public static final int drawable114 = 2130837618;
    public static final int drawable115 = 2130837619;
    public static final int drawable116 = 2130837620;
    public static final int drawable117 = 2130837621;
    public static final int drawable118 = 2130837622;
    public static final int drawable119 = 2130837623;
    public static final int drawable120 = 2130837624;
    public static final int drawable121 = 2130837625;
    public static final int drawable122 = 2130837626;
    public static final int drawable123 = 2130837627;
    public static final int drawable124 = 2130837628;
    public static final int drawable125 = 2130837629;
    public static final int drawable126 = 2130837630;
    public static final int drawable127 = 2130837631;
    public static final int drawable128 = 2130837632;
    public static final int drawable129 = 2130837633;
    /**
     * Base plus 2, giving 2130837506.
     */
    public static final int drawable002 = 2130837506;
    /**
     * The 182 to 207 run is declared ahead of 156 to 181. drawable182 is 2130837504 + 182 =
     * 2130837686, or 0x7F0200B6, and drawable207 ends it at 2130837711.
     */
    public static final int drawable182 = 2130837686;
    public static final int drawable183 = 2130837687;
    public static final int drawable184 = 2130837688;
    public static final int drawable185 = 2130837689;
    public static final int drawable186 = 2130837690;
    public static final int drawable187 = 2130837691;
    public static final int drawable188 = 2130837692;
    public static final int drawable189 = 2130837693;
    public static final int drawable190 = 2130837694;
    public static final int drawable191 = 2130837695;
    public static final int drawable192 = 2130837696;
    public static final int drawable193 = 2130837697;
    public static final int drawable194 = 2130837698;
    public static final int drawable195 = 2130837699;
    public static final int drawable196 = 2130837700;
    public static final int drawable197 = 2130837701;
    public static final int drawable198 = 2130837702;
    public static final int drawable199 = 2130837703;
    public static final int drawable200 = 2130837704;
    public static final int drawable201 = 2130837705;
    public static final int drawable202 = 2130837706;
    public static final int drawable203 = 2130837707;
    public static final int drawable204 = 2130837708;
    public static final int drawable205 = 2130837709;
    public static final int drawable206 = 2130837710;
    public static final int drawable207 = 2130837711;
    /**
     * Starts at 2130837660, one more than drawable155 (2130837659), and ends at 2130837685, one
     * below drawable182.
     */
    public static final int drawable156 = 2130837660;
    public static final int drawable157 = 2130837661;
    public static final int drawable158 = 2130837662;
    public static final int drawable159 = 2130837663;
    public static final int drawable160 = 2130837664;
    public static final int drawable161 = 2130837665;
    public static final int drawable162 = 2130837666;
    public static final int drawable163 = 2130837667;
    public static final int drawable164 = 2130837668;
    public static final int drawable165 = 2130837669;
    public static final int drawable166 = 2130837670;
    public static final int drawable167 = 2130837671;
    public static final int drawable168 = 2130837672;
    public static final int drawable169 = 2130837673;
    public static final int drawable170 = 2130837674;
    public static final int drawable171 = 2130837675;
    public static final int drawable172 = 2130837676;
    public static final int drawable173 = 2130837677;
    public static final int drawable174 = 2130837678;
    public static final int drawable175 = 2130837679;
    public static final int drawable176 = 2130837680;
    public static final int drawable177 = 2130837681;
    public static final int drawable178 = 2130837682;
    public static final int drawable179 = 2130837683;
    public static final int drawable180 = 2130837684;
    public static final int drawable181 = 2130837685;
    /**
     * Base plus 3, giving 2130837507.
     */
    public static final int drawable003 = 2130837507;
    /**
     * The 234 to 259 run precedes 208 to 233. It is the last full run of twenty-six, ending at
     * drawable259 = 2130837504 + 259 = 2130837763.
     */
    public static final int drawable234 = 2130837738;
    public static final int drawable235 = 2130837739;
    public static final int drawable236 = 2130837740;
    public static final int drawable237 = 2130837741;
    public static final int drawable238 = 2130837742;
    public static final int drawable239 = 2130837743;
    public static final int drawable240 = 2130837744;
    public static final int drawable241 = 2130837745;
    public static final int drawable242 = 2130837746;
    public static final int drawable243 = 2130837747;
    public static final int drawable244 = 2130837748;
    public static final int drawable245 = 2130837749;
    public static final int drawable246 = 2130837750;
    public static final int drawable247 = 2130837751;
    public static final int drawable248 = 2130837752;
    public static final int drawable249 = 2130837753;
    public static final int drawable250 = 2130837754;
    public static final int drawable251 = 2130837755;
    public static final int drawable252 = 2130837756;
    public static final int drawable253 = 2130837757;
    public static final int drawable254 = 2130837758;
    public static final int drawable255 = 2130837759;
    public static final int drawable256 = 2130837760;
    public static final int drawable257 = 2130837761;
    public static final int drawable258 = 2130837762;
    public static final int drawable259 = 2130837763;
    /**
     * drawable208 = 2130837712, directly after drawable207 (2130837711). drawable233 = 2130837737
     * sits directly below drawable234 (2130837738).
     */
    public static final int drawable208 = 2130837712;
    public static final int drawable209 = 2130837713;
    public static final int drawable210 = 2130837714;
    public static final int drawable211 = 2130837715;
    public static final int drawable212 = 2130837716;
    public static final int drawable213 = 2130837717;
    public static final int drawable214 = 2130837718;
    public static final int drawable215 = 2130837719;
    public static final int drawable216 = 2130837720;
    public static final int drawable217 = 2130837721;
    public static final int drawable218 = 2130837722;
    public static final int drawable219 = 2130837723;
    public static final int drawable220 = 2130837724;
    public static final int drawable221 = 2130837725;
    public static final int drawable222 = 2130837726;
    public static final int drawable223 = 2130837727;
    public static final int drawable224 = 2130837728;
    public static final int drawable225 = 2130837729;
    public static final int drawable226 = 2130837730;
    public static final int drawable227 = 2130837731;
    public static final int drawable228 = 2130837732;
    public static final int drawable229 = 2130837733;
    public static final int drawable230 = 2130837734;
    public static final int drawable231 = 2130837735;
    public static final int drawable232 = 2130837736;
    public static final int drawable233 = 2130837737;
    /**
     * Base plus 4, giving 2130837508.
     */
    public static final int drawable004 = 2130837508;
    /**
     * A short run of seven, 260 to 266, ends the high part of the table. drawable266 = 2130837504
     * + 266 = 2130837770, or 0x7F02010A, is the largest value. That leaves 2147483647 - 2130837770
     * = 16645877 below Integer.MAX_VALUE, so extending the sequence by the same rule stays well
     * within int range.
     */
    public static final int drawable260 = 2130837764;
    public static final int drawable261 = 2130837765;
    public static final int drawable262 = 2130837766;
    public static final int drawable263 = 2130837767;
    public static final int drawable264 = 2130837768;
    public static final int drawable265 = 2130837769;
    public static final int drawable266 = 2130837770;
    /**
     * The remaining low entries, 005 to 025, close the declarations in ascending order.
     * drawable005 = 2130837509 follows drawable004 (2130837508), which is declared seven lines
     * above.
     */
    public static final int drawable005 = 2130837509;
    public static final int drawable006 = 2130837510;
    public static final int drawable007 = 2130837511;
    public static final int drawable008 = 2130837512;
    public static final int drawable009 = 2130837513;
    public static final int drawable010 = 2130837514;
    public static final int drawable011 = 2130837515;
    public static final int drawable012 = 2130837516;
    public static final int drawable013 = 2130837517;
    public static final int drawable014 = 2130837518;
    public static final int drawable015 = 2130837519;
    public static final int drawable016 = 2130837520;
    public static final int drawable017 = 2130837521;
    public static final int drawable018 = 2130837522;
    public static final int drawable019 = 2130837523;
    public static final int drawable020 = 2130837524;
    public static final int drawable021 = 2130837525;
    public static final int drawable022 = 2130837526;
    public static final int drawable023 = 2130837527;
    public static final int drawable024 = 2130837528;
    /**
     * Last declared constant, 2130837529. It sits directly below drawable026 (2130837530), the
     * first field in the class, so the last and first declarations are neighbours in the numeric
     * sequence.
     */
    public static final int drawable025 = 2130837529;
}
