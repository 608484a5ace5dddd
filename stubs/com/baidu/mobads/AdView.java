// Stand-in for the Baidu Mobads SDK banner view (com.baidu.mobads.AdView): a plain View; no ad ever loads.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context context) {
		super(context);
	}

	public static void setAppSid(Context context, String sid) {
	}

	public static void setAppSec(Context context, String sec) {
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	public AdViewListener getListener() {
		return listener;
	}
}
