/*
 * Immutable event holding the index of the bottom tab the main screen should switch to.
 */
package com.example.admin.flycenterpro.eventbus;

/*切换首页底部标签
* */
public class MainJumpEvent {
    private int index;

    public MainJumpEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
