// Stand-in for the Baidu Mobads SDK banner listener (com.baidu.mobads.AdViewListener).
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdSwitch();

	void onAdShow(JSONObject data);

	void onAdReady(AdView adView);

	void onAdFailed(String reason);

	void onAdClick(JSONObject data);
}
