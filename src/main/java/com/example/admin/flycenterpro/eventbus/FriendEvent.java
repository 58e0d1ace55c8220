/*
 * Immutable event carrying the current count of selected friends or members.
 */
package com.example.admin.flycenterpro.eventbus;

/*好友/成员选择列表里已选人数变化
* */
public class FriendEvent {
    private int count;

    public FriendEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
