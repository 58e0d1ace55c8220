/*
 * Lists the user's published résumés on the paged screen of MyPublishImageActivity. Only the page
 * title changes, and the libraryType override answers "Rencaiku".
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/*我发布的个人履历：发布到人才库（Rencaiku）的履历，与我的图片同样分页列出（userid 同样由我的发布传来）
* */
public class MyPublishPersonActivity extends MyPublishImageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("个人履历");
    }

    @Override
    protected String libraryType() {
        return "Rencaiku";
    }
}
