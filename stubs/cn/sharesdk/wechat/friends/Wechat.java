/*
 * Stand-in for ShareSDK's WeChat platform cn.sharesdk.wechat.friends.Wechat (the SDK is not
 * served here): an installed client whose one local user always approves sign-in.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    static final String OPENID = "oWxLocalUser0001";
    static final String UNIONID = "uWxLocalUnion0001";
    static final String NICKNAME = "微信用户";
    static final String AVATAR = "wechat_user.png";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> localUser() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", OPENID);
        user.put("unionid", UNIONID);
        user.put("nickname", NICKNAME);
        user.put("sex", 1);
        user.put("headimgurl", avatar(AVATAR));
        user.put("country", "CN");
        return user;
    }

    @Override
    protected String[] localDb() {
        return new String[]{OPENID, NICKNAME, avatar(AVATAR), "m"};
    }
}
