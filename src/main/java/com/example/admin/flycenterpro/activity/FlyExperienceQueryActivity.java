/*
 * Books a flight experience: the launching intent supplies the experience id and aircraft-type id,
 * a server request fills the read-only detail fields, and a subset of that reply is kept in a map
 * for the later submit. The begin and end date fields start at today and tomorrow, and tapping
 * either opens a date picker that writes back yyyy-MM-dd text. Submit checks the name and phone,
 * builds a GET URL from the form and the cached map, and sends it. On status 200 a confirmation
 * dialog closes the screen, but until the detail request succeeds the map is null and submit only
 * shows an error toast.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyExperienceQueryActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout iv_leftback;
    private TextView et_tiyanjixing;
    private TextView et_tiyanluxian;
    private TextView et_tiyanjidi;
    private TextView et_tiyan_fee;
    private EditText et_tiyan_people;
    private EditText et_your_name;
    private EditText et_telNum;
    private EditText et_email;
    private RadioGroup rg_sex;
    private TextView et_begintime;
    private TextView et_endtime;

    private ImageView iv_submit;

    private Intent intent;
    /**
     * Experience id from the "fly_tiyan_id" extra, 0 when absent; sent both when loading details
     * and when submitting.
     */
    private int id;
    /**
     * Aircraft-type price id from the "jixing_id" extra, 0 when absent; used only by the detail
     * request.
     */
    private int jixing_id;
    private String telNum;
    private String yourname;

    /**
     * Null until the detail request returns status 200; submitSuccess reads tiyan_jd_id, jx_id and
     * ty_pirce from it.
     */
    private Map<String,String> map;


    /**
     * Writes the picked begin date as text. DatePicker months are zero-based, so one is added, and
     * month and day are zero-padded: monthOfYear 2, dayOfMonth 5 become "03" and "05".
     */
    private   final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear+1;
                    String mm= String.valueOf(mMonth);
                    if(mm.length()<2)
                        mm  = "0"+mm;
                    mDay = dayOfMonth;
                    String dd =  String.valueOf(mDay);
                    if(dd.length() < 2)
                        dd = "0"+dd;
                    et_begintime.setText(String.valueOf(mYear)+"-"+mm+"-"+dd);

                }
            };
    /**
     * Same as the begin-date listener but writes into the end-date field; both share mYear, mMonth
     * and mDay.
     */
    private   final DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear+1;
                    String mm= String.valueOf(mMonth);
                    if(mm.length()<2)
                        mm  = "0"+mm;
                    mDay = dayOfMonth;
                    String dd =  String.valueOf(mDay);
                    if(dd.length() < 2)
                        dd = "0"+dd;
                    et_endtime.setText(String.valueOf(mYear)+"-"+mm+"-"+dd);

                }
            };

    /**
     * Ids passed to showDialog and matched in onCreateDialog to choose which field the picker
     * fills.
     */
    protected static final int DATE_DIALOG_ID_1 = 0;
    protected static final int DATE_DIALOG_ID_2 = 1;
    private int mYear;//代表年份的int属性
    private int mMonth;//代表月份的int属性
    /**
     * Holds the day of the last date set; onCreateDialog resets all three to today, with a
     * zero-based month, while the listeners store a one-based month.
     */
    private int mDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_experience_query);
        init();
    }

    private void init() {
        intent = getIntent();
        // Both extras fall back to 0, which then goes into the request URLs unchanged.
        id = intent.getIntExtra("fly_tiyan_id",0);
        jixing_id = intent.getIntExtra("jixing_id",0);
        iv_leftback = ((LinearLayout) findViewById(R.id.iv_leftback));
        et_tiyanjixing = ((TextView) findViewById(R.id.et_tiyanjixing));
        et_tiyanluxian = ((TextView) findViewById(R.id.et_tiyanluxian));
        et_tiyanjidi = ((TextView) findViewById(R.id.et_tiyanjidi));
        et_tiyan_fee = ((TextView) findViewById(R.id.et_tiyan_fee));
        et_tiyan_people = ((EditText) findViewById(R.id.et_tiyan_people));
        et_your_name = ((EditText) findViewById(R.id.et_your_name));
        rg_sex = ((RadioGroup) findViewById(R.id.rg_sex));
        et_telNum = ((EditText) findViewById(R.id.et_telNum));
        et_email = ((EditText) findViewById(R.id.et_email));
        et_begintime = ((TextView) findViewById(R.id.et_begintime));
        // The date fields, submit image and back layout all route to onClick, which tells them
        // apart by view id.
        et_begintime.setOnClickListener(this);
        et_endtime = ((TextView) findViewById(R.id.et_endtime));
        et_endtime.setOnClickListener(this);
        iv_submit = ((ImageView) findViewById(R.id.iv_submit));
        RadioButton rb4 = (RadioButton) findViewById(R.id.rb_male);
        // Checking the male button by default gives rg_sex a checked button when submitSuccess
        // looks it up.
        rb4.setChecked(true);
        iv_submit.setOnClickListener(this);
        iv_leftback.setOnClickListener(this);
        initYuyueData();
    }
    public void  initYuyueData(){
        // Detail request with both ids as query parameters; onError does nothing, so a failed
        // request leaves map null.
        OkHttpClientManager.getAsyn(StringUtils.FLYEXPGETYUYUEDATA+"?tiyan_id="+id+"&Ty_jx_pirce_id="+jixing_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status field is turned into a string and parsed, so it may arrive as a
                    // number or a numeric string.
                    if(Integer.parseInt(jsonObject.get("status").toString())==200){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("items");
                        et_tiyanjixing.setText(jsonObject1.getString("jx_name").toString());
                        et_tiyanluxian.setText(jsonObject1.getString("tiyan_luxian_road").toString());
                        // An empty base name shows the "无数据" placeholder instead of a blank field.
                        if(!jsonObject1.getString("tiyan_jd_name").toString().equals("")){
                            et_tiyanjidi.setText(jsonObject1.getString("tiyan_jd_name").toString());
                        }else{
                            et_tiyanjidi.setText(jsonObject1.getString("tiyan_jd_name").toString()+"无数据");
                        }
                        et_tiyan_fee.setText(jsonObject1.getString("ty_pirce").toString());
                        // A fresh map is built on each successful reply, replacing any earlier
                        // one.
                        map  = new HashMap<>();
                        map.put("tiyan_name", jsonObject1.getString("tiyan_name"));
                        map.put("tiyan_luxian_road",jsonObject1.getString("tiyan_luxian_road"));
                        map.put("tiyan_jd_id",jsonObject1.getString("tiyan_jd_id"));
                        map.put("tiyan_jd_name",jsonObject1.getString("tiyan_jd_name"));
                        map.put("jx_id",jsonObject1.getString("jx_id"));
                        map.put("jx_name",jsonObject1.getString("jx_name"));
                        map.put("ty_pirce",jsonObject1.getString("ty_pirce"));
                    }else{
                        ToastUtils.showToast(getApplicationContext(),"获取体验信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The default dates are set regardless of how the detail request ends.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String today = df.format(calendar.getTime());
        // Calendar.add rolls over month and year ends, so tomorrow is right on the last day of a
        // year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String tommorrow = df.format(calendar.getTime());
        et_begintime.setText(today);
        et_endtime.setText(tommorrow);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_leftback:
                finish();
                break;
            // Checks run in order (name empty, phone empty, phone format via
            // MethodUtils.isMobileNO); the first failure shows its toast and nothing is sent.
            case R.id.iv_submit:
                telNum = et_telNum.getText().toString().trim();
                yourname = et_your_name.getText().toString().trim();
                if(yourname.equals("")){
                    ToastUtils.showToast(getApplicationContext(),"姓名不允许为空");
                }else{
                    if(telNum.equals("")){
                        ToastUtils.showToast(getApplicationContext(),"手机号码不能为空");
                    }else{
                        if(!MethodUtils.isMobileNO(telNum)){
                            ToastUtils.showToast(getApplicationContext(),"请输入真实有效的手机号码");
                        }else{
                            submitSuccess();
                        }
                    }
                }

                break;
            case R.id.et_begintime:
                // showDialog builds the dialog through onCreateDialog only the first time an id is
                // shown and reuses it later, so its minimum date is fixed at that first creation.
                showDialog(DATE_DIALOG_ID_1);
                break;
            case R.id.et_endtime:
                showDialog(DATE_DIALOG_ID_2);
                break;
        }
    }

    public void submitSuccess(){
        // Guards against submitting before the detail request has filled the map.
        if(map == null){
            ToastUtils.showToast(getApplicationContext(),"获取体验信息失败");
            return;
        }
        String begintime = et_begintime.getText().toString().trim();
        String endtime = et_endtime.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String people = et_tiyan_people.getText().toString().trim();
        // The checked button is looked up by id so that its visible label can be sent as the sex
        // value.
        RadioButton rb = (RadioButton) findViewById(rg_sex.getCheckedRadioButtonId());
        String sex = rb.getText().toString();
        // The query string is built by concatenation, with typed text URL-encoded. Begin time goes as tiyan_timeduan, and
        // sex is sent as the radio button's label text.
        String insertUrl = StringUtils.FLYEXPYUYUEINSERT+"?tyyanrens="+Uri.encode(people)+"&tiyan_jd_id="+map.get("tiyan_jd_id")+
                           "&tiyan_timeduan="+begintime+"&jx_id="+map.get("jx_id")+"&tiyan_id="+id+"&zx_name="+Uri.encode(yourname)+"&zx_sex="+sex
                           +"&zx_phone="+telNum+"&zx_email="+Uri.encode(email)+"&ty_pirce="+map.get("ty_pirce");
        // Sending is split out into submit so that only the URL differs between callers.
        submit(insertUrl);
    }

    /** 提交预约，成功时确认后关闭（培训的预约咨询同用） */
    protected void submit(String insertUrl) {
        // The reply is parsed like the detail reply; only a status of 200 counts as success.
        OkHttpClientManager.getAsyn(insertUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(),"提交失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(Integer.parseInt(jsonObject.get("status").toString())==200){
                        // The dialog is built on the activity, not the application context,
                        // because an AlertDialog needs an activity window to show.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FlyExperienceQueryActivity.this);
                        builder.setTitle("提交成功")
                                .setMessage("我们会尽快安排工作人员在三个工作日内与您取得联系")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The screen closes only after the user confirms, so the
                                        // message stays visible until then.
                                        ToastUtils.showToast(getApplicationContext(),"提交成功");
                                        FlyExperienceQueryActivity.this.finish();
                                    }
                                });

                        AlertDialog dialog = builder.create();
                        // Touches outside do not dismiss it, though the back key still can, which
                        // leaves the screen open.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else{
                        // A non-200 status shows a failure toast, while a malformed reply is only
                        // logged through the catch below.
                        ToastUtils.showToast(getApplicationContext(),"提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog=null;
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case DATE_DIALOG_ID_1:
                dialog=new DatePickerDialog(this, //没有指定主题
                        mDateSetListener,
                        mYear, mMonth, mDay);
                // The current time as the minimum date keeps days before today from being picked;
                // the end picker below uses the same limit.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                break;
            case DATE_DIALOG_ID_2:
                dialog= new DatePickerDialog(this, //没有指定主题
                        mDateSetListener1,
                        mYear, mMonth, mDay);
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                break;
        }
        return dialog;
    }
}
