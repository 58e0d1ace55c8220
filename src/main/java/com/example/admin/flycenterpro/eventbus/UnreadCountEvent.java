/*
 * Immutable event carrying the unread instant-message count to the pages that display it.
 */
package com.example.admin.flycenterpro.eventbus;

/*即时通讯新消息：未读消息数
* */
public class UnreadCountEvent {
    private int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
