/*
 * Immutable event carrying the new group chat title to the pages that show it.
 */
package com.example.admin.flycenterpro.eventbus;

/*群名称已修改：当前群聊标题
* */
public class GroupTitleChangedEvent {
    private String title;

    public GroupTitleChangedEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
