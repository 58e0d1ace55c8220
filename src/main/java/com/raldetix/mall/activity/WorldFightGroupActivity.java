package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*环球拼团
* */
public class WorldFightGroupActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "环球拼团";
    }
}
