/*
 * Event carrying the list an action on the detail page came from, the action's name and the row it
 * affects, so that list can update just that row.
 */
package com.example.admin.flycenterpro.eventbus;

/*详情页上的操作（删除、置顶、评论、点赞、收藏…）通知列表页同步那一行
* module：列表来源（如 personalSpace、QuanSpace）；operateType：操作名；position：行号
* */
public class DetailOperateEvent {
    private String module;
    private String operateType;
    private int position;

    public DetailOperateEvent(String module, String operateType, int position) {
        this.module = module;
        this.operateType = operateType;
        this.position = position;
    }

    public String getModule() {
        return module;
    }

    public String getOperateType() {
        return operateType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position is the only mutable field, so a handler can shift the row index.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
