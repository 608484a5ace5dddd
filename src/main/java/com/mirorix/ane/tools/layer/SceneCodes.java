/*
 * Holds short, char and string constants used as type and state codes across the layer package.
 * Many names share a value: each _ALT constant equals its unsuffixed partner, the FLAG_ constants
 * alias CODE_ values, and several TYPE_ constants repeat CODE_ numbers, so code comparing values
 * cannot tell these pairs apart. Some values also appear elsewhere: Actor's grouped constructors
 * use 200 and 110, Layer's default typeId is 811, and Actor.innerKey ends with SUFFIX_INNER.
 */
package com.mirorix.ane.tools.layer;

/**
 * 组建元素类型
 */
public class SceneCodes {

	/**
	 * -2 equals the zOrder several Actor constructors assign, and -1 the default Actor typeCode
	 * and zOrder.
	 */
	public static final short CODE_MINUS_2 = -2;
	public static final short CODE_MINUS_1 = -1;
	/**
	 * Same value as CODE_MINUS_1.
	 */
	public static final short CODE_MINUS_1_ALT = -1;
	public static final short CODE_ZERO = 0;
	/**
	 * Same value as CODE_ZERO.
	 */
	public static final short CODE_ZERO_ALT = 0;
	public static final short CODE_ONE = 1;
	public static final short CODE_TWO = 2;
	public static final short CODE_THREE = 3;
	public static final short CODE_10 = 10;
	public static final short CODE_11 = 11;
	public static final short CODE_12 = 12;
	public static final short CODE_100 = 100;
	public static final short CODE_101 = 101;
	public static final short CODE_110 = 110;
	public static final short CODE_111 = 111;
	public static final short CODE_120 = 120;
	public static final short CODE_121 = 121;
	public static final short CODE_122 = 122;
	public static final short CODE_131 = 131;
	public static final short CODE_132 = 132;
	public static final short CODE_133 = 133;
	public static final short CODE_200 = 200;
	public static final short CODE_300 = 300;
	public static final short CODE_301 = 301;
	public static final short CODE_302 = 302;
	public static final short CODE_310 = 310;
	public static final short CODE_311 = 311;
	public static final short CODE_400 = 400;
	public static final short CODE_401 = 401;
	public static final short CODE_406 = 406;
	public static final short CODE_420 = 420;
	public static final short CODE_421 = 421;
	/**
	 * Same value as CODE_421.
	 */
	public static final short CODE_421_ALT = 421;
	public static final short CODE_422 = 422;
	public static final short CODE_423 = 423;
	public static final short CODE_424 = 424;
	public static final short CODE_425 = 425;
	public static final short CODE_426 = 426;
	public static final short CODE_440 = 440;
	public static final short CODE_441 = 441;
	public static final short CODE_450 = 450;
	public static final short CODE_451 = 451;
	public static final short CODE_452 = 452;
	public static final short CODE_460 = 460;
	public static final short CODE_461 = 461;
	public static final short CODE_462 = 462;
	public static final short CODE_500 = 500;
	/**
	 * Same value as CODE_500.
	 */
	public static final short CODE_500_ALT = 500;
	public static final short CODE_501 = 501;
	/**
	 * Same value as CODE_501.
	 */
	public static final short CODE_501_ALT = 501;
	public static final short CODE_502 = 502;
	/**
	 * Same value as CODE_502.
	 */
	public static final short CODE_502_ALT = 502;
	public static final short CODE_600 = 600;
	/**
	 * Same value as CODE_600.
	 */
	public static final short CODE_600_ALT = 600;
	public static final short CODE_601 = 601;
	public static final short CODE_700 = 700;
	public static final short CODE_701 = 701;
	/**
	 * Repeats CODE_700 even though it is declared after CODE_701.
	 */
	public static final short CODE_700_ALT = 700;
	public static final short CODE_800 = 800;
	public static final short CODE_801 = 801;
	public static final short CODE_802 = 802;
	public static final short CODE_803 = 803;
	public static final short CODE_804 = 804;
	public static final short CODE_805 = 805;
	/**
	 * Same value as CODE_805.
	 */
	public static final short CODE_805_ALT = 805;
	public static final short CODE_806 = 806;
	public static final short CODE_807 = 807;
	public static final short CODE_808 = 808;
	public static final short CODE_809 = 809;
	public static final short CODE_810 = 810;
	public static final short CODE_811 = 811;
	public static final short CODE_850 = 850;
	public static final short CODE_851 = 851;
	public static final short CODE_852 = 852;
	public static final short CODE_900 = 900;
	public static final short CODE_910 = 910;
	public static final short CODE_911 = 911;
	public static final short CODE_920 = 920;
	public static final short CODE_921 = 921;
	public static final short CODE_922 = 922;
	public static final short CODE_923 = 923;
	public static final short CODE_924 = 924;

	/**
	 * Sign characters, kept as char rather than short.
	 */
	public static final char CHAR_PLUS = '+';
	public static final char CHAR_MINUS = '-';

	/**
	 * FLAG_CLEAR and FLAG_OFF are both 0, FLAG_SET and FLAG_ON both 1, and FLAG_UNSET is -1.
	 */
	public static final short FLAG_CLEAR = CODE_ZERO;
	public static final short FLAG_SET = CODE_ONE;
	public static final short FLAG_TWO = CODE_TWO;
	public static final short FLAG_THREE = CODE_THREE;
	public static final short FLAG_OFF = CODE_ZERO;
	public static final short FLAG_ON = CODE_ONE;
	public static final short FLAG_UNSET = CODE_MINUS_1;

	/**
	 * TYPE_ values overlap CODE_ values at 100, 101, 200, 300, 301, 302, 400 and 401, so a short
	 * compared against both sets matches either name.
	 */
	public static final short TYPE_100 = 100;
	public static final short TYPE_101 = 101;
	public static final short TYPE_102 = 102;
	public static final short TYPE_200 = 200;
	public static final short TYPE_201 = 201;
	public static final short TYPE_202 = 202;
	public static final short TYPE_203 = 203;
	public static final short TYPE_300 = 300;
	public static final short TYPE_301 = 301;
	public static final short TYPE_302 = 302;
	public static final short TYPE_303 = 303;
	public static final short TYPE_400 = 400;
	public static final short TYPE_401 = 401;
	public static final short TYPE_402 = 402;
	public static final short TYPE_403 = 403;
	public static final short TYPE_405 = 405;

	/**
	 * Same text that Actor.innerKey appends after a uid.
	 */
	public static final String SUFFIX_INNER = "_inner";

}
