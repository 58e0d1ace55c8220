/*
 * Reuses the hosting service list, returning only its own service type code "2" and page title.
 */
package com.example.admin.flycenterpro.activity;

/*飞机维修：维修服务列表，与飞机托管同样列出
* */
public class FlyRepairActivity extends FlyHostingActivity {

    @Override
    protected String serviceType() {
        return "2";
    }

    @Override
    protected String pageTitle() {
        return "飞机维修";
    }
}
