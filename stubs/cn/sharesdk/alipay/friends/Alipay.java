/*
 * Stand-in for ShareSDK's Alipay platform cn.sharesdk.alipay.friends.Alipay (the SDK is not served
 * here): a share target whose shares complete through PlatformActionListener.onComplete.
 */
package cn.sharesdk.alipay.friends;

import cn.sharesdk.framework.Platform;

public class Alipay extends Platform {

    public static final String NAME = "Alipay";

    @Override
    public String getName() {
        return NAME;
    }
}
