package com.example.admin.flycenterpro.eventbus;

/*个人空间资料（头像、背景等）已更新，需要刷新
* */
public class RcView1 {
    private boolean refresh;

    public RcView1(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
