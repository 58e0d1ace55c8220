/*
 * Lists hosting services from FLYSERVICELIST, filtered by serviceType and by the intent's
 * companyId. The same companyId decides what a tap does. When it is absent or 0, a row opens the
 * detail screen of the company that offers the service; within one company's list a tap does
 * nothing.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;

import com.example.admin.flycenterpro.utils.StringUtils;

/*飞机托管：托管服务列表；带 companyId 时只列这家企业的，否则点一条看提供它的企业
* */
public class FlyHostingActivity extends ItemListActivity<FlyHostingActivity.Offer> {

    /** 一条托管或维修服务（FLYSERVICELIST） */
    public static class Offer {
        int company_id;
        String fw_title;
        String fw_price;
        String company_name;
    }

    public FlyHostingActivity() {
        super(Offer[].class);
    }

    /** 服务类别：1 托管，2 维修（与企业详情的业务类别相同） */
    protected String serviceType() {
        // A subclass can override this to reuse the whole list for another service type.
        return "1";
    }

    @Override
    protected String pageTitle() {
        return "飞机托管";
    }

    @Override
    protected String url(int yema) {
        // Without a companyId extra the query sends companyId=0. Example: opened for company 12,
        // with yema 1, the URL ends with type=1&companyId=12&yema=1.
        return StringUtils.BASEURL + "FLYSERVICELIST?type=" + serviceType() + "&companyId="
                + getIntent().getIntExtra("companyId", 0) + "&yema=" + yema;
    }

    @Override
    protected String[] row(Offer item) {
        // The second string joins the company name and price with two spaces; a missing field
        // shows as null.
        return new String[]{item.fw_title, item.company_name + "  " + item.fw_price};
    }

    @Override
    protected void open(Offer item) {
        // A tap opens a company only in the unfiltered list.
        if (getIntent().getIntExtra("companyId", 0) == 0) {
            Intent intent = new Intent(this, FlyCompanyDetailActivity.class);
            intent.putExtra("companyId", item.company_id);
            startActivity(intent);
        }
    }
}
