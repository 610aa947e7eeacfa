/*
 * Empty subclass that takes all WeChat callback handling from WXCallbackActivity unchanged.
 */
package com.zendatro.shangpin.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
