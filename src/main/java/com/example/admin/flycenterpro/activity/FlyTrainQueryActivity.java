/*
 * Overrides two hooks of the experience booking form. initYuyueData relabels the form for training
 * and hides the fields training does not use. It also fills the aircraft type from DataUtils and
 * fetches the course and institution names for the "fly_zixun_id" extra. submitSuccess assembles
 * the training booking URL from the form and hands it to the inherited submit.
 */
package com.example.admin.flycenterpro.activity;

import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.FlyTrainYuyueModel;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/**
 * 飞行培训的预约咨询页（由培训详情打开，extra "fly_zixun_id"）：体验预约的表单与校验，
 * 显示培训（YUYEXINXIQUERY）与培训详情选定的机型（DataUtils），只留适合培训的几项，提交后确认。
 */
public class FlyTrainQueryActivity extends FlyExperienceQueryActivity {
    /** 培训预约提交接口（StringUtils 未列出，与其他接口同在 BASEURL 下） */
    public static final String TRAININGYUYUEINSERT = StringUtils.BASEURL + "TRAININGYUYUEINSERT";

    @Override
    public void initYuyueData() {
        ((TextView) findViewById(R.id.tv_title)).setText("预约咨询");
        ((TextView) findViewById(R.id.tv_label_luxian)).setText("培训课程");
        ((TextView) findViewById(R.id.tv_label_jixing)).setText("培训机型");
        ((TextView) findViewById(R.id.et_tiyanjixing)).setText(DataUtils.jixing_yx_name);
        ((TextView) findViewById(R.id.tv_label_jidi)).setText("培训机构");
        // These seven views cover fee, headcount and start/end dates. They are hidden because the
        // training request built below sends none of them.
        for (int id : new int[]{R.id.tv_label_fee, R.id.et_tiyan_fee, R.id.et_tiyan_people, R.id.tv_label_begin,
                R.id.et_begintime, R.id.tv_label_end, R.id.et_endtime}) {
            findViewById(id).setVisibility(View.GONE);
        }
        // The id is sent under the parameter name "suhool_id" as it stands. A missing extra sends
        // 0.
        OkHttpClientManager.getAsyn(StringUtils.YUYEXINXIQUERY + "?suhool_id=" + getIntent().getIntExtra("fly_zixun_id", 0), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                FlyTrainYuyueModel model = new Gson().fromJson(response, FlyTrainYuyueModel.class);
                // On a non-200 status the course and institution fields keep whatever text they
                // already had.
                if (model.getStatus() == 200) {
                    ((TextView) findViewById(R.id.et_tiyanluxian)).setText(model.getItems().getSuhool_name());
                    ((TextView) findViewById(R.id.et_tiyanjidi)).setText(model.getItems().getJigou_name());
                }
            }
        });
    }

    @Override
    public void submitSuccess() {
        RadioGroup rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        // The visible label of the checked radio button is what gets sent, not its view id.
        String sex = ((RadioButton) findViewById(rg_sex.getCheckedRadioButtonId())).getText().toString();
        // User-typed values go through Uri.encode so spaces, ampersands or Chinese text cannot
        // break the query, for example "A B" becomes "A%20B". The numeric ids are appended raw.
        submit(TRAININGYUYUEINSERT + "?suhool_id=" + getIntent().getIntExtra("fly_zixun_id", 0) + "&jx_id=" + DataUtils.jixing_yx_id
                + "&zx_name=" + Uri.encode(text(R.id.et_your_name)) + "&zx_sex=" + Uri.encode(sex) + "&zx_phone=" + Uri.encode(text(R.id.et_telNum))
                + "&zx_email=" + Uri.encode(text(R.id.et_email)));
    }

    private String text(int id) {
        // Trimmed, so leading and trailing whitespace in any field is never sent.
        return ((TextView) findViewById(id)).getText().toString().trim();
    }
}
