/*
 * Stand-in for ShareSDK's WeChat Moments platform cn.sharesdk.wechat.moments.WechatMoments (the SDK is not served
 * here): a share target whose shares complete through PlatformActionListener.onComplete.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
