/*
 * Adds nothing of its own; all WeChat callback handling comes from the inherited
 * WXCallbackActivity.
 */
package com.ixnevex.cloud.webtv.gujiao.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
