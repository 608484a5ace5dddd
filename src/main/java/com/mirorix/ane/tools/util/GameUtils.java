/*
 * Static helpers for a game: clock readings turned into hour counts or strings, asset texture
 * loading, lenient parsing that yields zero instead of throwing, a sorted insert for int rows,
 * dice rolls and map key extraction. Most parsing paths end in parseIntSafe or parseFloatSafe, so
 * malformed text silently becomes 0. The random helpers share one Random, while randomHex makes
 * its own and hands bytes to HexCodec. Non-cached texture loading goes through loadBitmapTexture,
 * which reads assets via AssetStreamOpener.
 */
package com.mirorix.ane.tools.util;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;

public class GameUtils {
	private static final String EMPTY = "";
	private static final Random random = new Random();
	
	public static int boolToInt(boolean flag) {
		return flag ? 1 : 0;
	}
	
	/**
	 * Parses the ten-digit year-month-day-hour form of the local time, so the key changes once per
	 * hour; a failed format parses as 0.
	 */
	public static int currentHourKey() {
		String str = formatNow("yyyyMMddHH");
		return parseIntSafe(str);
	}
	
	public static int getHourOfDay() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int hour = c.get(Calendar.HOUR_OF_DAY);
		return hour;
	}
	
	/**
	 * True for hours 0 through 13 of the local day.
	 */
	public static boolean isMorningHour() {
		int hour = getHourOfDay();
		return hour < 14;
	}
	
	/**
	 * 3600000 ms per hour, so 7199999 ms gives 1.
	 */
	public static int currentHoursSinceEpoch() {
		return (int) (System.currentTimeMillis() / 3600000L);
	}
	
	/**
	 * Reads the Date header of an HTTP response as a remote clock, in the same hour unit as
	 * currentHoursSinceEpoch. Any exception leaves 0, and so does a response without a Date
	 * header, since getDate reports 0 then.
	 */
	public static int fetchNetworkHours() {
		int nowTime = 0;
		try {
			URL url = new URL("http://www.bjtime.cn");
			URLConnection uc = url.openConnection();
			uc.connect();
			long time = uc.getDate();
			Log.d("LOG_TAG", "time=" + time);
			Date date = new Date(time);
			nowTime = (int) (time / 3600000L);
		} catch (Exception e) {}
		return nowTime;
	}
	
	/**
	 * An invalid pattern makes SimpleDateFormat throw, and the caller gets an empty string.
	 */
	public static String formatNow(String fmt) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt);
			result = sdf.format(new Date());
		} catch (Exception e) {}
		return result;
	}
	
	public static String formatSecondsAsDate(int seconds) {
		// The long literal keeps the product in range; 2000000000 seconds times 1000 would
		// overflow an int.
		long epochMs = seconds * 1000L;
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmm");
			result = sdf.format(new Date(epochMs));
		} catch (Exception e) {
			Logger.log("转换日期错误:" + seconds);
		}
		return result;
	}
	
	/**
	 * Null or empty paths give null. With caching on, the path goes straight to
	 * CachedBitmapTexture and is loaded at once; otherwise a name with no dot gets ".png", so
	 * "hero" loads "hero.png", and a name that already has a dot is used as given.
	 */
	public static ITexture loadTexture(String path, TextureManager textureManager) {
		ITexture texture;
		
		if (isBlank(path)) {
			Logger.log("getLTexture res " + path);
			texture = null;
		} else {
			if (GameConfig.USE_CACHED_TEXTURE) {
				texture = new CachedBitmapTexture(textureManager, path);
				texture.load();
			} else {
				if (!path.startsWith(EMPTY)) {
					path = EMPTY + path;
				}
				if (path.endsWith(".png")) {
					Logger.log("error name:" + path);
					path.substring(0, path.length() - 4);
				} else if (path.indexOf(".") == -1) {
					path += ".png";
				}
				texture = loadBitmapTexture(path, textureManager);
			}
		}
		return texture;
	}
	
	/**
	 * Failures in construction or load give null, so callers must check before using the texture.
	 */
	public static ITexture loadBitmapTexture(String res, TextureManager textureManager) {
		ITexture fmtTexture = null;
		try {
			fmtTexture = new BitmapTexture(textureManager, new AssetStreamOpener(res));
			fmtTexture.load();
		} catch (Exception e) {
			fmtTexture = null;
		}
		return fmtTexture;
	}
	
	/**
	 * "7" with length 3 gives "007"; longer strings come back unchanged.
	 */
	public static String padLeft(String str, int length) {
		int i = str.length();
		for (int j = 0; j < length - i; j++) {
			str = "0" + str;
		}
		return str;
	}
	
	public static String stripBraces(String str) {
		String result = replaceAllText(str, "{", "");
		result = replaceAllText(result, "}", "");
		return result;
	}
	
	/**
	 * The split limit caps tokens at expectedCount, so surplus values stay in the last token,
	 * which fails to parse and becomes 0; missing values leave zeros. "{1,2,3}" with 2 gives
	 * tokens "1" and "2,3", so [1.0, 0.0].
	 */
	public static float[] parseFloatArray(String input, int expectedCount) {
		float[] result = new float[expectedCount];
		String cleaned = stripBraces(input);
		String[] tokens = cleaned.split(",", expectedCount);
		for (int i = 0; (tokens != null) && (i < tokens.length); i++) {
			result[i] = parseFloatSafe(tokens[i]);
		}
		return result;
	}
	
	/**
	 * As parseFloatArray, but Integer.parseInt does not trim, so a token like " 2" also gives 0.
	 */
	public static int[] parseIntArray(String input, int expectedCount) {
		int[] result = new int[expectedCount];
		String cleaned = stripBraces(input);
		String[] tokens = cleaned.split(",", expectedCount);
		for (int i = 0; (tokens != null) && (i < tokens.length); i++) {
			result[i] = parseIntSafe(tokens[i]);
		}
		return result;
	}
	
	/**
	 * Null, empty and malformed input all give 0, so 0 cannot tell a real "0" from bad input.
	 */
	public static int parseIntSafe(String input) {
		int i = 0;
		try {
			if (!isBlank(input)) {
				i = Integer.parseInt(input);
			}
		} catch (Exception e) {
		}
		return i;
	}
	
	/**
	 * Only null and the zero-length string count; "  " is not blank.
	 */
	public static boolean isBlank(String str) {
		if (str == null || str.equalsIgnoreCase("")) {
			return true;
		}
		return false;
	}
	
	public static float parseFloatSafe(String s) {
		float f = 0.0F;
		try {
			if (!isBlank(s)) {
				f = Float.parseFloat(s);
			}
		} catch (Exception e) {}
		return f;
	}
	
	/**
	 * Literal, not regex. The search resumes past the inserted text, so replacing "a" with "aa" in
	 * "a" stops at "aa". Any null argument returns source unchanged.
	 */
	public static String replaceAllText(String source, String target,
			String replacement) {
		String str = source;
		if (str != null && target != null && replacement != null) {
			if (target.equals(replacement)) {
				return str;
			}
			int i = str.indexOf(target);
			while (i != -1) {
				str = str.substring(0, i) + replacement + str.substring(i + target.length());
				i = str.indexOf(target, i + replacement.length());
			}
		}
		return str;
	}
	
	/**
	 * An interrupt or negative duration is swallowed, so the call may return early without a
	 * signal.
	 */
	public static void sleepMillis(int millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
		}
	}
	
	public static String pick(boolean predicate, String a, String b) {
		return !predicate ? b : a;
	}
	
	public static int max(int a, int b) {
		return a >= b ? a : b;
	}
	
	/**
	 * Only fields declared on the object's own class are listed; fields reflection cannot read,
	 * such as private ones, throw and are skipped unlogged.
	 */
	public static void dumpFields(Object debugObj) {
		Logger.log("--------debugObject start-------");
		if (debugObj != null) {
			Field[] declaredFields = debugObj.getClass().getDeclaredFields();
			for (int i = 0; i < declaredFields.length; i++) {
				try {
					Logger.log("name=" + declaredFields[i].getName()
							+ ",value=" + declaredFields[i].get(debugObj));
				} catch (Exception e) {
				}
			}
			Logger.log("--------debugObject end-------");
		} else {
			Logger.log("debug obj is null!");
		}
	}
	
	public static int[][] newIntMatrix(int rows, int columns) {
		return (int[][]) Array.newInstance(Integer.TYPE, new int[] { rows, columns });
	}
	
	public static float halfDiff(float a, float b) {
		return (a - b) / 2.0F;
	}
	
	public static boolean containsInt(int[] haystack, int needle) {
		boolean result = false;
		for (int i = 0; (haystack != null) && (i < haystack.length); i++) {
			if (needle == haystack[i]) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public static boolean greaterThan(int a, int b) {
		return a > b;
	}
	
	/**
	 * The delimiter is a regex as in String.split, and only the last token is trimmed, so "1, 2,
	 * 3" on "," gives [1, 0, 3].
	 */
	public static int[] splitToInts(String input, String delimiter) {
		String[] tokens = splitTrimmed(input, delimiter);
		int[] result = null;
		if (tokens != null) {
			result = new int[tokens.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = parseIntSafe(tokens[i]);
			}
		}
		return result;
	}
	
	public static String[] splitTrimmed(String input, String delimiter) {
		String[] tokens = input.split(delimiter);
		if (tokens != null && tokens.length > 0) {
			tokens[(tokens.length - 1)] = tokens[(tokens.length - 1)]
					.trim();
		}
		return tokens;
	}
	
	/**
	 * Each byte is the low byte of a random value below 65536 and becomes two upper-case digits,
	 * so length 4 yields eight characters.
	 */
	public static String randomHex(int length) {
		Random rand = new Random();
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; ++i) {
			byte[] intBytes = HexCodec.intToBytes(rand
					.nextInt(65536));
			bytes[i] = intBytes[(intBytes.length - 1)];
		}
		return HexCodec.bytesToHex(bytes);
	}
	
	/**
	 * Appends newRow to the existing row references (rows are shared, not copied), exchange-sorts
	 * by sortColumn, and keeps the first maxRows rows when maxRows is positive. Existing
	 * [[1,50],[2,30]], newRow [3,40], column 1, descending, maxRows 2: sorting gives
	 * [[1,50],[3,40],[2,30]], trimming [[1,50],[3,40]]. A null or empty table yields just newRow.
	 */
	public static int[][] insertSortedRow(int[][] existing,
			int[] newRow, int sortColumn, boolean descending, int maxRows) {
		int[][] result = null;
		if (existing != null && existing.length != 0) {
			int rows = existing.length;
			int cols = existing[0].length;
			result = (int[][]) Array.newInstance(Integer.TYPE, new int[] { rows + 1, cols });
			for (int i = 0; i < rows; i++) {
				result[i] = existing[i];
			}
			result[rows] = newRow;
			for (int i = 0; i < result.length; i++) {
				for (int j = i + 1; j < result.length; j++) {
					int candidate = result[j][sortColumn];
					int current = result[i][sortColumn];
					// Swap when the later row belongs first: larger keys when descending, smaller
					// otherwise; equal keys never swap.
					if ((current < candidate) && (descending)) {
						int[] tmpRow = result[i];
						result[i] = result[j];
						result[j] = tmpRow;
					} else if ((current > candidate) && (!descending)) {
						int[] tmpRow = result[i];
						result[i] = result[j];
						result[j] = tmpRow;
					}
				}
			}
			if (maxRows > 0) {
				int[][] trimmed = (int[][]) Array.newInstance(Integer.TYPE, new int[] { Math.min(maxRows, result.length), cols });
				for (int i = 0; i < trimmed.length; i++) {
					trimmed[i] = result[i];
				}
				result = trimmed;
			}
		} else {
			result = new int[][] { newRow };
		}
		return result;
	}
	
	/**
	 * Bounds of zero or less give 0 instead of letting Random throw.
	 */
	public static int randomBelow(int bound) {
		if (bound <= 0) {
			return 0;
		}
		return random.nextInt(bound);
	}
	
	/**
	 * High 10 and low 5 give 5 to 9; when high is not above low the result is always low.
	 */
	public static int randomInRange(int high, int low) {
		return randomBelow(high - low) + low;
	}
	
	public static int randomBetween(int max, int min) {
		return randomBelow(max - min) + min;
	}
	
	/**
	 * Keys follow the table's iteration order, not sorted; non-numeric keys become 0.
	 */
	public static int[] keysToInts(Hashtable table) {
		Set keys = table.keySet();
		Iterator it = keys.iterator();
		int[] result = new int[keys.size()];
		for (int i = 0; it.hasNext(); i++) {
			result[i] = parseIntSafe(it.next().toString());
		}
		return result;
	}
	
	public static String[] keysToStrings(Hashtable table) {
		Set keys = table.keySet();
		Iterator it = keys.iterator();
		String[] result = new String[keys.size()];
		for (int i = 0; it.hasNext(); i++) {
			result[i] = it.next().toString();
		}
		return result;
	}
	
	public static String[] keysOf(HashMap table) {
		Set keys = table.keySet();
		Iterator it = keys.iterator();
		String[] result = new String[keys.size()];
		for (int i = 0; it.hasNext(); i++) {
			result[i] = it.next().toString();
		}
		return result;
	}
	
	/**
	 * Keys outside the short range or not numeric become 0, e.g. "40000".
	 */
	public static short[] keysToShorts(HashMap table) {
		String[] keys = keysOf(table);
		short[] result = null;
		if (keys != null) {
			result = new short[keys.length];
			for (int i = 0; i < keys.length; i++) {
				result[i] = parseShortSafe(keys[i]);
			}
		}
		return result;
	}
	
	public static int[] mapKeysToInts(HashMap table) {
		String[] keys = keysOf(table);
		int[] result = null;
		if (keys != null) {
			result = new int[keys.length];
			for (int i = 0; i < keys.length; i++) {
				result[i] = parseIntSafe(keys[i]);
			}
		}
		return result;
	}
	
	public static short parseShortSafe(String input) {
		short result = 0;
		try {
			result = Short.parseShort(input);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * The roll is 0.00 to 0.99 in steps of 0.01, so 0.3 succeeds on rolls 0 to 29, a 30% chance; 0
	 * or less never succeeds, above 0.99 always does.
	 */
	public static boolean rollChance(float probability) {
		int roll = randomBelow(100);
		float normalized = roll / 100.0F;
		if (probability > normalized) {
			return true;
		}
		return false;
	}
	
	/**
	 * 30 succeeds on rolls 0 to 29 of 100; 100 or more always succeeds, 0 or less never.
	 */
	public static boolean rollPercent(int successChance) {
		int roll = randomBelow(100);
		if (successChance > roll) {
			return true;
		}
		return false;
	}
}
