/*
 * Fixes the build's distribution channel in a constant and answers channel questions from it.
 * Because CURRENT_CHANNEL is "sa", isSaChannel and isAdChannel return true and isClearChannel
 * returns false in this build. The string helpers read a digit list: "1" enables ads, "2" picks
 * mobads, "3" picks the appx backend and "4" sets a separate flag.
 */
package com.mirorix.a.service;

public class ChannelUtil {

	public static final String CHANNEL_DEFAULT = "default";
	public static final String CHANNEL_SA = "sa";
	public static final String CHANNEL_BD = "bd";
	public static final String CHANNEL_GO = "go";
	public static final String CHANNEL_PGY = "pgy";
	public static final String CHANNEL_XIAOMI = "xiaomi";
	
	public static final String CHANNEL_CLEAR = "clear";
	
	public static final String APP_HASH = "4d81ef855586d9960af89f350f94c13e";

	public static boolean isOutsideAdChannels() {
		return !isAdChannel();
	}

	public static boolean isSaChannel() {
		if (CHANNEL_SA.equals(CURRENT_CHANNEL)) {
			return true;
		}
		return false;
	}
	
	public static boolean isClearChannel() {
		return CURRENT_CHANNEL.equals(CHANNEL_CLEAR);
	}
	
	public static boolean isAdChannel() {
		if (CURRENT_CHANNEL.equals(CHANNEL_SA) || 
				CURRENT_CHANNEL.equals(CHANNEL_BD) ||
				CURRENT_CHANNEL.equals(CHANNEL_XIAOMI) || 
				CURRENT_CHANNEL.equals(CHANNEL_PGY)) { 
			return true;
		}
		return false;
	}
	
	public static boolean enablesAds(String target) {
		if (target != null) {				
			return target.indexOf("1") > -1;
		}
		return false;
	}			
	
	/**
	 * A "2" takes priority over a "3". "23" returns true, "3" returns false, and a string with
	 * neither, such as "1", or a null string, returns the flag unchanged.
	 */
	public static boolean resolveUseMobAds(boolean flag, String target) {
		if (picksMobAds(target)) {
			return true;
		}
		else if (picksBaiduAds(target)) {
			return false;
		}
		return flag;
	}
	
	public static boolean picksMobAds(String target) {
		if (target != null) {				
			return target.indexOf("2") > -1;
		}
		return false;
	}
	
	public static boolean picksBaiduAds(String target) {
		if (target != null) {				
			return target.indexOf("3") > -1;
		}
		return false;
	}
	
	public static boolean hasFlagFour(String target) {
		if (target != null) {				
			return target.indexOf("4") > -1;
		}
		return false;
	}
	
	
	/**
	 * Gives "pop_sa" with the current channel.
	 */
	public static String getPopupTag() {
		return "pop_" + CURRENT_CHANNEL;
	}
	
	public static final String BUILD_HASH = "a229e12c1e5e825802f08dc122f3ebf9";

	/**
	 * Being a compile-time constant, this is inlined wherever it is used, so the static
	 * initializers of the ad policies read it even though it is declared last.
	 */
	public static final String CURRENT_CHANNEL = CHANNEL_SA;
}
