/*
 * WXCallbackActivity subclass that adds no members and inherits all behavior.
 */
package com.valrator.adyxw.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
