/*
 * Runs a show request from MobAdsManager.sendShowMessage on the thread that created this handler
 * in initSdk; any message code other than MSG_SHOW is ignored.
 */
package com.mirorix.a.service;

import android.os.Handler;
import android.os.Message;

class MobAdsMessageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		
		
		switch (msg.what) {
		case MobAdsManager.MSG_SHOW:
			// 显示插屏广告
			MobAdsManager.showInterstitial();
			break;
		}
	}
}
