/*
 * Stand-in for ShareSDK's QZone platform cn.sharesdk.tencent.qzone.QZone (the SDK is not served
 * here): a share target whose shares complete through PlatformActionListener.onComplete.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
