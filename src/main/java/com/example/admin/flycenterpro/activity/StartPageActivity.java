/*
 * Shows a set of entry rows and turns a tap on one into navigation: most rows open their own
 * screen and then close this one, while a few only close it. onCreate inflates the layout, binds
 * the row fields, records the running activity in a static reference and registers this activity
 * as the one click listener for every row. onClick then dispatches on the clicked view's id.
 * onDestroy clears the static reference only while it still points at this object.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.raldetix.mall.activity.MallSaleListActivity;

public class StartPageActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;
    @Bind(R.id.linear_fjxs)
    LinearLayout linear_fjxs;
    @Bind(R.id.linear_fxpx)
    LinearLayout linear_fxpx;
    @Bind(R.id.linear_fjpj)
    LinearLayout linear_fjpj;
    @Bind(R.id.linear_fjzl)
    LinearLayout linear_fjzl;
    @Bind(R.id.linear_fjtg)
    LinearLayout linear_fjtg;
    @Bind(R.id.linear_fjwx)
    LinearLayout linear_fjwx;
    @Bind(R.id.linear_fxty)
    LinearLayout linear_fxty;
    @Bind(R.id.linear_fxt)
    LinearLayout linear_fxt;
    @Bind(R.id.linear_fxjd)
    LinearLayout linear_fxjd;
    @Bind(R.id.linear_jlb)
    LinearLayout linear_jlb;
    @Bind(R.id.linear_hkcyy)
    LinearLayout linear_hkcyy;
    @Bind(R.id.linear_hdss)
    LinearLayout linear_hdss;
    @Bind(R.id.linear_fxzx)
    LinearLayout linear_fxzx;
    @Bind(R.id.linear_xmhz)
    LinearLayout linear_xmhz;
    @Bind(R.id.linear_fxlt)
    LinearLayout linear_fxlt;
    @Bind(R.id.linear_tpk)
    LinearLayout linear_tpk;
    @Bind(R.id.linear_spk)
    LinearLayout linear_spk;
    @Bind(R.id.linear_rck)
    LinearLayout linear_rck;
    @Bind(R.id.linear_fxq)
    LinearLayout linear_fxq;
    @Bind(R.id.linear_xx)
    LinearLayout linear_xx;

    /**
     * Static handle to the live start page, also used as the Context for new intents. It outlives
     * the activity unless onDestroy clears it.
     */
    public static StartPageActivity instance = null;
    /**
     * Reused by each click branch; only the latest intent is kept.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        // Must follow setContentView, because binding looks the row ids up in the inflated layout
        // and every lookup is required.
        ButterKnife.bind(this);
        instance = this;
        // Runs after binding because it calls setOnClickListener on the bound fields, which are
        // null before ButterKnife.bind.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer StartPageActivity may already have replaced instance before this one is
        // destroyed; the check keeps that newer reference instead of wiping it.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Registers the activity itself on all twenty-two rows, so a single onClick handles every tap.
     */
    private void initView() {
        ll_leftback.setOnClickListener(this);
        ll_rightmenu.setOnClickListener(this);
        linear_fjxs.setOnClickListener(this);
        linear_fxpx.setOnClickListener(this);
        linear_fjpj.setOnClickListener(this);
        linear_fjzl.setOnClickListener(this);
        linear_fjtg.setOnClickListener(this);
        linear_fjwx.setOnClickListener(this);
        linear_fxty.setOnClickListener(this);
        linear_fxt.setOnClickListener(this);
        linear_fxjd.setOnClickListener(this);
        linear_jlb.setOnClickListener(this);
        linear_hkcyy.setOnClickListener(this);
        linear_hdss.setOnClickListener(this);
        linear_fxzx.setOnClickListener(this);
        linear_xmhz.setOnClickListener(this);
        linear_fxlt.setOnClickListener(this);
        linear_tpk.setOnClickListener(this);
        linear_spk.setOnClickListener(this);
        linear_rck.setOnClickListener(this);
        linear_fxq.setOnClickListener(this);
        linear_xx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, with no default branch.
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_rightmenu:
                // Each navigation branch starts the target screen before calling finish, so the
                // start page leaves the back stack and Back from the new screen does not return
                // here.
                intent = new Intent(instance, HomeSearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fjxs:
                intent = new Intent(instance, MallSaleListActivity.class);
                // This is the one branch that passes data: a shopType extra whose key and value
                // must match what the receiving screen reads.
                intent.putExtra("shopType", "GoodsFjxiaoshou");
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fxpx:
                intent = new Intent(instance, FlyTrainingActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fjzl:
                intent = new Intent(instance, FlyLeasingActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fjtg:
                intent = new Intent(instance, FlyHostingActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fjwx:
                intent = new Intent(instance, FlyRepairActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fxjd:
                intent = new Intent(instance, FlyBaseActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_hkcyy:
                intent = new Intent(instance, FlyIndustryActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_fxzx:
                intent = new Intent(instance, FlyInformationActivity.class);
                startActivity(intent);
                finish();
                break;
            // These rows close the start page without opening anything.
            case R.id.linear_fxlt:
                finish();
                break;
            case R.id.linear_tpk:
                finish();
                break;
            case R.id.linear_rck:
                finish();
                break;
        }
    }
}
