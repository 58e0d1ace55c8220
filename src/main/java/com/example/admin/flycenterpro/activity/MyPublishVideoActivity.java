/*
 * Turns the publish list of MyPublishImageActivity into the user's video list. It selects the
 * "Shipinku" library, shows an add button that leads to SelectVideoModeActivity, and opens
 * FlyVideoDetailActivity for a tapped item.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.PublishImageModel;

/*我发布的视频：视频库（MYPUBLISH type=Shipinku），右上角添加视频，点一条看视频详情
* */
public class MyPublishVideoActivity extends MyPublishImageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("我的视频");
        View add = findViewById(R.id.tv_add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPublishVideoActivity.this, SelectVideoModeActivity.class));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }

    @Override
    protected String libraryType() {
        return "Shipinku";
    }

    @Override
    protected void openItem(PublishImageModel.PicItemsBean item) {
        Intent intent = new Intent(this, FlyVideoDetailActivity.class);
        intent.putExtra("fly_video_id", item.getId());
        startActivity(intent);
    }
}
