/*
 * Offers byte-level helpers: a reversible position-based XOR scramble of an array's first and last
 * 64 bytes, in-memory GZIP and ZIP decompression, and bytes-to-uppercase-hex conversion. The
 * decompressors catch every error, print the stack trace and return null, so a null result is
 * their only failure signal.
 */
package com.mirorix.ane.tools.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * 数据加扰与解压
 */
public class DataCodec {
	private static final int SCRAMBLE_LENGTH = 64;

	/**
	 * Picks one of four XOR masks by index modulo 4, so positions 0, 4 and 8 share a mask; for
	 * example index 5 leaves remainder 1 and the byte is XORed with 0x55. Applying it twice with
	 * the same index restores the byte.
	 */
	public static byte xorByte(byte org, int index) {
		byte result = org;
		switch (index % 4) {
		case 0:
			result = (byte) (org ^ 0xff);
			break;
		case 1:
			result = (byte) (org ^ 0x55);
			break;
		case 2:
			result = (byte) (org ^ 0x0f);
			break;
		case 3:
			result = (byte) (org ^ 0xf0);
			break;
		default:
			result = (byte) (org ^ 0xff);
			break;
		}

		return result;
	}

	/*
	 * 加扰数据 byte[] data 原始数据 return byte[] 加扰后数据 加扰规则 取长度为SCRAMBLE_LENGTH的头尾数据加扰
	 */
	public static byte[] scramble(byte[] data) {
		// Null or empty arrays come back unchanged; otherwise the array is modified in place and
		// the same reference is returned.
		if (data == null || data.length < 1) {
			return data;
		}

		int i = 0;
		// 头SCRAMBLE_LENGTH位加扰
		while (i < SCRAMBLE_LENGTH && i < data.length) {
			data[i] = xorByte(data[i], i);
			i++;
		}

		i = 0;
		// 尾SCRAMBLE_LENGTH位加扰
		while (i < SCRAMBLE_LENGTH && (data.length - 1 - i) >= 0) {
			data[data.length - 1 - i] = xorByte(data[data.length - 1 - i], data.length - 1 - i);
			i++;
		}

		return data;
	}

	/*
	 * Gzip解压
	 */
	public static byte[] gunzip(byte[] gzipData) {
		ByteArrayOutputStream baos = null;
		GZIPInputStream gzipInput = null;
		ByteArrayInputStream bais = null;
		byte[] result = null;
		int count;
		try {
			bais = new ByteArrayInputStream(gzipData);
			gzipInput = new GZIPInputStream(bais);
			byte[] buffer = new byte[1024];
			baos = new ByteArrayOutputStream();
			while ((count = gzipInput.read(buffer, 0, buffer.length)) != -1) {
				baos.write(buffer, 0, count);
			}
			result = baos.toByteArray();
			baos.flush();
			baos.close();
			gzipInput.close();
			bais.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception ex) {
				}
			}
			if (gzipInput != null) {
				try {
					gzipInput.close();
				} catch (Exception ex) {

				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception ex) {

				}
			}
		}

		return result;

	}

	/*
	 * ZIP解压
	 */
	public static byte[] unzip(byte[] zipData) {
		ByteArrayOutputStream baos = null;
		ZipInputStream zipInput = null;
		ByteArrayInputStream bais = null;
		byte[] result = null;
		try {
			bais = new ByteArrayInputStream(zipData);
			zipInput = new ZipInputStream(bais);
			// Each entry's bytes replace result, so with several entries only the last one's
			// contents are returned, and an archive with no entries yields null.
			while (zipInput.getNextEntry() != null) {
				byte[] buffer = new byte[1024];
				int count;
				try {
					baos = new ByteArrayOutputStream();
					while ((count = zipInput.read(buffer, 0, buffer.length)) != -1) {
						baos.write(buffer, 0, count);
					}
					result = baos.toByteArray();
					baos.flush();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					try {
						baos.close();
					} catch (Exception ex) {
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (zipInput != null) {
				try {
					zipInput.close();
				} catch (Exception ex) {

				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (Exception ex) {

				}
			}
		}

		return result;
	}

	/*
	 * bytesToHexString 字节数组转换为16进制字符串
	 */
	public static String toHex(byte[] data) {
		StringBuffer buf = new StringBuffer(data.length);
		int j;
		for (int i = 0; i < data.length; i++) {
			j = data[i] & 0xff;
			// Values below 16 give one hex digit, so a leading 0 keeps every byte at two
			// characters; for example 10 becomes 0A and -1 becomes FF.
			if (Integer.toHexString(j).length() < 2) {
				buf.append(0);
			}
			buf.append(Integer.toHexString(j).toUpperCase());
		}
		return buf.toString();
	}
}
