/*
 * Receives WeChat responses and only passes each one to the parent callback activity.
 */
package com.velmeren.rennelix.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
	}
}
