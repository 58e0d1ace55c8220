/*
 * Stand-in for ShareSDK's QQ platform cn.sharesdk.tencent.qq.QQ (the SDK is not served here): an
 * installed client whose one local user always approves sign-in.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    static final String OPENID = "QQLOCALOPENID0001";
    static final String NICKNAME = "QQ用户";
    static final String AVATAR = "qq_user.png";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> localUser() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("nickname", NICKNAME);
        user.put("gender", "女");
        user.put("figureurl_qq_1", avatar(AVATAR));
        user.put("figureurl_qq_2", avatar(AVATAR));
        user.put("ret", 0);
        return user;
    }

    @Override
    protected String[] localDb() {
        return new String[]{OPENID, NICKNAME, avatar(AVATAR), "f"};
    }
}
