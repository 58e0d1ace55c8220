package com.example.admin.flycenterpro.eventbus;

/*通知飞行圈列表重新加载（发布、分享之后）
* */
public class RefreshFlyCircleEvent {
}
