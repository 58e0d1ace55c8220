/*
 * Reuses the flight-experience detail screen for shop cards by copying the card's tiyan_id extra
 * into fly_tiyan_id.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;

import com.example.admin.flycenterpro.activity.FlyExperienceDetailActivity;

/*店铺飞行体验详情：分享卡片的 tiyan_id 即体验详情的 fly_tiyan_id
* */
public class CompanyExpeDetailActivity extends FlyExperienceDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Put into the intent before super.onCreate so it is there when the parent's creation
        // runs; a missing tiyan_id becomes 0.
        getIntent().putExtra("fly_tiyan_id", getIntent().getIntExtra("tiyan_id", 0));
        super.onCreate(savedInstanceState);
    }
}
