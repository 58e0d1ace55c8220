/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (the SDK is not served
 * here): how a sign-in, user query or share on a Platform ended.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
