/*
 * Converts between bytes, ints and hexadecimal text, and wraps Java object serialization and MD5
 * in hex form. The static initializer builds two lookup tables that hexToBytes and bytesToHex
 * read; the other converters compute digits with char arithmetic and differ in letter case and in
 * handling bad input. textToUnicodeHex writes four digits per char and hexQuadToText reads such
 * groups back. serializeToHex emits upper-case hex through bytesToHexString, and
 * deserializeFromHex decodes through parseHexBytes, which recognises only upper-case digits, so
 * the two form a pair.
 */
package com.mirorix.ane.tools.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexCodec {
	/**
	 * Character code to digit value, or -1 for any non-hex character.
	 */
	private final static byte[] hexValues;
	private static final char[] hexUpperChars;
	private static final int BYTE_COUNT = 255;
	
	private static final int HEX_RADIX = 16;
	
	/**
	 * Lower-case digits indexed by nibble, read by bytesToHexTrimmed and bytesToHexLowercase.
	 */
	public static final char[] lowerDigits;
	
	// lookup tables: character code -> digit value, and digit value -> upper-case hex character
	static {
		int i = 0;
		hexValues = new byte[BYTE_COUNT];
		hexUpperChars = new char[HEX_RADIX];
		lowerDigits = "0123456789abcdef".toCharArray();
		int j = 0;
		// Every code starts as -1 so hexToBytes can reject non-hex characters.
		while (j < BYTE_COUNT) {
			hexValues[j] = -1;
			++j;
		}
		// Codes 48 to 57 are '0' to '9', 65 to 70 'A' to 'F' and 97 to 102 'a' to 'f', so both
		// letter cases decode to 10 to 15.
		j = 57;
		while (j >= 48) {
			hexValues[j] = (byte) (j - 48);
			--j;
		}
		j = 70;
		while (j >= 65) {
			hexValues[j] = (byte) (j - 65 + 10);
			--j;
		}
		j = 102;
		while (j >= 97) {
			hexValues[j] = (byte) (j - 97 + 10);
			--j;
		}
		// Digit values 0 to 15 map to '0' to '9' then 'A' to 'F'.
		while (i < 10) {
			hexUpperChars[i] = (char) (i + 48);
			++i;
		}
		i = 10;
		while (i <= 15) {
			hexUpperChars[i] = (char) (i + 65 - 10);
			++i;
		}
	}
	
	public boolean isEmpty(String str) {
		if (str == null || str.equalsIgnoreCase("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Big-endian: 0x01020304 gives {1, 2, 3, 4}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (value >> 24);
		bytes[1] = (byte) (value >> 16);
		bytes[2] = (byte) (value >> 8);
		bytes[3] = (byte) value;
		return bytes;
	}
	
	public static byte[] shortToBytes(short value) {
		byte[] bytes = new byte[2];
		bytes[0] = (byte) (value >> 8);
		bytes[1] = (byte) value;
		return bytes;
	}
	
	/**
	 * Two bytes per char, high first, so "A" gives {0x00, 0x41}; any failure gives null.
	 */
	public static byte[] encodeUnicodeToBytes(String text) {
		byte[] hexToBytes = null;
		try {
			String hexText = textToUnicodeHex(text);
			hexToBytes = HexCodec.hexToBytes(hexText);
		} catch (Exception e) {}
		return hexToBytes;
	}
	
	public static String hexToText(String hex) {
		return hexQuadToText(hex);
	}
	
	/**
	 * Left-pads to two digits per byte, so 255 with 2 gives "00ff"; longer output, such as a
	 * negative value's eight digits, is not cut.
	 */
	public static String toHexPadded(int value, int byteCount) {
		String hex = Integer.toHexString(value);
		int length = byteCount * 2;
		int i = hex.length();
		int j = length - i;
		for (int k = 0; k < j; ++k) {
			hex = "0" + hex;
		}
		return hex;
	}
	
	/**
	 * Reads at most four decoded bytes, big-endian; "01FF" gives {0x01, 0xFF}, so 511.
	 */
	public static int hexToInt(String hex) {
		int result = 0;
		byte[] hexToBytes = hexToBytes(hex);
		for (int i = 0; i < 4; ++i) {
			if (i >= hexToBytes.length) {
				return result;
			}
			result = (result << 8) + (hexToBytes[i] & 0xFF);
		}
		return result;
	}
	
	/**
	 * Negative bytes are shifted into 0..255 before splitting into nibbles, so -1 gives "FF"; null
	 * gives null.
	 */
	public static String bytesToHex(byte[] data) {
		if (data != null) {
			int i = data.length;
			char[] chars = new char[i * 2];
			int j = 0;
			for (int k = 0; k < i; ++k) {
				int m = data[k];
				if (m < 0) {
					m += 256;
				}
				int n = m >> 4;
				int i1 = m & 0xF;
				chars[j] = hexUpperChars[n];
				++j;
				chars[j] = hexUpperChars[i1];
				++j;
			}
			return new String(chars);
		}
		return null;
	}
	
	/**
	 * Odd length, null or any non-hex character gives null; "0aFF" gives {0x0A, 0xFF}.
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex != null) {
			int i = hex.length();
			if (i % 2 == 0) {
				char[] charArray = hex.toCharArray();
				int j = i / 2;
				byte[] result = new byte[j];
				for (int k = 0; k < j; ++k) {
					byte high = hexValues[charArray[(k * 2)]];
					if (high == -1) {
						return null;
					}
					byte low = hexValues[charArray[(k * 2 + 1)]];
					if (low == -1) {
						return null;
					}
					byte b = (byte) (high << 4 | low);
					result[k] = b;
				}
				return result;
			}
		}
		return null;
	}
	
	public static void printLine(String information) {
		System.out.println(information);
	}
	
	// each group of four hex digits becomes one character; the last group is not read
	public static String hexQuadToText(String hex) {
		String text = "";
		if (hex != null) {
			hex = hex.toLowerCase();
			StringBuffer buffer = new StringBuffer();
			text = "";
			// Digits are matched in lower case and the text is upper-cased at the end, so
			// "00610062" yields "A".
			for (int i = 0;; i += 4) {
				if (i >= hex.length() - 4) {
					text = buffer.toString();
					text = text.toUpperCase();
					break;
				}
				String filtHex = hex.substring(i, i + 4);
				int j = 0;
				for (int k = 0;; k++) {
					if (k >= filtHex.length()) {
						buffer.append((char) j);
						break;
					}
					int m = filtHex.charAt(k);
					switch (m) {
					default:
						// Characters other than a to f are taken as their offset from '0'.
						m -= '0';
						break;
					case 97:
						m = 10;
						break;
					case 98:
						m = 11;
						break;
					case 99:
						m = 12;
						break;
					case 100:
						m = 13;
						break;
					case 101:
						m = 14;
						break;
					case 102: m = 15;
					}
					j += m
							* (int) Math.pow(16.0D, filtHex.length() - k - 1);
				}
			}
		}
		return text;
	}
	
	public static String textToUnicodeHex(String text) {
		if (text == null) {
			text = "";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.setLength(0);
		int i = 0;
		while (i < text.length()) {
			char cache = text.charAt(i);
			buffer.append("\\u");
			int j = cache >>> 8;
			String str = Integer.toHexString(j);
			if (str.length() == 1) {
				buffer.append("0");
			}
			buffer.append(str);
			j = cache & 0xFF;
			str = Integer.toHexString(j);
			if (str.length() == 1) {
				buffer.append("0");
			}
			buffer.append(str);
			++i;
		}
		text = buffer.toString();
		text = replaceAll(text, "\\u", "");
		text = text.toUpperCase();
		return text;
	}
	
	/**
	 * Literal replacement; the search resumes after the inserted text, and nothing changes if any
	 * argument is null or cache equals replace.
	 */
	public static String replaceAll(String original, String cache, String replace) {
		if (original != null && cache != null && replace != null && !cache.equals(replace)) {
			int i = original.indexOf(cache);
			while (i != -1) {
				original = original.substring(0, i) + replace + original.substring(i + cache.length());
				i = original.indexOf(cache, i + replace.length());
			}
		}
		return original;
	}
	
	public static void runSelfTest(String[] args) {
		String text = "10000000000000123456";
		String key = textToUnicodeHex(text);
		printLine(key);
		printLine(hexQuadToText("0120202020202020"));
	}
	
	/**
	 * Two characters per byte, an odd trailing character ignored; only upper-case digits are
	 * recognised, matching bytesToHexString output.
	 */
	public static byte[] parseHexBytes(String hex) {
		int i = hex.length() / 2;
		byte[] result = new byte[i];
		char[] chars = hex.toCharArray();
		int j = 0;
		int k = 0;
		while (k < i) {
			byte b = (byte) (hexCharValue(chars[(j++)]) << 4);
			result[k] = (byte) (b | hexCharValue(chars[(j++)]));
			++k;
		}
		return result;
	}
	
	private static byte hexCharValue(char ch) {
		return (byte) "0123456789ABCDEF".indexOf(ch);
	}
	
	/**
	 * Values below 16 get a leading zero, so 0x0A gives "0A"; null gives an empty string.
	 */
	public static final String bytesToHexString(byte[] bytes) {
		int k;
		StringBuffer buffer = null;
		if (bytes != null) {
			buffer = new StringBuffer(bytes.length);
			for (int i = 0; i < bytes.length; ++i) {
				String str = Integer.toHexString(bytes[i] & 0xFF);
				k = str.length();
				if (k < 2) {
					buffer.append(0);
				}
				buffer.append(str.toUpperCase());
			}
		} else {
			buffer = new StringBuffer("");
		}
		return buffer.toString();
	}
	
	public static final Object deserialize(byte[] bytes)
			throws IOException, ClassNotFoundException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(
				bytes);
		ObjectInputStream objectStream = new ObjectInputStream(
				byteStream);
		Object object = objectStream.readObject();
		objectStream.close();
		return object;
	}
	
	public static final byte[] serialize(Serializable serializable)
			throws IOException {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		ObjectOutputStream objectStream = new ObjectOutputStream(
				byteStream);
		objectStream.writeObject(serializable);
		// Flushing before toByteArray pushes buffered object data into the byte stream.
		objectStream.flush();
		objectStream.close();
		return byteStream.toByteArray();
	}
	
	public static final String serializeToHex(Serializable serializable)
			throws IOException {
		return bytesToHexString(serialize(serializable));
	}
	
	public static final Object deserializeFromHex(String hex)
			throws IOException, ClassNotFoundException {
		return deserialize(parseHexBytes(hex));
	}
	
	/**
	 * Lower-case hex with one leading '0' removed, so {0x0A, 0xFF} gives "aff".
	 */
	public static String bytesToHexTrimmed(byte[] bytes) {
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i += 1) {
			buffer.append(lowerDigits[(bytes[i] & 0xF0) >>> 4]);
			buffer.append(lowerDigits[bytes[i] & 0xF]);
		}
		String result = null;
		if (buffer.toString().substring(0, 1)
				.equalsIgnoreCase("0")) {
			result = buffer.toString().substring(1);
		} else {
			result = buffer.toString();
		}
		return result;
	}

	/**
	 * Odd lengths get a leading zero, so "abc" reads as "0abc" and gives {0x0A, 0xBC}; either
	 * letter case is accepted.
	 */
	public static byte[] parseHexAscii(String hexAscii) {
		int i = hexAscii.length();

		String str = hexAscii;
		if (i % 2 != 0) {
			str = "0" + str;
			i = str.length();
		}

		byte[] chars = new byte[i];
		byte[] result = null;

		if (i >= 2)
			result = new byte[i / 2];
		else
			result = new byte[i];

		chars = str.getBytes();

		for (int j = 0; j < str.length() / 2; j++) {
			int high;

			if ((chars[(j * 2)] >= 48) && (chars[(j * 2)] <= 57))
				high = chars[(j * 2)] - 48;
			else if ((chars[(j * 2)] >= 97) && (chars[(j * 2)] <= 122))
				high = chars[(j * 2)] - 97 + 10;
			else
				high = chars[(j * 2)] - 65 + 10;

			int low;

			if ((chars[(j * 2 + 1)] >= 48) && (chars[(j * 2 + 1)] <= 57))
				low = chars[(j * 2 + 1)] - 48;
			else if ((chars[(j * 2 + 1)] >= 97) && (chars[(j * 2 + 1)] <= 122))
				low = chars[(j * 2 + 1)] - 97 + 10;
			else
				low = chars[(j * 2 + 1)] - 65 + 10;

			result[j] = (byte) ((high << 4) + low);
		}

		return result;
	}
	
	public static String bytesToHexLowercase(byte[] bytes) {
		StringBuffer keyStr = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i += 1) {
			int left = (bytes[i] & 0xF0) >>> 4;
			int right = bytes[i] & 0xF;
			keyStr.append(lowerDigits[left]).append(lowerDigits[right]);
		}
		return keyStr.toString();
	}
	
	/**
	 * Null if either array is shorter than length; otherwise XORs the first length bytes.
	 */
	public static byte[] xorBytes(byte[] firstArray, byte[] secondArray, int length) {
		byte[] resultArray = new byte[length];
		if (firstArray.length >= length && secondArray.length >= length) {
			for (int i = 0; i < length; i += 1) {
				resultArray[i] = (byte) (firstArray[i] ^ secondArray[i]);
			}
		} else {
			resultArray = null;
		}
		return resultArray;
	}
	
	public static String md5HexOfString(String data) {
		byte[] bytes = md5BytesOfString(data);
		return bytesToHexString(bytes);
	}
	
	public static byte[] md5BytesOfString(String data) {
		// String.getBytes uses the platform default charset, so digests of non-ASCII text depend
		// on it.
		byte[] bytes = md5Digest(data.getBytes());
		return bytes;
	}
	
	/**
	 * Without MD5 the stack trace is printed and an empty array returned.
	 */
	public static byte[] md5Digest(byte[] bytes) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			bytes = messageDigest.digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			bytes = new byte[0];
		}
		return bytes;
	}
}
