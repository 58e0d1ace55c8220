package com.example.admin.flycenterpro.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

/**
 * ShareSDK 支付宝分享回调入口
 */
public class ShareEntryActivity extends AlipayHandlerActivity
{

}
