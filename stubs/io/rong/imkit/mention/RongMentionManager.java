/*
 * Stand-in for RongCloud IM's io.rong.imkit.mention.RongMentionManager (the SDK is not served
 * here): keeps the member picked for an @-mention, which the chat input would insert.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.UserInfo;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private UserInfo mentioned;

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void mentionMember(UserInfo userInfo) {
        this.mentioned = userInfo;
    }

    /** The member last picked for a mention, or null. */
    public synchronized UserInfo getMentionedMember() {
        return mentioned;
    }
}
