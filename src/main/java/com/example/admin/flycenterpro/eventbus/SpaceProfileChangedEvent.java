/*
 * Immutable event whose flag tells the personal space page whether to reload its profile data.
 */
package com.example.admin.flycenterpro.eventbus;

/*个人空间资料（头像、背景等）已更新，需要刷新
* */
public class SpaceProfileChangedEvent {
    private boolean refresh;

    public SpaceProfileChangedEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
