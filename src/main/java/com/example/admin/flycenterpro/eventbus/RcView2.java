package com.example.admin.flycenterpro.eventbus;

/*群名称已修改：当前群聊标题
* */
public class RcView2 {
    private String title;

    public RcView2(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
