package com.example.admin.flycenterpro.activity.personalspace;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*选择认证企业
* */
public class CertCompanySelectActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "选择企业";
    }
}
