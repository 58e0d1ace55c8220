package com.example.admin.flycenterpro.activity;

/*收货地址管理（只是打开的页面：标题与返回）
* */
public class ShoppingAddressManagerActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "收货地址管理";
    }
}
