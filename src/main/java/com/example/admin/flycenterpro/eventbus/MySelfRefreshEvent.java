package com.example.admin.flycenterpro.eventbus;

/*通知“我的”页重新读取登录信息并刷新头部
* */
public class MySelfRefreshEvent {
}
