package com.example.admin.flycenterpro.activity;

/*收藏的产品（只是打开的页面：标题与返回）
* */
public class MyCollectionGoodsActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "收藏的产品";
    }
}
