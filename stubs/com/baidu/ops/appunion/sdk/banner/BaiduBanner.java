// Stand-in for the Baidu App Union SDK banner (com.baidu.ops.appunion.sdk.banner.BaiduBanner): a plain View; no ad ever loads.
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.view.View;

public class BaiduBanner extends View {
	public BaiduBanner(Context context) {
		super(context);
	}

	public void setBannerInterval(int interval) {
	}
}
