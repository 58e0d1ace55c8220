/*
 * Reuses the flight-training detail screen for shop cards by copying the card's training_id extra
 * into fly_peixun_id.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;

import com.example.admin.flycenterpro.activity.FlyTrainingDetailActivity;

/*店铺飞行培训详情：分享卡片的 training_id 即培训详情的 fly_peixun_id
* */
public class CompanyTrainingDetailActivity extends FlyTrainingDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Put into the intent before super.onCreate so it is there when the parent's creation
        // runs; a missing training_id becomes 0.
        getIntent().putExtra("fly_peixun_id", getIntent().getIntExtra("training_id", 0));
        super.onCreate(savedInstanceState);
    }
}
